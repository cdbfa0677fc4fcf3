/*
 * Downloads one video at a time through Fetch as a foreground service, then records the saved file
 * as a row of sc_videos_mhtcet in an SQLCipher database. onStartCommand asks Fetch for downloads
 * in DOWNLOADING state. When there are none and mBuilder is null, it copies the intent extras into
 * fields, posts an ongoing notification under id 0x539 and starts a thread that calls
 * downloadFile. The FetchListener added there redraws that notification on progress, leaves
 * foreground on error, and on completion cancels it and calls insertData. insertData writes the
 * row, posts a completion notice, leaves foreground and closes Fetch.
 */
package com.renvenia.parivartanapp.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.activity.SplashScreenActivity;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.jetbrains.annotations.NotNull;

public class MhtCetMoveFileService extends Service {
    /**
     * Handle of the database last opened by moveFile or insertData; each of them reassigns it on
     * every call.
     */
    SQLiteDatabase db;
    /**
     * Copied from the extras of an accepted start: insertData binds sc_videoid, date_time and
     * video_name into the row, onProgress shows video_name, and date_time also names the output
     * file.
     */
    String sc_videoid,date_time,video_name,url;
    /**
     * Set when a start is accepted, which comes before deleteNotification and onProgress, the two
     * callers that use it.
     */
    NotificationManager manager;
    /**
     * These fields are set by each accepted start, and the row written at completion reads them.
     * A start is refused while a download is under way, so they stay those of that download.
     */
    Fetch fetch;String output_video_path;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is driven only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart brings no intent and so nothing to download.
        if (intent == null) return START_STICKY;
        // A concurrent limit of 1 lets Fetch run at most one download at a time for this
        // configuration.
        final FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(this)
                .setDownloadConcurrentLimit(1)
                .build();

         // Obtained again on every start, even one that is later refused, and stored in the field
         // that the listener callbacks and insertData read when they run.
         fetch = Fetch.Impl.getInstance(fetchConfiguration);

        // The query answers asynchronously, so onStartCommand returns before the callback below
        // accepts or refuses the start.
        fetch.getDownloadsWithStatus(Status.DOWNLOADING, new Func<List<? extends Download>>() {
            @Override
            public void call(@NotNull List<? extends Download> downloads) {

                // Any download still in DOWNLOADING state, or this service's own download until it
                // completes or fails (mBuilder is set meanwhile), rejects this start, and nothing
                // is queued.
                if(downloads.size()>0 || mBuilder != null)
                {
                    Toast.makeText(MhtCetMoveFileService.this, "Only one video can be downloaded at a time.", Toast.LENGTH_SHORT).show();
                }
                else {
                    // A missing extra leaves its field null.
                    sc_videoid = intent.getStringExtra("sc_videoid");
                    video_name = intent.getStringExtra("video_name");
                    date_time = intent.getStringExtra("date_time");
                    url = intent.getStringExtra("url");
                    // The same channel id is given to mBuilder below, because the foreground
                    // notification is posted on this channel.
                    NotificationChannel chan = new NotificationChannel("com.example.andy.myapplication", "My Background Service", NotificationManager.IMPORTANCE_NONE);
                    chan.setLightColor(Color.BLUE);
                    chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                    manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.createNotificationChannel(chan);
                    Intent notificationIntent = new Intent(MhtCetMoveFileService.this, SplashScreenActivity.class);
                    PendingIntent pendingIntent =
                            PendingIntent.getActivity(MhtCetMoveFileService.this, 0, notificationIntent, 0);

                    // From here mBuilder is non-null, and the busy check above sees that on later
                    // starts until completion or failure clears it.
                    mBuilder = new NotificationCompat.Builder(MhtCetMoveFileService.this, "com.example.andy.myapplication");

                    mBuilder.setSmallIcon(R.drawable.pari_logo)   // notification icon
                            .setContentTitle("Downloading video.....")
                            .setContentIntent(pendingIntent)
                            .build();
                    // The id 0x539 is shared with notify in onProgress and cancel in
                    // deleteNotification, so each progress update replaces this same notification.
                    startForeground(0x539, mBuilder.build());
                    // downloadFile only enqueues and registers the listener, so this thread ends
                    // quickly while Fetch carries out the transfer.
                    Runnable runnable = new Runnable() {
                        public void run() {
                           try{


                               File extStore = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                               String inputPath = String.valueOf(extStore);


                               // The target is the external files directory plus
                               // /Plearning/<date_time>.mp4; for example, date_time "abc" gives
                               // ".../Plearning/abc.mp4".
                               downloadFile(url, getExternalFilesDir(null)
                                       .getAbsolutePath() + "/Plearning/" + date_time + ".mp4");

                            }
                            catch (Exception e)
                            {
                                // An exception here is only logged; the notification and mBuilder
                                // set above are left as they are.
                                Log.i("CQCQ", "errror = " + e.getMessage());
                            }
                        }
                    };
                    new Thread(runnable).start();
                }
            }
        });



        // START_STICKY lets the system recreate the service after it is killed, and the restart
        // arrives with the null intent handled at the top.
        return START_STICKY;
    }

    /**
     * Builder for the ongoing download notification. It is set on an accepted start and cleared by
     * deleteNotification, onError and the enqueue error callback.
     */
    NotificationCompat.Builder mBuilder;

    /**
     * After this call mBuilder is null, so it may only run once the download has completed, when
     * no further progress updates use the builder.
     */
    public void deleteNotification() {
        manager.cancel(0x539);
        mBuilder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);


    }

    /**
     * Copies inputPath + inputFile to outputPath + inputFile, deletes the source and records the
     * new path through insertData. Any exception is logged and stops the move at the step where it
     * happened.
     */
    private void moveFile(String inputPath, String inputFile, String outputPath) {

        InputStream in = null;
        OutputStream out = null;
        try {

        // SQLCipher's native libraries have to be loaded before any database is opened.
        SQLiteDatabase.loadLibs(this);
        File extStore_mp4 = new File(getExternalFilesDir(null)
                .getAbsolutePath() + "/Plearning");
        // mkdir creates only the last level, so the external files directory itself must already
        // exist.
        if(!extStore_mp4.exists())
        {
            extStore_mp4.mkdir();
        }


        Log.i("TTRRRRRR","TRRECc 2");
        // Will create database if not exists!
        db = SQLiteDatabase.openOrCreateDatabase( extStore_mp4.getPath()+"/plearning.db", "YOUR_DATABASE_PASSWORD", null);


        //create output directory if it doesn't exist
        File dir = new File (outputPath);
        if (!dir.exists())
        {
            dir.mkdirs();
        }

            Log.i("TTRRRRRR","TRRECc 3");

            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

            // Copies in 1024-byte chunks until read returns -1; a 2500-byte file takes writes of
            // 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        in = null;

        // write the output file
        out.flush();
        out.close();
        out = null;

        // delete the original file
        new File(inputPath + inputFile).delete();


            // The row stores the destination path and is written only after the source has been
            // deleted.
            insertData(MhtCetMoveFileService.this, outputPath + inputFile);



        Log.i("PUPU", "File Moved Suucessfully !!!!!");}
        catch (FileNotFoundException e) {
            Log.i("PUPU", e.getMessage());
        }
        catch (Exception e) {
            Log.i("PUPU", e.getMessage());
        }

    }
    /**
     * Writes one row from sc_videoid, date_time and video_name, with videoPath as sc_path, then
     * posts the completion notice, leaves foreground and closes Fetch.
     */
    public void insertData(Context context, String videoPath) {

        try{

            SQLiteDatabase.loadLibs(context);
            File extStore_mp4 = new File(context.getExternalFilesDir(null)
                    .getAbsolutePath() + "/Plearning");
            if(!extStore_mp4.exists())
            {
                extStore_mp4.mkdir();
            }


            Log.i("TTRRRRRR","TT 2");
            // Will create database if not exists!
            db = SQLiteDatabase.openOrCreateDatabase( extStore_mp4.getPath()+"/plearning.db", "YOUR_DATABASE_PASSWORD", null);
            // INSERT OR REPLACE makes SQLite remove any existing row that clashes with the new one
            // on a unique or primary key before inserting it.
            String sqlInsert = "INSERT OR REPLACE INTO  sc_videos_mhtcet(sc_videoid,sc_path,date_time,video_name)VALUES (?,?,?,?);";
            SQLiteStatement insertStmt = db.compileStatement(sqlInsert);
            // The bound values come from fields set by an accepted start, so this must run after
            // onStartCommand has accepted one.
            insertStmt.bindString(1, sc_videoid);
            insertStmt.bindString(2, videoPath);
            insertStmt.bindString(3, date_time);
            insertStmt.bindString(4, video_name);
            insertStmt.executeInsert();
            insertStmt.close();
            db.close();
            Log.i("WEWEWE", "DCDCD video id=" +sc_videoid+" path = "+videoPath);

            // The completion notice goes out on "channel-01" under id 1, apart from the 0x539
            // progress notification, so it remains after foreground ends.
            showNotification(MhtCetMoveFileService.this,"Parivartan App", "Download Completed", new Intent(MhtCetMoveFileService.this, SplashScreenActivity.class));
            stopForeground(true);
            // Closing ends this Fetch instance; the next start obtains another one at the top of
            // onStartCommand.
            fetch.close();

        }
        catch 	    (Exception e) {
            // A failure above is only logged, and the notification, stopForeground and fetch.close
            // that follow it are then skipped.
            Log.i("RTRTRT", "error = " + e.getMessage());
        }

    }



    /**
     * Deletes parentPath + folder, joined by concatenation; File.delete reports failure by
     * returning false and removes a directory only when it is empty.
     */
    private void deleteFile(String parentPath,String folder) {
        try {
            File file = new File(parentPath + folder);
            file.delete();
        }
        catch (Exception e)
        {
            Log.e("tag",e.getMessage());
        }

    }


    /**
     * Posts a high-importance notice whose tap starts the given intent through a TaskStackBuilder;
     * the fixed id 1 makes each call replace the previous notice.
     */
    public void showNotification(final Context context, final String title, final String message, final Intent intent) {
        try{
        NotificationManager notifManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", importance);
            notifManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-01")
                .setSmallIcon(R.drawable.pari_logo)
                .setContentTitle(title)
                .setContentText(message);


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and refreshes
        // its extras instead of creating another.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        int mNotificationId = 1;
        notifManager.notify(mNotificationId, builder.build());}
        catch (Exception e)

        {
            Log.i("HHHH","Errror = "+e.getMessage());
        }
    }
    /**
     * Enqueues the url to outputPath, then adds a listener that drives the progress notification
     * and records the file on completion. If enqueue throws, no listener is added.
     */
    private void downloadFile(String urls, String outputPath) {
        try {
            // Kept in a field because the listener reads it when the download completes.
            output_video_path = outputPath;




            final Request request = new Request(urls, outputPath);
            request.setPriority(Priority.HIGH);
            request.setNetworkType(NetworkType.ALL);




            // Both callbacks run asynchronously; the error callback leaves foreground and clears
            // mBuilder, so the next start passes the busy check.
            fetch.enqueue(request, updatedRequest -> {
                Log.i("PJPJPJ", "Request was successfully enqueued for download DDDDD = ");

            }, error -> {
                Log.i("PJPJPJ", "error occurred enqueuing the request DDDDD = " + error.getHttpResponse() + " throwable = " + (error.getThrowable() != null ? error.getThrowable().getMessage() : null));
                Toast.makeText(MhtCetMoveFileService.this, "Please try again later", Toast.LENGTH_SHORT).show();
                stopForeground(true);
                mBuilder = null;

            });

        }
        catch (Exception e)
        {
            Log.i("GWGWGW","File error 2 = "+e.getMessage());
            return;
        }


        // Fetch reports every download of this instance to the listener, and the handlers read the
        // service fields rather than the Download passed in.
        FetchListener fetchListener = new FetchListener() {
            @Override
            public void onWaitingNetwork(@NotNull Download download) {
                Log.i("PJPJPJ", "onWaitingNetwork DDDDD = ");
            }

            @Override
            public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> list, int i) {
                Log.i("PJPJPJ", "onStarted DDDDD = ");
            }

            @Override
            public void onError(@NotNull Download download, @NotNull Error error, @Nullable Throwable throwable) {
                Log.i("PJPJPJ", "onError DDDDD = " + error + " thro= " + (throwable != null ? throwable.getMessage() : null));
                // Leaving foreground and clearing mBuilder lets a later start pass the busy check.
                Toast.makeText(MhtCetMoveFileService.this, "Please try again later", Toast.LENGTH_SHORT).show();
                stopForeground(true);
                mBuilder = null;
            }


            @Override
            public void onAdded(@NotNull Download download) {

            }

            @Override
            public void onCancelled(@NotNull Download download) {

            }

            @Override
            public void onCompleted(@NotNull Download download) {
                Log.i("PJPJPJ", "onCompleted DDDDD");
                // This second query only logs how many downloads are still in DOWNLOADING state.
                fetch.getDownloadsWithStatus(Status.DOWNLOADING, new Func<List<? extends Download>>() {
                    @Override
                    public void call(@NotNull List<? extends Download> downloads) {

                        Log.i("FFFFDDD", "list = " + downloads.size());

                    }

                });

                Log.i("DWDWDWD", "path = " + download.getFile());
                // Completion is handled here, after the last progress update.
                deleteNotification();
                // deleteNotification has already cleared mBuilder, so a start that arrives while
                // insertData runs is accepted if Fetch reports nothing DOWNLOADING.
                insertData(MhtCetMoveFileService.this,output_video_path);
            }

            @Override
            public void onDeleted(@NotNull Download download) {

            }

            @Override
            public void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int i) {

            }

            @Override
            public void onPaused(@NotNull Download download) {

            }

            @Override
            public void onProgress(@NotNull Download download, long l, long l1) {
                // getProgress gives a percentage; with 42 the text reads "42 % downloaded....",
                // the info reads "42%" and the bar fills 42 of 100.
                int progress = download.getProgress();

                mBuilder.setContentText(progress + " " + "% downloaded....")
                        .setContentTitle(video_name)
                        .setSmallIcon(R.drawable.pari_logo)
                        .setOngoing(true)
                        .setContentInfo(progress+"%")
                        .setProgress(100, progress, false);
                // Posting under 0x539 again replaces the foreground notification instead of adding
                // a new one.
                manager.notify(0x539, mBuilder.build());

                Log.i("PJPJPJ", "Progress =" + progress);

            }

            @Override
            public void onQueued(@NotNull Download download, boolean b) {

            }

            @Override
            public void onRemoved(@NotNull Download download) {

            }

            @Override
            public void onResumed(@NotNull Download download) {

            }


        };

        fetch.addListener(fetchListener);
    }






}
