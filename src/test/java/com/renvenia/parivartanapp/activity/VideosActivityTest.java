/*
 * Exercises the video screen for topic 7011 under an expired or an active plan. It covers coins
 * spent per video and restored by an ad at zero, ebook and topic-test links, and a download
 * through MoveFileService that allows one video at a time and plays back from the saved file. It
 * also checks that a download on an expired plan opens the premium screen. Each test starts from
 * the database and topic set in topic(), and open() sets plan and coins before building the screen
 * from a watch URL.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.service.MoveFileService;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {

    private static final String VIDEO = "https://www.youtube.com/watch?v=C07E01T1V01";
    private final Application app = RuntimeEnvironment.getApplication();

    /** A user of class 7 (English) on the topic 7011 of subject 701, with the app's database. */
    @Before
    public void topic() {
        Server.createDatabase();
        SharedPreferencesManager.setClassId(app, "7");
        SharedPreferencesManager.setUserMedium(app, "English");
        SharedPreferencesManager.setSubjectId(app, "701");
        SharedPreferencesManager.setSubjectTopicId(app, "7011");
    }

    /**
     * Plan and coins are stored before the activity is built, so the screen starts with them. The
     * intent carries the watch URL and the video's title.
     */
    private VideosActivity open(String plan, int coins) {
        SharedPreferencesManager.setUserPlanStatus(app, plan);
        SharedPreferencesManager.setUserVideoCoins(app, coins);
        Intent intent = new Intent(app, VideosActivity.class).putExtra("Url", VIDEO).putExtra("Desc", "Units and Measurements - Part 1");
        VideosActivity a = Robolectric.buildActivity(VideosActivity.class, intent).setup().get();
        Server.waitFor(1500);
        return a;
    }

    /** Taps the row at position of a list, as a finger on its clickable view. */
    private static void tapRow(RecyclerView list, int position, int id) {
        Server.tapRow(list, position, id);
        Server.waitFor(500);
    }

    @Test
    public void expiredPlanSpendsACoinPerVideoAndTheAdAtZeroGivesTwo() {
        VideosActivity a = open("expire", 1);
        // The player's video id is the v= parameter of the watch URL.
        assertEquals("C07E01T1V01", a.youTubeView.getVideoId());
        // Under an expired plan, the banner slot is shown and holds a BannerView as its first
        // child.
        assertTrue(a.findViewById(R.id.adViewNew).isShown() && ((android.view.ViewGroup) a.findViewById(R.id.adViewNew)).getChildAt(0) instanceof BannerView);
        assertEquals(2, a.recyclerView.getAdapter().getItemCount());

        // Row 1 is the second video. Playing it costs the only coin, taking the count from 1 to 0.
        tapRow(a.recyclerView, 1, R.id.relativeLayout);
        assertEquals("C07E01T1V02", a.youTubeView.getVideoId());
        assertEquals(0, (int) SharedPreferencesManager.getUserVideoCoins(app));
        assertEquals("You have 0 coins left.", a.coins_textView.getText().toString());

        // At zero coins the next video still plays, and afterwards the count reads 2, the two
        // coins the ad grants, instead of going below zero.
        tapRow(a.recyclerView, 0, R.id.relativeLayout);
        assertEquals("C07E01T1V01", a.youTubeView.getVideoId());
        assertEquals(2, (int) SharedPreferencesManager.getUserVideoCoins(app));
        assertEquals("You have 2 coins left.", a.coins_textView.getText().toString());
    }

    @Test
    public void anEbookAtZeroCoinsOpensAfterTheAd() {
        VideosActivity a = open("expire", 0);
        // Switches the screen to its ebook list before a row is tapped.
        a.findViewById(R.id.ebookLayout).performClick();
        Server.waitFor(1500);
        // Earlier starts are cleared and coins set back to 0, so the intent and coin count checked
        // below come from the row tap alone.
        shadowOf(app).clearNextStartedActivities();
        SharedPreferencesManager.setUserVideoCoins(app, 0);

        tapRow(a.ebook_recyclerView, 0, R.id.ebookLayout);
        Intent ebook = Server.nextActivity(1000);
        assertEquals(ClassEbookWebViewActivity.class.getName(), ebook.getComponent().getClassName());
        // The PDF is named by the topic id, 7011.
        assertEquals("https://learning-app.example/app/subject_notes_pdf/7011.pdf", ebook.getStringExtra("pdf_url"));
        assertEquals(2, (int) SharedPreferencesManager.getUserVideoCoins(app));
    }

    @Test
    public void aTopicTestOpensItsLinkAndOneWithoutALinkIsNotAvailable() {
        VideosActivity a = open("active", 0);
        a.findViewById(R.id.testLayout).performClick();
        Server.waitFor(1500);

        tapRow(a.test_recyclerView, 0, R.id.testLayout);
        Intent test = Server.nextActivity(1000);
        assertEquals(MhtCetMockTestWebViewActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("https://learning-app.example/app/tests/70111.html", test.getStringExtra("url"));

        tapRow(a.test_recyclerView, 1, R.id.testLayout);
        // A test row with no link shows this toast instead of opening a page.
        assertEquals("Test Not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whenTheAdFailsAtZeroCoinsTheTestStillOpens() {
        VideosActivity a = open("expire", 0);
        a.findViewById(R.id.testLayout).performClick();
        Server.waitFor(1500);
        shadowOf(app).clearNextStartedActivities();
        // Clears UnityAds's static initialized flag so that the ad at zero coins fails.
        ReflectionHelpers.setStaticField(UnityAds.class, "initialized", false);

        tapRow(a.test_recyclerView, 0, R.id.testLayout);
        assertEquals(MhtCetMockTestWebViewActivity.class.getName(), Server.nextActivity(1000).getComponent().getClassName());
    }

    @Test
    public void downloadKeepsTheChosenQualityAndRefusesASecondWhileItRuns() throws Exception {
        VideosActivity a = open("active", 0);
        a.downloadLayout.performClick();
        // The quality dialog's root view is reached through its radio group. The second option
        // chooses the stream that appears in the URL below.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.qualityRadioGroup).getRootView();
        ((RadioButton) dialog.findViewById(R.id.secondOptionRadio)).setChecked(true);
        dialog.findViewById(R.id.downloadBtn).performClick();
        Intent start = null;
        // Polls up to 40 times at 100 ms each, 4 s in all, because the service start intent does
        // not appear at once.
        for (int i = 0; i < 40 && start == null; i++) {
            Server.waitFor(100);
            start = shadowOf(app).getNextStartedService();
        }
        assertEquals("https://www.youtube.com/stream/C07E01T1V01/22.mp4", start.getStringExtra("url"));
        // The service is built by hand from the captured intent with start id 1. The later refused
        // start goes to the same instance with id 2.
        ServiceController<MoveFileService> controller = Robolectric.buildService(MoveFileService.class, start).create().startCommand(0, 1);
        Service service = controller.get();
        Server.waitFor(700);
        // While the download runs, the service is in the foreground with a progress notification.
        Notification progress = shadowOf(service).getLastForegroundNotification();
        assertNotNull(progress);

        // A second download asked for from the screen while the first runs is refused with this
        // alert message.
        a.downloadLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.downloadBtn).performClick();
        Server.waitFor(500);
        assertEquals("Only one video can be downloaded at a time.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // A start of another video that reaches the service meanwhile is refused and changes nothing.
        controller.withIntent(new Intent(start).putExtra("sc_videoid", "C07E01T1V02")).startCommand(0, 2);
        Server.waitFor(100);
        assertEquals("Only one video can be downloaded at a time.", ShadowToast.getTextOfLatestToast());

        // Waits up to 30 s for notification id 1, which ends up as the completion notice checked
        // below.
        Server.waitUntil(() -> shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1) != null, 30000);
        // The file is named from the start intent's date_time extra. The served video is 64 KiB,
        // that is 65536 bytes.
        File saved = new File(app.getExternalFilesDir(null), "Plearning/" + start.getStringExtra("date_time") + ".mp4");
        assertEquals(64 * 1024, saved.length());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(app.getExternalFilesDir(null), "Plearning/plearning.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT sc_path FROM sc_videos WHERE sc_videoid = ?", new String[]{"C07E01T1V01"})) {
            // The downloaded video has a row in sc_videos whose sc_path is the saved file.
            assertTrue(c.moveToFirst());
            assertEquals(saved.getPath(), c.getString(0));
        }
        Notification done = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Download Completed", done.extras.getString(Notification.EXTRA_TEXT));

        // Opened again, the saved video plays from its file through ExoPlayer.
        VideosActivity again = open("active", 0);
        assertEquals(View.VISIBLE, again.mPlayerView.getVisibility());
        assertNotNull(again.mPlayerView.getPlayer());
    }

    @Test
    public void aStickyRestartWithoutAnIntentStartsNothing() {
        // With a null intent, as on a sticky restart, onStartCommand still returns START_STICKY.
        assertEquals(Service.START_STICKY, Robolectric.buildService(MoveFileService.class).create().get().onStartCommand(null, 0, 1));
    }

    @Test
    public void aSavedVideoWhoseFileIsGoneOpensWithoutACrash() {
        // The row added below points at a file that was never written, so the screen finds a saved
        // video whose file is missing.
        File gone = new File(app.getExternalFilesDir(null), "Plearning/20250101_101010.mp4");
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(app.getExternalFilesDir(null), "Plearning/plearning.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("INSERT INTO sc_videos(sc_videoid, sc_path, date_time, video_name) VALUES (?, ?, ?, ?)",
                    new Object[]{"C07E01T1V01", gone.getPath(), "20250101_101010", "Units and Measurements - Part 1"});
        }
        VideosActivity a = open("active", 0);
        // The screen still shows the player view with a player set, rather than failing.
        assertEquals(View.VISIBLE, a.mPlayerView.getVisibility());
        assertNotNull(a.mPlayerView.getPlayer());
    }

    @Test
    public void downloadOnAnExpiredPlanOpensPremium() {
        VideosActivity a = open("expire", 2);
        // Cleared so that the next intent read is the one the download tap starts.
        shadowOf(app).clearNextStartedActivities();
        a.downloadLayout.performClick();
        // On an expired plan, even with 2 coins, download leads to PremiumActivity rather than the
        // quality dialog.
        assertEquals(PremiumActivity.class.getName(), Server.nextActivity(500).getComponent().getClassName());
    }
}
