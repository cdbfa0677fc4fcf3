package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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
public class TwelvethCourseActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void tapRow(RecyclerView list, int position, int view) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }

    private <T extends Activity> T follow(Class<T> type) {
        Intent next = Server.nextActivity(500);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, next).setup().get();
        Server.waitFor(1500);
        return a;
    }

    @Test
    public void theNeetCardLeadsToAPaperInThePdfViewer() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        shadowOf(cm).setActiveNetworkInfo(network);
        SharedPreferencesManager.setClassId(app, "8");
        SharedPreferencesManager.setUserPlanStatus(app, "active");
        shadowOf(app).clearNextStartedActivities();

        TwelvethCourseActivity course = Robolectric.buildActivity(TwelvethCourseActivity.class).setup().get();
        course.cardViewNeet.performClick();
        QuestionPaperSubjectActivity subjects = follow(QuestionPaperSubjectActivity.class);
        assertEquals("4", subjects.class_id);
        assertEquals(3, subjects.recyclerView.getAdapter().getItemCount());

        tapRow(subjects.recyclerView, 2, R.id.cardView);
        QuestionPaperActivity papers = follow(QuestionPaperActivity.class);
        assertEquals(2, papers.recyclerView.getAdapter().getItemCount());

        tapRow(papers.recyclerView, 0, R.id.linearLayout);
        Intent viewer = Server.nextActivity(500);
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("question_paper/qp_43_2023.pdf", viewer.getStringExtra("pdf_url"));
        assertEquals("question_paper", viewer.getStringExtra("type"));
    }
}
