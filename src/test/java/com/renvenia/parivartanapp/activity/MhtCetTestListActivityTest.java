package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
public class MhtCetTestListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void tapRow(RecyclerView list, int position, int view) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }

    @Test
    public void aSubjectsFullMockTestOpensForACoinThenAfterTheAd() {
        SharedPreferencesManager.setUserPlanStatus(app, "expire");
        SharedPreferencesManager.setUserVideoCoins(app, 1);
        MhtcetSubjectActivity subjects = Robolectric.buildActivity(MhtcetSubjectActivity.class).setup().get();
        Server.waitFor(1500);
        tapRow(subjects.recyclerView, 1, R.id.cardView);
        assertEquals("2", SharedPreferencesManager.getMhtcetSubjectId(app));
        Intent next = Server.nextActivity(500);
        MhtCetTestListActivity tests = Robolectric.buildActivity(MhtCetTestListActivity.class, next).setup().get();
        Server.waitFor(1500);
        assertEquals(2, tests.recyclerView.getAdapter().getItemCount());

        tapRow(tests.recyclerView, 0, R.id.linearLayout);
        Intent test = Server.nextActivity(500);
        assertEquals(MhtCetMockTestWebViewActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("https://learning.example/app/mock_tests/chemistry_1.html", test.getStringExtra("url"));
        assertEquals(0, (int) SharedPreferencesManager.getUserVideoCoins(app));

        tapRow(tests.recyclerView, 1, R.id.linearLayout);
        assertEquals("https://learning.example/app/mock_tests/chemistry_2.html", Server.nextActivity(1000).getStringExtra("url"));
        assertEquals(2, (int) SharedPreferencesManager.getUserVideoCoins(app));
        shadowOf(app).clearNextStartedActivities();
    }
}
