/*
 * Tests the class ebook list and its PDF viewer on the prepared database for a class 6 user and
 * subject 61. On an expired plan, opening a book spends a coin, and at zero coins an ad adds two
 * more. On an active plan, the viewer shows the fetched PDF, saving it writes ebook_611.pdf and
 * one sc_pdf_ebook row, and a tap on the saved entry offers a delete that removes both. The last
 * two tests check that a failed write leaves no row and that deleting in the viewer brings the
 * download button back.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;


import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;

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
public class EbookListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's database, made by the splash (offline, so that it stays put); a 10th-class user. */
    @Before
    public void database() {
        Server.createDatabase();
        SharedPreferencesManager.setClassId(app, "6");
    }

    /**
     * Stores plan and coins, builds the list for subject 61, waits 1500 ms for its rows and clears
     * the recorded started activities, so nextActivity then sees only the taps.
     */
    private EbookListActivity open(String plan, int coins) {
        SharedPreferencesManager.setUserPlanStatus(app, plan);
        SharedPreferencesManager.setUserVideoCoins(app, coins);
        EbookListActivity a = Robolectric.buildActivity(EbookListActivity.class,
                new Intent(app, EbookListActivity.class).putExtra("subject_id", "61")).setup().get();
        Server.waitFor(1500);
        shadowOf(app).clearNextStartedActivities();
        return a;
    }


    @Test
    public void anExpiredPlanSpendsACoinAndWatchesTheAdAtZero() {
        EbookListActivity a = open("expire", 1);
        // Opening the first ebook with one coin opens the viewer for Ebook_files/ebook_611.pdf and
        // spends the coin: 1 becomes 0.
        Server.tapRow(a.recyclerView, 0, R.id.linearLayout);
        Intent viewer = Server.nextActivity(500);
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Ebook_files/ebook_611.pdf", viewer.getStringExtra("pdf_url"));
        assertEquals(0, (int) SharedPreferencesManager.getUserVideoCoins(app));

        // With 0 coins the second tap still opens the viewer, after a longer wait, and leaves 2
        // coins.
        Server.tapRow(a.recyclerView, 1, R.id.linearLayout);
        assertEquals(PdfViewerActivity.class.getName(), Server.nextActivity(1000).getComponent().getClassName());
        assertEquals(2, (int) SharedPreferencesManager.getUserVideoCoins(app));
    }

    @Test
    public void anActivePlanFetchesAndKeepsTheEbookAndASavedOneOffersOpenOrDelete() throws Exception {
        // An active plan needs no coins, so 0 are stored.
        EbookListActivity list = open("active", 0);
        Server.tapRow(list.recyclerView, 0, R.id.linearLayout);
        Intent viewer = Server.nextActivity(500);
        assertEquals("Ebook_files", viewer.getStringExtra("type"));
        PdfViewerActivity v = Robolectric.buildActivity(PdfViewerActivity.class, viewer).setup().get();
        Server.waitFor(1500);
        // The viewer writes what it displays to myapp.pdf beside the files dir; its %PDF header
        // shows a real PDF arrived.
        File shown = new File(app.getExternalFilesDir(null).getParentFile(), "myapp.pdf");
        assertTrue(new String(Files.readAllBytes(shown.toPath()), "ISO-8859-1").startsWith("%PDF"));

        // Saving creates ebook_611.pdf and exactly one row keyed ebook_611.
        v.downloadImageView.performClick();
        Server.waitFor(1500);
        File saved = new File(app.getExternalFilesDir(null).getParentFile(), "ebook_611.pdf");
        assertTrue(saved.length() > 0);
        assertEquals(1, rows());

        // Tapping the saved entry again opens a dialog instead of the viewer, and its delete
        // button removes both the file and the row.
        Server.tapRow(list.recyclerView, 0, R.id.linearLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteBtn).performClick();
        assertFalse(saved.exists());
        assertEquals(0, rows());
    }

    /**
     * Shared setup for the last two tests: opens the first ebook on an active plan and returns its
     * viewer once the PDF load has had 1500 ms.
     */
    private PdfViewerActivity viewer() {
        Server.tapRow(open("active", 0).recyclerView, 0, R.id.linearLayout);
        PdfViewerActivity v = Robolectric.buildActivity(PdfViewerActivity.class, Server.nextActivity(500)).setup().get();
        Server.waitFor(1500);
        return v;
    }

    @Test
    public void aDownloadThatCannotBeWrittenIsNotKept() {
        PdfViewerActivity v = viewer();
        new File(app.getExternalFilesDir(null).getParentFile(), "ebook_611.pdf").mkdir();   // storage error
        v.downloadImageView.performClick();
        Server.waitFor(1500);
        // Because the save failed, no row was written and the download layout is still visible.
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, v.downloadLayout.getVisibility());
    }

    @Test
    public void aPdfDeletedInTheViewerCanBeDownloadedAgain() {
        PdfViewerActivity v = viewer();
        v.downloadImageView.performClick();
        Server.waitFor(1500);
        // The delete in the viewer also removes the row and shows the download layout again, so
        // the PDF can be saved a second time.
        v.deleteImageView.performClick();
        Server.waitFor(1500);
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, v.downloadLayout.getVisibility());
    }

    /**
     * Counts the sc_pdf_ebook rows whose sc_pdfid is ebook_611 in the read-only database.
     */
    private int rows() {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(app.getExternalFilesDir(null), "Plearning/plearning.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT count(*) FROM sc_pdf_ebook WHERE sc_pdfid = ?", new String[]{"ebook_611"})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
