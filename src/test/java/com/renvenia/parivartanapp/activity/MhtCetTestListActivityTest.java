/*
 * Walks a user on an expired plan from the MHT-CET subject list into one subject's mock test list
 * and checks how coins are spent on each open. The subject list writes the chosen subject id into
 * shared preferences, and the test list built from the next started intent reads it to show that
 * subject's two tests. Each open starts the mock test web view with the test's page address, and
 * the coin balance is read back from preferences after each tap.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;


import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MhtCetTestListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();


    @Test
    public void aSubjectsFullMockTestOpensForACoinThenAfterTheAd() {
        // An expired plan with one coin makes the first open cost that coin, leaving none for the
        // second.
        SharedPreferencesManager.setUserPlanStatus(app, "expire");
        SharedPreferencesManager.setUserVideoCoins(app, 1);
        MhtcetSubjectActivity subjects = Robolectric.buildActivity(MhtcetSubjectActivity.class).setup().get();
        Server.waitFor(1500);
        // Row 1 of the subject list stores subject id "2", and the two tests below are that
        // subject's.
        Server.tapRow(subjects.recyclerView, 1, R.id.cardView);
        assertEquals("2", SharedPreferencesManager.getMhtcetSubjectId(app));
        Intent next = Server.nextActivity(500);
        MhtCetTestListActivity tests = Robolectric.buildActivity(MhtCetTestListActivity.class, next).setup().get();
        Server.waitFor(1500);
        assertEquals(2, tests.recyclerView.getAdapter().getItemCount());

        Server.tapRow(tests.recyclerView, 0, R.id.linearLayout);
        Intent test = Server.nextActivity(500);
        assertEquals(MhtCetMockTestWebViewActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("https://learning.example/app/mock_tests/chemistry_1.html", test.getStringExtra("url"));
        // The first open spends the only coin, 1 to 0.
        assertEquals(0, (int) SharedPreferencesManager.getUserVideoCoins(app));

        Server.tapRow(tests.recyclerView, 1, R.id.linearLayout);
        assertEquals("https://learning.example/app/mock_tests/chemistry_2.html", Server.nextActivity(1000).getStringExtra("url"));
        // With no coins the second row still opens, through the ad per the test's name, and the
        // balance then reads 2; the next two taps each take one coin, 2 to 1 to 0.
        assertEquals(2, (int) SharedPreferencesManager.getUserVideoCoins(app));
        Server.tapRow(tests.recyclerView, 0, R.id.linearLayout);
        assertEquals(1, (int) SharedPreferencesManager.getUserVideoCoins(app));
        Server.tapRow(tests.recyclerView, 1, R.id.linearLayout);
        assertEquals(0, (int) SharedPreferencesManager.getUserVideoCoins(app));
        // The intents from the last two taps are never read, so they are dropped here.
        shadowOf(app).clearNextStartedActivities();
    }
}
