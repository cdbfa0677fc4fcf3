/*
 * Walks the sign-up form through its checks: an empty form stops at the first name, a bad referral
 * code is refused by the server, a clean form creates the account and opens login, and a second
 * sign-up with the same mobile is refused. The account is checked by logging in through Accounts
 * with the new mobile and password.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.renvenia.parivartanapp.Accounts;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    @Test
    public void signUpCreatesTheAccountOnceAfterTheFieldChecks() {
        RegistrationActivity a = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // An empty form fails on the first field checked, the first name.
        a.findViewById(R.id.btn).performClick();
        assertEquals("Please enter your first name", ShadowToast.getTextOfLatestToast());

        // This mobile is used for every sign-up below, so the last tap repeats the same number.
        String mobile = Accounts.newMobile();
        ((EditText) a.findViewById(R.id.fname)).setText("Farah");
        ((EditText) a.findViewById(R.id.lname)).setText("Khan");
        ((EditText) a.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) a.findViewById(R.id.password)).setText("farah1234");
        ((EditText) a.findViewById(R.id.referralCode)).setText("NOPE999");
        a.findViewById(R.id.btn).performClick();
        // No screen opens within 3 seconds, so the bad referral code stops the sign-up.
        assertNull(Server.nextActivityName(3000));
        assertEquals("Invalid referral code", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.referralCode)).setText("");
        a.findViewById(R.id.btn).performClick();
        assertEquals("LoginActivity", Server.nextActivityName(5000));
        assertEquals("Registration successful. Please log in.", ShadowToast.getTextOfLatestToast());
        // A login code of 1 shows the account was created with this password.
        assertEquals(1, Accounts.login(mobile, "farah1234", "robolectric").getCode());

        a.findViewById(R.id.btn).performClick();
        // The same form again opens nothing, since the number is already registered.
        assertNull(Server.nextActivityName(3000));
        assertEquals("This mobile number is already registered. Please log in.", ShadowToast.getTextOfLatestToast());
    }
}
