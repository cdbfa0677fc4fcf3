/*
 * Checks that the welcome screen's login and sign-up buttons open the login and registration
 * screens. Each started activity is read right after its own click, so the two intents are not
 * mixed up.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void loginAndSignUpOpenTheirScreens() {
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        a.findViewById(R.id.loginBtn).performClick();
        assertEquals("LoginActivity", Server.nextActivityName(1000));
        a.findViewById(R.id.signUpBtn).performClick();
        assertEquals("RegistrationActivity", Server.nextActivityName(1000));
    }
}
