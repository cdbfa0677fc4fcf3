/*
 * Tests the login screen against the server's accounts. The logIn helper builds the screen, fills
 * mobile and password and taps login. A known user has their profile saved to preferences and goes
 * on to class selection, and the screen's other buttons open their screens. A wrong password
 * stores nothing. A login on a second device shows the device-limit dialog, and confirming it
 * moves the account to this device.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renvenia.parivartanapp.Accounts;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new login screen, so a test can log in as a different user without state
     * carried over from an earlier screen.
     */
    private LoginActivity logIn(String mobile, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.ed1)).setText(mobile);
        ((EditText) a.findViewById(R.id.ed2)).setText(password);
        a.findViewById(R.id.loginBtn).performClick();
        return a;
    }

    @Test
    public void registeredUserIsStoredAndPicksAClass() {
        // This known account logs in and lands on class selection, with user id, class, names,
        // referral coins, code and status Y saved.
        LoginActivity a = logIn("9000000001", "asha1234");
        assertEquals("SelectClassActivity", Server.nextActivityName(5000));
        assertEquals("101", SharedPreferencesManager.getUserId(app));
        assertEquals("6", SharedPreferencesManager.getClassId(app));
        assertEquals("Asha Patil", SharedPreferencesManager.getFirstName(app) + " " + SharedPreferencesManager.getLastName(app));
        assertEquals("10 ASHA101", SharedPreferencesManager.getRefferalCoin(app) + " " + SharedPreferencesManager.getRefferalCode(app));
        assertEquals("Y", SharedPreferencesManager.getUserStatus(app));

        // The show-password button switches the field to HideReturnsTransformationMethod, which
        // shows the password text.
        a.findViewById(R.id.show_pass_btn).performClick();
        assertTrue(((TextView) a.findViewById(R.id.ed2)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        a.findViewById(R.id.forgotPasswordTv).performClick();
        assertEquals("CheckMobileActivity", Server.nextActivityName(1000));
        a.findViewById(R.id.signUpTv).performClick();
        assertEquals("RegistrationActivity", Server.nextActivityName(1000));
    }

    @Test
    public void wrongPasswordIsRefused() {
        logIn("9000000001", "wrong");
        // A null result means no screen was started within 3000 ms after the refused login.
        assertNull(Server.nextActivityName(3000));
        assertEquals("Please enter valid Credentails", ShadowToast.getTextOfLatestToast());
        // The user status stays null, since a refused login writes no profile.
        assertNull(SharedPreferencesManager.getUserStatus(app));
    }

    @Test
    public void secondDeviceTakesTheAccountAfterTheDeviceLimitDialog() {
        // The new account first logs in through the API as other-phone, so the app's login becomes
        // a second device.
        String mobile = Accounts.signUp();
        Accounts.login(mobile, Accounts.PASSWORD, "other-phone");
        logIn(mobile, Accounts.PASSWORD);
        Server.waitFor(2000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Device Limit Reached", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Confirming the positive button finishes the login on this device and leads to class
        // selection.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("SelectClassActivity", Server.nextActivityName(5000));
        // The earlier device now gets code 2 when it logs in again.
        assertEquals(2, Accounts.login(mobile, Accounts.PASSWORD, "other-phone").getCode());
    }
}
