/*
 * Checks that the donate, user-info and PDF screens each build and have their content view or web
 * view after setup.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.renvenia.parivartanapp.R;

@RunWith(RobolectricTestRunner.class)
public class DonateActivityTest {

    @Test
    public void donateUserInfoAndShowPdfOpenTheirScreens() {
        // A non-null content view means the activity went through setup without an exception.
        assertNotNull(Robolectric.buildActivity(DonateActivity.class).setup().get().findViewById(android.R.id.content));
        assertNotNull(Robolectric.buildActivity(UserInfoActivity.class).setup().get().findViewById(android.R.id.content));
        assertNotNull(Robolectric.buildActivity(ShowPdfActivity.class).setup().get().findViewById(R.id.web_view));
    }
}
