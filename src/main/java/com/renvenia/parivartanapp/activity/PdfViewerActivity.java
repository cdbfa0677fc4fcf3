/*
 * Shows a PDF chosen by the launching intent, either from a copy saved earlier or by fetching it
 * over the network, and lets subscribers keep a copy for offline use. onCreate maps the intent's
 * type to a table and row id, opens an encrypted SQLCipher database and calls
 * checkIfPresentInDatabase, which either renders the saved file or starts DownloadFileAsync. The
 * isDownloadSelected flag, set before the task runs, decides the outcome: either a temporary
 * myapp.pdf that is displayed, or a file named after the row id. That named file is recorded by
 * insertDataInDatabase, after which the same check runs again and displays it. deletePdf removes
 * the row and the file, then reruns the check.
 */
package com.renvenia.parivartanapp.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class PdfViewerActivity extends AppCompatActivity {

    PDFView pdfView;
    ImageView modeImageView, downloadImageView, deleteImageView;
    /**
     * isNightMode flips between 0 and 1 on each tap of the mode icon. isPresentInDB is 1 only
     * after a lookup found a saved row, and both loaders read it to pick which file to open.
     */
    int isRewarded = 0, isNightMode = 0;
    LinearLayout downloadLayout;

    private ProgressDialog mProgressDialog;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * isDownloadSelected is "N" for view-only fetches and "Y" once an active subscriber taps
     * download. It sets the progress message, the saved file name and what happens after the
     * fetch. pdf_id_for_db and table_name, set in onCreate, key every database query.
     */
    String url, urlr, isDownloadSelected = "N", pdf_database_path, type, pdf_id_for_db, table_name, pdf_name;
    private String AdId = "ca-app-pub-3940256099942544/5224354917";

    int isPresentInDB = 0;
    File pdfFile;
    SQLiteDatabase db;
    String userPlanStatus;
    RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_pdf_viewer);
        userPlanStatus = SharedPreferencesManager.getUserPlanStatus(getApplicationContext());
        adContainer = findViewById(R.id.banner_container);
        // Only an "expire" plan gets a 320x50 Unity banner loaded into the container; an "active"
        // plan leaves the container empty.
        if (userPlanStatus.equalsIgnoreCase("expire")) {
            BannerView bottomBanner = new BannerView(PdfViewerActivity.this, "Pdf_Banner_Ad", new UnityBannerSize(320, 50));
            bottomBanner.load();
            adContainer.addView(bottomBanner);
        } else if (userPlanStatus.equalsIgnoreCase("active")) {
            // Active plan: no banner is shown
        }

        url = getIntent().getStringExtra("pdf_url");
        type = getIntent().getStringExtra("type");
        pdf_name = getIntent().getStringExtra("name");
        Log.i("ZEZEZE", "url = " + url);

        // The type extra picks the table and strips its folder prefix from the url to form the row
        // id. For example, url "question_paper/abc.pdf" gives table sc_pdf_previous_year and,
        // after the ".pdf" removal below, id "abc".
        if (type.equals("Ebook_files")) {
            pdf_id_for_db = url.replace("Ebook_files/", "");
            table_name = "sc_pdf_ebook";
        } else if (type.equals("question_paper")) {
            pdf_id_for_db = url.replace("question_paper/", "");
            table_name = "sc_pdf_previous_year";
        } else if (type.equals("Excercise_solution")) {
            pdf_id_for_db = url.replace("Excercise_solution/", "");
            table_name = "sc_pdf_excercise_solution";
        }

        pdf_id_for_db = pdf_id_for_db.replace(".pdf", "");

        Log.i("WEWEWE", "pdf_id_for_db = " + pdf_id_for_db);

        // SQLCipher's native libraries must be loaded before any database is opened.
        SQLiteDatabase.loadLibs(PdfViewerActivity.this);
        // The database lives in a Plearning folder under the app's external files directory, which
        // is created on first use.
        File databaseFile = new File(getExternalFilesDir(null).getAbsolutePath() + "/Plearning");
        if (!databaseFile.exists()) {
            databaseFile.mkdir();
        }
        Log.i("TTRRRRRR", "TT 2");

        // Open or create the database file
        db = SQLiteDatabase.openOrCreateDatabase(databaseFile.getPath() + "/plearning.db", "YOUR_DATABASE_PASSWORD", null);
        pdfView = findViewById(R.id.pdfView);

        modeImageView = findViewById(R.id.modeImageView);
        downloadImageView = findViewById(R.id.downloadImageView);
        deleteImageView = findViewById(R.id.deleteImageView);
        downloadLayout = findViewById(R.id.downloadLayout);

        // Runs only after db, downloadLayout and the view references are set, because the check
        // reads them and may immediately render the file or start a download.
        checkIfPresentInDatabase();
        modeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("KKKK", "CLICKED");
                // Each tap reloads the whole document with night rendering flipped, so the reader
                // returns to page 0.
                if (isNightMode == 0) {
                    modeImageView.setImageResource(R.drawable.sun);
                    loadNightModePdf();
                    isNightMode = 1;
                } else if (isNightMode == 1) {
                    modeImageView.setImageResource(R.drawable.night_mode);
                    loadDayLightPdf();
                    isNightMode = 0;
                }
            }
        });
        downloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expired plans are sent to PremiumActivity. Active plans set isDownloadSelected
                // to "Y" before starting the task, because the task reads that flag to name the
                // file and to record it afterwards. Any other status does nothing.
                if (userPlanStatus.equalsIgnoreCase("expire")) {
                    startActivity(new Intent(PdfViewerActivity.this, PremiumActivity.class));
                } else if (userPlanStatus.equalsIgnoreCase("active")) {
                    isDownloadSelected = "Y";
                    startDownload("https://files-host.example/app/" + url);
                }
            }
        });
        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePdf();
            }
        });


        Log.i("JJJJ", "TTTTT = https://files-host.example/app/" + url);
    }

    public void showRewardedVideoAd() {
    }

    /**
     * The close icon dismisses the dialog and also leaves the activity through onBackPressed. The
     * watch button dismisses it and calls loadRewardedVideoAd.
     */
    private void showCustomDialog() {

        ViewGroup viewGroup = findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, viewGroup, false);

        // Set above view in alert dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();

        ImageView close = dialogView.findViewById(R.id.closeImageView);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onBackPressed();
            }
        });
        Button watchAdBtn = dialogView.findViewById(R.id.watchAdBtn);
        watchAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                loadRewardedVideoAd();
            }
        });

        alertDialog.show();
    }

    /**
     * Each call creates a fresh task, because an AsyncTask instance can be executed only once.
     */
    private void startDownload(String url) {
        DownloadFileAsync downloadFileAsync = new DownloadFileAsync();
        downloadFileAsync.execute(url);
    }


    /**
     * For DIALOG_DOWNLOAD_PROGRESS this builds the same non-cancelable progress dialog as
     * onPreExecute, with its message chosen by isDownloadSelected. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(PdfViewerActivity.this, R.style.MyAlertDialogStyle);
                Log.i("FVVVDD", "down = " + isDownloadSelected);
                if (isDownloadSelected.equals("N")) {
                    mProgressDialog.setMessage("Loading pdf..");
                } else if (isDownloadSelected.equals("Y")) {
                    mProgressDialog.setMessage("Downloading pdf..");
                }
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    /**
     * Renders in day mode. A saved copy is read as "<row id>.pdf" one level above
     * getExternalFilesDir(null), which is where DownloadFileAsync writes downloads, and the
     * download controls are hidden. Otherwise the temporary myapp.pdf from the last view-only
     * fetch is shown.
     */
    public void loadDayLightPdf() {

        OnLoadCompleteListener listener = new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int nbPages) {
                Log.i("EEEEE", "LOAD COMPLEETED");
            }

        };
        String pathtxt;
        if (isPresentInDB == 1) {
            Log.i("HHYYHY", " TTTT 1");
            pathtxt = "/" + pdf_id_for_db + ".pdf";
            downloadLayout.setVisibility(View.GONE);
        } else {
            Log.i("HHYYHY", " TTTT 2");
            pathtxt = "/myapp.pdf";
        }
        Log.i("JHJHJH", "path 1 = " + getExternalFilesDir(null).getParent() + pathtxt);
        Log.i("JHJHJH", "path 2 = " + pdf_database_path);


        // Opens at page 0 with vertical swiping, double-tap zoom and no scroll handle.
        // loadNightModePdf repeats the same settings with nightMode(true).
        pdfView.fromFile(new File(getExternalFilesDir(null).getParent() + pathtxt))
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onLoad(listener)
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password(null)
                .scrollHandle(null)
                .nightMode(false)
                .enableAntialiasing(true) // improve rendering a little
                .spacing(0)
                .load();
    }


    /**
     * Chooses the file exactly as loadDayLightPdf does, but leaves downloadLayout untouched and
     * renders in night mode.
     */
    public void loadNightModePdf() {

        OnLoadCompleteListener listener = new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int nbPages) {
                Log.i("EEEEE", "LOAD COMPLEETED");
            }

        };
        String pathtxt;
        if (isPresentInDB == 1) {
            pathtxt = "/" + pdf_id_for_db + ".pdf";
        } else {
            pathtxt = "/myapp.pdf";
        }
        Log.i("JHJHJH", "path = " + getExternalFilesDir(null).getParent() + pathtxt);
        pdfView.fromFile(new File(getExternalFilesDir(null).getParent() + pathtxt))
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onLoad(listener)
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password(null)
                .scrollHandle(null)
                .nightMode(true)
                .enableAntialiasing(true) // improve rendering a little
                .spacing(0)
                .load();
    }


    /**
     * Fetches the URL passed to execute on a background thread and shows percentage progress in
     * mProgressDialog. It hands onPostExecute, on the UI thread, an error string on failure or
     * null on success.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A new dialog replaces mProgressDialog on each run, and onProgressUpdate and
            // onPostExecute use this instance. Its message reads isDownloadSelected, so the flag
            // must be set before execute.
            mProgressDialog = new ProgressDialog(PdfViewerActivity.this, R.style.MyAlertDialogStyle);
            Log.i("FVVVDD", "down = " + isDownloadSelected);
            if (isDownloadSelected.equals("N")) {
                mProgressDialog.setMessage("Loading pdf..");
            } else if (isDownloadSelected.equals("Y")) {
                mProgressDialog.setMessage("Downloading pdf..");
            }
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {

                URL url = new URL(urls[0]);
                Log.i("HHHHHHH", "url = " + url);
                // This connection is used only for the content length; the bytes are read through
                // a second stream from url.openStream().
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
                input = new BufferedInputStream(url.openStream());
                Log.i("PPPPPP", "TT 0.1");
                // Every fetched file goes one level above getExternalFilesDir(null), so the
                // loaders and deletePdf look in that same folder.
                File downloadDir = new File(getExternalFilesDir(null).getParent());
                Log.i("PPPPPP", "TT 0.2 =" + downloadDir.getPath() + " abs=" + downloadDir.getAbsolutePath());
                if (downloadDir.exists()) {
                    Log.i("PPPPPP", "TT 0.3");

                }
                if (!downloadDir.exists()) {
                    Log.i("PPPPPP", "TT 1");
                    downloadDir.mkdir();

                } else if (!downloadDir.exists()) {
                    Log.i("PPPPPP", "TT 2");
                    downloadDir.mkdir();
                }
                // A view-only fetch reuses the single myapp.pdf each time. A download gets its own
                // "<row id>.pdf", so several saved PDFs can exist side by side.
                if (isDownloadSelected.equals("N")) {
                    pdfFile = new File(getExternalFilesDir(null).getParent(), "myapp" + ".pdf");
                } else if (isDownloadSelected.equals("Y")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    String currentDateandTime = sdf.format(new Date());
                    pdfFile = new File(getExternalFilesDir(null).getParent(), pdf_id_for_db + ".pdf");
                }

                if (!pdfFile.exists()) {
                    try {
                        Log.i("PPPPPP", "TT 2.1");
                        pdfFile.createNewFile();
                    } catch (IOException e) {
                        Log.i("PPPPPP", "TT 2.2  =" + e.getMessage());
                        e.printStackTrace();
                    }
                }

                Log.i("PPPPPP", "TT 3 = " + pdfFile.getAbsolutePath());

                // FileOutputStream truncates an existing file, so a repeated fetch replaces the
                // old content rather than appending to it.
                output = new FileOutputStream(pdfFile.getPath());
                Log.i("PPPPPP", "TT 4");
                byte data[] = new byte[1024];

                long total = 0;

                // Copies in 1 KB chunks and publishes the running percentage. For a 4096-byte
                // file, after the second chunk total is 2048 and progress is 2048*100/4096 = 50.
                // Because total is a long, total*100 does not overflow for large files.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Any failure closes whichever streams were opened and returns the exception text,
                // which makes onPostExecute stop right after dismissing the dialog.
                Log.i("RRRRR", "err=" + e.getMessage());
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
                // the file is missing or partial: onPostExecute neither records nor loads it
                return e.toString();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {

            // setting progress percentage

            Log.d("ANDRO_ASYNC", progress[0]);
            // Runs on the UI thread with the whole-number string published by doInBackground.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String error) {
            try {
                // The dialog is dismissed before the error check, so it closes on failure as well.
                mProgressDialog.dismiss();
                if (error != null) {
                    return;
                }
                File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/myapp.pdf");
                if (file.exists()) {
                    Log.i("RRRRR", "FILE EXISTS");
                }
                // A download is only recorded here; insertDataInDatabase then calls
                // checkIfPresentInDatabase, which finds the new row and renders the file. A
                // view-only fetch is displayed directly.
                if (isDownloadSelected.equals("Y")) {
                    Log.i("BNBBNB", "TTTT 1");
                    insertDataInDatabase();
                } else {
                    Log.i("BNBBNB", "TTTT 2");
                    loadDayLightPdf();
                }
            } catch (Exception e) {

            }
        }
    }

    void loadRewardedVideoAd() {

        ProgressDialog mProgressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        mProgressDialog.setMessage("Loading ...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * On a uniqueness conflict, SQLite's INSERT OR REPLACE replaces the old row instead of
     * failing.
     */
    public void insertDataInDatabase() {
        String INSERT_EVENT = "INSERT OR REPLACE INTO  " + table_name + "(sc_pdfid,sc_pdf_path,pdf_name)VALUES (?,?,?);";
        try {
            // Binds the id, the absolute path the task wrote to and the name from the intent. It
            // then rereads the table, so the saved copy is displayed and the download controls are
            // hidden. Errors are only logged.
            SQLiteStatement stmt = db.compileStatement(INSERT_EVENT);
            stmt.bindString(1, pdf_id_for_db);
            stmt.bindString(2, pdfFile.getAbsolutePath());
            stmt.bindString(3, pdf_name);
            stmt.executeInsert();
            checkIfPresentInDatabase();
        } catch (Exception ex) {
            Log.i("RRRTT", "Err = " + ex.getMessage());
        }
    }

    /**
     * Central decision point. A matching row hides the download controls, sets isPresentInDB to 1,
     * keeps the path from the last matching row and renders the saved file. No row shows the
     * controls and starts a fetch that follows whatever isDownloadSelected currently holds. The
     * table name is concatenated into the SQL, while the id is bound as a parameter.
     */
    public void checkIfPresentInDatabase() {
        try {
            Cursor resultSet = db.rawQuery("SELECT * FROM `" + table_name + "` WHERE  `sc_pdfid`=  ? ;", new String[]{pdf_id_for_db});
            if (resultSet.getCount() > 0) {
                downloadLayout.setVisibility(View.GONE);
                isPresentInDB = 1;
                while (resultSet.moveToNext()) {
                    pdf_database_path = resultSet.getString(resultSet.getColumnIndex("sc_pdf_path"));
                }
                resultSet.close();
                loadDayLightPdf();
            } else {
                resultSet.close();
                downloadLayout.setVisibility(View.VISIBLE);
                isPresentInDB = 0;

                startDownload("https://files-host.example/app/" + url);
            }
        } catch (Exception e) {
            Log.i("OIOOII", "error = " + e.getMessage());
        }
    }

    /**
     * Reads the stored path before deleting the row, because the file's location is known only
     * from the database. If no row matches, nothing is deleted and only the url is logged.
     */
    public void deletePdf() {
        try {
            Cursor resultSet = db.rawQuery("SELECT * FROM `" + table_name + "` WHERE  `sc_pdfid`=  ? ;", new String[]{pdf_id_for_db});
            if (resultSet.getCount() > 0) {
                isPresentInDB = 1;
                while (resultSet.moveToNext()) {
                    pdf_database_path = resultSet.getString(resultSet.getColumnIndex("sc_pdf_path"));
                }
                resultSet.close();
                String deleteQuery = "Delete  from `" + table_name + "` WHERE  `sc_pdfid`=  ?";
                db.execSQL(deleteQuery, new Object[]{pdf_id_for_db});
                // File removal is attempted after the row is already gone. If the file is absent
                // or cannot be deleted, the row stays deleted and only a log line is written.
                File file = new File(pdf_database_path);

                if (file.exists()) {
                    if (file.delete()) {
                        Log.i("HYYH", "TTTT fffff");
                        System.out.println("file Deleted :" + file.getPath());
                        Toast.makeText(PdfViewerActivity.this, "pdf deleted successfully", Toast.LENGTH_SHORT).show();

                    } else {
                        Log.i("HYYH", "TTTT 3");

                        System.out.println("file not Deleted :" + file.getPath());
                    }
                }
                // no longer saved: show it online again and offer the download
                isDownloadSelected = "N";
                checkIfPresentInDatabase();
            } else {
                resultSet.close();
                Log.i("ERRRRF", "url = " + url);
            }
        } catch (Exception e) {
            Log.i("OIOOII", "error = " + e.getMessage());
        }
    }
}
