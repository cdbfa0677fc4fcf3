/*
 * Sends a new password for the user id taken from the "user_id" extra, and returns to login on
 * success. The submit button checks that the field is not empty and then calls changePasswordUser,
 * which builds a Retrofit service and enqueues the request. Retrofit runs the callback on the main
 * thread, and every outcome hides the spinner and shows a toast. Only a non-null body whose status
 * is true counts as success, after which LoginActivity is started.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.model.ChangePasswordUser;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.github.ybq.android.spinkit.SpinKitView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {

    EditText newPasswordEd;
    String new_password,user_id;
    Button submitBtn;
    public ParivartanAppInterface API;
    SpinKitView spinKit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The font interceptor only has to be installed before setContentView inflates the layout.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        user_id = getIntent().getStringExtra("user_id");
        newPasswordEd = findViewById(R.id.ed1);
        submitBtn = findViewById(R.id.submitBtn);
        spinKit = findViewById(R.id.spin_kit);



        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is kept in a field because changePasswordUser reads new_password
                // instead of taking it as an argument.
                new_password = newPasswordEd.getText().toString();

                // Only an empty string is rejected, so a whitespace-only password is still sent to
                // the server.
                if(TextUtils.isEmpty(new_password))
                {
                    Toast.makeText(ChangePasswordActivity.this, "Please enter new password", Toast.LENGTH_SHORT).show();
                }else{
                 changePasswordUser();
                }
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Each call creates a fresh service proxy from ParivartanAppServiceBuilder's Retrofit instance
     * and stores it in API. It then sends user_id and new_password asynchronously.
     */
    public void changePasswordUser() {

        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);

        Call<ChangePasswordUser> call = API.changePasswordUser(user_id,
                new_password);

        call.enqueue(new Callback<ChangePasswordUser>() {
            @Override
            public void onResponse(Call<ChangePasswordUser> call, Response<ChangePasswordUser> response) {
                // Retrofit gives a null body for non-2xx HTTP codes as well as an empty response,
                // and both are reported like a rejected status.
                if(response.body()!=null)
                {

                    if(response.body().getStatus())
                    {
                        spinKit.setVisibility(View.GONE);
                        Toast.makeText(ChangePasswordActivity.this, "Password Changed Successfully", Toast.LENGTH_LONG).show();

                        // LoginActivity starts 200 ms after the success toast appears. This
                        // activity is not finished, so it remains beneath login on the back stack.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }, 200);

                    }else{
                        spinKit.setVisibility(View.GONE);

                        // The same message is used for a false status and for a null body, so the
                        // user cannot tell the two cases apart.
                        Toast.makeText(ChangePasswordActivity.this, "Please enter registered mobile number", Toast.LENGTH_LONG).show();

                    }
                }else {
                    spinKit.setVisibility(View.GONE);
                    Toast.makeText(ChangePasswordActivity.this, "Please enter registered mobile number", Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(Call<ChangePasswordUser> call, Throwable t) {
                // onFailure covers network errors and responses that could not be converted, not
                // rejections from the server.
                Toast.makeText(ChangePasswordActivity.this, "Please try again", Toast.LENGTH_LONG).show();

                spinKit.setVisibility(View.GONE);
            }
        });

    }
}
