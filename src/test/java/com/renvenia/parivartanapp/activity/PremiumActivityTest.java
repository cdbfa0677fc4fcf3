/*
 * Drives the premium plan purchase: choosing the third option opens the Razorpay checkout with
 * that plan's amount, and only the payment callback moves the user's plan from "expire" to
 * "active" on the server. planOf reads the plan back from the server's dashboard data before and
 * after, which shows that opening the checkout alone changes nothing.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import com.razorpay.PaymentData;
import com.renvenia.parivartanapp.Accounts;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Asks the server's dashboard call for class "6" and this user, then reads the plan status of
     * the first entry in user_plan_status.
     */
    private static String planOf(String userId) throws Exception {
        return Accounts.api().getDashboardNews("6", userId).execute().body().getData().getUser_plan_status().get(0).getPlan_status();
    }

    @Test
    public void planOpensTheCheckoutAndOnlyAPaymentMakesThePlanActive() throws Exception {
        String userId = Accounts.login(Accounts.signUp(), Accounts.PASSWORD, "robolectric").getData().getUser_id();
        SharedPreferencesManager.setUserId(app, userId);
        SharedPreferencesManager.setClassId(app, "6");
        PremiumActivity a = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        ((RadioButton) a.findViewById(R.id.thirdOptionRadio)).setChecked(true);
        a.findViewById(R.id.continueBtn).performClick();
        Intent checkout = Server.nextActivity(1000);
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        // The checkout amount is in the smallest currency unit, as Razorpay takes it.
        assertEquals("49900", new JSONObject(String.valueOf(checkout.getExtras().get("OPTIONS"))).getString("amount"));
        // Opening the checkout leaves the plan expired.
        assertEquals("expire", planOf(userId));

        // The success callback is called directly, as after a payment, and must record the plan on
        // the server.
        a.onPaymentSuccess("pay_test", new PaymentData());
        assertEquals("DashboardActivity", Server.nextActivityName(5000));
        assertEquals("active", planOf(userId));
    }
}
