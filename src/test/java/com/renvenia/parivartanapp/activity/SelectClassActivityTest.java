/*
 * Checks the class choice screen for a newly signed-up user: the special course button opens its
 * list, and picking eleventh class and the Marathi medium saves class, fee, medium and class
 * number in preferences and on the server, then opens the dashboard. The server side is read back
 * by logging in again, whose data carries the class id.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.renvenia.parivartanapp.Accounts;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectClassActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void classAndMediumAreStoredOnTheServerAndTheDashboardOpens() {
        String mobile = Accounts.signUp();
        SharedPreferencesManager.setUserId(app, Accounts.login(mobile, Accounts.PASSWORD, "robolectric").getData().getUser_id());
        SelectClassActivity a = Robolectric.buildActivity(SelectClassActivity.class).setup().get();
        a.findViewById(R.id.specialCourseBtn).performClick();
        // The special course button opens its own screen without a class being picked.
        assertEquals("SpecialCourseListActivity", Server.nextActivityName(1000));

        a.findViewById(R.id.eleventhClassBtn).performClick();
        a.findViewById(R.id.marathiMediumBtn).performClick();
        a.findViewById(R.id.nextBtn).performClick();
        assertEquals("DashboardActivity", Server.nextActivityName(5000));
        // Eleventh class with the Marathi medium button stores class id "7", fee "599", medium
        // "Semi" and student class "11".
        assertEquals("7 599 Semi 11", SharedPreferencesManager.getClassId(app) + " " + SharedPreferencesManager.getClassFees(app)
                + " " + SharedPreferencesManager.getUserMedium(app) + " " + SharedPreferencesManager.getStudentClass(app));
        // A fresh login returns class id "7", so the choice was stored on the server as well.
        assertEquals("7", Accounts.login(mobile, Accounts.PASSWORD, "robolectric").getData().getClassId());
    }
}
