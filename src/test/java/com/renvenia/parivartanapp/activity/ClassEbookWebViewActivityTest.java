/*
 * Tests the class ebook viewer against a prepared offline database. The open helper stores the
 * plan status, builds the viewer for note PDF 6011 and waits for its load. The rows helper counts
 * that PDF's entries in sc_pdf_videos. The tests cover a download that writes both the file and a
 * row, a reopen that finds the saved copy and deletes it, an expired plan that sends the download
 * to the premium screen, and a failed write that leaves no row.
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

import com.renvenia.parivartanapp.Server;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ClassEbookWebViewActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's database, made by the splash (offline, so that it stays put). */
    @Before
    public void database() {
        // Runs before each test, so every test starts from the database made by the splash.
        Server.createDatabase();
    }

    /**
     * The plan status is written before the activity is built, so the viewer sees it from its
     * first lifecycle call; the 1500 ms wait lets the PDF fetch finish.
     */
    private ClassEbookWebViewActivity open(String plan) {
        SharedPreferencesManager.setUserPlanStatus(app, plan);
        Intent intent = new Intent(app, ClassEbookWebViewActivity.class)
                .putExtra("pdf_url", "https://learning-app.example/app/subject_notes_pdf/6011.pdf")
                .putExtra("type", "videos").putExtra("name", "Number System Notes");
        ClassEbookWebViewActivity a = Robolectric.buildActivity(ClassEbookWebViewActivity.class, intent).setup().get();
        Server.waitFor(1500);
        return a;
    }

    /**
     * Opens the app's database read-only at Plearning/plearning.db under the external files dir
     * and returns how many sc_pdf_videos rows have sc_pdfid 6011; it is 0 or 1 in these tests.
     */
    private int rows() {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(app.getExternalFilesDir(null), "Plearning/plearning.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT count(*) FROM sc_pdf_videos WHERE sc_pdfid = ?", new String[]{"6011"})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void aSavedEbookOpensFromItsFileAndDeleteRemovesFileAndRow() throws Exception {
        ClassEbookWebViewActivity a = open("active");
        File shown = new File(app.getExternalFilesDir(null).getParentFile(), "myapp.pdf");
        // The displayed copy, myapp.pdf beside the files dir, must begin with the %PDF header;
        // ISO-8859-1 maps each byte to one char, so binary content cannot break the check.
        assertTrue(new String(Files.readAllBytes(shown.toPath()), "ISO-8859-1").startsWith("%PDF"));
        // One tap on the mode icon switches isNightMode from its starting value to 1.
        a.modeImageView.performClick();
        assertEquals(1, a.isNightMode);

        a.downloadImageView.performClick();
        Server.waitFor(1500);
        // A saved download is named after the PDF id, here 6011.pdf, and must be non-empty and
        // matched by exactly one row.
        File saved = new File(app.getExternalFilesDir(null).getParentFile(), "6011.pdf");
        assertTrue(saved.length() > 0);
        assertEquals(1, rows());

        // A second viewer for the same PDF finds the row, sets isPresentInDB to 1 and hides the
        // download layout.
        ClassEbookWebViewActivity again = open("active");
        assertEquals(1, again.isPresentInDB);
        assertEquals(View.GONE, again.downloadLayout.getVisibility());
        // Delete removes both the saved file and its row and confirms this with a toast.
        again.deleteImageView.performClick();
        assertFalse(saved.exists());
        assertEquals(0, rows());
        assertEquals("pdf deleted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadOnAnExpiredPlanOpensPremium() {
        ClassEbookWebViewActivity a = open("expire");
        // Starts from an empty list of started activities, so the next one seen comes from the
        // download tap.
        shadowOf(app).clearNextStartedActivities();
        a.downloadImageView.performClick();
        assertEquals(PremiumActivity.class.getName(), Server.nextActivity(500).getComponent().getClassName());
        assertEquals(0, rows());
    }

    @Test
    public void aSaveThatFailsStoresNoRow() {
        ClassEbookWebViewActivity a = open("active");
        // A directory made at the target path stops the PDF from being written there, so the save
        // fails.
        assertTrue(new File(app.getExternalFilesDir(null).getParentFile(), "6011.pdf").mkdir());
        a.downloadImageView.performClick();
        Server.waitFor(1500);
        assertEquals(0, rows());
        // After the failed save the download layout is still shown and no row exists, so the user
        // can try again.
        assertEquals(View.VISIBLE, a.downloadLayout.getVisibility());
    }
}
