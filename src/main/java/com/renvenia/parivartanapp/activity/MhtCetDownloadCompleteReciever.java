/*
 * Reacts to a finished DownloadManager download. onReceive keeps the context in a field, and
 * checkDownloadComplete reads the download id from the broadcast and asks DownloadManager for its
 * status. For a successful download, getDataFromDownloadId opens the SQLCipher database
 * plearning.db in the Plearning folder of the app's external files directory. It finds the row of
 * sc_videos_mhtcet_manager with that download id, unregisters this receiver, and starts
 * MhtCetMoveFileService with the video id, name and date_time. insertData writes the video id and
 * path held in SharedPreferencesManager into sc_videos_mhtcet.
 */
package com.renvenia.parivartanapp.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.service.MhtCetMoveFileService;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class MhtCetDownloadCompleteReciever extends BroadcastReceiver {
    /**
     * Filled from the matching database row and passed on as intent extras to the service.
     */
    String sc_videoid, video_name, date_time;
    SQLiteDatabase db;
    /**
     * Saved in onReceive because getDataFromDownloadId takes no context argument.
     */
    Context context;
    /**
     * Shared between checkDownloadComplete, which reads it from the broadcast, and
     * getDataFromDownloadId, which looks it up in the database.
     */
    long downloadId;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        checkDownloadComplete(intent, context);
    }

    public void insertData(Context context) {
        try {

            // SQLCipher's native libraries must be loaded before any database can be opened.
            SQLiteDatabase.loadLibs(context);
            // getExternalFilesDir can return null when external storage is unavailable, and the
            // resulting exception lands in the catch. mkdir creates only the last folder level.
            File folder = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/Plearning");
            if (!folder.exists())
                folder.mkdir();
            Log.i("TTRRRRRR", "TT 2");
            String dbDir = folder.getPath();

            String sc_videoid = SharedPreferencesManager.getVideoId(context);
            String sc_path = SharedPreferencesManager.getVideoPath(context);

            db = SQLiteDatabase.openOrCreateDatabase(dbDir + "/plearning.db", "YOUR_DATABASE_PASSWORD", null);
            // INSERT OR REPLACE replaces a row that clashes on an existing unique key instead of
            // failing.
            SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO  sc_videos_mhtcet(sc_videoid,sc_path)VALUES (?,?);");
            statement.bindString(1, sc_videoid);
            statement.bindString(2, sc_path.trim());
            statement.executeInsert();
            statement.close();
            db.close();
            Log.i("WEWEWE", "DCDCD video id=" + sc_videoid + " path = " + sc_path);
            Toast.makeText(context, "COMPLETTTEDD = " + sc_videoid, Toast.LENGTH_SHORT).show();
            // unregisterReceiver throws IllegalArgumentException if this instance is not
            // registered, and the catch then only logs it.
            context.unregisterReceiver(this);
        } catch (Exception e) {
            Log.i("RTRTRT", "error = " + e.getMessage());
        }
    }

    public void checkDownloadComplete(Intent intent, Context context) {

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // -1 is the fallback when the broadcast carries no id extra, and such broadcasts are
        // ignored.
        downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Log.i("WEWEWE", "DCDCD downloadId=" + downloadId);
        if (downloadId == -1)
            return;

        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);

        Cursor cursor = downloadManager.query(query);
        // No row means DownloadManager no longer knows this id. Like a status other than
        // successful, this is only logged.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                Log.i("WEWEWE", "DCDCD sucessful=");
                getDataFromDownloadId();
            } else {
                Log.i("WEWEWE", "DCDCD cancelled=");
            }
        } else {
            Log.i("WEWEWE", "DCDCD cancelled");
        }
        cursor.close();
    }

    public void getDataFromDownloadId() {
        try {
            SQLiteDatabase.loadLibs(context);
            File folder = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/Plearning");
            if (!folder.exists())
                folder.mkdir();
            Log.i("TTRRRRRR", "TT 2");
            db = SQLiteDatabase.openOrCreateDatabase(folder.getPath() + "/plearning.db", "YOUR_DATABASE_PASSWORD", null);


            // The id is written into the SQL as a quoted literal; for example, downloadId 42 gives
            // `sc_downloadid`= '42'.
            String selectQuery = "SELECT * FROM `sc_videos_mhtcet_manager` WHERE  `sc_downloadid`= " + " '" + downloadId + "' ;";
            net.sqlcipher.Cursor cursor = db.rawQuery(selectQuery, null);

            if ((cursor.getCount() > 0)) {
                // If several rows share the id, the values of the last row are the ones kept.
                while (cursor.moveToNext()) {
                    sc_videoid = cursor.getString(cursor.getColumnIndex("sc_videoid"));
                    video_name = cursor.getString(cursor.getColumnIndex("video_name"));
                    date_time = cursor.getString(cursor.getColumnIndex("date_time"));
                }


                // The receiver is unregistered only when a row was found; with no matching row it
                // stays registered for later broadcasts.
                context.unregisterReceiver(this);
                Intent intent = new Intent(context, MhtCetMoveFileService.class);
                intent.putExtra("sc_videoid", sc_videoid);
                intent.putExtra("video_name", video_name);
                intent.putExtra("date_time", date_time);


                // From Android O, a service started from the background has to be started as a
                // foreground service, and that service must then call startForeground soon after
                // it starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
            cursor.close();
            db.close();
        }catch (Exception e)
        {
            Log.i("HUGFF","error = "+e.getMessage());
        }
    }


}
