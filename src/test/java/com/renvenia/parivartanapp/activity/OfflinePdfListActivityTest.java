/*
 * Checks the offline ebook list over the app's local database: a saved PDF row is listed, opens in
 * the offline viewer with its path, and delete removes both the file and the row. The list is
 * opened with type "videos", which these tests pair with rows in the sc_pdf_videos table. Each tap
 * on a row opens a dialog whose open or delete button does the work; a row whose file was never
 * written still deletes, and the list reloads to its empty state.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OfflinePdfListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSavedEbookOpensInTheViewerAndDeleteRemovesFileAndRow() throws Exception {
        Server.createDatabase();
        File db = new File(app.getExternalFilesDir(null), "Plearning/plearning.db");
        // The PDF is written beside, not inside, the external files directory, and its full path
        // is what the row stores and the viewer receives.
        File pdf = new File(app.getExternalFilesDir(null).getParentFile(), "6011.pdf");
        // Only a PDF header line is written; the list and delete steps need just an existing file.
        Files.write(pdf.toPath(), "%PDF-1.4\n".getBytes("ISO-8859-1"));
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            d.execSQL("INSERT INTO sc_pdf_videos(sc_pdfid, sc_pdf_path, pdf_name) VALUES (?, ?, ?)",
                    new Object[]{"6011", pdf.getPath(), "Number System Notes"});
        }

        Intent intent = new Intent(app, OfflinePdfListActivity.class).putExtra("type", "videos");
        OfflinePdfListActivity a = Robolectric.buildActivity(OfflinePdfListActivity.class, intent).setup().get();
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these two calls findViewHolderForAdapterPosition would return null.
        a.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        a.recyclerView.layout(0, 0, 1080, 1920);
        // The same row view is clicked twice below, once to open and once to delete.
        View row = a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayout);

        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.openBtn).performClick();
        Intent viewer = Server.nextActivity(500);
        assertEquals(OfflinePdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(pdf.getPath(), viewer.getStringExtra("path"));
        OfflinePdfViewerActivity v = Robolectric.buildActivity(OfflinePdfViewerActivity.class, viewer).setup().get();
        v.modeImageView.performClick();
        // One tap on the mode icon turns night mode on, stored as 1.
        assertEquals(1, v.isNightMode);

        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteBtn).performClick();
        assertFalse(pdf.exists());
        // Once the only row is deleted, the list shows its empty text.
        assertEquals(View.VISIBLE, a.noPdfTextView.getVisibility());
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = d.rawQuery("SELECT count(*) FROM sc_pdf_videos", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }

    @Test
    public void deletingAnItemWhoseFileIsGoneReloadsTheList() {
        Server.createDatabase();
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(new File(app.getExternalFilesDir(null), "Plearning/plearning.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            d.execSQL("INSERT INTO sc_pdf_videos(sc_pdfid, sc_pdf_path, pdf_name) VALUES (?, ?, ?)",
                    new Object[]{"6012", new File(app.getExternalFilesDir(null).getParentFile(), "6012.pdf").getPath(), "Algebra Notes"});
        }
        Intent intent = new Intent(app, OfflinePdfListActivity.class).putExtra("type", "videos");
        OfflinePdfListActivity a = Robolectric.buildActivity(OfflinePdfListActivity.class, intent).setup().get();
        Server.tapRow(a.recyclerView, 0, R.id.linearLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteBtn).performClick();
        // After the delete, the loading spinner is hidden again and the empty text shows, so the
        // list was reloaded.
        assertEquals(View.GONE, a.spin_kit.getVisibility());
        assertEquals(View.VISIBLE, a.noPdfTextView.getVisibility());
    }
}
