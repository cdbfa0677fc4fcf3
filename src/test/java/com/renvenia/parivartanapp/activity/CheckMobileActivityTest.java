/*
 * Checks the forgot-password flow from the mobile-number screen through to the new password on the
 * server. An unregistered number only raises a toast. A freshly signed-up number opens the
 * change-password screen with that account's user id. Saving a new password there leads to the
 * login screen, and the server then accepts only the new password.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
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
public class CheckMobileActivityTest {

    @Test
    public void registeredMobileResetsThePassword() {
        CheckMobileActivity check = Robolectric.buildActivity(CheckMobileActivity.class).setup().get();
        ((EditText) check.findViewById(R.id.ed2)).setText("1000000009");
        check.findViewById(R.id.submitBtn).performClick();
        // A null result means no activity was started within the 3000 ms wait, so the unknown
        // number went no further than the toast checked next.
        assertNull(Server.nextActivity(3000));
        assertEquals("Please enter registered mobile number", ShadowToast.getTextOfLatestToast());

        // A new account is signed up and logged in through the server API, so the test knows the
        // user id the screen should pass on.
        String mobile = Accounts.signUp();
        String userId = Accounts.login(mobile, Accounts.PASSWORD, "robolectric").getData().getUser_id();
        ((EditText) check.findViewById(R.id.ed2)).setText(mobile);
        check.findViewById(R.id.submitBtn).performClick();
        Intent change = Server.nextActivity(5000);
        assertEquals(userId, change.getStringExtra("user_id"));

        // The change-password screen is built from the exact intent the check screen started, so
        // it receives the same user_id extra.
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class, change).setup().get();
        ((EditText) a.findViewById(R.id.ed1)).setText("newpass99");
        a.findViewById(R.id.submitBtn).performClick();
        assertEquals("LoginActivity", Server.nextActivityName(5000));
        // The new password logs in with code 1, and the old one now gets code 3, which shows the
        // password was replaced and not added.
        assertEquals(1, Accounts.login(mobile, "newpass99", "robolectric").getCode());
        assertEquals(3, Accounts.login(mobile, Accounts.PASSWORD, "robolectric").getCode());
    }
}
