/*
 * Lists the videos recorded in an encrypted local SQLCipher database, and lets the user play any
 * of them with ExoPlayer or delete it. onCreate picks the table from the "type" extra, opens the
 * database under the app's external files folder, and getVideoFromDatabase turns each row's path,
 * name and id into OfflineVideoList items for OfflineVideoAdapter. A tap reaches
 * onOfflineVideoClicked, which stores the path and id in fields and opens a dialog. Its buttons
 * call playVideoExo or deleteVideo, and both read those fields, so a click must come first.
 * Deleting removes the row and the file, then rebuilds the list from the database.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.OfflineVideoclickInterface;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.adapter.OfflineVideoAdapter;
import com.renvenia.parivartanapp.exoplayer.ExoPlayerManager;
import com.renvenia.parivartanapp.model.Dashboard;
import com.renvenia.parivartanapp.model.OfflineVideoList;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class OfflineVideoActivity extends AppCompatActivity implements OfflineVideoclickInterface{

    RecyclerView recyclerView;
    OfflineVideoAdapter offlineVideoAdapter;
    ArrayList<Dashboard> listPrivate=new ArrayList<>();
    ArrayList<Dashboard> dashboardArrayList;
    SpinKitView spin_kit;
    TextView noVideoTextView;
    SQLiteDatabase db;
    /**
     * Holds the rows shown in the list. getVideoFromDatabase only appends to it, so any reload has
     * to clear it first or every entry would appear twice.
     */
    ArrayList<OfflineVideoList> offlineVideoListArrayList=new ArrayList<>();
    public ParivartanAppInterface API;
    /**
     * video_database_path and video_id_for_db are shared state: the loading loop, a click and
     * deleteVideo each overwrite the path. playVideoExo and deleteVideo act on whatever these hold
     * at that moment.
     */
    String table_name,video_database_path,video_name,video_id_for_db,sc_videoid,type;
    String pdf_url,category_id;
    File from;
    PlayerView mPlayerView;
    ExoPlayer exoPlayer;
    YouTubePlayer youTubePlayerRef;
    YouTubePlayerView youTubeView;
    /**
     * Tracks which of the two fullscreen button states is current; the button's listener flips it
     * on every press.
     */
    boolean fullscreen=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_offline_video);
        type=getIntent().getStringExtra("type");

        spin_kit=findViewById(R.id.spin_kit);
        noVideoTextView=findViewById(R.id.noVideoTextView);
        mPlayerView=findViewById(R.id.mPlayerView);

        Log.i("ZEZEZE","type = "+type);
        // Any other value leaves table_name unset, so the query in getVideoFromDatabase throws and
        // its catch only hides the spinner. A missing extra throws here, because equals is called
        // on null.
        if(type.equals("offline_video")){
            table_name="sc_videos";
        }
        else if(type.equals("offline_mhcet_video")){
            table_name="sc_videos_mhtcet";
        }

        // SQLCipher's native libraries must be loaded before any database is opened.
        SQLiteDatabase.loadLibs(this);
        // mkdir creates only the last folder level; the parent comes from getExternalFilesDir and
        // already exists.
        File dir = new File(getExternalFilesDir(null).getAbsolutePath()+"/Plearning");
        if (!dir.exists()) {
            dir.mkdir();
        }
        Log.i("TTRRRRRR","TT 2");

        // Encrypted local database that lists the downloaded videos
        db = SQLiteDatabase.openOrCreateDatabase(dir.getPath()+"/plearning.db", "YOUR_DATABASE_PASSWORD", null);
        // Runs synchronously on the main thread, so the list is filled before onCreate returns.
        getVideoFromDatabase();
    }

    /**
     * Builds a new adapter on each call and hides the spinner that getVideoFromDatabase showed.
     */
    public void initializeRecyclerView(ArrayList<OfflineVideoList> list){
        spin_kit.setVisibility(View.GONE);
        recyclerView=findViewById(R.id.videosRecyclerView);
        // The activity is passed in as well as the list, as the context and the click interface it
        // implements.
        offlineVideoAdapter=new OfflineVideoAdapter(list,this,this);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(offlineVideoAdapter);
    }



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the ViewPump interceptor set up in onCreate apply the
        // default font to every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onOfflineVideoClicked(String url,String video_id) {

        // Frees the earlier player before playVideoExo builds a new one. The field still points at
        // the released instance until it is replaced.
        if(exoPlayer!=null){
            exoPlayer.release();
        }

        video_id_for_db=video_id;
        mPlayerView=findViewById(R.id.mPlayerView);
        // The player view is hidden only when the table was empty, so it is shown again here
        // before anything plays.
        if(mPlayerView.getVisibility()==View.GONE){
            mPlayerView.setVisibility(View.VISIBLE);
        }
        video_database_path=url;

        showDeleteDialog();
    }

    private void playVideoExo(){
        try{

            Log.i("PKPKKP","path while playing = "+video_database_path);
            // This check only logs. The player below is built from the same path whether or not
            // the file exists.
            if (new File(video_database_path).exists()) {
                Log.i("KJKJKJ", "FILE EXISTS "+video_database_path);
                from = new File(video_database_path);
            } else {
                Log.i("KJKJKJ", "FILE DOESNT EXISTS");
            }

            final TrackSelector trackSelector = new DefaultTrackSelector(this);
            LoadControl loadControl = new DefaultLoadControl();
            exoPlayer = ExoPlayerFactory.newSimpleInstance(this,trackSelector, loadControl);
            // The data source is opened only so getUri returns the file's Uri for the media
            // source. It is closed after that, and the factory hands out this same instance each
            // time the player asks for one.
            DataSpec dataSpec = new DataSpec(Uri.fromFile(new File(video_database_path)));
            final FileDataSource mediaDataSource = new FileDataSource();
            try {
                mediaDataSource.open(dataSpec);

            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }

            DataSource.Factory factory = new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    return mediaDataSource;
                }
            };

            // The default extractors work out the container format from the file's contents.
            MediaSource mediaSource = new ExtractorMediaSource(mediaDataSource.getUri(),factory, new DefaultExtractorsFactory(), null, null);
            mediaDataSource.close();
            exoPlayer.prepare(mediaSource);
            mPlayerView.setPlayer(exoPlayer);

            // The fullscreen icon lives in the player view's controller layout, so it is looked up
            // through mPlayerView.
            ImageView fullscreenButton = mPlayerView.findViewById(R.id.exo_fullscreen_icon);
            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (fullscreen) {
                        Log.i("BFBFBF","VVVVV 1");
                        fullscreenButton.setImageDrawable(ContextCompat.getDrawable(OfflineVideoActivity.this, R.drawable.fullscreen));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        if(getSupportActionBar() != null){
                            getSupportActionBar().show();
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        // The cast needs the player view's parent to be a RelativeLayout; any
                        // other parent would throw, and the outer catch would only log it.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPlayerView.getLayoutParams();
                        params.width =  ViewGroup.LayoutParams.MATCH_PARENT;
                        // Converts 250 dp to pixels. At density 2.0 the height becomes 500 px.
                        params.height = (int) ( 250 * getApplicationContext().getResources().getDisplayMetrics().density);
                        mPlayerView.setLayoutParams(params);

                        fullscreen = false;
                    } else {
                        Log.i("BFBFBF","VVVVV 2");
                        mPlayerView.setVisibility(View.VISIBLE);
                        fullscreenButton.setImageDrawable(ContextCompat.getDrawable(OfflineVideoActivity.this, R.drawable.halfscreen));
                        // Immersive sticky mode hides the status and navigation bars, and they
                        // come back only briefly after a swipe.
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        if(getSupportActionBar() != null){
                            getSupportActionBar().hide();
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPlayerView.getLayoutParams();
                        params.width =  ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        mPlayerView.setLayoutParams(params);

                        fullscreen = true;
                    }
                }
            });

            ExoPlayerManager exoPlayerManager = ExoPlayerManager.getSharedInstance(this);
            exoPlayerManager.changeQulaity(this);
        }
        catch(Exception e){
            Log.i("BFBFBF","eeror ="+e.getMessage());
        }

    }


    @Override
    public void onBackPressed() {
        // super finishes the activity first. Both players are still stopped and released
        // afterwards in the same call.
        super.onBackPressed();
        ExoPlayerManager.getSharedInstance(this).stopPlayer(true);

        if(exoPlayer!=null){
            exoPlayer.release();
        }
    }


    public void getVideoFromDatabase(){

        try {
            spin_kit.setVisibility(View.VISIBLE);
            // The table name is joined into the SQL text because identifiers cannot be bound as
            // parameters; it only ever holds one of the two fixed names from onCreate.
            Cursor resultSet = db.rawQuery("SELECT * FROM `"+table_name+"`;", null);
            if(resultSet.getCount()>0){
                noVideoTextView.setVisibility(View.GONE);
                // Once the loop ends, video_database_path holds the last row's path, until a click
                // replaces it.
                while (resultSet.moveToNext()){
                    video_database_path=resultSet.getString(resultSet.getColumnIndex("sc_path"));
                    video_name=resultSet.getString(resultSet.getColumnIndex("video_name"));
                    sc_videoid=resultSet.getString(resultSet.getColumnIndex("sc_videoid"));

                    OfflineVideoList offlineVideoList = new OfflineVideoList();
                    offlineVideoList.setVideo_name(video_name);
                    offlineVideoList.setPath(video_database_path);
                    offlineVideoList.setVideo_id(sc_videoid);
                    offlineVideoListArrayList.add(offlineVideoList);

                }

                initializeRecyclerView(offlineVideoListArrayList);
            }
            else{
                // With no rows, the empty message replaces the list and the player view is hidden
                // as well.
                noVideoTextView.setVisibility(View.VISIBLE);
                mPlayerView.setVisibility(View.GONE);
                spin_kit.setVisibility(View.GONE);
            }
            resultSet.close();

        }
        catch (Exception e) {
            spin_kit.setVisibility(View.GONE);
            Log.i("OIOOII","error = "+e.getMessage());

        }

    }

    private void showDeleteDialog() {

        // Inflating against the content root with attachToRoot false resolves the layout params,
        // while the dialog becomes the view's only parent.
        final ViewGroup viewGroup = findViewById(android.R.id.content);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, viewGroup, false);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        Button playBtn = dialogView.findViewById(R.id.openBtn);
        // The layout's open button is relabelled so that here it starts playback.
        playBtn.setText("Play video");
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before playback starts so it does not cover the player
                // view.
                alertDialog.dismiss();
                playVideoExo();
            }
        });

        Button deleteBtn = dialogView.findViewById(R.id.deleteBtn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              alertDialog.dismiss();
              deleteVideo();

            }
        });
        alertDialog.show();
    }

    public void deleteVideo() {
        spin_kit.setVisibility(View.VISIBLE);
        Log.i("YTTYT","table = "+table_name+" id = "+video_id_for_db);
        try {

            // The id is bound as a parameter, so its value cannot alter the query text.
            Cursor resultSet = db.rawQuery("SELECT * FROM `"+table_name+"` WHERE  `sc_videoid`=  ? ;", new String[]{video_id_for_db});
            if(resultSet.getCount()>0){

                // If several rows share the id, the path of the last row read is the one deleted.
                while (resultSet.moveToNext()){
                    video_database_path=resultSet.getString(resultSet.getColumnIndex("sc_path"));

                }
                // The row goes before the file is touched. The list is reloaded only when the file
                // existed and was deleted; otherwise the stale entry stays on screen.
                db.execSQL("Delete  from `"+table_name+"` WHERE  `sc_videoid`=  ?", new Object[]{video_id_for_db});

                File fdelete = new File(video_database_path);
                if (fdelete.exists()) {
                    if (fdelete.delete()) {
                        Log.i("HYYH","TTTT fffff");
                        System.out.println("file Deleted :" + fdelete.getPath());
                        Toast.makeText(this,"pdf deleted successfully",Toast.LENGTH_SHORT).show();
                        // Cleared here because getVideoFromDatabase appends; notifying the old
                        // adapter empties the list before a new adapter replaces it.
                        offlineVideoListArrayList.clear();
                        offlineVideoAdapter.notifyDataSetChanged();
                        getVideoFromDatabase();
                    } else {
                        spin_kit.setVisibility(View.GONE);
                        Log.i("HYYH","TTTT 3");
                        System.out.println("file not Deleted :" + fdelete.getPath());
                    }
                }

            }
            else{
                spin_kit.setVisibility(View.GONE);
                Log.i("ERRRRF","url = ");

            }
            resultSet.close();
        } catch (Exception e) {
            spin_kit.setVisibility(View.GONE);
            Log.i("OIOOII","error = "+e.getMessage());

        }

    }
}
