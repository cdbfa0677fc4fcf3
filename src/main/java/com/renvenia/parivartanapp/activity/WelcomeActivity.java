/*
 * Shows the entry screen with a login button and a sign-up button and opens the matching screen
 * when one is tapped. Before any layout is inflated, onCreate installs a ViewPump with a
 * Calligraphy interceptor that applies a default font. attachBaseContext wraps the context so that
 * this activity's inflation passes through that interceptor.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.databinding.ActivityWelcomeBinding;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {
    ActivityWelcomeBinding welcomeBinding;

    protected void onCreate(Bundle savedInstanceState) {
        // ViewPump.init has to run before super.onCreate and setContentView so the font
        // interceptor is in place when the layout's views are inflated. It sets process-wide state
        // rather than state for this activity only.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/bans.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build())).build());
        super.onCreate(savedInstanceState);
        welcomeBinding= DataBindingUtil.setContentView(this,R.layout.activity_welcome);
        welcomeBinding.loginBtn.setOnClickListener(this);
        welcomeBinding.signUpBtn.setOnClickListener(this);
    }

    /**
     * Wrapping the base context is what sends this activity's inflation through ViewPump. Without
     * it, the interceptor configured in onCreate never sees these views.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so the view id picks the target screen, and a click
        // from any other id does nothing.
        if (v.getId()==R.id.loginBtn){
            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
        }
        else if (v.getId()==R.id.signUpBtn){
            startActivity(new Intent(WelcomeActivity.this, RegistrationActivity.class));

        }

    }
}
