/*
 * Handles a download-complete broadcast. It asks DownloadManager for that download's status. On
 * success, it reads the matching row of the sc_videos_manager table from an SQLCipher database in
 * the app's external files folder. It then starts MoveFileService with that video's id, name and
 * date_time. The receiver unregisters itself once it finds a matching row, so it must be
 * registered with the same instance. insertData separately writes the video id, path and timestamp
 * held in SharedPreferences into the sc_videos table.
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
import com.renvenia.parivartanapp.service.MoveFileService;

import java.io.File;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class DownloadCompleteReciever extends BroadcastReceiver {
    /**
     * downloadId is set in checkDownloadComplete and read later by getDataFromDownloadId, which
     * has no parameters.
     */
    long downloadId;
    String sc_videoid,video_name,date_time;
    SQLiteDatabase db;
    String videoPath;
    Context context;
    private SecretKeySpec mSecretKeySpec;
    private IvParameterSpec mIvParameterSpec;
    private Cipher encryptionCipher;
    public static final String AES_ALGORITHM = "AES";
    public static final String AES_TRANSFORMATION = "AES/CTR/NoPadding";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored so that getDataFromDownloadId can reach the context without taking it as a
        // parameter.
        this.context = context;
        checkDownloadComplete(intent,context);

    }
    /**
     * Writes one row built from SharedPreferences values. INSERT OR REPLACE overwrites a row that
     * conflicts on a unique key instead of failing. Any exception, including a failed unregister,
     * is only logged.
     */
    public void insertData(Context context)
    {
        try
        {
            // The SQLCipher native libraries must be loaded before any database is opened.
            SQLiteDatabase.loadLibs(context);
            File folder = new File(context.getExternalFilesDir(null).getAbsolutePath()+"/Plearning");

            // Creates the folder on first use so openOrCreateDatabase can create the database file
            // inside it. mkdir creates only the last level, which is enough because
            // getExternalFilesDir already exists.
            if ( !folder.exists() ) {
                folder.mkdir();
            }
            Log.i("TTRRRRRR","TT 2");
            File path= new File(folder.getPath()+"/plearning.db");


            db = SQLiteDatabase.openOrCreateDatabase(path,"YOUR_DATABASE_PASSWORD",null);
            String videoId = SharedPreferencesManager.getVideoId(context);
            String currentdattime = SharedPreferencesManager.getCurrentdattime(context);
            videoPath = SharedPreferencesManager.getVideoPath(context);
            SQLiteStatement statement=db.compileStatement("INSERT OR REPLACE INTO  sc_videos(sc_videoid,sc_path,date_time)VALUES (?,?,?);");
            statement.bindString(1,videoId);
            statement.bindString(2,videoPath.trim());
            statement.bindString(3,currentdattime);
            statement.executeInsert();
            statement.close();
            db.close();




            Log.i("WEWEWE", "DCDCD video id="+videoId+" path = "+videoPath);
            Toast.makeText(context,"COMPLETTTEDD = " +videoId,Toast.LENGTH_SHORT).show();
            // unregisterReceiver throws IllegalArgumentException if this instance is not
            // registered. The catch below logs that.
            context.unregisterReceiver(this);
        }
        catch (Exception e)
        {
            Log.i("RTRTRT", "error = " + e.getMessage());

        }
    }


    public void checkDownloadComplete(Intent intent,Context context)
    {

        DownloadManager downloadManager =(DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // -1 is the default when the extra is absent, so broadcasts without a download id are
        // ignored.
        downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Log.i("WEWEWE", "DCDCD downloadId=" +downloadId);

        if(downloadId==-1)
            return;
        DownloadManager.Query query=new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor=downloadManager.query(query);

        // Only STATUS_SUCCESSFUL moves on to the database lookup. Other statuses, and ids that
        // DownloadManager no longer knows, are only logged.
        if(cursor.moveToFirst())
        {
            int columnIndex=cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);

            if(cursor.getInt(columnIndex)==DownloadManager.STATUS_SUCCESSFUL)
            {
                Log.i("WEWEWE", "DCDCD sucessful=");
                getDataFromDownloadId();
            }
            else
            {
                Log.i("WEWEWE", "DCDCD cancelled=");
            }
        }
        else
        {
            Log.i("WEWEWE", "DCDCD cancelled");
        }
        cursor.close();

    }

    /**
     * Finds the bookkeeping row by sc_downloadid. If several rows match, the loop keeps the values
     * from the last one. If none match, no service starts and the receiver stays registered.
     */
    public void getDataFromDownloadId() {

        try {

            SQLiteDatabase.loadLibs(context);
            File folder = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/Plearning");

            if (!folder.exists()) {
                folder.mkdir();
            }
            Log.i("TTRRRRRR", "TT 2");

            File path = new File(folder.getPath() + "/plearning.db");



            db = SQLiteDatabase.openOrCreateDatabase(path, "YOUR_DATABASE_PASSWORD", null);


            Cursor cursor = db.rawQuery("SELECT * FROM `sc_videos_manager` WHERE  `sc_downloadid`=  '" + downloadId + "' ;", null);
            if (cursor.getCount() > 0) {


                while (cursor.moveToNext()) {
                    sc_videoid = cursor.getString(cursor.getColumnIndex("sc_videoid"));
                    video_name = cursor.getString(cursor.getColumnIndex("video_name"));
                    date_time = cursor.getString(cursor.getColumnIndex("date_time"));
                }
                // Unregistering before the service starts means this instance handles no further
                // download broadcasts.
                context.unregisterReceiver(this);
                Intent intent = new Intent(context, MoveFileService.class);
                intent.putExtra("sc_videoid",sc_videoid);
                intent.putExtra("video_name",video_name);
                intent.putExtra("date_time",date_time);

                // From Android O, apps must use startForegroundService to start a service from the
                // background, and that service must then call startForeground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }

            }
            cursor.close();
            db.close();


        } catch (Exception e) {
            Log.i("HUGFF", "error = " + e.getMessage());
        }

    }
}
