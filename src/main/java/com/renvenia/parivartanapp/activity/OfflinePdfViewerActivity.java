/*
 * Shows a local PDF file whose path comes from the "path" extra and lets the user switch between
 * day and night rendering. onCreate loads the file in day mode, and each tap on modeImageView
 * flips isNightMode, swaps the icon and reloads the same file with night mode on or off. The two
 * loaders set up PDFView the same way apart from the nightMode flag and their load listeners.
 */
package com.renvenia.parivartanapp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvenia.parivartanapp.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.InputStream;

import net.sqlcipher.database.SQLiteDatabase;

public class OfflinePdfViewerActivity extends AppCompatActivity {
    PDFView pdfView;
    String path,type;
    /**
     * 0 means day rendering and 1 means night; the toggle reads it to decide which loader to call
     * next.
     */
    int isNightMode=0;
    ImageView modeImageView,deleteImageView,downloadImageView;
    InputStream inputStream=null;
    InputStream input;
    File root1;
    String isDownloadSelected="N";
    String pdf_database_path;
    int isPresentInDB=0;
    SQLiteDatabase db;
    String pdf_id_for_db;
    private ProgressDialog mProgressDialog;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_pdf_viewer);
        pdfView=findViewById(R.id.pdfView);
        modeImageView=findViewById(R.id.modeImageView);
        path = getIntent().getStringExtra("path");
        Log.i("WEWEWE", "url = " + path);
        modeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNightMode==0) {
                    // The icon shows the mode the next tap will switch to, so the sun appears
                    // while the page is in night mode.
                    modeImageView.setImageResource(R.drawable.sun);
                    loadNightModePdf();
                    isNightMode=1;
                }
                else if (isNightMode==1) {
                    modeImageView.setImageResource(R.drawable.night_mode);
                    loadDayLightPdf();
                    isNightMode=0;
                }
            }
        });
        // The first load is in day mode, to match isNightMode starting at 0.
        loadDayLightPdf();
    }


    //Pdf of Day Mode
    public void loadDayLightPdf() {
        OnLoadCompleteListener onLoadCompleteListener = new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int pages) {
                // Dismisses the managed dialog with id DIALOG_DOWNLOAD_PROGRESS once rendering
                // finishes.
                removeDialog(DIALOG_DOWNLOAD_PROGRESS);
                Log.i("EEEEE", "LOAD COMPLEETED");

            }
        };

        // Each call reloads the whole document from page 0, so toggling the mode returns to the
        // first page; scrolling is vertical with double-tap zoom and no gap between pages.
        pdfView.fromFile(new File(path))
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0).onLoad(onLoadCompleteListener)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .nightMode(false)
                .enableAntialiasing(true)
                .spacing(0)
                .load();
    }

    //Pdf of Night Mode
    public void loadNightModePdf() {
        OnLoadCompleteListener onLoadCompleteListener = new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int pages) {
                Log.i("EEEEE", "LOAD COMPLEETED");

            }
        };

        Log.i("JHJHJH", "path = " + getExternalFilesDir(null).getParent() + path);
        // Same settings as the day loader except nightMode(true), which makes PDFView render the
        // pages with inverted colours.
        pdfView.fromFile(new File(path))
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0).onLoad(onLoadCompleteListener)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .nightMode(true)
                .enableAntialiasing(true)
                .spacing(0)
                .load();

    }
}
