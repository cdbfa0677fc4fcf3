/*
 * Follows a dashboard slide into the banner-video player and checks the one-coin rule for an
 * expired plan. A new class 7 user opens the dashboard with exactly one coin. The test taps the
 * first slide and builds the player from the intent that tap started. The player must cue the
 * chosen video, spend the coin and list the class's two banner videos, and tapping the other one
 * cues it. A second test shows that a short youtu.be share link with a query string cues the bare
 * video id.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.renvenia.parivartanapp.Accounts;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DashboardSliderVideosActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSlideOpensTheClassBannerVideosAndAnExpiredPlanSpendsACoin() {
        SharedPreferencesManager.setUserId(app, Accounts.login(Accounts.signUp(), Accounts.PASSWORD, "robolectric").getData().getUser_id());
        SharedPreferencesManager.setClassId(app, "7");
        SharedPreferencesManager.setUserMedium(app, "English");
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Server.waitFor(3000);
        // The coin count is set to 1 only after the dashboard's 3000 ms wait, just before the
        // slide is tapped.
        SharedPreferencesManager.setUserVideoCoins(app, 1);
        ((ViewGroup) d.findViewById(R.id.slider_dashboard)).getChildAt(0).performClick();
        Intent slide = Server.nextActivity(1000);
        // The slide passes a full watch URL; removing the watch prefix leaves the bare id the
        // player should have.
        String chosen = slide.getStringExtra("video_id_selected").replace("https://www.youtube.com/watch?v=", "");

        DashboardSliderVideosActivity a = Robolectric.buildActivity(DashboardSliderVideosActivity.class, slide).setup().get();
        Server.waitFor(500);
        YouTubePlayerView player = a.findViewById(R.id.youtube_view);
        assertEquals(chosen, player.getVideoId());
        assertEquals("BANNER07V0", chosen.substring(0, 10));
        // Opening the video on an expired plan spends the one coin: 1 becomes 0, both on screen
        // and in the stored preference.
        assertEquals("You have 0 coins left.", ((TextView) a.findViewById(R.id.coins_textView)).getText().toString());
        assertEquals(0, (int) SharedPreferencesManager.getUserVideoCoins(app));
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.adViewNew)).getChildCount());

        RecyclerView list = a.findViewById(R.id.videosRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The list is 0-based and holds BANNER07V01 and BANNER07V02. If BANNER07V01 was chosen,
        // other is 1 and BANNER07V02 is expected; otherwise other is 0 and BANNER07V01 is
        // expected.
        int other = chosen.endsWith("1") ? 1 : 0;
        list.findViewHolderForAdapterPosition(other).itemView.findViewById(R.id.relativeLayout).performClick();
        Server.waitFor(500);
        assertEquals("BANNER07V0" + (other + 1), player.getVideoId());
    }

    @Test
    public void aShortShareLinkCuesItsVideo() {
        SharedPreferencesManager.setUserPlanStatus(app, "active");
        // The share link has the id in its path, followed by a query, and the dashboard_video
        // extra is an empty list; only BANNER07V02 must reach the player.
        Intent share = new Intent(app, DashboardSliderVideosActivity.class).putExtra("video_id_selected", "https://youtu.be/BANNER07V02?si=Ab3_x")
                .putParcelableArrayListExtra("dashboard_video", new ArrayList<>());
        DashboardSliderVideosActivity a = Robolectric.buildActivity(DashboardSliderVideosActivity.class, share).setup().get();
        Server.waitFor(500);
        assertEquals("BANNER07V02", ((YouTubePlayerView) a.findViewById(R.id.youtube_view)).getVideoId());
    }
}
