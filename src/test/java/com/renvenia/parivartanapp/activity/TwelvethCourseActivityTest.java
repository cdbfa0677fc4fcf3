/*
 * Walks the class 8 course screen from its NEET card down to a question paper. At each step the
 * started intent is checked and then built as the next activity. The walk ends at the PDF viewer
 * intent, which carries the paper's path and type.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
public class TwelvethCourseActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();


    /**
     * Takes the next started activity intent and asserts it targets the given type. It then builds
     * that activity from the intent and waits 1.5 s before its views are read.
     */
    private <T extends Activity> T follow(Class<T> type) {
        Intent next = Server.nextActivity(500);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, next).setup().get();
        Server.waitFor(1500);
        return a;
    }

    @Test
    public void theNeetCardLeadsToAPaperInThePdfViewer() {
        Server.createDatabase();
        SharedPreferencesManager.setClassId(app, "8");
        SharedPreferencesManager.setUserPlanStatus(app, "active");
        // Cleared so that follow() reads the intent the NEET card starts and not one left from
        // earlier.
        shadowOf(app).clearNextStartedActivities();

        TwelvethCourseActivity course = Robolectric.buildActivity(TwelvethCourseActivity.class).setup().get();
        course.cardViewNeet.performClick();
        QuestionPaperSubjectActivity subjects = follow(QuestionPaperSubjectActivity.class);
        // The NEET card passes class id 4 to the subject screen, not the user's own class 8.
        assertEquals("4", subjects.class_id);
        assertEquals(3, subjects.recyclerView.getAdapter().getItemCount());

        // Row 2 is the third of the three subjects; its paper list holds two entries.
        Server.tapRow(subjects.recyclerView, 2, R.id.cardView);
        QuestionPaperActivity papers = follow(QuestionPaperActivity.class);
        assertEquals(2, papers.recyclerView.getAdapter().getItemCount());

        Server.tapRow(papers.recyclerView, 0, R.id.linearLayout);
        Intent viewer = Server.nextActivity(500);
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("question_paper/qp_43_2023.pdf", viewer.getStringExtra("pdf_url"));
        assertEquals("question_paper", viewer.getStringExtra("type"));
    }
}
