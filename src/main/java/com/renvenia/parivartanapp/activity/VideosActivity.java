/*
 * Shows one topic's videos, e-books and tests in three tabs fetched with Retrofit. A chosen video
 * plays in one of two ways: through ExoPlayer when it has a downloaded copy recorded in the
 * SQLCipher database, or otherwise in the embedded YouTube player. Opening an item can spend one
 * coin from a count kept in SharedPreferencesManager. For a user whose plan status is "expire" and
 * who has no coins, a Unity rewarded ad is loaded first, and its listeners open the pending item
 * when the ad ends or fails, with a finished show setting the count to two. The isVideo field (0
 * video, 1 e-book, 2 test) and the URL fields decide what those listeners open, so they are
 * assigned before DisplayRewardedAd runs. Active-plan users can also download a video, whose
 * stream URL YouTubeExtractor resolves for MoveFileService, and stored videos and PDFs are found
 * and deleted through the sc_videos and sc_pdf_videos tables.
 */
package com.renvenia.parivartanapp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.renvenia.parivartanapp.OnClickYoutubeVideoInterface;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.adapter.EbookAdapter;
import com.renvenia.parivartanapp.adapter.TestListAdapter;
import com.renvenia.parivartanapp.adapter.VideosAdapter;
import com.renvenia.parivartanapp.exoplayer.ExoPlayerManager;
import com.renvenia.parivartanapp.model.AllVideoResponse;
import com.renvenia.parivartanapp.model.Ebook;
import com.renvenia.parivartanapp.model.EbookResponse;
import com.renvenia.parivartanapp.model.QuizTitleResponse;
import com.renvenia.parivartanapp.model.Test;
import com.renvenia.parivartanapp.model.Videos;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.renvenia.parivartanapp.onEbookItemClicked;
import com.renvenia.parivartanapp.onTestItemClicked;
import com.renvenia.parivartanapp.service.MoveFileService;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.Func;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

/**
 * Implements the tab click listener, the three item-click interfaces whose callbacks are
 * onClick(String, String), onEbookClick and onTestItemClick, and the Unity Ads initialization
 * listener; each list adapter is constructed with this activity.
 */
public class VideosActivity extends AppCompatActivity implements View.OnClickListener , OnClickYoutubeVideoInterface, onEbookItemClicked, IUnityAdsInitializationListener, onTestItemClicked {
    /**
     * Retrofit service, recreated from ParivartanAppServiceBuilder at the start of every list
     * fetch.
     */
    public ParivartanAppInterface API;
    LinearLayout videosLayout, ebookLayout, testLayout, downloadLayout;
    RecyclerView recyclerView, ebook_recyclerView, test_recyclerView;
    VideosAdapter videosAdapter;
    ArrayList<Videos> videosArrayList;
    ArrayList<AllVideoResponse> allVideoResponseArrayList;
    EbookAdapter ebookAdapter;
    ArrayList<Ebook> ebookArrayList;
    TestListAdapter testListAdapter;
    ArrayList<Test> testArrayList;
    View testView, ebookView, videoView;
    private Subscription subscriptionRegister;
    /**
     * Filter values read once in onCreate and sent with every list request; userPlanStatus is
     * matched case-insensitively against "expire" and "active" to choose between ad gating and
     * direct access.
     */
    String user_medium, class_id, subject_id, subject_topic_id, userPlanStatus;
    /**
     * video_id is the current YouTube id; video_database_path and video_database_date_time come
     * from the last matching sc_videos row found by checkVideoInDatabase, and playVideoExo plays
     * that path.
     */
    String video_id, video_database_path, video_database_date_time;
    private Observable<AllVideoResponse> video_req_obserable;
    private Observable<EbookResponse> ebook_req_obserable;
    private Observable<QuizTitleResponse> quiz_req_obserable;
    /**
     * user_video_coins caches the stored coin count and is reread from SharedPreferencesManager
     * before each access decision; cur_coins holds the count shown after onClick spends one.
     */
    int user_video_coins, cur_coins;
    SpinKitView spin_kit;
    PlayerView mPlayerView;
    SimpleExoPlayer exoPlayer;
    YouTubePlayer youTubePlayerRef;
    YouTubePlayerView youTubeView;
    String video_url, ebookUrl, test_url;
    RelativeLayout adContainer;
    /**
     * True while the ExoPlayer view is in its landscape full-screen state; only the full-screen
     * button wired in playVideoExo toggles it.
     */
    boolean fullscreen = false;

    String youtubeLink ="https://www.youtube.com/watch?v=s-7iYZF3EVk";
    String desc;

    /**
     * 1 when onCreate found the intent's video in sc_videos, 0 otherwise; it picks local ExoPlayer
     * playback or the YouTube player for that first video.
     */
    int isPonCrea;
    /**
     * Stream key passed to ytFiles.get in getDownloadLink; the quality radio buttons set it to 18
     * or 22, and it stays 0 if neither has been picked yet.
     */
    int tag;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * reply.
     */
    private final int STORAGE_REQUEST=200;
    String downloadUrl;
    /**
     * Fetch instance built in getDownloadLink; this class uses it only to ask whether a download
     * is already running.
     */
    Fetch fetch;

    LinearLayout coinsLayout, optionsLayout;
    TextView coins_textView;

    /**
     * isVideo names the pending content kind that the ad listeners open afterwards: 0 video, 1
     * e-book, 2 test. first_time stays 0 until a list video is tapped, and onClick sets it to 1 so
     * that playVideoExo does not spend a second coin after onClick has already spent one.
     * isVideoCompleted becomes 1 when a rewarded ad is watched to the end.
     */
    int isVideoCompleted = 0, isVideo = 0, first_time = 0;

    String pdf_id_for_db, pdf_name;
    SQLiteDatabase db;
    File from;
    /**
     * Written by checkVideoInDatabase, checkIfPresentInDatabase and deletePdf, so it holds the
     * result of whichever lookup ran last; the ad listeners and the full-screen toggle read it as
     * the video's download state.
     */
    int isPresentInDB;
    String pdf_database_path;

    //Unity
    private String unityGameID = "1234567";
    private Boolean testMode = true;
    /**
     * adUnitId is loaded and shown when isVideo is 0, and adUnitIdSkippable is used for e-books
     * and tests; DisplayRewardedAd and loadListener apply the same test, so the placement shown is
     * the one just loaded.
     */
    private String adUnitId = "Rewarded_Android", adUnitIdSkippable = "pdf_rewarded";
  private String AdId = "ca-app-pub-3940256099942544/5224354917";
    boolean isUnityInitialised = false;

    File to;

    /**
     * Second stage of the ad flow that DisplayRewardedAd starts: a loaded ad is shown at once with
     * showListener, and a load failure skips the ad and opens the pending item directly.
     */
    private IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {

            if(isVideo == 0) {
                UnityAds.show(VideosActivity.this, adUnitId, new UnityAdsShowOptions(), showListener);
            }
            else{
                UnityAds.show(VideosActivity.this, adUnitIdSkippable, new UnityAdsShowOptions(), showListener);
            }

        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
            // Falls back to opening the pending item with no ad and no coin change; isVideo and
            // isPresentInDB pick the target exactly as in showListener. An exception thrown while
            // switching views or starting the activity is logged, not propagated.
            try{
            Log.i("POPOP", "IN FAILED");
            if(isVideo == 0) {
                // A locally stored video (isPresentInDB 1) plays through ExoPlayer; otherwise the
                // YouTube player cues video_url.
                if (isPresentInDB == 1) {
                    youTubeView.setVisibility(View.INVISIBLE);
                    mPlayerView.setVisibility(View.VISIBLE);
                    playVideoExo("dfsfds");
                } else {
                    youTubeView.setVisibility(View.VISIBLE);
                    mPlayerView.setVisibility(View.INVISIBLE);
                    playVideoUsingPierfrancescoSoffritti(video_url);
                }
            }
            else if(isVideo == 1){
                // Opens the PDF viewer with ebookUrl and pdf_name, which onEbookClick saved before
                // the ad was requested.
                Intent intent = new Intent(VideosActivity.this, ClassEbookWebViewActivity.class);
                intent.putExtra("pdf_url", ebookUrl);
                intent.putExtra("type", "videos");
                intent.putExtra("name", pdf_name);
                startActivity(intent);
            }
            else if(isVideo == 2) {
                // Opens the mock-test web view with the URL that onTestItemClick saved.
                Intent intent = new Intent(VideosActivity.this, MhtCetMockTestWebViewActivity.class);
                intent.putExtra("url", test_url);
                startActivity(intent);
            }
            }catch (Exception e){
                Log.i("TYTY", "error=" + e.getMessage());
            }
        }

    };

    /**
     * Final stage of the ad flow; both ending callbacks, a show failure and a completed show, end
     * by opening the pending item chosen by isVideo.
     */
    private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
            // Same fallback as a load failure: the pending item opens with no coin change.
            try {
                Log.i("POPOP", "IN FAILED");
                if (isVideo == 0) {
                    if (isPresentInDB == 1) {
                        youTubeView.setVisibility(View.INVISIBLE);
                        mPlayerView.setVisibility(View.VISIBLE);
                        playVideoExo("dfsfds");
                    } else {
                        youTubeView.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.INVISIBLE);
                        playVideoUsingPierfrancescoSoffritti(video_url);
                    }
                } else if (isVideo == 1) {
                    Intent intent = new Intent(VideosActivity.this, ClassEbookWebViewActivity.class);
                    intent.putExtra("pdf_url", ebookUrl);
                    intent.putExtra("type", "videos");
                    intent.putExtra("name", pdf_name);

                    startActivity(intent);
                } else if (isVideo == 2) {
                    Intent intent = new Intent(VideosActivity.this, MhtCetMockTestWebViewActivity.class);
                    intent.putExtra("url", test_url);
                    startActivity(intent);
                }
            }
            catch(Exception e){
                Log.i("TYTY", "error=" + e.getMessage());
            }

        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);

            // Only a fully watched ad sets isVideoCompleted. The branch below does everything else
            // the same way, so a skipped ad also refills the coins.
            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                // Reward the user for watching the ad to completion.
                isVideoCompleted = 1;
                // Replaces the count with 2 rather than adding to it, so a user who watched at 0
                // coins comes back with 2. The label is set to match without rereading the store.
                SharedPreferencesManager.setUserVideoCoins(VideosActivity.this, 2);
                coins_textView.setText("You have " + 2 + " coins left.");
                if(isVideo == 0) {
                    if (isPresentInDB == 1){
                        youTubeView.setVisibility(View.INVISIBLE);
                        mPlayerView.setVisibility(View.VISIBLE);
                        playVideoExo("dfsfds");
                    }
                    else {
                        youTubeView.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.INVISIBLE);
                        playVideoUsingPierfrancescoSoffritti(video_url);
                    }
                }
               else if(isVideo == 1) {
                    Intent intent = new Intent(VideosActivity.this, ClassEbookWebViewActivity.class);
                    intent.putExtra("pdf_url", ebookUrl);
                    intent.putExtra("type", "videos");
                    intent.putExtra("name", pdf_name);
                    startActivity(intent);
                }
               else if(isVideo == 2) {
                    Intent intent = new Intent(VideosActivity.this, MhtCetMockTestWebViewActivity.class);
                    intent.putExtra("url", test_url);
                    startActivity(intent);
                }

            } else {
                // Any state other than COMPLETED, such as a skip, lands here.
                Log.i("DSXXSX", " ADDDD SKIPPPEDD");
                SharedPreferencesManager.setUserVideoCoins(VideosActivity.this, 2);
                coins_textView.setText("You have " + 2 + " coins left.");
                if(isVideo == 0) {
                    if (isPresentInDB == 1){
                        youTubeView.setVisibility(View.INVISIBLE);
                        mPlayerView.setVisibility(View.VISIBLE);
                        playVideoExo("dfsfds");
                    }
                    else {
                        youTubeView.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.INVISIBLE);
                        playVideoUsingPierfrancescoSoffritti(video_url);
                    }
                }
                else if(isVideo == 1) {
                    Intent intent = new Intent(VideosActivity.this, ClassEbookWebViewActivity.class);
                    intent.putExtra("pdf_url", ebookUrl);
                    intent.putExtra("type", "videos");
                    intent.putExtra("name", pdf_name);
                    startActivity(intent);
                }
                else if(isVideo == 2) {
                    Intent intent = new Intent(VideosActivity.this, MhtCetMockTestWebViewActivity.class);
                    intent.putExtra("url", test_url);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * The order of steps matters here. Fonts are configured before super.onCreate inflates
     * anything, the SQLCipher libraries load before the database opens, and optionsLayout is
     * looked up before checkVideoInDatabase changes its visibility. The method ends by showing the
     * intent's video, if there is one, and fetching the video list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // ViewPump is initialised before super.onCreate and setContentView so that the Calligraphy
        // interceptor, which applies the default font from assets, is in place when this layout
        // inflates; attachBaseContext supplies the wrapped context it works through.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_videos);

        // SQLCipher's native libraries must be loaded before openOrCreateDatabase below can open
        // the file.
        SQLiteDatabase.loadLibs(this);

        // The Plearning folder sits in the app-specific external files directory and is created
        // when missing; getDownloadLink builds the same path again.
        final File folder = new File(getExternalFilesDir(null).getAbsolutePath() +
                "/Plearning");
        if (!folder.exists()) {
            boolean wasSuccessful = folder.mkdir();
        }

        Log.i("TTRRRRRR", "TT 2");
        // Opens the encrypted plearning.db, creating it on first run. It holds the sc_videos and
        // sc_pdf_videos tables, and every query in this activity reuses this one handle in db.
        db = SQLiteDatabase.openOrCreateDatabase(folder.getPath() + '/' + "plearning.db", "YOUR_DATABASE_PASSWORD", null);

        // These values are captured once here, so changes made elsewhere while this screen is open
        // are not seen here. The coin count is the exception, since it is reread before each
        // decision.
        user_medium = SharedPreferencesManager.getUserMedium(getApplicationContext());
        class_id = SharedPreferencesManager.getClassId(getApplicationContext());
        subject_id = SharedPreferencesManager.getSubjectId(getApplicationContext());
        subject_topic_id = SharedPreferencesManager.getSubjectTopicId(getApplicationContext());
        user_video_coins = SharedPreferencesManager.getUserVideoCoins(getApplicationContext());
        userPlanStatus = SharedPreferencesManager.getUserPlanStatus(getApplicationContext());


        adContainer = findViewById(R.id.adViewNew);
        // Only users whose plan has expired get a bottom Unity banner in adContainer;
        // onConfigurationChanged hides that container in landscape.
        if(userPlanStatus.equalsIgnoreCase("expire")) {
            BannerView bottomBanner = new BannerView(this, "Banner_Android", new UnityBannerSize(320, 50));
            bottomBanner.load();
            adContainer.addView(bottomBanner);
        }
        else if(userPlanStatus.equalsIgnoreCase("active")){

        }

        Log.i("BBBB", "topic_id=" + userPlanStatus);

        downloadLayout = findViewById(R.id.downloadLayout);
        coinsLayout = findViewById(R.id.coinsLayout);
        coins_textView = findViewById(R.id.coins_textView);
        optionsLayout = findViewById(R.id.optionsLayout);

        coins_textView.setText("You have " + user_video_coins + " coins left.");

        downloadLayout.setVisibility(View.VISIBLE);

        // An intent with a "Url" extra opens straight into that video. Without it, video_id stays
        // null and the YouTube view is hidden below until a list item is tapped.
        if(getIntent().hasExtra("Url")){
            video_url = getIntent().getStringExtra("Url");
            desc = getIntent().getStringExtra("Desc");
            // getYouTubeId returns "error" instead of null when no pattern matches, so an
            // unrecognised Url extra still enters the playback branch below with "error" as the
            // id.
            video_id = getYouTubeId(video_url);

            optionsLayout.setVisibility(View.VISIBLE);

            // Must run after optionsLayout is looked up, because it hides or shows that layout; it
            // also fills video_database_path for playVideoExo.
            isPonCrea = checkVideoInDatabase();

            Log.i("TTTT", "url 2=" + video_url + "desc=" + desc);

        }

        youTubeView = findViewById(R.id.youtube_view);
        mPlayerView = findViewById(R.id.mPlayerView);

        if (TextUtils.isEmpty(video_id)) {
            youTubeView.setVisibility(View.GONE);

        } else {
            //initializing youtube player
            downloadLayout.setVisibility(View.VISIBLE);

          // Marks the pending item as a video, so an ad shown from this branch opens the player
          // afterwards.
          isVideo = 0;
            // Gating for the intent's video. An expired plan with no coins still plays a
            // downloaded copy locally, but a streamed video needs a rewarded ad first; every other
            // branch plays at once. The YouTube path spends no coin here, while playVideoExo
            // spends one whenever the stored count is above zero, because first_time is still 0.
            if(userPlanStatus.equalsIgnoreCase("expire")) {
                if (user_video_coins == 0) {
                    if (isPonCrea == 1){
                        youTubeView.setVisibility(View.INVISIBLE);
                        mPlayerView.setVisibility(View.VISIBLE);
                        playVideoExo("fdfd");
                    }
                    else{
                        youTubeView.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.INVISIBLE);
                        DisplayRewardedAd();
                    }
                } else if (user_video_coins > 0) {
                    if (isPonCrea == 1){
                        youTubeView.setVisibility(View.INVISIBLE);
                        mPlayerView.setVisibility(View.VISIBLE);
                        playVideoExo("fdfd");

                    }
                    else {
                        youTubeView.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.INVISIBLE);
                        playVideoUsingPierfrancescoSoffritti(video_url);
                    }
                }
            }
            else if(userPlanStatus.equalsIgnoreCase("active")){
                if (isPonCrea == 1){
                    youTubeView.setVisibility(View.INVISIBLE);
                    mPlayerView.setVisibility(View.VISIBLE);
                    playVideoExo("fdfd");
                }
                else{
                    youTubeView.setVisibility(View.VISIBLE);
                    mPlayerView.setVisibility(View.INVISIBLE);
                    playVideoUsingPierfrancescoSoffritti(video_url);
                }


            }
        }


        // Downloads are only for active plans; an empty or expired status opens PremiumActivity
        // instead.
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(userPlanStatus)){
                    startActivity(new Intent(VideosActivity.this, PremiumActivity.class));
                }
                else if(userPlanStatus.equalsIgnoreCase("active")){

                    // The permission request is asynchronous, so the quality dialog opens right
                    // away without waiting for the user's answer.
                    checkStoragePermission();

                    showVideoQualityDialog();

                }
                else if(userPlanStatus.equalsIgnoreCase("expire")){
                    startActivity(new Intent(VideosActivity.this, PremiumActivity.class));
                }

            }
        });

        videosLayout = findViewById(R.id.videosLayout);
        ebookLayout = findViewById(R.id.ebookLayout);
        testLayout = findViewById(R.id.testLayout);

        spin_kit = findViewById(R.id.spin_kit);
        testView = findViewById(R.id.testView);
        ebookView = findViewById(R.id.ebookView);
        videoView = findViewById(R.id.videoView);

        recyclerView = findViewById(R.id.videosRecyclerView);
        test_recyclerView = findViewById(R.id.testRecyclerview);
        ebook_recyclerView = findViewById(R.id.ebookRecyclerview);

        videosLayout.setOnClickListener(this);
        ebookLayout.setOnClickListener(this);
        testLayout.setOnClickListener(this);

        // Fetches the video list on entry; the e-book and test lists are fetched only when their
        // tabs are clicked.
        getAllVideos();

    }

    /**
     * Inflates the reward prompt when i is 0 or the my_dialog layout when i is 1; the inflated
     * layout must contain closeImageView and watchAdBtn. The watch button dismisses the dialog and
     * starts DisplayRewardedAd, so isVideo and the pending URL must already be set.
     */
    private void showCustomDialog(int i){
        ViewGroup viewGroup;
        final View dialogView;
        viewGroup = findViewById(android.R.id.content);
// Assign the desired layout file to inflate.
        if(i==0)
            dialogView = LayoutInflater.from(this).inflate(R.layout.videos_reward_dialog, viewGroup, false);
        else if(i==1)
            dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, viewGroup, false);
        else
            dialogView = null;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        ImageView closeImageView = dialogView.findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ((Button) dialogView.findViewById(R.id.watchAdBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                DisplayRewardedAd();
            }
        });
        alertDialog.show();


    }

    /**
     * Cues the id taken from videoUrl in the embedded YouTube player without starting playback.
     * The player is initialised on the first call, and youTubePlayerRef is assigned inside
     * onReady; once it is set, later calls just cue the new id on the same player.
     */
    public void playVideoUsingPierfrancescoSoffritti(final String videoUrl){
        final String id = getYoutubeVideoIdFromUrl(videoUrl);
        Log.i("JIJJI", "url = " + id);

        if (youTubePlayerRef == null) {
            youTubeView.initialize(new YouTubePlayerInitListener() {
                @Override
                public void onInitSuccess(final YouTubePlayer youTubePlayer) {
                    youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                        @Override
                        public void onReady() {
                            youTubePlayerRef = youTubePlayer;
                            youTubePlayer.cueVideo(id, 0);
                        }
                    });
                }
            }, true);
        } else {
            youTubePlayerRef.cueVideo(id, 0);
        }
    }

    /**
     * Resolves a YouTube video's direct stream URLs in the background with YouTubeExtractor, then
     * records the video id, name, timestamp and Downloads path in SharedPreferencesManager and
     * asks MoveFileService to do the download. videoTag selects which extracted stream is used. If
     * that key is not among the results, get returns null, the exception that follows is caught
     * and logged, and nothing is recorded or started.
     */
    public void getDownloadLink(String videoUrl, final int videoTag){
        new YouTubeExtractor(this) {
            @Override
            public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta) {
                if (ytFiles != null) {
                    try {
                        Log.i("ZZZZ", "ytfiles=" + ytFiles.toString());
                          downloadUrl = ytFiles.get(videoTag).getUrl();
                               Log.i("UUUUU", "download url =" + downloadUrl );
                        int currentapiVersion = Build.VERSION.SDK_INT;

                        final File path = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS)));
                        Log.i("GGGGG", "PATHHH = " + path.getAbsolutePath());

                        Log.i("PKPKKP", "path while downloading = " + path.getAbsolutePath()+File.separator+desc+".mp4");

                        // The same timestamp string names the file in the stored path and is
                        // passed to MoveFileService as date_time, so the two match.
                        String currentDateandTime = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                        Log.i("PKPKKP", "path name while downloading = " + currentDateandTime );
                        SharedPreferencesManager.setVideoId(VideosActivity.this, video_id);
                        SharedPreferencesManager.setCurrentdattime(VideosActivity.this, currentDateandTime);

                        // The stored path is the public Downloads directory plus the timestamp and
                        // .mp4; desc is stored separately as the display name.
                        SharedPreferencesManager.setVideoPath(VideosActivity.this, (path.getAbsolutePath()+File.separator+currentDateandTime+".mp4").trim());

                        SharedPreferencesManager.setVideoName(VideosActivity.this,desc);
                        SQLiteDatabase.loadLibs(VideosActivity.this);

                        final File folder1 = new File(getExternalFilesDir(null).getAbsolutePath() +
                                "/Plearning");
                        if (!folder1.exists()) {
                            boolean wasSuccessful = folder1.mkdir();
                        }

                        final File folder = new File(getExternalFilesDir(null).getAbsolutePath() +
                                "/Plearning");
                        if (!folder.exists()) {
                            boolean wasSuccessful = folder.mkdir();
                        }

                        // A concurrency limit of 1 lets Fetch run one download at a time; this
                        // method only queries the instance, and the download itself is handed to
                        // the service.
                        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(VideosActivity.this)
                                .setDownloadConcurrentLimit(1)
                                .build();

                        fetch = Fetch.Impl.getInstance(fetchConfiguration);
                        // The status query answers through a callback. A nonempty list of running
                        // downloads blocks a new download with a dialog; otherwise the service is
                        // started.
                        fetch.getDownloadsWithStatus(Status.DOWNLOADING, new Func<List<? extends Download>>() {
                            @Override
                            public void call(List<? extends Download> list) {

                                Log.i("QSSSSSS", "TTTT 1");
                                Log.i("FFFFDDD", "list = " +list.size() );

                                if(list.size() > 0){
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(VideosActivity.this);
                                    builder.setMessage("Only one video can be downloaded at a time.")
                                            .setCancelable(true)
                                            .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    dialog.dismiss();

                                                }
                                            });

                                    final AlertDialog alert = builder.create();
                                    alert.show();
                                }
                                else{
                                    // The service gets everything it needs as extras: video id,
                                    // name, timestamp and the extracted stream URL.
                                    Intent intent = new Intent(VideosActivity.this, MoveFileService.class);
                                    intent.putExtra("sc_videoid", video_id);
                                    intent.putExtra("video_name", desc);
                                    intent.putExtra("date_time", currentDateandTime);
                                    intent.putExtra("url", downloadUrl);
                                    // From API 26, a start from the background must use
                                    // startForegroundService, after which the service has to call
                                    // startForeground promptly.
                                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                                        //checking the android version
                                        //if version is greater than or equals to oreo
                                        startForegroundService(intent);
                                        //starting the foreground service
                                    } else {
                                        startService(intent);
                                    }


                                    Toast.makeText(VideosActivity.this, "Your video is downloading.....", Toast.LENGTH_SHORT).show();

                                }
                            }
                        });

                    } catch (Exception e) {

                        Log.i("HHHHH", "error=" + e.getMessage());
                    }
                }
            }
        }.extract(videoUrl, true, true);

    }

    /**
     * Shows a non-cancelable "Loading....." progress dialog styled with MyAlertDialogStyle.
     */
    void loadRewardedVideoAd(int tag) {
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    public void showRewardedVideoAd() {

    }


    /**
     * Starts the rewarded-ad flow by loading the placement for the pending item kind; loadListener
     * then shows the ad and showListener opens the item. isVideo and the matching URL field must
     * be set before this call, because the listeners read them only when the ad finishes.
     */
    public void DisplayRewardedAd() {
            if (isVideo == 0) {
                UnityAds.load(adUnitId, loadListener);
            } else {
                UnityAds.load(adUnitIdSkippable, loadListener);
            }
        }

        @Override
    public void onInitializationComplete() {
        isUnityInitialised = true;
    }

    /**
     * When Unity Ads cannot initialise, the pending item opens straight away, the same way the ad
     * load and show failures handle it.
     */
    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + error + "] " + message);

        if(isVideo == 0) {
            if (isPresentInDB == 1) {
                youTubeView.setVisibility(View.INVISIBLE);
                mPlayerView.setVisibility(View.VISIBLE);
                playVideoExo("dfsfds");
            } else {
                youTubeView.setVisibility(View.VISIBLE);
                mPlayerView.setVisibility(View.INVISIBLE);
                playVideoUsingPierfrancescoSoffritti(video_url);
            }
        }
        else if(isVideo == 1) {
            Intent intent = new Intent(VideosActivity.this, ClassEbookWebViewActivity.class);
            intent.putExtra("pdf_url", ebookUrl);
            intent.putExtra("type", "videos");
            intent.putExtra("name",pdf_name);

            startActivity(intent);
        }
        else if(isVideo == 2) {
            Intent intent = new Intent(VideosActivity.this, MhtCetMockTestWebViewActivity.class);
            intent.putExtra("url", test_url);
            startActivity(intent);
        }

    }

    /**
     * Plays the downloaded file whose path checkVideoInDatabase stored in video_database_path, so
     * that lookup must have run first. The method also wires the full-screen button and passes
     * this activity to ExoPlayerManager.
     */
    private void playVideoExo(String url) {
            user_video_coins = SharedPreferencesManager.getUserVideoCoins(getApplicationContext());

        // Coin spending here applies only to the video opened from the intent (first_time 0),
        // because list taps have already spent their coin in onClick. Example: 3 stored coins
        // become 2, and the label shows 2.
        if(first_time == 0) {
            if (user_video_coins != 0 && user_video_coins > 0) {
                Log.i("RDRDRD", "COINS = " + user_video_coins);
                SharedPreferencesManager.setUserVideoCoins(VideosActivity.this, user_video_coins - 1);
                coins_textView.setText("You have " + (user_video_coins - 1) + " coins left.");
            }
        }

            ExoPlayerFactory.newSimpleInstance(this);
        Log.i("PKPKKP", "path while playing = " + video_database_path );

            final File path = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS)));

            File file = new File(video_database_path);
            boolean exists = file.exists();
            // Existence is only logged: playback is prepared from the path either way, and from
            // keeps the File when a copy is present.
            if(exists){
                Log.i("KJKJKJ", "FILE EXISTS " + video_database_path );

                from = new File(video_database_path);

            }
            else{
                Log.i("KJKJKJ", "FILE DOESNT EXISTS" );

            }

        // A fresh player is created on each call; onClick and onBackPressed release the previous
        // one.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(VideosActivity.this, new DefaultTrackSelector(VideosActivity.this),
                new DefaultLoadControl());
        DataSpec dataSpec = new DataSpec(Uri.fromFile(file));
        final FileDataSource fileDataSource = new FileDataSource();
        try {
            // The source is opened here so that getUri below returns the file URI, and closed
            // once that is read. The factory then hands out this same instance to the player.
            fileDataSource.open(dataSpec);
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }

        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return fileDataSource;
            }
        };
        // The two nulls leave out an event handler and an event listener.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(fileDataSource.getUri(), factory,
                new DefaultExtractorsFactory(), null, null);
        try {
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }

        // prepare loads the file; ExoPlayer's playWhenReady defaults to false, so playback waits
        // for the play control on mPlayerView.
        exoPlayer.prepare(mediaSource);
        mPlayerView.setPlayer(exoPlayer);

        final ImageView fullscreenButton = mPlayerView.findViewById(R.id.exo_fullscreen_icon);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving full screen restores the options bar only for a video that is not
                // downloaded, shows the coin bar again, returns to portrait and resets the player
                // height.
                if (fullscreen) {
                    Log.i("GCGCGC", "TTTT 1");
                    if(isPresentInDB == 0)
                    optionsLayout.setVisibility(View.VISIBLE);
                    else
                    optionsLayout.setVisibility(View.GONE);
                    coinsLayout.setVisibility(View.VISIBLE);

                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(VideosActivity.this, R.drawable.fullscreen));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().show();
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPlayerView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // 250 dp converted to pixels with the screen density; at density 2.0 the
                    // player is 500 px tall.
                    params.height = (int) (250 * getApplicationContext().getResources().getDisplayMetrics().density);
                    mPlayerView.setLayoutParams(params);
                    fullscreen = false;
                } else {
                    Log.i("GCGCGC", "TTTT 2");

                    // Entering full screen hides both bars, switches to immersive sticky mode with
                    // the action bar hidden, forces landscape and lets the player fill its parent.
                    optionsLayout.setVisibility(View.INVISIBLE);

                    coinsLayout.setVisibility(View.INVISIBLE);

                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(VideosActivity.this, R.drawable.halfscreen));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().hide();
                    }
                    // If the activity handles orientation changes itself, this forced rotation
                    // also reaches onConfigurationChanged, which hides adContainer in landscape.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPlayerView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mPlayerView.setLayoutParams(params);
                    fullscreen = true;
                }
            }
        });

        // Passes this activity to the shared ExoPlayerManager through changeQulaity; onBackPressed
        // later stops that shared player.
        ExoPlayerManager.getSharedInstance(this).changeQulaity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("NJNJ", "video_url=" + downloadUrl);


    }

    /**
     * Finishes through super first, then stops the shared ExoPlayerManager player and releases
     * this screen's player if one was created.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ExoPlayerManager.getSharedInstance(this).stopPlayer(true);
        if(exoPlayer != null)
            exoPlayer.release();
    }

    /**
     * Extracts the id that follows youtu.be/, watch?v=, /videos/ or embed/, stopping at the first
     * #, & or ?. For example, "watch?v=abc&t=9" gives "abc". It returns the string "error" when
     * nothing matches, whereas getYoutubeVideoIdFromUrl returns null.
     */
    private String getYouTubeId (String youTubeUrl) {
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(youTubeUrl);
        if(matcher.find()){
            return matcher.group();
        } else {
            return "error";
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Hides the spinner and builds a new VideosAdapter over videosArrayList after each fetch,
     * replacing the previous adapter rather than updating it.
     */
    public void initializeRecyclerView() {
        spin_kit.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.videosRecyclerView);
        videosAdapter = new VideosAdapter(videosArrayList, this,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(videosAdapter);
    }

    /**
     * Returns eight Videos that share one fixed title and have no URL set.
     */
    private ArrayList<Videos> addVideos() {
        ArrayList<Videos> videosArrayList = new ArrayList<>();

        for (int i = 0; i < 8; i++){
            Videos videos = new Videos();
            videos.setTitle("sdfdsfsd dfdsfdd fsds dsfs fsdfds fsdf sfdsfsd dfssdfdsfds");
            videosArrayList.add(videos);
        }
        return videosArrayList;
    }

    /**
     * Same pattern as initializeRecyclerView, for ebookArrayList and the e-book list.
     */
    public void initializeEbookRecyclerView() {
        spin_kit.setVisibility(View.GONE);

        ebook_recyclerView = findViewById(R.id.ebookRecyclerview);
        ebookAdapter = new EbookAdapter(ebookArrayList, this,this);
        ebook_recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ebook_recyclerView.setAdapter(ebookAdapter);

    }

    /**
     * Returns eight Ebook items that share one fixed title.
     */
    private ArrayList<Ebook> addEbookData() {
        ArrayList<Ebook> ebookArrayList = new ArrayList<>();

        for (int i = 0; i < 8; i++){
            Ebook ebook = new Ebook();
            ebook.setTitle("Introduction to force. What is motion ?");
            ebookArrayList.add(ebook);
        }
        return ebookArrayList;
    }

    /**
     * Same pattern as initializeRecyclerView, for testArrayList and the test list.
     */
    public void initializeTestRecyclerView() {
        spin_kit.setVisibility(View.GONE);

        test_recyclerView = findViewById(R.id.testRecyclerview);
        testListAdapter = new TestListAdapter(testArrayList, this,this);
        test_recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        test_recyclerView.setAdapter(testListAdapter);


    }

    /**
     * Returns eight Test items that share one fixed title.
     */
    private ArrayList<Test> addTestData() {
        ArrayList<Test> testArrayList = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            Test test = new Test();
            test.setTitle("Introduction to force. What is motion ?");
            testArrayList.add(test);
        }
        return testArrayList;
    }

    /**
     * Tab switching: shows one list and hides the other two, refetches that tab's data from the
     * server on every click, and colours the selected tab's indicator orange and the others white.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.videosLayout){
            recyclerView.setVisibility(View.VISIBLE);
            ebook_recyclerView.setVisibility(View.GONE);

            test_recyclerView.setVisibility(View.GONE);

            getAllVideos();
            setColor(getResources().getColor(R.color.colorOrange),
                    getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        } else if (v.getId() == R.id.ebookLayout){
            ebook_recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            test_recyclerView.setVisibility(View.GONE);
            getEbook();
            setColor(getResources().getColor(R.color.white),
                    getResources().getColor(R.color.colorOrange), getResources().getColor(R.color.white));
        } else if (v.getId() == R.id.testLayout){
            test_recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ebook_recyclerView.setVisibility(View.GONE);

            getQuiz();
            setColor(getResources().getColor(R.color.white),
                    getResources().getColor(R.color.white), getResources().getColor(R.color.colorOrange));
        }
    }

    /**
     * The arguments come in the fixed order video, e-book, test, matching videoView, ebookView and
     * testView.
     */
    public void setColor(int videoColor, int ebookColor, int testColor){
        videoView.setBackgroundColor(videoColor);
        ebookView.setBackgroundColor(ebookColor);
        testView.setBackgroundColor(testColor);
    }

    /**
     * Asks the server for the videos of the stored class, subject, topic and medium. Retrofit runs
     * the call in the background and delivers the callback on the main thread, where each entry
     * becomes a Videos item, with the description as title and the links as URL, and is shown in
     * the list.
     */
    private void getAllVideos() {
        spin_kit.setVisibility(View.VISIBLE);

        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
        Call<AllVideoResponse> call = API.getmoreVideos( class_id,  subject_id,  subject_topic_id,  user_medium);
        call.enqueue(new Callback<AllVideoResponse>() {
            @Override
            public void onResponse(Call<AllVideoResponse> call, Response<AllVideoResponse> response) {
                // The spinner is hidden on every outcome; a false status or a network failure
                // leaves the previous list in place.
                spin_kit.setVisibility(View.GONE);

                // A non-successful HTTP response has a null body, and the NullPointerException
                // that follows is caught and printed instead of crashing the screen.
                try {
                    boolean status = response.body().getStatus();
                    if (status == true) {
                        List<AllVideoResponse.Data> data = response.body().getData();
                        AllVideoResponse allVideoResponse = new AllVideoResponse();
                        allVideoResponse.setData(data);
                        videosArrayList = new ArrayList<>();
                        Log.i("PPP", "size=" + response.body().getData().size());
                        for (int i = 0; i < response.body().getData().size(); i++){
                            Videos videos = new Videos();
                            videos.setTitle(response.body().getData().get(i).getDescription());
                            videos.setUrl(response.body().getData().get(i).getLinks());
                            videosArrayList.add(videos);
                        }
                        initializeRecyclerView();

                    } else {

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                catch (IllegalStateException ignored){

                }
            }
            @Override
            public void onFailure(Call<AllVideoResponse> call, Throwable t) {
                spin_kit.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Same flow as getAllVideos, against getallEbook, filling ebookArrayList and the e-book list.
     */
    private void getEbook() {
        spin_kit.setVisibility(View.VISIBLE);

        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
        Call<EbookResponse> call = API.getallEbook( class_id,  subject_id,  subject_topic_id,  user_medium);
        call.enqueue(new Callback<EbookResponse>() {
            @Override
            public void onResponse(Call<EbookResponse> call, Response<EbookResponse> response) {
                spin_kit.setVisibility(View.GONE);

                try {
                    boolean status = response.body().getStatus();
                    if (status == true) {
                        List<EbookResponse.Data> data = response.body().getData();
                        EbookResponse ebookResponse = new EbookResponse();
                        ebookResponse.setData(data);
                        ebookArrayList = new ArrayList<>();
                        Log.i("PPP", "size=" + response.body().getData().size());
                        for (int i = 0; i < response.body().getData().size(); i++){
                            Ebook ebook = new Ebook();
                            ebook.setTitle(response.body().getData().get(i).getDescription());
                            ebook.setUrl(response.body().getData().get(i).getLinks());
                            ebookArrayList.add(ebook);
                        }
                        initializeEbookRecyclerView();

                    } else {

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                catch (IllegalStateException ignored){

                }
            }
            @Override
            public void onFailure(Call<EbookResponse> call, Throwable t) {
                spin_kit.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Same flow as getAllVideos, against getallExamsList; each entry carries title, total marks,
     * question count, id and exam link.
     */
    private void getQuiz() {
        spin_kit.setVisibility(View.VISIBLE);

        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
        Call<QuizTitleResponse> call = API.getallExamsList( class_id,  subject_id,  subject_topic_id,  user_medium);
        call.enqueue(new Callback<QuizTitleResponse>() {
            @Override
            public void onResponse(Call<QuizTitleResponse> call, Response<QuizTitleResponse> response) {
                spin_kit.setVisibility(View.GONE);

                try {
                    boolean status = response.body().getStatus();
                    if (status == true) {
                        List<QuizTitleResponse.Data> data = response.body().getData();
                        QuizTitleResponse quizTitleResponse = new QuizTitleResponse();
                        quizTitleResponse.setData(data);
                        testArrayList = new ArrayList<>();
                        Log.i("PPP", "size=" + response.body().getData().size());
                        for (int i = 0; i < response.body().getData().size(); i++){
                            Test test = new Test();
                            test.setTitle(response.body().getData().get(i).getExamtitle());
                            // Marks, question count and id arrive as strings and are parsed to int
                            // here.
                            test.setTotalmarks(Integer.parseInt(response.body().getData().get(i).getTotalmarks()));
                            test.setTotalQuestion(Integer.parseInt(response.body().getData().get(i).getTotalQuestion()));
                            test.setExam_id(Integer.parseInt(response.body().getData().get(i).getId()));
                            test.setTest_google_url(response.body().getData().get(i).getExam_link());
                            Log.i("LPLKKKK", "url = " +  response.body().getData().get(i).getExam_link()  );

                            testArrayList.add(test);
                        }
                        initializeTestRecyclerView();

                    } else {

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                catch (IllegalStateException ignored){

                }
            }
            @Override
            public void onFailure(Call<QuizTitleResponse> call, Throwable t) {
                spin_kit.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Handles a tap on a video row. The previous ExoPlayer is released, the id is looked up in
     * sc_videos, one coin is spent if any remain, and the video is then gated by plan status as in
     * onCreate.
     */
    @Override
    public void onClick(String url, String description) {
        // Releases the player of the previous local video; playVideoExo creates a new one if this
        // video is stored locally.
        if(exoPlayer != null)
            exoPlayer.release();

        optionsLayout.setVisibility(View.VISIBLE);

        video_id = getYouTubeId(url);

        Log.i("GFFGGF", "On viddeo click id = " + video_id );

        // A local isPonCrea shadows the field, so the value from onCreate stays unchanged;
        // checkVideoInDatabase still updates isPresentInDB and the options bar.
        int isPonCrea = checkVideoInDatabase();

        // If the screen opened without a Url extra, onCreate left the YouTube view GONE, so the
        // first tap makes it visible.
        if(youTubeView.getVisibility() == View.GONE)
            youTubeView.setVisibility(View.VISIBLE);
        

        downloadLayout.setVisibility(View.VISIBLE);
        // video_url is rebuilt in short-link form from the parsed id; the YouTube player and
        // getDownloadLink later read it.
        video_url  = "https://youtu.be/"+video_id;
        desc = description;

        Log.i("WWWW", "RR 1 id=" + video_id + "desc=" + description );

        isVideo = 0;
        // first_time 1 tells playVideoExo not to spend another coin for this tap.
        first_time = 1;

        user_video_coins = SharedPreferencesManager.getUserVideoCoins(getApplicationContext());

        Log.i("RDRDRD", "COINS = " + user_video_coins);
        // The coin is spent before the plan check and for any plan, while the branches below still
        // test the value read before spending. Example: 1 stored coin becomes 0, but
        // user_video_coins stays 1, so an expired plan plays the video; with 0 stored, nothing is
        // spent and the ad is requested.
        if(user_video_coins > 0) {
            cur_coins = user_video_coins - 1;
            SharedPreferencesManager.setUserVideoCoins(VideosActivity.this, user_video_coins - 1);
            coins_textView.setText("You have " + (cur_coins) + " coins left.");
        }

        // With an expired plan and no coins, the ad is requested whether or not the video is
        // downloaded; the ad listeners then use isPresentInDB to choose the player.
        if(userPlanStatus.equalsIgnoreCase("expire")) {
            if (user_video_coins == 0) {
                DisplayRewardedAd();
            }
            else if (user_video_coins > 0) {
                if (isPonCrea == 1){
                    youTubeView.setVisibility(View.INVISIBLE);
                    mPlayerView.setVisibility(View.VISIBLE);
                    playVideoExo("dfsfds");
                }
                else {
                    youTubeView.setVisibility(View.VISIBLE);
                    mPlayerView.setVisibility(View.INVISIBLE);
                    playVideoUsingPierfrancescoSoffritti(video_url);
                }
            }
        }
        else if(userPlanStatus.equalsIgnoreCase("active")){
            if (isPonCrea == 1){
                youTubeView.setVisibility(View.INVISIBLE);
                mPlayerView.setVisibility(View.VISIBLE);
                playVideoExo("dfsfds");
            }
            else{
                youTubeView.setVisibility(View.VISIBLE);
                mPlayerView.setVisibility(View.INVISIBLE);
                playVideoUsingPierfrancescoSoffritti(video_url);
            }

        }
    }
    
    /**
     * Only asks for the permission; the answer arrives later in onRequestPermissionsResult.
     */
    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {        // only for marshmallow and newer versions
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
            }
        }
    }

    /**
     * A grant needs no further action, and a denial only shows a toast. An empty grantResults
     * array, which Android passes when the request is interrupted, is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == STORAGE_REQUEST && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                Toast.makeText(this, getResources().getString(R.string.storage_permission_denied_message), Toast.LENGTH_SHORT).show();

            }


        }

    }

    /**
     * Handles a tap on an e-book row. It saves the URL and name for the ad listeners, marks the
     * pending kind as e-book and spends a coin if one remains, for any plan. It then derives the
     * PDF's database id and continues in checkIfPresentInDatabase.
     */
    @Override
    public void onEbookClick(String url , final String pdf_name) {

        ebookUrl = url;
        isVideo = 1;
        this.pdf_name = pdf_name;

        user_video_coins = SharedPreferencesManager.getUserVideoCoins(getApplicationContext());

        // user_video_coins keeps the value read before spending, and checkIfPresentInDatabase and
        // showDeleteDialog test that value: 1 stored coin becomes 0, yet the PDF still opens
        // without an ad.
        if(user_video_coins > 0) {
            Log.i("RDRDRD", "COINS = " + user_video_coins);
            SharedPreferencesManager.setUserVideoCoins(VideosActivity.this, user_video_coins - 1);
            coins_textView.setText("You have " + (user_video_coins - 1) + " coins left.");
        }
        // The PDF id is the URL without a fixed server prefix and without the .pdf suffix, so a
        // URL under that prefix ending in abc.pdf gives abc; a URL under any other prefix keeps
        // its full text minus .pdf.
        pdf_id_for_db = ebookUrl.replace("https://learning-app.example/app/subject_notes_pdf/" ,"");
        pdf_id_for_db = pdf_id_for_db.replace(".pdf", "");
        checkIfPresentInDatabase();

    }

    /**
     * Handles a tap on a test row. Unlike videos and e-books, a coin is spent only for an expired
     * plan with coins left. An active plan opens the test directly, and an expired plan with no
     * coins goes through a rewarded ad first.
     */
    @Override
    public void onTestItemClick(String test_url) {

        this.test_url = test_url;
        isVideo = 2;

        user_video_coins = SharedPreferencesManager.getUserVideoCoins(getApplicationContext());

        if(userPlanStatus.equalsIgnoreCase("expire")) {
            if (user_video_coins == 0) {
                DisplayRewardedAd();
            }
            else if (user_video_coins > 0) {
                Log.i("RDRDRD", "COINS = " + user_video_coins);
                SharedPreferencesManager.setUserVideoCoins(VideosActivity.this, user_video_coins - 1);
                coins_textView.setText("You have " + (user_video_coins - 1) + " coins left.");

                Intent intent = new Intent(VideosActivity.this, MhtCetMockTestWebViewActivity.class);
                intent.putExtra("url", test_url);
                startActivity(intent);
            }
        }
        else if(userPlanStatus.equalsIgnoreCase("active")){
            Intent intent = new Intent(VideosActivity.this, MhtCetMockTestWebViewActivity.class);
            intent.putExtra("url", test_url);
            startActivity(intent);
        }

    }

    /**
     * Extracts the id for the YouTube player and returns null when nothing matches. The
     * &feature=youtu.be parameter is removed first; without that step, a long watch URL carrying
     * it would take the short-link branch and yield "watch".
     */
    public static String getYoutubeVideoIdFromUrl(String inUrl)
    {
        inUrl = inUrl.replace("&feature=youtu.be", "");
        // Short links: the id is the text after the last slash up to the first ?, & or #, so
        // "youtu.be/xyz?t=5" gives "xyz". The test ignores case, but the slicing works on the
        // original text.
        if (inUrl.toLowerCase().contains("youtu.be"))
        {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1).split("[?&#]")[0];
        }
        // Long forms: the id follows watch?v=, /videos/ or embed/ and runs up to the first #, & or
        // ?.
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if(matcher.find()){
            return matcher.group();
        } else {
            return null;
        }

    }

    /**
     * Android calls this only for configuration changes the manifest says the activity handles
     * itself; for other changes it recreates the activity. The banner container is shown in
     * portrait and hidden in landscape, the orientation the full-screen toggle forces.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        Log.d("tag", "config changed");
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            adContainer.setVisibility(View.VISIBLE);

            Log.d("tag", "Portrait");
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adContainer.setVisibility(View.GONE);

            Log.d("tag", "Landscape");
        }
        else
            Log.w("tag", "other: " + newConfig.orientation);

    }

    /**
     * Looks up video_id in sc_videos with a bound parameter. A match marks the video as
     * downloaded, hides optionsLayout, and keeps sc_path and date_time from the last matching row;
     * no match shows optionsLayout. Returns the same 0 or 1 that it stores in isPresentInDB.
     */
    public int checkVideoInDatabase(){

        Log.i("GFFGGF", " video_id =" + video_id );

        Cursor c = db.rawQuery("SELECT * FROM `sc_videos` WHERE  `sc_videoid`=  ? ;", new String[]{video_id});
        if (c.getCount() > 0) {
            optionsLayout.setVisibility(View.GONE);

            isPresentInDB = 1;
            while (c.moveToNext()) {
                video_database_path = c.getString(c.getColumnIndex("sc_path"));
                video_database_date_time = c.getString(c.getColumnIndex("date_time"));

            }

        } else {
            optionsLayout.setVisibility(View.VISIBLE);

            isPresentInDB = 0;
        }
        return isPresentInDB;
    }

    /**
     * Lets the user pick a stream key and start a download of video_url. The choice lives in the
     * tag field, so it carries over to the next time the dialog opens, and pressing Download
     * before picking passes the earlier value or the initial 0.
     */
    private void showVideoQualityDialog(){
        final View itemView;
        ViewGroup viewGroup = findViewById(android.R.id.content);
        itemView = LayoutInflater.from(this).inflate(R.layout.video_quality_dialog, viewGroup, false);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(itemView);
        final AlertDialog alertDialog = builder.create();
        ((Button) itemView.findViewById(R.id.cancelBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        RadioGroup radioGroup = itemView.findViewById(R.id.qualityRadioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radiobuttonID = group.getCheckedRadioButtonId();
                // Only these two radio buttons change tag; their values are looked up as keys in
                // the map YouTubeExtractor returns.
                if(radiobuttonID == R.id.firstOptionRadio) {
                    // choice1 option selected
                    tag = 18;
                }else if(radiobuttonID == R.id.secondOptionRadio) {
                    // choice2 option selected
                    tag = 22;
                }
            }
        });

        ((Button) itemView.findViewById(R.id.downloadBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
               getDownloadLink(video_url, tag);
            }
        });
        alertDialog.show();
    }

    /**
     * Removes the current video's sc_videos row and then its file, using the path from the last
     * matching row. The row is deleted before the file, and the result of the file deletion is
     * only printed. Any exception, such as one from a null path, is logged.
     */
    public void deleteSavedVideo(){
        try{
            String destination = null;
            Cursor c = db.rawQuery("SELECT * FROM `sc_videos` WHERE  `sc_videoid`=  ? ;", new String[]{video_id});
            if (c.getCount() > 0) {
                Log.i("HYYH", "TTTT 1");
                while (c.moveToNext()) {
                    destination = c.getString(c.getColumnIndex("sc_path"));
                }

                db.execSQL("Delete  from `sc_videos` WHERE  `sc_videoid`=  ?", new Object[]{video_id});

                File file = new File(destination);
                if (file.exists())
                {
                    if (file.delete())
                    {
                        Log.i("HYYH", "TTTT 2");

                        System.out.println("file Deleted :" + file.getPath());
                    }
                    else
                    {
                        Log.i("HYYH", "TTTT 3");

                        System.out.println("file not Deleted :" + file.getPath());
                    }
                }

            }
            else{
                Log.i("HYYH", "TTTT 4");

            }

        } catch(Exception e){
            Log.i("PPOPOP", "Error = " + e.getMessage() );
        }

    }

    /**
     * Checks sc_pdf_videos for pdf_id_for_db. A stored PDF records its path and opens the
     * open-or-delete dialog. Otherwise the online PDF is gated by plan: an expired plan with no
     * coins goes through a rewarded ad, while an expired plan with coins or an active plan opens
     * the viewer directly. Both paths overwrite isPresentInDB, which until now held the video's
     * value.
     */
    public void checkIfPresentInDatabase(){
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM `sc_pdf_videos` WHERE  `sc_pdfid`=  ? ;", new String[]{pdf_id_for_db});
            if (cursor.getCount() > 0) {

                isPresentInDB = 1;
                while (cursor.moveToNext()) {
                    pdf_database_path = cursor.getString(cursor.getColumnIndex("sc_pdf_path"));
                }

                showDeleteDialog();

            } else {

                isPresentInDB = 0;


                if (userPlanStatus.equalsIgnoreCase("expire")) {
                    if (user_video_coins == 0) {
                        DisplayRewardedAd();
                    } else if (user_video_coins > 0) {

                        Intent intent = new Intent(VideosActivity.this, ClassEbookWebViewActivity.class);
                        intent.putExtra("pdf_url", ebookUrl);
                        intent.putExtra("type", "videos");
                        intent.putExtra("name", pdf_name);
                        startActivity(intent);
                    }
                } else if (userPlanStatus.equalsIgnoreCase("active")) {
                    Intent intent = new Intent(VideosActivity.this, ClassEbookWebViewActivity.class);
                    intent.putExtra("pdf_url", ebookUrl);
                    intent.putExtra("type", "videos");
                    intent.putExtra("name", pdf_name);

                    startActivity(intent);
                }
            }
        }
        catch(Exception e){
            Log.i("OIOOII", "error = " + e.getMessage());
        }
    }

    /**
     * Offers to open or delete a stored PDF. Open applies the same plan and coin gate as
     * checkIfPresentInDatabase and gives the viewer ebookUrl, the online URL, not
     * pdf_database_path; Delete continues in deletePdf.
     */
    private void showDeleteDialog(){
        final View itemView;
        ViewGroup viewGroup = findViewById(android.R.id.content);
        itemView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, viewGroup, false);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(itemView);
        final AlertDialog alertDialog = builder.create();

        ((Button) itemView.findViewById(R.id.openBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                if (userPlanStatus.equalsIgnoreCase("expire")) {
                    if (user_video_coins == 0) {
                        DisplayRewardedAd();
                    } else if (user_video_coins > 0) {
                        Intent intent = new Intent(VideosActivity.this, ClassEbookWebViewActivity.class);
                        intent.putExtra("pdf_url", ebookUrl);
                        intent.putExtra("type", "videos");
                        intent.putExtra("name", pdf_name);
                        startActivity(intent);
                    }
                } else if (userPlanStatus.equalsIgnoreCase("active")) {
                    Intent intent = new Intent(VideosActivity.this, ClassEbookWebViewActivity.class);
                    intent.putExtra("pdf_url", ebookUrl);
                    intent.putExtra("type", "videos");
                    intent.putExtra("name", pdf_name);

                    startActivity(intent);
                }
            }
        });
        ((Button) itemView.findViewById(R.id.deleteBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                deletePdf();
            }
        });
        alertDialog.show();
    }

    /**
     * Re-queries the row so pdf_database_path is current, deletes the row, then deletes the file.
     * The toast appears only when the file deletion succeeds, and exceptions are logged.
     */
    public void deletePdf(){
        try{
            Cursor c = db.rawQuery("SELECT * FROM `sc_pdf_videos` WHERE  `sc_pdfid`=  ? ;", new String[]{pdf_id_for_db});
            if (c.getCount() > 0) {
                isPresentInDB = 1;
                while (c.moveToNext()) {
                    pdf_database_path = c.getString(c.getColumnIndex("sc_pdf_path"));
                }

                db.execSQL("Delete  from `sc_pdf_videos` WHERE  `sc_pdfid`=  ?", new Object[]{pdf_id_for_db});

                File file = new File(pdf_database_path);
                if (file.exists())
                {
                    if (file.delete())
                    {
                        Log.i("HYYH", "TTTT fffff");
                        System.out.println("file Deleted :" + file.getPath());
                        Toast.makeText(this, "pdf deleted successfully", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Log.i("HYYH", "TTTT 3");

                        System.out.println("file not Deleted :" + file.getPath());
                    }
                }

            }

        } catch(Exception e){
            Log.i("OIOOII", "error = " + e.getMessage());
        }

    }
}
