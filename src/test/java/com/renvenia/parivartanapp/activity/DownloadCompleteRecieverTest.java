/*
 * Tests the download-complete receiver against the app's manager tables. The download helper
 * enqueues a system download and fixes its final status. The complete helper broadcasts
 * completion, runs the main looper and returns the service that was started, if any. Rows with the
 * download ids are written into sc_videos_manager and sc_videos_mhtcet_manager. A successful
 * download must then start the move service for its table with that row's video id, name and date.
 * A failed download must start nothing.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.renvenia.parivartanapp.Server;
import com.renvenia.parivartanapp.service.MhtCetMoveFileService;
import com.renvenia.parivartanapp.service.MoveFileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadCompleteRecieverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A system download with the given end state. */
    private long download(int status) {
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        // The URL only has to parse; the download's status is set by hand right after it is
        // enqueued.
        DownloadManager.Request r = new DownloadManager.Request(Uri.parse("https://www.youtube.com/stream/V/18.mp4"));
        long id = dm.enqueue(r);
        shadowOf(r).setStatus(status);
        return id;
    }

    private Intent complete(long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Runs the queued broadcast on the main looper, so the receiver has handled it before the
        // started service is read.
        ShadowLooper.idleMainLooper();
        // Returns the next started service recorded by Robolectric, or null when the receiver
        // started none.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void aFinishedDownloadOfEachManagerTableGoesToItsMoveService() {
        Server.createDatabase();
        long video = download(DownloadManager.STATUS_SUCCESSFUL), cet = download(DownloadManager.STATUS_SUCCESSFUL), failed = download(DownloadManager.STATUS_FAILED);
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(new File(app.getExternalFilesDir(null), "Plearning/plearning.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // Each row is a table, a download id and a video id. Two rows go to the video table,
            // one with the failed download, and one goes to the MHT-CET table.
            for (Object[] row : new Object[][]{{"sc_videos_manager", video, "C06E01T1V01"}, {"sc_videos_mhtcet_manager", cet, "CET01T11V01"}, {"sc_videos_manager", failed, "C06E01T1V02"}}) {
                // The download id is stored as text, so the receiver must match it against the
                // long id in the broadcast.
                d.execSQL("INSERT INTO " + row[0] + "(sc_downloadid, sc_videoid, sc_path, date_time, video_name) VALUES (?, ?, ?, ?, ?)",
                        new Object[]{String.valueOf(row[1]), row[2], "", "20250101_101010", "Lecture " + row[2]});
            }
        }

        Intent started = complete(video);
        assertEquals(MoveFileService.class.getName(), started.getComponent().getClassName());
        assertEquals("C06E01T1V01", started.getStringExtra("sc_videoid"));
        assertEquals("Lecture C06E01T1V01", started.getStringExtra("video_name"));
        assertEquals("20250101_101010", started.getStringExtra("date_time"));
        // One completion starts exactly one service; a second started service would show up here
        // as non-null.
        assertNull(shadowOf(app).getNextStartedService());

        started = complete(cet);
        assertEquals(MhtCetMoveFileService.class.getName(), started.getComponent().getClassName());
        assertEquals("CET01T11V01", started.getStringExtra("sc_videoid"));

        // A download that ended as STATUS_FAILED starts no move service, even though its row
        // exists.
        assertNull(complete(failed));
    }
}
