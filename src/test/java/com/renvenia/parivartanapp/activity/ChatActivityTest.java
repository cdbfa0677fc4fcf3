/*
 * Robolectric tests of the class chat against the database the app uses, where messages sit under
 * the class name, then today's date, then one child per message. Each test stores a class and
 * mobile first, posts through the screen or writes to the database directly, waits for the
 * callbacks to reach the main looper, then checks the list's rows or the activity's MessageList.
 */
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
import com.renvenia.parivartanapp.model.Message;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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
        // The stored class picks the database node and the stored names give the sender shown on
        // the row.
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.message)).setText("When is the unit test?");
        a.findViewById(R.id.send).performClick();
        // The send completes through a database callback, so the row exists only after the main
        // looper has run.
        Server.waitFor(500);

        RecyclerView list = a.findViewById(R.id.messagelist);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Asha Patil: When is the unit test?", text(row, R.id.username) + ": " + text(row, R.id.message));
        row.findViewById(R.id.replyBtn).performClick();
        ((EditText) row.findViewById(R.id.replyEd)).setText("Next Monday");
        row.findViewById(R.id.submitBtn).performClick();
        Server.waitFor(500);

        // The row is fetched again because the reply rebinds it.
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.replyTv).getVisibility());
        assertEquals("Next Monday ", text(row, R.id.replyTv));
        // The reply updates the existing message rather than adding a row.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Today's messages of a class, as the app keeps them. */
    private DatabaseReference today(String studentClass) {
        SharedPreferencesManager.setStudentClass(app, studentClass);
        SharedPreferencesManager.setStudentMobile(app, "9000000001");
        // The date part follows the dd_MM_yyyy pattern, matching the node the screen reads for
        // today.
        return FirebaseDatabase.getInstance().getReference(studentClass)
                .child(new SimpleDateFormat("dd_MM_yyyy", Locale.getDefault()).format(new Date()));
    }

    private static void post(DatabaseReference today, String key, String text) {
        // Writing straight to the database stands for a message posted from another device.
        today.child(key).setValue(new Message("Asha Patil", text, "N", key, ""));
    }

    private static String send(ChatActivity a, String text) {
        a.messagetxt.setText(text);
        a.send.performClick();
        Server.waitFor(1100);
        // The last message's reply_node is its child key, which a test can later write a reply
        // under.
        return a.MessageList.get(a.MessageList.size() - 1).reply_node;
    }

    @Test
    public void everyPageOfTodaysMessagesShowsEachMessageOnce() {
        DatabaseReference today = today("6th");
        // Twelve keys, with i from 10 to 21, sort in posting order, so Question 15 ends up at
        // index 5.
        for (int i = 10; i < 22; i++) post(today, "20260101_1000" + i + "_9000000001", "Question " + i);
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class).setup().get();
        Server.waitFor(1000);
        // Scrolling asks for the next page; the size check shows that no message is loaded twice.
        a.myRecylerView.scrollBy(0, 200);
        Server.waitFor(500);
        assertEquals(12, a.MessageList.size());
        assertEquals("Question 15", a.MessageList.get(5).user_message);
    }

    @Test
    public void aReplyFromTheTeacherAddsNoMessage() {
        DatabaseReference today = today("7th");
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class).setup().get();
        String first = send(a, "What is a prime?");
        send(a, "And a composite?");
        // Changing a field of an existing message must update it, not count as a new one.
        today.child(first).child("reply_message").setValue("Divisible only by 1 and itself");
        Server.waitFor(500);
        assertEquals(2, a.MessageList.size());
    }

    @Test
    public void aClosedChatHearsNoMoreMessages() {
        DatabaseReference today = today("8th");
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class).setup();
        send(c.get(), "Is the test on Monday?");
        // Once destroyed, the screen should no longer hear its node.
        c.pause().stop().destroy();
        // This key sorts after every earlier one, so it would be the next message if anything were
        // still listening.
        post(today, "29991231_235959_9000000002", "Yes");
        Server.waitFor(500);
        assertEquals(1, c.get().MessageList.size());
    }
}
