/*
 * Follows a newly signed-up account through a locked special course. The list shows a lock on row
 * 1, and tapping it leads to the premium screen and then the Razorpay checkout. Only after the
 * payment callback does a rebuilt list drop the lock and let a lesson play. Each screen is built
 * by hand from the intent the screen before it started.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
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
public class SpecialCourseListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the row view at that adapter position. findViewHolderForAdapterPosition gives null
     * for a row not yet bound, so rows are read only after the list has had its wait.
     */
    private static View row(SpecialCourseListActivity a, int position) {
        return ((RecyclerView) a.findViewById(R.id.specialCourseRecyclerview)).findViewHolderForAdapterPosition(position).itemView;
    }

    private SpecialCourseListActivity list() {
        SpecialCourseListActivity a = Robolectric.buildActivity(SpecialCourseListActivity.class).setup().get();
        Server.waitFor(2000);
        return a;
    }

    @Test
    public void anUnpaidCourseOpensTheCheckoutAndOnlyAPaymentUnlocksIt() throws Exception {
        // The user id comes from an account that is signed up and then logged in with the shared
        // test password, so row 1 starts out unpaid.
        SharedPreferencesManager.setUserId(app, Accounts.login(Accounts.signUp(), Accounts.PASSWORD, "robolectric").getData().getUser_id());
        SpecialCourseListActivity a = list();
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.lockImage).getVisibility());
        row(a, 1).findViewById(R.id.relativeLayout).performClick();

        Intent premium = Server.nextActivity(1000);
        SpecialCoursePremiumActivity p = Robolectric.buildActivity(SpecialCoursePremiumActivity.class, premium).setup().get();
        assertEquals("Course Fees: 199", ((TextView) p.findViewById(R.id.feeTd)).getText().toString());
        p.findViewById(R.id.payNowBtn).performClick();
        Intent checkout = Server.nextActivity(1000);
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        // The fee of 199 goes to checkout as 19900, Razorpay's amount in the smallest currency
        // unit (199 × 100). The OPTIONS extra is turned into a string and parsed back as JSON.
        assertEquals("19900", new JSONObject(String.valueOf(checkout.getExtras().get("OPTIONS"))).getString("amount"));

        // The success callback is called directly on the premium screen; the checkout activity
        // itself is never built here.
        p.onPaymentSuccess("pay_test", new PaymentData());
        assertEquals("SpecialCourseListActivity", Server.nextActivityName(5000));
        // The list is built anew, so its rows are read as they stand after the purchase.
        a = list();
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.lockImage).getVisibility());
        row(a, 1).findViewById(R.id.relativeLayout).performClick();

        SpecialCourseActivity c = Robolectric.buildActivity(SpecialCourseActivity.class, Server.nextActivity(1000)).setup().get();
        Server.waitFor(2000);
        ((RecyclerView) c.findViewById(R.id.videosRecyclerView)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.relativeLayout).performClick();
        Server.waitFor(500);
        assertEquals("SPC2LESSON2", ((YouTubePlayerView) c.findViewById(R.id.youtube_view)).getVideoId());
    }
}
