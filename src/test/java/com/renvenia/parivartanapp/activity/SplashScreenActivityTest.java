/*
 * Checks where the splash screen sends a user, given the mobile, password and login status stored
 * in shared preferences, and that a first run leaves the local database with its sc tables.
 * routeOf writes those preferences, builds the splash and returns the name of the screen it opens
 * next. The last test also checks that the stored status is rewritten.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvenia.parivartanapp.Server;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String routeOf(String mobile, String password, String status) {
        // Storage is granted up front, so no permission request stands between the splash and its
        // route.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharedPreferencesManager.setStudentMobile(app, mobile);
        SharedPreferencesManager.setPassword(app, password);
        SharedPreferencesManager.setUserStatus(app, status);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        return Server.nextActivityName(6000);
    }

    @Test
    public void newUserGoesToWelcomeAndTheDatabaseHasItsTables() {
        assertEquals("WelcomeActivity", routeOf(null, null, null));
        // The database file sits in a Plearning folder under the app's external files folder.
        File db = new File(app.getExternalFilesDir(null), "Plearning/plearning.db");
        // In LIKE, _ matches any single character. The pattern therefore counts every table whose
        // name starts with sc followed by at least one more character, and ten must be found.
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = d.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name LIKE 'sc_%'", null)) {
            c.moveToFirst();
            assertEquals(10, c.getInt(0));
        }
    }

    @Test
    public void aUserWhoDeniesStorageStillGoesOn() {
        SplashScreenActivity a = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        shadowOf(app).clearNextStartedActivities();   // the permission dialog
        // Answers the request the splash itself made with a denial. The route still ends at
        // WelcomeActivity, as for a new user.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("WelcomeActivity", Server.nextActivityName(6000));
    }

    @Test
    public void loggedInUserSeesTheAdvertOfTheirClass() {
        assertEquals("AdvertisementActivity", routeOf("9000000001", "asha1234", "Y"));
    }

    @Test
    public void loggedInUserWithoutAdvertGoesToTheDashboard() {
        assertEquals("DashboardActivity", routeOf("9000000002", "bhavesh1234", "Y"));
    }

    @Test
    public void loggedOutUserGoesToLogin() {
        assertEquals("LoginActivity", routeOf("9000000002", "bhavesh1234", "N"));
    }

    @Test
    public void accountBoundToAnotherDeviceIsLoggedOut() {
        assertEquals("LoginActivity", routeOf("9000000003", "chetan1234", "Y"));
        // The status stored as Y is turned to N, so a later launch with the same preferences
        // routes to login, as in loggedOutUserGoesToLogin.
        assertEquals("N", SharedPreferencesManager.getUserStatus(app));
    }
}
