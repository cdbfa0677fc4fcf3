/*
 * Checks the subject screen for class 7, English medium, subject 701: its topics and their nested
 * video lists, the intent a tapped video opens, and the topic it records. A second test checks how
 * a short YouTube share link becomes a thumbnail URL.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.adapter.VideosAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubjectSelectedActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void topicsListTheirVideosAndAVideoOpensWithItsTopic() {
        SharedPreferencesManager.setClassId(app, "7");
        SharedPreferencesManager.setUserMedium(app, "English");
        SharedPreferencesManager.setSubjectId(app, "701");
        SubjectSelectedActivity a = Robolectric.buildActivity(SubjectSelectedActivity.class).setup().get();
        Server.waitFor(3000);
        RecyclerView topics = a.findViewById(R.id.sectionRecyclerview);
        assertEquals(2, topics.getAdapter().getItemCount());
        // Each topic row holds its own RecyclerView of videos; the second topic's list has two.
        RecyclerView videos = topics.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycler_view_list);
        assertEquals(2, videos.getAdapter().getItemCount());

        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relativeLayout).performClick();
        Intent video = Server.nextActivity(1000);
        // The short class name is cut after its last dot, so the string compared is just the
        // activity name, a space and the Url extra.
        assertEquals("VideosActivity https://www.youtube.com/watch?v=C07E01T2V01", video.getComponent().getShortClassName().replaceFirst(".*\\.", "")
                + " " + video.getStringExtra("Url"));
        // Opening a video stores its topic id in shared preferences: 7012 for the second topic.
        assertEquals("7012", SharedPreferencesManager.getSubjectTopicId(app));
    }

    @Test
    public void aShortShareLinkGetsItsVideosThumbnail() {
        // The video id is taken from the path after youtu.be/, with the ?si= query dropped, and
        // put into the mqdefault thumbnail URL.
        assertEquals("https://img.youtube.com/vi/C07E01T1V02/mqdefault.jpg", VideosAdapter.getYoutubeThumbnailUrlFromVideoUrl("https://youtu.be/C07E01T1V02?si=Ab3_x"));
    }
}
