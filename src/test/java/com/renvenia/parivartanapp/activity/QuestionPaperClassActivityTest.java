/*
 * Checks the question paper class list: it shows four entries, the third is MHT-CET, and tapping
 * it opens the subject list with that entry's class id. The list is measured and laid out by hand
 * so its view holders exist before they are looked up.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionPaperClassActivityTest {

    @Test
    public void listsTheClassesButSixAndOpensTheSubjectsOfOne() {
        QuestionPaperClassActivity a = Robolectric.buildActivity(QuestionPaperClassActivity.class).setup().get();
        // The wait lets the class list load before it is measured.
        Server.waitFor(1500);
        RecyclerView list = a.recyclerView;
        // Without measure and layout the RecyclerView creates no holders, and the lookup at
        // position 2 would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(4, list.getAdapter().getItemCount());
        View cet = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("MHT-CET", ((TextView) cet.findViewById(R.id.textView)).getText().toString());

        cet.findViewById(R.id.relativeLayout).performClick();
        Intent next = Server.nextActivity(500);
        assertEquals(QuestionPaperSubjectActivity.class.getName(), next.getComponent().getClassName());
        // The MHT-CET entry passes class id "3", which is not its position in the list.
        assertEquals("3", next.getStringExtra("class_id"));
    }
}
