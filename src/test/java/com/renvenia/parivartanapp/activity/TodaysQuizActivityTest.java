/*
 * Two new accounts answer the same class 3 daily quiz: the first picks the right option, the
 * second a wrong one. The shared answer count rises by one for each answer. Reopening as the first
 * user shows the options hidden and the same total of both answers.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.renvenia.parivartanapp.Accounts;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;

import nl.dionsegijn.konfetti.KonfettiView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TodaysQuizActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * OPTIONS and MARKS are both in option order a to d, so one index picks an option's radio
     * button and its right-answer mark.
     */
    private static final int[] OPTIONS = {R.id.firstOptionRadio, R.id.secondOptionRadio, R.id.thirdOptionRadio, R.id.fourthOptionRadio};
    private static final int[] MARKS = {R.id.firstRight, R.id.secondRight, R.id.thirdRight, R.id.fourthRight};

    private TodaysQuizActivity open(String userId) {
        SharedPreferencesManager.setUserId(app, userId);
        SharedPreferencesManager.setClassId(app, "3");
        SharedPreferencesManager.setUserPlanStatus(app, "active");
        TodaysQuizActivity a = Robolectric.buildActivity(TodaysQuizActivity.class).setup().get();
        Server.waitFor(2000);
        return a;
    }

    private static int total(TodaysQuizActivity a) {
        // Reads the number out of text such as "Total Answers: 5", which gives 5.
        return Integer.parseInt(((TextView) a.findViewById(R.id.totalCountTd)).getText().toString().replace("Total Answers: ", ""));
    }

    @Test
    public void twoUsersAnswerAndEachSeesBothAnswersCounted() {
        String first = Accounts.login(Accounts.signUp(), Accounts.PASSWORD, "robolectric").getData().getUser_id();
        String second = Accounts.login(Accounts.signUp(), Accounts.PASSWORD, "robolectric").getData().getUser_id();

        TodaysQuizActivity a = open(first);
        // Maps the server's answer letter to an index; for example, c gives 2, the third option.
        int right = "abcd".indexOf(a.right_answer_server);
        a.findViewById(OPTIONS[right]).performClick();
        Server.waitFor(2000);
        // The shown count already includes this answer, so one less is the count from before the
        // test.
        int before = total(a) - 1;
        assertEquals(View.GONE, a.findViewById(R.id.optionsRadioGroup).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(MARKS[right]).getVisibility());
        assertFalse(((KonfettiView) a.findViewById(R.id.viewKonfetti)).getActiveSystems().isEmpty());

        TodaysQuizActivity b = open(second);
        // (right + 1) % 4 is always a different option, wrapping d (3) round to a (0), so the
        // second user answers wrongly.
        b.findViewById(OPTIONS[(right + 1) % 4]).performClick();
        Server.waitFor(2000);
        assertEquals(before + 2, total(b));

        TodaysQuizActivity again = open(first);
        assertEquals(View.GONE, again.findViewById(R.id.optionsRadioGroup).getVisibility());
        assertEquals(before + 2, total(again));
    }
}
