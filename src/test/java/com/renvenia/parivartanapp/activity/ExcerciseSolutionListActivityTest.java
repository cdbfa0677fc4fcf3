/*
 * Checks the coin gate on the exercise-solution list for class 6, subject 61 and an expired plan.
 * With one coin, the first solution opens and spends it. The second solution still opens once an
 * ad has added coins.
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
public class ExcerciseSolutionListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();


    @Test
    public void theCoinGateHoldsAcrossOpens() {
        Server.createDatabase();
        SharedPreferencesManager.setClassId(app, "6");
        SharedPreferencesManager.setUserPlanStatus(app, "expire");
        SharedPreferencesManager.setUserVideoCoins(app, 1);
        // The list gets subject 61 by intent extra; the 1500 ms wait lets its rows load, and
        // clearing the started activities leaves only the taps to read.
        ExcerciseSolutionListActivity a = Robolectric.buildActivity(ExcerciseSolutionListActivity.class,
                new Intent(app, ExcerciseSolutionListActivity.class).putExtra("subject_id", "61")).setup().get();
        Server.waitFor(1500);
        shadowOf(app).clearNextStartedActivities();

        Server.tapRow(a.recyclerView, 0, R.id.linearLayout);
        Intent viewer = Server.nextActivity(500);
        assertEquals("Excercise_solution/solution_611.pdf", viewer.getStringExtra("pdf_url"));
        assertEquals("Excercise_solution", viewer.getStringExtra("type"));
        // The first open spends the single coin: 1 becomes 0.
        assertEquals(0, (int) SharedPreferencesManager.getUserVideoCoins(app));

        // No coin left: the ad runs and gives two coins before the solution opens.
        Server.tapRow(a.recyclerView, 1, R.id.linearLayout);
        assertEquals("Excercise_solution/solution_612.pdf", Server.nextActivity(1000).getStringExtra("pdf_url"));
        // The balance goes from 0 to 2 while solution_612 is opened.
        assertEquals(2, (int) SharedPreferencesManager.getUserVideoCoins(app));
    }
}
