/*
 * Signs a user in: the credentials typed into the two text fields are checked on the device and
 * sent through a Retrofit interface made by ParivartanAppServiceBuilder. A successful reply is
 * saved field by field into SharedPreferencesManager, and then SelectClassActivity is opened. The
 * login button goes through loginNew, which also sends the device manufacturer and brand and an
 * update flag held in isUpdate. When the server answers with code 2, showNewDeviceDialog asks the
 * user; confirming sets isUpdate to "yes" and repeats loginNew, so every later attempt from this
 * screen also carries "yes". Fonts are applied through ViewPump, which needs both the init in
 * onCreate and the wrapped context in attachBaseContext.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.Utility.Utils;
import com.renvenia.parivartanapp.model.LoginResponse;
import com.renvenia.parivartanapp.model.LoginResponseNew;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.github.ybq.android.spinkit.SpinKitView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    Button loginBtn;
    TextView signUp;
    EditText usernameEd, passwordEd;
    /**
     * Copied from the text fields just before a request is sent. The response callbacks store
     * these copies, so the saved mobile and password are the ones that were sent, even if the
     * fields change while the request is in flight.
     */
    String email, password;
    /**
     * Rebuilt from the shared Retrofit instance on each login attempt instead of once in onCreate.
     */
    public ParivartanAppInterface API;
    private Subscription subscriptionRegister;
    private Observable<LoginResponse> login_req_obserable;
    SpinKitView spinKit;
    TextView forgotPasswordTv;
    ImageView show_pass_btn;
    CardView cardViewSupport;
    /**
     * Passed as the last argument of loginNew. It starts empty, becomes "yes" only after the user
     * confirms the device dialog, and is not reset anywhere on this screen.
     */
    String isUpdate ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installs the global font interceptor before setContentView inflates the layout. The
        // views built there then get the default font, or the one named by their fontPath
        // attribute.
        ViewPump.init(ViewPump
                .builder()
                .addInterceptor(
                        new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build())).build());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginBtn = findViewById(R.id.loginBtn);
        signUp = findViewById(R.id.signUpTv);
        usernameEd = findViewById(R.id.ed1);
        passwordEd = findViewById(R.id.ed2);
        spinKit = findViewById(R.id.spin_kit);
        forgotPasswordTv = findViewById(R.id.forgotPasswordTv);
        show_pass_btn = findViewById(R.id.show_pass_btn);
        // The activity is the single click listener for these three views, and onClick tells them
        // apart by view id.
        loginBtn.setOnClickListener(this);
        signUp.setOnClickListener(this);
        forgotPasswordTv.setOnClickListener(this);
    }

    /**
     * Opens a chat with a fixed number through a view intent that is limited to one messaging app
     * package. If no installed activity can handle it, resolveActivity returns null and nothing
     * happens.
     */
    public void openWhatsappChat() {
        // Number with country code, without "+" or leading zeros
        String toNumber = "910000000000";
        PackageManager pm = getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        String url;
        try {
            String text = "";
            // URLEncoder.encode declares UnsupportedEncodingException, which is why building the
            // link sits inside the try. With the empty text, the query ends in "&text=".
            url = "https://api.whatsapp.com/send?phone=" + toNumber + "&text=" + URLEncoder.encode(text, "UTF-8");
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setData(Uri.parse(url));
            if (sendIntent.resolveActivity(pm) != null) {
                startActivity(sendIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Toggles password visibility. It acts only when called with the show_pass_btn view, and it
     * switches both the icon and the field's transformation method.
     */
    public void ShowHidePass(View view) {

        if (view.getId() == R.id.show_pass_btn) {

            // Compares against the shared PasswordTransformationMethod instance. When the field is
            // masked, it is unmasked and the icon becomes the hidden image; any other method
            // counts as unmasked, so the field is masked again.
            if (passwordEd.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                show_pass_btn.setImageResource(R.drawable.hidden);

                //Show Password
                passwordEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                show_pass_btn.setImageResource(R.drawable.eye);

                //Hide Password
                passwordEd.setTransformationMethod(PasswordTransformationMethod.getInstance());

            }
        }
    }

    /**
     * Wraps the base context so that layout inflation passes through ViewPump; without this, the
     * interceptor set in onCreate is never reached.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loginBtn) {
            // The network check runs before field validation, so with no connection the user sees
            // the connection toast even when the fields are empty.
            if (Utils.isNetworkAvailable(this)) {
                loginNew(isUpdate);
            } else {
                Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.signUpTv) {
            startActivity(new Intent(this, RegistrationActivity.class));
        } else if (v.getId() == R.id.forgotPasswordTv) {
            startActivity(new Intent(this, CheckMobileActivity.class));
        }
    }

    /**
     * Uses the same validation as loginNew but calls loginUser with only the email and password.
     * Its reply has no code field, so success is decided by getStatus alone.
     */
    private void login() {
        if (TextUtils.isEmpty(usernameEd.getText().toString())) {
            Toast.makeText(this, "Please enter email or mobile", Toast.LENGTH_SHORT).show();
            return;
        } else if (!TextUtils.isEmpty(usernameEd.getText().toString()) && usernameEd.getText().toString().contains("+")) {
            Toast.makeText(this, "Please enter 10 digit mobile number. Remove country code.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(passwordEd.getText().toString())) {
            Toast.makeText(this, "Please enter your pasword", Toast.LENGTH_SHORT).show();
            return;
        }

        // The spinner appears only after validation passes, and each response and failure branch
        // below hides it again.
        spinKit.setVisibility(View.VISIBLE);
        email = usernameEd.getText().toString();
        password = passwordEd.getText().toString();
        Log.i("GGGG", "email=" + email);
        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
        Call<LoginResponse> loginUser = API.loginUser(email, password);
        loginUser.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Retrofit leaves the body null for a non-2xx HTTP status or an empty reply; that
                // case is reported as invalid credentials.
                if (response.body() != null) {
                    if (response.body().getStatus()) {
                        spinKit.setVisibility(View.GONE);
                        String user_id = response.body().getData().getUser_id();
                        String class_id = response.body().getData().getClassId();
                        String user_firstname = response.body().getData().getUser_firstname();
                        String user_lastname = response.body().getData().getUser_lastname();
                        // The referral coin arrives as an int in LoginResponse and is turned into
                        // a String for storage, so 25 is saved as "25".
                        int referalcd = response.body().getData().getReferal_coin();
                        String referalcode = response.body().getData().getUser_referal_code();
                        SharedPreferencesManager.setUserId(LoginActivity.this, user_id);
                        SharedPreferencesManager.setClassId(LoginActivity.this, class_id);
                        SharedPreferencesManager.setFirstName(LoginActivity.this, user_firstname);
                        SharedPreferencesManager.setLastName(LoginActivity.this, user_lastname);
                        SharedPreferencesManager.setRefferalCoin(LoginActivity.this, String.valueOf(referalcd));
                        SharedPreferencesManager.setRefferalCode(LoginActivity.this, String.valueOf(referalcode));
                        SharedPreferencesManager.setUserStatus(LoginActivity.this, "Y");
                        SharedPreferencesManager.setStudentMobile(LoginActivity.this, email);
                        SharedPreferencesManager.setPassword(LoginActivity.this, password);
                        Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        // SelectClassActivity is started without finishing this activity, so Back
                        // returns to the login screen.
                        startActivity(new Intent(LoginActivity.this, SelectClassActivity.class));
                    } else {
                        spinKit.setVisibility(View.GONE);
                        Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    spinKit.setVisibility(View.GONE);
                    Toast.makeText(LoginActivity.this, "Please enter valid Credentails", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Retrofit calls onFailure for network errors or for replies that cannot be
                // converted, and the exception message is appended to the toast.
                Toast.makeText(LoginActivity.this, "Please try again=" + t.getMessage(), Toast.LENGTH_SHORT).show();
                spinKit.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Sends the login together with device details: the manufacturer and brand from Build, the
     * literal "1" and an empty string in the fourth and sixth places, and update as the last
     * argument. Update is "" on a normal tap and "yes" after the device dialog is confirmed. Every
     * call reads the text fields again and checks them again.
     */
    public  void loginNew(String update){
        if (TextUtils.isEmpty(usernameEd.getText().toString())) {
            Toast.makeText(this, "Please enter email or mobile", Toast.LENGTH_SHORT).show();
            return;
        } else if (!TextUtils.isEmpty(usernameEd.getText().toString()) && usernameEd.getText().toString().contains("+")) {
            Toast.makeText(this, "Please enter 10 digit mobile number. Remove country code.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(passwordEd.getText().toString())) {
            Toast.makeText(this, "Please enter your pasword", Toast.LENGTH_SHORT).show();
            return;
        }

        spinKit.setVisibility(View.VISIBLE);

        email = usernameEd.getText().toString();
        password = passwordEd.getText().toString();
        Log.i("GGGG", "email=" + email);

        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
        Call<LoginResponseNew> loginUser = API.loginUser_test(email, password,manufacturer, "1", brand, "",
                update);
        loginUser.enqueue(new Callback<LoginResponseNew>() {
            @Override
            public void onResponse(Call<LoginResponseNew> call, Response<LoginResponseNew> response) {
                if (response.body() != null) {
                    if (response.body().getStatus()) {
                        // With status true, getCode picks the outcome: 1 saves the profile and
                        // opens SelectClassActivity, 2 opens the device dialog, and 3 shows the
                        // invalid credentials toast.
                        if(response.body().getCode() == 1) {
                            spinKit.setVisibility(View.GONE);
                            String user_id = response.body().getData().getUser_id();
                            String class_id = response.body().getData().getClassId();
                            String user_firstname = response.body().getData().getUser_firstname();
                            String user_lastname = response.body().getData().getUser_lastname();
                            // In LoginResponseNew the referral coin is already a String.
                            // String.valueOf then only changes a null into the text "null".
                            String referalcd = response.body().getData().getReferal_coin();
                            String referalcode = response.body().getData().getUser_referal_code();
                            SharedPreferencesManager.setUserId(LoginActivity.this, user_id);
                            SharedPreferencesManager.setClassId(LoginActivity.this, class_id);
                            SharedPreferencesManager.setFirstName(LoginActivity.this, user_firstname);
                            SharedPreferencesManager.setLastName(LoginActivity.this, user_lastname);
                            SharedPreferencesManager.setRefferalCoin(LoginActivity.this, String.valueOf(referalcd));
                            SharedPreferencesManager.setRefferalCode(LoginActivity.this, String.valueOf(referalcode));
                            SharedPreferencesManager.setUserStatus(LoginActivity.this, "Y");
                            SharedPreferencesManager.setStudentMobile(LoginActivity.this, email);
                            SharedPreferencesManager.setPassword(LoginActivity.this, password);
                            Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(LoginActivity.this, SelectClassActivity.class));
                        }else if(response.body().getCode() == 2) {
                            spinKit.setVisibility(View.GONE);
                            // The dialog runs loginNew again by itself, so no profile is stored on
                            // this branch.
                            showNewDeviceDialog();
                        }else if(response.body().getCode() == 3) {
                            spinKit.setVisibility(View.GONE);
                            Toast.makeText(LoginActivity.this, "Please enter valid Credentails", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // When status is false, the server's own message is shown as it is.
                        spinKit.setVisibility(View.GONE);
                        Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.i("FRFRRFRF", "errrror " + response.body());
                    spinKit.setVisibility(View.GONE);
                    Toast.makeText(LoginActivity.this, "Please enter valid Credentails", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponseNew> call, Throwable t) {
                Toast.makeText(LoginActivity.this, "Please try again=" + t.getMessage(), Toast.LENGTH_SHORT).show();
                spinKit.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The dialog cannot be dismissed by Back or an outside touch, so the user must choose. The
     * positive button retries with the update flag set; Cancel only closes the dialog and leaves
     * the login screen as it was.
     */
    public void showNewDeviceDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Device Limit Reached");
        alertDialogBuilder
                .setMessage("You are already logged in on another device. If you wish to log in on this device you will be logged out of your previous device")
                .setCancelable(false)
                .setPositiveButton("Log in on this device", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        isUpdate = "yes";
                        // The retry goes through the same validation, spinner and response
                        // handling as a tapped login.
                        loginNew(isUpdate);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

}
