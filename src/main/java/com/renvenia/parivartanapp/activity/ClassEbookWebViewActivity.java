/*
 * Shows a PDF named by intent extras and keeps an index, in an encrypted SQLCipher database, of
 * copies saved to storage. onCreate derives pdf_id_for_db and table_name from the URL and type,
 * opens the database, and calls checkIfPresentInDatabase. On a hit that method loads the saved
 * copy; on a miss it starts DownloadFileAsync to fetch a temporary myapp.pdf. The download button
 * reruns the task with isDownloadSelected set to "Y", writing <id>.pdf and recording its path
 * through insertDataInDatabase, while deletePdf removes the row and the file. isPresentInDB
 * decides which file the day and night loaders open.
 */
package com.renvenia.parivartanapp.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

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

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class ClassEbookWebViewActivity extends AppCompatActivity {

    ImageView modeImageView, downloadImageView, deleteImageView;
    /**
     * 0 while the day rendering is shown and 1 for night; the mode button flips it after
     * reloading.
     */
    int isNightMode = 0;
    PDFView pdfView;
    RelativeLayout adContainer;
    LinearLayout downloadLayout;
    String url, type, pdf_name;

    /**
     * table_name is picked by type and spliced into every SQL string; pdf_id_for_db is the URL
     * minus its known prefix and ".pdf".
     */
    String pdf_id_for_db, table_name;
    //initialize the sqlcipher database
    SQLiteDatabase db;
    InputStream inputStream = null;

    private ProgressDialog mProgressDialog;
    /**
     * "N" for the automatic view-only fetch and "Y" once the download button is tapped. It picks
     * the dialog text, the output file name and whether onPostExecute saves a row. Nothing sets it
     * back to "N".
     */
    String isDownloadSelected = "N";
    InputStream input;

    File pdfFile;
    /**
     * 1 when pdf_id_for_db has a row in table_name; the lookups set it.
     */
    int isPresentInDB = 0;
    /**
     * Path read from the sc_pdf_path column; deletePdf uses it to find the file, while both
     * loaders rebuild the path from pdf_id_for_db instead.
     */
    String pdf_database_path;
    /**
     * The only id onCreateDialog builds a dialog for; any other id gets null.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    String userPlanStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //FLAG_SECURE will prevent your users from taking screenshots.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_class_ebook_web_view);

        // Compared case-insensitively against "expire" and "active"; any other value shows no ad
        // and makes the download button do nothing.
        userPlanStatus = SharedPreferencesManager.getUserPlanStatus(getApplicationContext());

        if (userPlanStatus.equalsIgnoreCase("expire")) {
            // A 320 by 50 Unity banner is loaded and then attached to banner_container.
            BannerView bottomBanner = new BannerView(this, "Pdf_Banner_Ad", new UnityBannerSize(320, 50));
            adContainer = findViewById(R.id.banner_container);
            bottomBanner.load();
            adContainer.addView(bottomBanner);
        } else if (userPlanStatus.equalsIgnoreCase("active")) {

        }
        pdfView = findViewById(R.id.pdfView);
        modeImageView = findViewById(R.id.modeImageView);
        downloadImageView = findViewById(R.id.downloadImageView);
        deleteImageView = findViewById(R.id.deleteImageView);

        downloadLayout = findViewById(R.id.downloadLayout);
        url = getIntent().getStringExtra("pdf_url");
        type = getIntent().getStringExtra("type");
        pdf_name = getIntent().getStringExtra("name");
        Log.i("WEWEWE", "url = " + url);

        // Only "videos" and "cet" are handled, each stripping its own URL prefix and naming its
        // table. For example, a "videos" URL ending in "/12.pdf" gives "12.pdf" here and "12"
        // after the next step, with table sc_pdf_videos.
        if (type.equals("videos")) {
            pdf_id_for_db = url.replace("https://learning-app.example/app/subject_notes_pdf/", "");
            table_name = "sc_pdf_videos";

        } else if (type.equals("cet")) {
            pdf_id_for_db = url.replace("https://learning.example/app/MHT_CET_Assets/EBook/", "");
            table_name = "sc_pdf_cet";
        }
        // replace removes every ".pdf" in the string, not only the trailing one.
        pdf_id_for_db = pdf_id_for_db.replace(".pdf", "");
        Log.i("WEWEWE", "pdf_id_for_db = " + pdf_id_for_db);

        //loading the SQLCIpher library under the current context
        SQLiteDatabase.loadLibs(this);
        //check folder exist
        File folder = new File(getExternalFilesDir(null).getAbsolutePath() + "/Plearning");
        // mkdir creates only the last level; this works because getExternalFilesDir has already
        // created its own directory.
        if (!folder.exists()) {
            folder.mkdir();
        }

        Log.i("TTRRRRRR", "TT 2");

        //the database file lives in the Plearning folder of the app's external files directory
        db = SQLiteDatabase.openOrCreateDatabase(folder.getPath() + "/plearning.db", "YOUR_DATABASE_PASSWORD", null);
        // Runs at once, so opening the screen either shows the saved copy or starts the preview
        // download. The table must already exist in plearning.db; otherwise the query error is
        // only logged.
        checkIfPresentInDatabase();

        Log.i("KKKK", "pdf_url =" + url);


        modeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each branch reloads the file from page 0 in the other mode before flipping the
                // flag.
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
            public void onClick(View view) {
                // An expired plan leads to PremiumActivity instead of downloading.
                if (userPlanStatus.equalsIgnoreCase("expire")) {
                    startActivity(new Intent(ClassEbookWebViewActivity.this, PremiumActivity.class));
                } else if (userPlanStatus.equalsIgnoreCase("active")) {
                    // Set before startDownload so onPreExecute, doInBackground and onPostExecute
                    // all read "Y".
                    isDownloadSelected = "Y";
                    startDownload(url);
                }


            }
        });

        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletePdf();
            }
        });

    }


    private void startDownload(String url) {
        // A new task is created per call because an AsyncTask instance can be executed only once.
        new DownloadFileAsync().execute(url);
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0
                // Builds the same non-cancelable horizontal progress dialog as onPreExecute.
                mProgressDialog = new ProgressDialog(ClassEbookWebViewActivity.this, R.style.MyAlertDialogStyle);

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
     * Copies a URL into a file under the parent of the external files dir and reports percent
     * progress. An exception is logged and returned, so onPostExecute saves no row for it.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // onPreExecute runs on the main thread before doInBackground, so the dialog is showing
            // before any byte is read.
            mProgressDialog = new ProgressDialog(ClassEbookWebViewActivity.this, R.style.MyAlertDialogStyle);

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
        protected String doInBackground(String... aurl) {
            int count;
            InputStream input = null;
            OutputStream output = null;

            try {
                URL url = new URL(aurl[0]);

                Log.i("HHHHHHH", "url = " + url);
                URLConnection conexion = url.openConnection();

                // This connection only supplies the Content-Length; the body is read through a
                // second connection from url.openStream() below.
                conexion.connect();


                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                input = new BufferedInputStream(url.openStream());


                // Files go in the parent of the external files directory, not in the Plearning
                // folder that holds the database.
                File folder = new File(getExternalFilesDir(null).getParent());
                if (!folder.exists()) {
                    folder.mkdir();
                } else if (!folder.exists()) {
                    folder.mkdir();
                }


                Log.i("BBBBT", " TTTT 1 pdf_id_for_db =" + pdf_id_for_db);
                // "N" writes myapp.pdf, which each preview overwrites; "Y" writes <id>.pdf, so id
                // "12" becomes 12.pdf.
                if (isDownloadSelected.equals("N")) {
                    pdfFile = new File(getExternalFilesDir(null).getParent(), "myapp.pdf");

                } else if (isDownloadSelected.equals("Y")) {

                    pdfFile = new File(getExternalFilesDir(null).getParent(), pdf_id_for_db + ".pdf");
                }

                Log.i("BBBBT", " TTTT 2");
                if (!pdfFile.exists()) {
                    try {
                        Log.i("BBBBT", " TTTT 3");
                        pdfFile.createNewFile();

                    } catch (IOException e) {
                        Log.i("BBBBT", " TTTT 4 = " + e.getMessage());
                        e.printStackTrace();
                    }
                }

                // FileOutputStream truncates an existing file, so a repeat download replaces the
                // old content.
                output = new FileOutputStream(pdfFile.getPath());
                Log.i("PPPPPP", "TT path  = " + pdfFile.getPath());


                byte data[] = new byte[1024];

                long total = 0;
                Log.i("BBBBT", " TTTT 5");
                // Reads 1024-byte chunks and publishes the cumulative percent; for example, 51200
                // of 102400 bytes publishes "50". The math is in long before the int cast, so
                // total * 100 does not overflow on large files.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));


                    output.write(data, 0, count);
                }


                output.flush();
                output.close();
                input.close();


            } catch (Exception e) {
                Log.i("RRRRR", "err=" + e.getMessage());
                // A non-null result marks failure for onPostExecute; null means the copy finished.
                return e.toString();
            } finally {
                try {
                    // Closing again after the explicit closes above has no further effect on these
                    // streams.
                    if (input != null) input.close();
                    if (output != null) output.close();
                } catch (IOException e) {
                }
            }
            return null;

        }
        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // Runs on the main thread; the published string is parsed back to an int for the bar,
            // whose default maximum is 100.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed whether the task succeeded or failed.
            mProgressDialog.dismiss();

            // This check only produces a log line and does not affect the branch below.
            File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/myapp.pdf");

            if (file.exists()) {

                Log.i("RRRRR", "FILE EXISTS");

            }


            // For "Y" the file is not displayed here. insertDataInDatabase re-runs the lookup,
            // which sets isPresentInDB and loads the saved copy; a failed download saves nothing.
            if (isDownloadSelected.equals("Y")) {
                if (s == null) insertDataInDatabase();
            } else {

                // Preview path: shows myapp.pdf, or the saved copy if isPresentInDB is 1, even
                // after a failed fetch.
                loadDayLightPdf();
            }
        }
    }


    /**
     * Picks the file by isPresentInDB: the saved <id>.pdf when it is 1, also hiding the download
     * bar; otherwise the preview myapp.pdf. Both files are in the parent of the external files
     * directory. It then renders with night mode off, starting on page 0.
     */
    public void loadDayLightPdf() {
        OnLoadCompleteListener onLoadCompleteListener = new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int nbPages) {
                Log.i("EEEEE", "LOAD COMPLEETED");
            }
        };
        String file_name = "/myapp.pdf";

        if (isPresentInDB == 1) {
            Log.i("HHYYHY", " TTTT 1");
            file_name = "/" + pdf_id_for_db + ".pdf";

            downloadLayout.setVisibility(View.GONE);
        } else {
            Log.i("HHYYHY", " TTTT 2");
            file_name = "/myapp.pdf";
        }
        Log.i("JHJHJH", "path 1 = " + getExternalFilesDir(null).getParent() + file_name);
        Log.i("JHJHJH", "path 2 = " + pdf_database_path);
        Log.i("JHJHJH", "path 3 = " + file_name);


        pdfView.fromFile(new File(getExternalFilesDir(null).getParent() + file_name))
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onLoad(onLoadCompleteListener) // called after document is loaded and starts to be rendered
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password(null)
                .scrollHandle(null)
                .nightMode(false)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                // spacing between pages in dp. To define spacing color, set view background
                .spacing(0)
                .load();

    }

    /**
     * Opens the same file as loadDayLightPdf but with nightMode(true), and leaves downloadLayout
     * as it is. The reload starts at page 0, so switching modes returns to the first page.
     */
    public void loadNightModePdf() {
        OnLoadCompleteListener onLoadCompleteListener = new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int nbPages) {
                Log.i("EEEEE", "LOAD COMPLEETED");
            }
        };
        String file_name = "/myapp.pdf";
        if (isPresentInDB == 1) {

            file_name = "/" + pdf_id_for_db + ".pdf";
        } else {

            file_name = "/myapp.pdf";
        }
        Log.i("JHJHJH", "path = " + getExternalFilesDir(null).getParent() + file_name);


        pdfView.fromFile(new File(getExternalFilesDir(null).getParent() + file_name))
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onLoad(onLoadCompleteListener) // called after document is loaded and starts to be rendered
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password(null)
                .scrollHandle(null)
                .nightMode(true)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                // spacing between pages in dp. To define spacing color, set view background
                .spacing(0)
                .load();

    }


    public void insertDataInDatabase() {
        try {
            // The table name is concatenated because SQL cannot bind identifiers, while the three
            // values are bound. If a uniqueness constraint covers sc_pdfid, downloading the same
            // id again replaces its row rather than failing.
            SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO  " + table_name + "(sc_pdfid,sc_pdf_path,pdf_name)VALUES (?,?,?);");
            //bind the values which are needed to be inserted in the database
            statement.bindString(1, pdf_id_for_db);
            // pdfFile is the <id>.pdf that doInBackground just wrote in "Y" mode.
            statement.bindString(2, pdfFile.getAbsolutePath());
            statement.bindString(3, pdf_name);


            //execute the statement
            statement.executeInsert();

            // The second lookup sets isPresentInDB to 1, hides the download bar and displays the
            // saved copy.
            checkIfPresentInDatabase();

            Log.i("FFFFDE", "Data INSERTED");

        } catch (Exception ex) {

            // On failure, isPresentInDB and the display are left as they were.
            Log.i("RRRTT", "Err = " + ex.getMessage());
        }

    }

    /**
     * On a hit it hides the download bar, sets isPresentInDB to 1, keeps the stored path and
     * displays the file. On a miss it shows the download bar, sets the flag to 0 and starts the
     * preview download. onCreate and insertDataInDatabase call it.
     */
    public void checkIfPresentInDatabase() {
        try {


            // The id is bound as a parameter, while the table name is backquoted and concatenated.
            Cursor cursor = db.rawQuery("SELECT * FROM `" + table_name + "` WHERE  `sc_pdfid`=  ? ;", new String[]{pdf_id_for_db});

            if (cursor.getCount() > 0) {
                downloadLayout.setVisibility(View.GONE);
                isPresentInDB = 1;

                // If several rows match, the path from the last one is kept.
                while (cursor.moveToNext()) {
                    pdf_database_path = cursor.getString(cursor.getColumnIndex("sc_pdf_path"));
                }
                cursor.close();

                loadDayLightPdf();
            } else {
                cursor.close();
                downloadLayout.setVisibility(View.VISIBLE);
                isPresentInDB = 0;
                Log.i("ERRRRF", "url = " + url);
                startDownload(url);

            }

        } catch (Exception e) {
            Log.i("OIOOII", "error = " + e.getMessage());
        }
    }


    /**
     * Removes every row for the id, then the file at the stored path, and shows a toast only when
     * the file delete succeeds. It leaves isPresentInDB and the download bar unchanged, so the
     * loaders keep using <id>.pdf until another lookup runs.
     */
    public void deletePdf() {
        try {


            Cursor cursor = db.rawQuery("SELECT * FROM `" + table_name + "` WHERE  `sc_pdfid`=  ? ;", new String[]{pdf_id_for_db});

            if (cursor.getCount() > 0) {

                isPresentInDB = 1;

                while (cursor.moveToNext()) {
                    pdf_database_path = cursor.getString(cursor.getColumnIndex("sc_pdf_path"));
                }
                cursor.close();

                // The row goes before the file, so even if the file delete fails the index no
                // longer lists this id.
                db.execSQL("Delete  from `" + table_name + "` WHERE  `sc_pdfid`=  ?", new Object[]{pdf_id_for_db});

                File file = new File(pdf_database_path);

                if (file.exists()) {
                    if (file.delete()) {

                        Log.i("HYYH", "TTTT fffff");
                        System.out.println("file Deleted :" + file.getPath());

                        Toast.makeText(this, "pdf deleted successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.i("HYYH", "TTTT 3");
                        System.out.println("file not Deleted :" + file.getPath());
                    }
                }
            } else {
                // With no row for the id, nothing is deleted and no message is shown.
                cursor.close();
                Log.i("ERRRRF", "url = " + url);


            }

        } catch (Exception e) {
            Log.i("OIOOII", "error = " + e.getMessage());
        }
    }

}
