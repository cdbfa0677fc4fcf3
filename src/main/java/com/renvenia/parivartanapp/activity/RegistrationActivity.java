/*
 * Collects a student's sign-up details from a data-bound form, checks them locally, and sends them
 * through a Retrofit service, choosing one of two sign-up endpoints depending on whether a
 * referral code was typed. A tap on the main button runs signUp, which validates the fields in a
 * fixed order, copies them into fields, shows the spinner and enqueues the request; the
 * asynchronous callback hides the spinner and either opens the login screen or shows a toast. A
 * card opens a YouTube video through the vnd.youtube scheme, and a text link goes straight to
 * login.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.databinding.ActivityRegistrationBinding;
import com.renvenia.parivartanapp.model.SignUpResponse;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class RegistrationActivity extends AppCompatActivity {

    ActivityRegistrationBinding registrationBinding;
    private Subscription subscriptionRegister;
    private Observable<SignUpResponse> signup_req_obserable;
    public ParivartanAppInterface API;
    /**
     * Filled by signUp only after every check passes; referal_code is reset to empty on each
     * attempt so an earlier code never carries over.
     */
    String fname, lname, mobile, email, password, referal_code;
    CardView cardView;
    /**
     * Holds the sign-up request built by the most recent signUp call.
     */
    Call call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installed before setContentView so the views inflated from the layout get the default
        // font; attachBaseContext wraps the context so that inflation passes through this
        // interceptor.
        ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(
                new CalligraphyConfig.Builder().
                        setDefaultFontPath("fonts/bans.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build())).build());
        super.onCreate(savedInstanceState);
        registrationBinding = DataBindingUtil.setContentView(this, R.layout.activity_registration);
        cardView = findViewById(R.id.cardViewYoutube);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no installed app handles the vnd.youtube scheme, startActivity throws and the
                // catch drops the exception, so the tap does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + "zQP1KdhkQ38"));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        registrationBinding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signUp();

            }
        });
        registrationBinding.signInTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is started on top of this screen without finish, so Back returns here.
                startActivity(new Intent(RegistrationActivity.this, LoginActivity.class));
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Checks stop at the first failing field with a toast, in this order: first name, last name,
     * mobile, password. Email is read later but never checked, so it can be sent empty.
     */
    private void signUp() {
        if (TextUtils.isEmpty(registrationBinding.fname.getText()
                .toString())) {
            Toast.makeText(this, "Please enter your first name", Toast.LENGTH_SHORT)
                    .show();
            return;
        } else if (TextUtils.isEmpty(registrationBinding.lname.getText()
                .toString())) {
            Toast.makeText(this, "Please enter your last name", Toast.LENGTH_SHORT)
                    .show();
            return;
        } else if (TextUtils.isEmpty(registrationBinding.mobile.getText()
                .toString())) {
            Toast.makeText(this, "Please enter your mobile number", Toast.LENGTH_SHORT)
                    .show();
            return;
        } else if (!TextUtils.isEmpty(registrationBinding.mobile.getText()
                .toString())){
            // Length is tested before the plus sign, so +911234567890 (13 characters) gets the
            // plain 10-digit message; the country-code message only appears for exactly ten
            // characters that include a plus, such as +912345678.
            if(registrationBinding.mobile.getText()
                    .toString().length()!=10){
                Toast.makeText(this, "Please enter 10 digit mobile number.", Toast.LENGTH_SHORT)
                        .show();
                return;
            }else if(registrationBinding.mobile.getText()
                    .toString().contains("+")){
                Toast.makeText(this, "Please enter 10 digit mobile number. Remove country code.", Toast.LENGTH_SHORT)
                        .show();
                return;
            }else if(!TextUtils.isDigitsOnly(registrationBinding.mobile.getText())){
                Toast.makeText(this, "Please enter 10 digit mobile number.", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        }
        if (TextUtils.isEmpty(registrationBinding.password.getText()
                .toString())) {
            Toast.makeText(this, "Please enter your password", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        referal_code = "";
        // TextUtils.isEmpty only tests for zero length, so a referral code made of spaces counts
        // as present and is sent as typed.
        if (!TextUtils.isEmpty(registrationBinding.referralCode.getText()
                .toString())) {
            referal_code = registrationBinding.referralCode.getText()
                    .toString();

        }
        fname = registrationBinding.fname.getText().toString();
        lname = registrationBinding.lname.getText().toString();
        mobile = registrationBinding.mobile.getText().toString();
        email = registrationBinding.email.getText().toString();
        password = registrationBinding.password.getText().toString();
        registrationBinding.spinKit.setVisibility(View.VISIBLE);
        // A new service proxy is created on each attempt from the Retrofit instance the builder
        // returns.
        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
        call = API.loginUser(email, password);
        // The referral code picks the endpoint: when it is empty, five fields are sent; otherwise
        // the code goes along as a sixth.
        if (TextUtils.isEmpty(referal_code)) {
            call = API.StudSingnup(fname, lname, email, mobile, password);
        } else {
            call = API.StudSingnupRef(fname, lname, email, mobile, password, referal_code);
        }
        // On Android, Retrofit runs the request off the main thread and delivers this callback on
        // the main thread, so views can be updated directly inside it.
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {

                registrationBinding.spinKit.setVisibility(View.GONE);
                // Retrofit leaves the body null for non-2xx responses, which ends in the
                // credentials toast below.
                if (response.body() != null) {
                    if (response.body().getStatus()) {
                        Toast.makeText(RegistrationActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        // On a success status the login screen opens, but this activity is not
                        // finished.
                        startActivity(new Intent(RegistrationActivity.this, LoginActivity.class));
                    } else {
                        registrationBinding.spinKit.setVisibility(View.GONE);
                        Toast.makeText(RegistrationActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    registrationBinding.spinKit.setVisibility(View.GONE);
                    Toast.makeText(RegistrationActivity.this, "Please enter valid crendentials", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // Network or parse failures only hide the spinner; no message is shown.
                registrationBinding.spinKit.setVisibility(View.GONE);

            }
        });

    }
}
