/*
 * Tests the dashboard against the server's data. The open helper stores the class id and the
 * English medium, builds the dashboard and waits up to 3000 ms for its network loads. The first
 * test moves a new account to class 7. It then checks the header, news, slider, banner, plan
 * status and the subject list, and checks that a subject tap opens its screen. The other two tests
 * use the drawer: logout returns to the splash, and rate-app falls back to the app's own dialog
 * when the Play review service cannot be bound.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.renvenia.parivartanapp.Accounts;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.model.LoginResponseNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private DashboardActivity open(String classId) {
        SharedPreferencesManager.setClassId(app, classId);
        SharedPreferencesManager.setUserMedium(app, "English");
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Server.waitFor(3000);
        return a;
    }

    /**
     * Reads the current text of the TextView with the given id as a plain String.
     */
    private static String text(DashboardActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersDataForTheUserAndOpensASubject() throws Exception {
        String mobile = Accounts.signUp();
        LoginResponseNew.Data user = Accounts.login(mobile, Accounts.PASSWORD, "robolectric").getData();
        // The server is told to put the new account in the English medium, class 7, before the
        // dashboard is opened with class id 7, so both sides agree.
        Accounts.api().updateClass(user.getUser_id(), "English", "7").execute();
        SharedPreferencesManager.setUserId(app, user.getUser_id());
        SharedPreferencesManager.setFirstName(app, user.getUser_firstname());
        DashboardActivity a = open("7");

        // A new account has 0 points, and its referral code is the one the login response
        // returned.
        assertEquals("Test / Points : 0 / " + user.getUser_referal_code(),
                text(a, R.id.usernameTv) + " / " + text(a, R.id.pointsTv) + " / " + text(a, R.id.referral_code_tv));
        assertEquals("New 11th std chapter videos and notes added this week.", text(a, R.id.news_tv));
        assertNotNull(a.findViewById(R.id.slider_dashboard).findViewById(R.id.sliderImageView));
        // Nothing in the test sets a plan status; the dashboard stores expire for this new
        // account.
        assertEquals("expire", SharedPreferencesManager.getUserPlanStatus(app));
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mhtcetLayout).getVisibility());

        RecyclerView subjects = a.findViewById(R.id.dashboardRecyclerview);
        // Class 7 lists three subjects. Tapping the first stores subject id 701 and the name
        // Physics before the subject screen starts.
        assertEquals(3, subjects.getAdapter().getItemCount());
        subjects.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relativeLayout).performClick();
        assertEquals("SubjectSelectedActivity", Server.nextActivityName(1000));
        assertEquals("701 Physics", SharedPreferencesManager.getSubjectId(app) + " " + SharedPreferencesManager.getSubjectName(app));
    }

    @Test
    public void logoutFromTheDrawerSendsTheSplashToLogin() {
        DashboardActivity a = open("6");
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertEquals("SplashScreenActivity", Server.nextActivityName(1000));
        assertEquals("N", SharedPreferencesManager.getUserStatus(app));
    }

    @Test
    public void rateWithoutThePlayStoreShowsTheAppsOwnDialog() {
        // Binding to the Play in-app review service is made to fail, so rating has to use the
        // app's own dialog, identified here by its title.
        shadowOf(app).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        DashboardActivity a = open("6");
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_rate_app, 0);
        Server.waitFor(2000);
        assertEquals(app.getString(R.string.rate_app_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
    }
}
