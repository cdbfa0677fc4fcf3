package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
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
public class ChatActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aMessageShowsWithTheSendersNameAndItsReplyUnderIt() {
        SharedPreferencesManager.setStudentClass(app, "9th");
        SharedPreferencesManager.setFirstName(app, "Asha");
        SharedPreferencesManager.setLastName(app, "Patil");
        SharedPreferencesManager.setStudentMobile(app, "9000000001");
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.message)).setText("When is the unit test?");
        a.findViewById(R.id.send).performClick();
        Server.waitFor(500);

        RecyclerView list = a.findViewById(R.id.messagelist);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Asha Patil: When is the unit test?", text(row, R.id.username) + ": " + text(row, R.id.message));
        row.findViewById(R.id.replyBtn).performClick();
        ((EditText) row.findViewById(R.id.replyEd)).setText("Next Monday");
        row.findViewById(R.id.submitBtn).performClick();
        Server.waitFor(500);

        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.replyTv).getVisibility());
        assertEquals("Next Monday ", text(row, R.id.replyTv));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
