package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

    private static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linearLayout).performClick();
    }

    @Test
    public void theCoinGateHoldsAcrossOpens() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        shadowOf(cm).setActiveNetworkInfo(network);
        SharedPreferencesManager.setClassId(app, "6");
        SharedPreferencesManager.setUserPlanStatus(app, "expire");
        SharedPreferencesManager.setUserVideoCoins(app, 1);
        ExcerciseSolutionListActivity a = Robolectric.buildActivity(ExcerciseSolutionListActivity.class,
                new Intent(app, ExcerciseSolutionListActivity.class).putExtra("subject_id", "61")).setup().get();
        Server.waitFor(1500);
        shadowOf(app).clearNextStartedActivities();

        tapRow(a.recyclerView, 0);
        Intent viewer = Server.nextActivity(500);
        assertEquals("Excercise_solution/solution_611.pdf", viewer.getStringExtra("pdf_url"));
        assertEquals("Excercise_solution", viewer.getStringExtra("type"));
        assertEquals(0, (int) SharedPreferencesManager.getUserVideoCoins(app));

        // No coin left: the ad runs and gives two coins before the solution opens.
        tapRow(a.recyclerView, 1);
        assertEquals("Excercise_solution/solution_612.pdf", Server.nextActivity(1000).getStringExtra("pdf_url"));
        assertEquals(2, (int) SharedPreferencesManager.getUserVideoCoins(app));
    }
}
