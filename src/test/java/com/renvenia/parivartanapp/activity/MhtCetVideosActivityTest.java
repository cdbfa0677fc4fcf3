/*
 * Exercises the MHT-CET topic screen for Physics topic 11 over the app's local database: paying
 * for a video, an ebook and a test by coins or the ad on an expired plan, and saving a video and
 * an ebook for offline use on an active plan. Each test fixes the plan and coin count in
 * preferences, then builds the activity, so the order in open matters. The download service is
 * driven by hand with the intent the screen started, and rows() reads the database file directly
 * to check what was stored or deleted.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.service.MhtCetMoveFileService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MhtCetVideosActivityTest {

    /**
     * Shared by every helper here, since preferences and the external files directory both hang
     * off it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The ebook address the topic's first ebook row opens; its file name, cet_ebook_11, is the key
     * the saved-ebook row is stored under.
     */
    private static final String EBOOK = "https://learning.example/app/MHT_CET_Assets/EBook/cet_ebook_11.pdf";

    /** The app's database, made by the splash (offline, so that it stays put); Physics topic 11. */
    @Before
    public void database() {
        Server.createDatabase();
        SharedPreferencesManager.setMhtcetSubjectId(app, "1");
        SharedPreferencesManager.setMhtcetSubjectTopicId(app, "11");
    }

    /**
     * Preferences are written before buildActivity because the screen reads the plan and coins
     * while it sets up; pending started activities are cleared afterwards so each later
     * nextActivity call sees only what a tap opened.
     */
    private MhtCetVideosActivity open(String plan, int coins) {
        SharedPreferencesManager.setUserPlanStatus(app, plan);
        SharedPreferencesManager.setUserVideoCoins(app, coins);
        MhtCetVideosActivity a = Robolectric.buildActivity(MhtCetVideosActivity.class).setup().get();
        Server.waitFor(1500);
        shadowOf(app).clearNextStartedActivities();
        return a;
    }

    /**
     * Each row tap is followed by a short wait so the click's work settles before the next
     * assertion.
     */
    private static void tapRow(RecyclerView list, int position, int view) {
        Server.tapRow(list, position, view);
        Server.waitFor(300);
    }

    /**
     * Counts rows with the given id in a table of the app's database, opened read-only; the id
     * column is sc_videoid when the table name contains "video" and sc_pdfid otherwise, so
     * "sc_pdf_cet" is matched on sc_pdfid and "sc_videos_mhtcet" on sc_videoid.
     */
    private int rows(String table, String id) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(app.getExternalFilesDir(null), "Plearning/plearning.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT count(*) FROM " + table + " WHERE " + (table.contains("video") ? "sc_videoid" : "sc_pdfid") + " = ?", new String[]{id})) {
            // A count query always returns one row, so moving to it and reading column 0 gives the
            // number.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void anExpiredPlanPaysForTheVideoEbookAndTestWithCoinsOrTheAd() {
        // Starting at 0 coins, the video goes through the ad and leaves 2 coins; the ebook then
        // costs one (2 to 1) and the test one more (1 to 0), which the coin text repeats.
        MhtCetVideosActivity a = open("expire", 0);
        tapRow(a.recyclerView, 0, R.id.relativeLayout);
        assertEquals("CET01T11V01", a.youTubeView.getVideoId());
        assertEquals(2, (int) SharedPreferencesManager.getUserVideoCoins(app));

        a.ebookLayout.performClick();
        Server.waitFor(1500);
        tapRow(a.ebook_recyclerView, 0, R.id.ebookLayout);
        Intent ebook = Server.nextActivity(500);
        assertEquals(ClassEbookWebViewActivity.class.getName(), ebook.getComponent().getClassName());
        assertEquals(EBOOK, ebook.getStringExtra("pdf_url"));
        // The viewer is told the ebook is an MHT-CET one by the "type" extra, which the
        // active-plan test reuses when it saves the same ebook.
        assertEquals("cet", ebook.getStringExtra("type"));
        assertEquals(1, (int) SharedPreferencesManager.getUserVideoCoins(app));

        a.testLayout.performClick();
        Server.waitFor(1500);
        tapRow(a.test_recyclerView, 0, R.id.testLayout);
        assertEquals("https://learning.example/app/cet_tests/111.html", Server.nextActivity(500).getStringExtra("url"));
        assertEquals(0, (int) SharedPreferencesManager.getUserVideoCoins(app));
        assertEquals("You have 0 coins left.", a.coins_textView.getText().toString());
    }

    @Test
    public void aStickyRestartWithoutAnIntentStartsNothing() {
        // Called with no intent, as on a sticky restart, the service must still return
        // START_STICKY.
        assertEquals(Service.START_STICKY, Robolectric.buildService(MhtCetMoveFileService.class).create().get().onStartCommand(null, 0, 1));
    }

    @Test
    public void anActivePlanKeepsTheVideoForOfflineAndTheEbookUnderItsFileName() {
        // An active plan with 0 coins shows that saving needs no coins.
        MhtCetVideosActivity a = open("active", 0);
        tapRow(a.recyclerView, 0, R.id.relativeLayout);
        a.downloadLayout.performClick();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.firstOptionRadio)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.downloadBtn).performClick();
        Server.waitFor(1500);
        // The service start intent carries the video id and the date_time extra that later names
        // the saved file.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MhtCetMoveFileService.class.getName(), start.getComponent().getClassName());
        // A second start right behind the first, before its download is under way, is refused.
        Robolectric.buildService(MhtCetMoveFileService.class, start).create().startCommand(0, 1)
                .withIntent(new Intent(start).putExtra("sc_videoid", "CET01T11V02")).startCommand(0, 2);
        // The download runs in the background, so the test polls for the V01 row for up to 30
        // seconds before checking the rest.
        Server.waitUntil(() -> rows("sc_videos_mhtcet", "CET01T11V01") == 1, 30000);
        assertEquals(1, rows("sc_videos_mhtcet", "CET01T11V01"));
        // No V02 row means the second start was not carried out.
        assertEquals(0, rows("sc_videos_mhtcet", "CET01T11V02"));
        // The saved file lies under Plearning and is named from the start intent's date_time plus
        // ".mp4"; a non-empty file shows the download was written.
        assertTrue(new File(app.getExternalFilesDir(null), "Plearning/" + start.getStringExtra("date_time") + ".mp4").length() > 0);
        OfflineVideoActivity offline = Robolectric.buildActivity(OfflineVideoActivity.class,
                new Intent(app, OfflineVideoActivity.class).putExtra("type", "offline_mhcet_video")).setup().get();
        assertEquals(1, offline.recyclerView.getAdapter().getItemCount());

        // The name extra is the title the saved ebook is kept under.
        Intent ebook = new Intent(app, ClassEbookWebViewActivity.class).putExtra("pdf_url", EBOOK).putExtra("type", "cet").putExtra("name", "Units and Measurements Notes");
        ClassEbookWebViewActivity viewer = Robolectric.buildActivity(ClassEbookWebViewActivity.class, ebook).setup().get();
        Server.waitFor(1500);
        viewer.downloadImageView.performClick();
        Server.waitFor(1500);
        // The saved-ebook row is keyed by the PDF's file name without ".pdf", taken from the
        // address.
        assertEquals(1, rows("sc_pdf_cet", "cet_ebook_11"));
        a.ebookLayout.performClick();
        Server.waitFor(1500);
        tapRow(a.ebook_recyclerView, 0, R.id.ebookLayout);
        // Tapping an ebook that is already saved shows a dialog, instead of opening the viewer,
        // and its delete button removes the row.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteBtn).performClick();
        assertEquals(0, rows("sc_pdf_cet", "cet_ebook_11"));
    }
}
