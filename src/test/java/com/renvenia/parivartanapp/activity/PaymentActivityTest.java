/*
 * Drives the class fee checkout: with the class fee and the user's referral coins in preferences,
 * the pay screen shows the fee, starts the Razorpay checkout with the fee less the coins, and a
 * reported payment opens the dashboard. The user id comes from a real sign-up and login through
 * Accounts, so the payment is recorded for an existing account.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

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
public class PaymentActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCheckoutGetsTheFeeLessTheCoinsAndAPaymentOpensTheDashboard() throws Exception {
        SharedPreferencesManager.setUserId(app, Accounts.login(Accounts.signUp(), Accounts.PASSWORD, "robolectric").getData().getUser_id());
        SharedPreferencesManager.setClassId(app, "6");
        // Fee and coins are strings in preferences and must be set before setup, since the screen
        // reads them to build its text.
        SharedPreferencesManager.setClassFees(app, "499");
        SharedPreferencesManager.setRefferalCoin(app, "10");
        PaymentActivity a = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        assertEquals("To access all the content you need to pay Rs. 499. This course includes :",
                ((TextView) a.findViewById(R.id.payment_tv)).getText().toString());
        a.findViewById(R.id.payBtn).performClick();
        Intent checkout = Server.nextActivity(1000);
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        // Razorpay takes the amount in the smallest currency unit: (499 fee − 10 coins) × 100 =
        // 48900.
        assertEquals("48900", new JSONObject(String.valueOf(checkout.getExtras().get("OPTIONS"))).getString("amount"));

        // The checkout screen is not run, so its success callback is called directly, as after a
        // payment.
        a.onPaymentSuccess("pay_test", new PaymentData());
        assertEquals("DashboardActivity", Server.nextActivityName(5000));
    }
}
