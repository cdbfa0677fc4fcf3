/*
 * Checks the offline video list over the app's local database: a video file with its sc_videos row
 * is listed, opens in the player from the row dialog, and delete removes both the file and the
 * row. The database is rebuilt before each test, so a test with no inserted row sees an empty
 * list.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OfflineVideoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Path of the app's database, set in the Before step and reused to insert and count rows.
     */
    private File db;

    /** The app's database, made by the splash (offline, so that it stays put). */
    @Before
    public void database() {
        Server.createDatabase();
        db = new File(app.getExternalFilesDir(null), "Plearning/plearning.db");
    }

    private OfflineVideoActivity open() {
        // The type "offline_video" makes the screen list rows of sc_videos.
        Intent intent = new Intent(app, OfflineVideoActivity.class).putExtra("type", "offline_video");
        return Robolectric.buildActivity(OfflineVideoActivity.class, intent).setup().get();
    }


    @Test
    public void aSavedVideoIsListedPlayedAndDeleted() throws Exception {
        // The file is named from the row's date_time value, the same naming the download service
        // uses.
        File video = new File(app.getExternalFilesDir(null), "Plearning/20250101_101010.mp4");
        // 4096 zero bytes stand in as the file's content, since the list only needs the file to
        // exist.
        Files.write(video.toPath(), new byte[4096]);
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            d.execSQL("INSERT INTO sc_videos(sc_videoid, sc_path, date_time, video_name) VALUES (?, ?, ?, ?)",
                    new Object[]{"C06E01T1V01", video.getPath(), "20250101_101010", "Number System - Part 1"});
        }
        OfflineVideoActivity a = open();
        assertEquals(1, a.recyclerView.getAdapter().getItemCount());

        Server.tapRow(a.recyclerView, 0, R.id.relativeLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.openBtn).performClick();
        // The player is attached after a short wait, so the check follows it.
        Server.waitFor(300);
        assertNotNull(a.mPlayerView.getPlayer());

        Server.tapRow(a.recyclerView, 0, R.id.relativeLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteBtn).performClick();
        assertFalse(video.exists());
        // With the only video gone, the empty text shows.
        assertEquals(View.VISIBLE, a.noVideoTextView.getVisibility());
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = d.rawQuery("SELECT count(*) FROM sc_videos", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }

    @Test
    public void noSavedVideoShowsTheEmptyText() {
        // With no rows in sc_videos, the empty text is visible right after setup.
        assertEquals(View.VISIBLE, open().noVideoTextView.getVisibility());
    }
}
