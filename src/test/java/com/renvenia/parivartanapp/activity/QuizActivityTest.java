/*
 * Runs the quiz for Mathematics topic 6011: the quiz screen reads class, subject, topic and exam
 * from preferences, shows one question at a time with a number strip, and after the last next tap
 * finishes and starts the result screen with the counts. One test answers to get a known score;
 * the other checks that a number tap on the last question followed by two next taps still gives a
 * result for three questions.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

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
public class QuizActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads a TextView's text from any activity, used for both the quiz and result screens.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The quiz of Mathematics topic 6011 (three questions), loaded. */
    private QuizActivity open() {
        SharedPreferencesManager.setClassId(app, "6");
        SharedPreferencesManager.setSubjectId(app, "601");
        SharedPreferencesManager.setSubjectName(app, "Mathematics");
        SharedPreferencesManager.setSubjectTopicId(app, "6011");
        SharedPreferencesManager.setExamId(app, "60111");
        QuizActivity a = Robolectric.buildActivity(QuizActivity.class).setup().get();
        // All preferences are set before setup because the screen reads them to load the quiz; the
        // wait gives the questions time to load.
        Server.waitFor(2000);
        return a;
    }

    @Test
    public void twoRightAndOneWrongShowTwoOneAndThree() {
        QuizActivity a = open();
        assertEquals("Which of these is a prime number?", text(a, R.id.questionTv));
        // The number strip has one entry per question, three here.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.numberRecyclerView)).getAdapter().getItemCount());

        a.findViewById(R.id.thirdOptionTv).performClick();   // 29: right
        a.findViewById(R.id.nextBtn).performClick();
        a.findViewById(R.id.firstOptionTv).performClick();   // 3: wrong (6)
        a.findViewById(R.id.nextBtn).performClick();
        a.findViewById(R.id.thirdOptionTv).performClick();   // √2: right
        a.findViewById(R.id.nextBtn).performClick();

        Intent result = Server.nextActivity(1000);
        // The quiz screen finishes itself once the result screen is started.
        assertTrue(a.isFinishing());
        QuizResultActivity r = Robolectric.buildActivity(QuizResultActivity.class, result).setup().get();
        // Two right answers and one wrong out of three, as picked above.
        assertEquals("Right Answer : 2 / Wrong Answer : 1 / Total Questions : 3",
                text(r, R.id.right_answer_tv) + " / " + text(r, R.id.wrong_answer_tv) + " / " + text(r, R.id.total_question_tv));
        r.findViewById(R.id.homeBtn).performClick();
        assertEquals("DashboardActivity", Server.nextActivityName(1000));
    }

    @Test
    public void aNumberTappedOnTheLastQuestionAndASecondNextStillGiveOneResult() {
        QuizActivity a = open();
        // Two next taps with no answer move from the first question to the third, which is the
        // last.
        a.findViewById(R.id.nextBtn).performClick();
        a.findViewById(R.id.nextBtn).performClick();
        Server.tapRow(a.numberRecyclerView, 0, R.id.numberTv);   // on the last question
        a.findViewById(R.id.nextBtn).performClick();
        a.findViewById(R.id.nextBtn).performClick();
        // The result carries three questions, so the extra next tap does not change it.
        assertEquals("3", Server.nextActivity(1000).getStringExtra("total_questions"));
    }
}
