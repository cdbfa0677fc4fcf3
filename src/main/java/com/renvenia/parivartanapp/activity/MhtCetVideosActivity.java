/*
 * Shows one topic's video, e-book and mock-test lists, fetched over Retrofit, and gates opening
 * each item on the user's plan status and a coin balance kept through SharedPreferencesManager.
 * When a plan has expired and no coins remain, a Unity rewarded ad is loaded and shown. Its load,
 * show or completion callbacks then open the pending item, which the isVideo field records as 0
 * for a video, 1 for an e-book and 2 for a test. A video plays from a local file through ExoPlayer
 * when the encrypted SQLCipher database has a row for its id, and otherwise through the embedded
 * YouTubePlayerView. Active-plan users can download a chosen quality: YouTubeExtractor resolves
 * the stream and a service receives it unless a Fetch download is already running. onCreate must
 * run first because it opens the database and reads the preference values that every other method
 * relies on.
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

import androidx.annotation.NonNull;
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
import com.renvenia.parivartanapp.adapter.MhtCetEbookAdapter;
import com.renvenia.parivartanapp.adapter.MhtCetVideosAdapter;
import com.renvenia.parivartanapp.adapter.MhtCetVideosTestAdapter;
import com.renvenia.parivartanapp.exoplayer.ExoPlayerManager;
import com.renvenia.parivartanapp.model.AllVideoResponse;
import com.renvenia.parivartanapp.model.Ebook;
import com.renvenia.parivartanapp.model.EbookResponse;
import com.renvenia.parivartanapp.model.MheCetEbooksById_v1;
import com.renvenia.parivartanapp.model.MheCetTestsById_v1;
import com.renvenia.parivartanapp.model.MheCetVideosById_v1;
import com.renvenia.parivartanapp.model.QuizTitleResponse;
import com.renvenia.parivartanapp.model.Test;
import com.renvenia.parivartanapp.model.Videos;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.renvenia.parivartanapp.onEbookItemClicked;
import com.renvenia.parivartanapp.onTestItemClicked;
import com.renvenia.parivartanapp.service.MhtCetMoveFileService;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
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
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sqlcipher.database.SQLiteDatabase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

/**
 * The activity is its own click listener for the three tab headers. It receives video, e-book and
 * test row taps from the adapters through the callback interfaces, and it receives Unity Ads
 * initialization results.
 */
public class MhtCetVideosActivity extends AppCompatActivity implements View.OnClickListener, OnClickYoutubeVideoInterface, onEbookItemClicked, IUnityAdsInitializationListener, onTestItemClicked {
    LinearLayout videosLayout, ebookLayout, testLayout,optionsLayout,coinsLayout;
    RecyclerView recyclerView, ebook_recyclerView, test_recyclerView;
    View videoView, ebookView, testView;
    MhtCetVideosAdapter videosAdapter;
    ArrayList<Videos> videosArrayList;
    ArrayList<Ebook> ebookArrayList;
    ArrayList<Test> testArrayList;
    SpinKitView spin_kit;
    MhtCetVideosTestAdapter testListAdapter;
    MhtCetEbookAdapter ebookAdapter;
    PlayerView mPlayerView;
    SimpleExoPlayer exoPlayer;
    Fetch fetch;
    TextView coins_textView;
    private Observable<AllVideoResponse> video_req_obserable;
    private Observable<EbookResponse> ebook_req_obserable;
    private Observable<QuizTitleResponse> quiz_req_obserable;
    private Subscription subscriptionRegister;
    YouTubePlayerView youTubeView;
    String youtubeLink = "https://www.youtube.com/watch?v=s-7iYZF3EVk";
    boolean fullscreen = false;
    String video_url;
    ArrayList<AllVideoResponse> allVideoResponseArrayList;
    public ParivartanAppInterface API;
    LinearLayout downloadLayout;
    /**
     * Size in bytes of the leading chunk that encrypt and decrypt reverse; a file shorter than
     * this is reversed whole.
     */
    public static final int REVERSE_BYTE_COUNT = 1024;
    String downloadUrl, desc;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int STORAGE_REQUEST = 200;
    /**
     * tag is the key used to pick one entry from the extractor's result map. The quality dialog
     * sets it to 18 or 22, and it stays 0 until an option is checked.
     */
    int tag;
    /**
     * isVideo records which content waits behind an ad: 0 is a video, 1 an e-book and 2 a test.
     * Every ad callback branches on it, and DisplayRewardedAd uses it to choose the placement.
     */
    int isVideoCompleted = 0, isVideo = 0;
    /**
     * first_time stays 0 for the video passed in the launching intent and becomes 1 after a list
     * tap. playVideoExo charges a coin only while it is 0, because onClick has already charged for
     * a list tap.
     */
    int first_time = 0;
    /**
     * The placement ids passed to UnityAds.load: this one when isVideo is not 0, and adUnitId when
     * it is 0. loadListener repeats the same ids as literals, so a change to one must be made in
     * both places.
     */
    private String adUnitIdSkippable = "pdf_rewarded";
    private String adUnitId = "mhtcet_rewarded_ad";
    boolean isUnityInitialised = false;
    private String AdId = "YOUR_AD_UNIT_ID";
    /**
     * Handle opened in onCreate and reopened in getDownloadLink; every lookup and delete of a
     * saved video or PDF goes through it.
     */
    SQLiteDatabase db;
    String user_medium, class_id, subject_id, subject_topic_id;
    int cur_coins;
    String video_id, pdf_id_for_db;
    /**
     * isPresentInDB is 1 when the last database lookup found a row for the current video or PDF,
     * and 0 otherwise. The ad callbacks use it to choose local or YouTube playback, and the
     * fullscreen toggle uses it to decide whether the options bar comes back.
     */
    int isPresentInDB, isPonCrea;
    /**
     * File paths read from the last matching database row; playVideoExo and deletePdf open or
     * delete these paths.
     */
    String video_database_path,pdf_database_path;
    /**
     * Coin balance cached from preferences. Handlers reload it before deciding, then save a
     * decremented value while this copy keeps the pre-decrement count for the branches that
     * follow.
     */
    int user_video_coins;
    String mht_cet_subject_topic_id;
    String userPlanStatus;
    RelativeLayout adContainer;
    String pdf_name;
    public void showRewardedVideoAd() {
    }
    /**
     * Set once the player reports ready; when it is non-null, later calls cue a new id instead of
     * initializing the view again.
     */
    YouTubePlayer youTubePlayerRef;
    String ebookUrl,test_url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The font interceptor must be registered before setContentView inflates the layout, and
        // attachBaseContext wraps the context with ViewPump so the interceptor sees each
        // inflation.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mht_cet_videos);
// SQLCipher's native libraries must be loaded before openOrCreateDatabase is called, otherwise
// opening fails.
SQLiteDatabase.loadLibs(this);
        // mkdir creates only the last folder level, which is enough because getExternalFilesDir
        // returns a directory it has already created.
        File dir = new File(this.getExternalFilesDir(null).getAbsolutePath() + "/Plearning");
        if (!dir.exists()) {
            dir.mkdir();
        }
        Log.i("TTRRRRRR","TT 2");
        String path = dir.getPath();
        // Opens or creates the encrypted database file inside that folder; getDownloadLink opens
        // the same path again.
        db = SQLiteDatabase.openOrCreateDatabase(path + "/plearning.db", "YOUR_DATABASE_PASSWORD", null);

        // These preference values feed the Retrofit queries and every plan and coin check below.
        user_medium = SharedPreferencesManager.getUserMedium(getApplicationContext());
        class_id = SharedPreferencesManager.getClassId(getApplicationContext());
        subject_id = SharedPreferencesManager.getMhtcetSubjectId(getApplicationContext());
        subject_topic_id = SharedPreferencesManager.getSubjectTopicId(getApplicationContext());

        user_video_coins = SharedPreferencesManager.getUserVideoCoins(getApplicationContext());
        mht_cet_subject_topic_id = SharedPreferencesManager.getMhtcetSubjectTopicId(getApplicationContext());
        userPlanStatus = SharedPreferencesManager.getUserPlanStatus(getApplicationContext());
        adContainer = findViewById(R.id.adViewNew);
        coinsLayout=findViewById(R.id.coinsLayout);
        // Only an expired plan gets the 320 by 50 banner; the active branch adds nothing, and any
        // other status gets no banner either.
        if (userPlanStatus.equalsIgnoreCase("expire")) {
            BannerView bannerView = new BannerView(this, "Banner_Android", new UnityBannerSize(320, 50));
            bannerView.load();
            adContainer.addView(bannerView);
        } else if (userPlanStatus.equalsIgnoreCase("active")) {

        }
        Log.i("BBBB", "topic_id=" + subject_id + " topic id= " + mht_cet_subject_topic_id);
        downloadLayout = findViewById(R.id.downloadLayout);
        coins_textView=findViewById(R.id.coins_textView);
        optionsLayout=findViewById(R.id.optionsLayout);
        coins_textView.setText("You have " + user_video_coins + " coins left.");
        downloadLayout.setVisibility(View.GONE);
        // With a Url extra, the id parsed from it drives the player setup below. Without the
        // extra, video_id stays null and the YouTube view is hidden.
        if (getIntent().hasExtra("Url")) {
            video_url = getIntent().getStringExtra("Url");
            desc = getIntent().getStringExtra("Desc");
            video_id = getYouTubeId(video_url);
            optionsLayout.setVisibility(View.VISIBLE);
           Log.i("TTTT","url 2="+video_url+"desc="+desc);
        }

        youTubeView = findViewById(R.id.youtube_view);
        mPlayerView = findViewById(R.id.mPlayerView);


        // getYouTubeId returns the text error when nothing matches, which is not empty, so such a
        // URL still takes the playback branch.
        if (TextUtils.isEmpty(video_id)) {
            youTubeView.setVisibility(View.GONE);
        } else {
            downloadLayout.setVisibility(View.VISIBLE);
            isVideo = 0;
            // On an expired plan with no coins, a rewarded ad is requested and playback follows
            // from its callbacks; with coins, the video plays at once. isPonCrea equal to 1 picks
            // the local ExoPlayer view over YouTube in every branch.
            if (userPlanStatus.equalsIgnoreCase("expire")) {
                if (user_video_coins == 0) {
                    if (isPonCrea==1) {
                        youTubeView.setVisibility(View.INVISIBLE);
                        mPlayerView.setVisibility(View.VISIBLE);
                        // playVideoExo plays the file at video_database_path, so that field must
                        // already hold a path when this branch is taken.
                        playVideoExo("fdfd");
                    } else {
                        youTubeView.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.INVISIBLE);
                        // DisplayRewardedAd loads the video placement here because isVideo was set
                        // to 0 just above.
                        DisplayRewardedAd();

                    }
                } else if (user_video_coins > 0) {
                    if (isPonCrea==1) {
                        youTubeView.setVisibility(View.INVISIBLE);
                        mPlayerView.setVisibility(View.VISIBLE);
                        playVideoExo("fdfd");
                    } else {
                        youTubeView.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.INVISIBLE);
                        playVideoUsingPierfrancescoSoffritti(video_url);

                    }
                }
            } else if (userPlanStatus.equalsIgnoreCase("active")) {
                if (isPonCrea==1) {
                    youTubeView.setVisibility(View.INVISIBLE);
                    mPlayerView.setVisibility(View.VISIBLE);
                    playVideoExo("fdfd");
                } else {
                    youTubeView.setVisibility(View.VISIBLE);
                    mPlayerView.setVisibility(View.INVISIBLE);
                    playVideoUsingPierfrancescoSoffritti(video_url);

                }
            }

        }
        // Downloading needs an active plan; an empty or expired status opens the premium screen
        // instead, and any other status does nothing.
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(userPlanStatus)) {
                    Intent intent = new Intent(MhtCetVideosActivity.this, PremiumActivity.class);
                    startActivity(intent);
                } else {
                    if (userPlanStatus.equalsIgnoreCase("active")) {
                        // The permission request is asynchronous, so the quality dialog opens
                        // immediately whatever the user answers; onRequestPermissionsResult
                        // handles the answer separately.
                        checkStoragePermission();
                        showVideoQualityDialog();
                    } else if (userPlanStatus.equalsIgnoreCase("expire")) {
                        Intent intent = new Intent(MhtCetVideosActivity.this, PremiumActivity.class);
                        startActivity(intent);
                    }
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
        // The videos tab is loaded at start; the other lists are fetched only when their tabs are
        // tapped.
        getAllVideos();


    }

    /**
     * Builds a modal with a close button and a watch-ad button. dialogBox selects the layout and
     * only 0 and 1 are handled, so both layouts must contain closeImageView and watchAdBtn.
     */
    private void showCustomDialog(int dialogBox) {
        ViewGroup viewGroup = findViewById(android.R.id.content);

        // Inflate a custom layout
        View customDialog = null;
        if (dialogBox == 0) {
            customDialog = LayoutInflater.from(this).inflate(R.layout.videos_reward_dialog, viewGroup, false);
        } else if (dialogBox == 1) {
            customDialog = LayoutInflater.from(this).inflate(R.layout.my_dialog, viewGroup, false);
        }

        // Create a new AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customDialog);
        final AlertDialog alertDialog = builder.create();
        ImageView closeImageView = customDialog.findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        Button watchAdBtn = customDialog.findViewById(R.id.watchAdBtn);

        watchAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the ad is requested, so it is gone while the ad
                // loads and plays.
                alertDialog.dismiss();
                DisplayRewardedAd();
            }
        });

        alertDialog.show();
    }

    /**
     * Extracts the stream map for url asynchronously. On completion it takes the entry keyed by
     * videoTag, records the video id and target path in preferences and, unless Fetch reports a
     * running download, starts MhtCetMoveFileService with the id, title, timestamp and stream URL.
     */
    public void getDownloadLink(String url, int videoTag) {

        YouTubeExtractor ytEx = new YouTubeExtractor(this) {
            @Override
            protected void onExtractionComplete(SparseArray<YtFile> sparseArray, VideoMeta videoMeta) {
                // A null map means extraction produced nothing, and then no download starts.
                if (sparseArray != null) {
                    String downloadUrl;
                    try {
                        Log.i("ZZZZ", "ytfiles=" + sparseArray.toString());
                        // If videoTag is not a key in the map, get returns null and getUrl throws;
                        // the catch below logs it and no download starts.
                        downloadUrl = sparseArray.get(videoTag).getUrl();
                        MhtCetVideosActivity.this.downloadUrl = downloadUrl;
                        Log.i("UUUUU", "download url =" + MhtCetVideosActivity.this.downloadUrl);

                        File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));
                        Log.i("GGGGG", "PATHHH = " + file.getAbsolutePath());

                        Log.i("PKPKKP", "path while downloading = " + file.getAbsolutePath() + File.separator + desc + ".mp4");
                        // The yyyyMMdd_HHmmss timestamp names the file, so downloads started in
                        // different seconds get different names; the same value also goes to the
                        // service.
                        final String date_time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                        Log.i("PKPKKP", "path name while downloading = " + date_time);
                        SharedPreferencesManager.setVideoId(MhtCetVideosActivity.this, video_id);
                        // The stored path is the public Downloads folder plus the timestamp and
                        // .mp4, trimmed of outer spaces.
                        SharedPreferencesManager.setVideoPath(MhtCetVideosActivity.this, (file.getAbsolutePath() + File.separator + date_time + ".mp4").trim());
                        // The database is reopened on the same path, and the new handle replaces
                        // the one opened in onCreate.
                        SQLiteDatabase.loadLibs(MhtCetVideosActivity.this);
                        File dir = new File(MhtCetVideosActivity.this.getExternalFilesDir(null).getAbsolutePath() + "/Plearning");
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        String path = dir.getPath();
                        db = SQLiteDatabase.openOrCreateDatabase(path + "/plearning.db", "YOUR_DATABASE_PASSWORD", null);
                        // A concurrency limit of 1 matches the one-download rule checked below.
                        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(MhtCetVideosActivity.this)
                                .setDownloadConcurrentLimit(1)
                                .build();
                        fetch = Fetch.Impl.getInstance(fetchConfiguration);
                        // Only downloads in the DOWNLOADING state are counted, so a queued or
                        // paused download does not block a new start.
                        fetch.getDownloadsWithStatus(Status.DOWNLOADING, new Func<List<? extends Download>>() {
                            @Override
                            public void call(@NonNull List<? extends Download> list) {
                                Log.i("QSSSSSS","TTTT 1");
                                Log.i("DDDDDDss", "list = " + list.size());
                                if (list.size() > 0) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MhtCetVideosActivity.this);
                                    builder.setMessage("Only one video can be downloaded at a time.")
                                            .setCancelable(true)
                                            .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    // The service receives the video id, the title from desc, the
                                    // timestamp used for the file name and the resolved stream
                                    // URL.
                                    Intent intent = new Intent(MhtCetVideosActivity.this, MhtCetMoveFileService.class);
                                    intent.putExtra("sc_videoid", video_id);
                                    intent.putExtra("video_name", desc);
                                    intent.putExtra("date_time", date_time);
                                    intent.putExtra("url", downloadUrl);
                                    // From Android O, services started from the background are
                                    // restricted, so the service is started as a foreground
                                    // service there and as a plain service on older versions.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        startForegroundService(intent);
                                    } else {
                                        startService(intent);
                                    }
                                    Toast.makeText(MhtCetVideosActivity.this, "Your video is downloading.....", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    } catch (Exception e) {
                        Log.i("HHHHH", "error=" + e.getMessage());
                    }

                }

            }
        };
        // extract starts the asynchronous lookup, and onExtractionComplete above receives its
        // result.
        ytEx.extract(url, true, true);
    }

    /**
     * Shows a non-cancelable loading dialog styled with MyAlertDialogStyle.
     */
    void loadRewardedVideoAd(int addType) {
        ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);

        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onInitializationComplete() {

    }

    /**
     * If the ad SDK cannot start, the pending content opens without an ad, using the same isVideo
     * branches as the ad callbacks.
     */
    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + error + "] " + message);
        if(isVideo==0) {
            if(isPresentInDB==1) {
                youTubeView.setVisibility(View.INVISIBLE);
                mPlayerView.setVisibility(View.VISIBLE);
                playVideoExo("dfsfds");
            }else {
                youTubeView.setVisibility(View.VISIBLE);
                mPlayerView.setVisibility(View.INVISIBLE);
                playVideoUsingPierfrancescoSoffritti(video_url);
            }
        }else if(isVideo==1){
            Intent intent = new Intent(MhtCetVideosActivity.this, ClassEbookWebViewActivity.class);
            intent.putExtra("pdf_url", ebookUrl);
            intent.putExtra("type", "cet");
            intent.putExtra("name", pdf_name);
            startActivity(intent);
        }
        else if(isVideo==2){
            Intent intent = new Intent(MhtCetVideosActivity.this, MhtCetMockTestWebViewActivity.class);
            intent.putExtra("url", test_url);
            startActivity(intent);
        }
    }
    /**
     * Loads the video placement when isVideo is 0 and the other placement for e-books and tests;
     * loadListener shows the ad once it has loaded.
     */
    public void DisplayRewardedAd() {
       if (isVideo==0) {
            UnityAds.load(adUnitId, loadListener);

        } else {

            UnityAds.load(adUnitIdSkippable, loadListener);
        }
    }
    /**
     * Shows a loaded ad with showListener. If loading fails, it opens the pending content
     * directly, so the user still gets the item without an ad.
     */
    private IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            if (isVideo==0) {
                UnityAds.show(MhtCetVideosActivity.this, "mhtcet_rewarded_ad", new UnityAdsShowOptions(), showListener);


            } else {

                UnityAds.show(MhtCetVideosActivity.this, "pdf_rewarded", new UnityAdsShowOptions(), showListener);
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
            // The empty catch keeps any failure while opening content from propagating out of the
            // ad callback.
            try {

                if (isVideo==0) {
                    if (isPresentInDB==1) {
                        youTubeView.setVisibility(View.INVISIBLE);
                        mPlayerView.setVisibility(View.VISIBLE);
                        playVideoExo("dfsfds");
                    } else {
                        youTubeView.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.INVISIBLE);
                        playVideoUsingPierfrancescoSoffritti(video_url);
                    }
                } else if (isVideo==1) {
                    Intent intent = new Intent(MhtCetVideosActivity.this, ClassEbookWebViewActivity.class);
                    intent.putExtra("pdf_url", ebookUrl);
                    intent.putExtra("type", "cet");
                    intent.putExtra("name", pdf_name);
                    startActivity(intent);
                } else if (isVideo==2) {
                    Intent intent = new Intent(MhtCetVideosActivity.this, MhtCetMockTestWebViewActivity.class);
                    intent.putExtra("url", test_url);
                    startActivity(intent);
                }
            }catch (Exception e){}
        }
    };
    /**
     * Handles the ad outcome. A failed show opens the content directly, and a finished ad sets the
     * stored balance before opening the content.
     */
    private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
            try {
                if (isVideo==0) {
                    if (isPresentInDB==1) {
                        youTubeView.setVisibility(View.INVISIBLE);
                        mPlayerView.setVisibility(View.VISIBLE);
                        playVideoExo("dfsfds");
                    } else {
                        youTubeView.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.INVISIBLE);
                        playVideoUsingPierfrancescoSoffritti(video_url);
                    }
                } else if (isVideo==1) {
                    Intent intent = new Intent(MhtCetVideosActivity.this, ClassEbookWebViewActivity.class);
                    intent.putExtra("pdf_url", ebookUrl);
                    intent.putExtra("type", "cet");
                    intent.putExtra("name", pdf_name);
                    startActivity(intent);
                } else if (isVideo==2) {
                    Intent intent = new Intent(MhtCetVideosActivity.this, MhtCetMockTestWebViewActivity.class);
                    intent.putExtra("url", test_url);
                    startActivity(intent);
                }
            }catch (Exception e){}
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
            // A completed ad and a skipped one are treated alike: the balance is set to exactly 2
            // rather than increased by 2, and the pending content then opens without a charge in
            // this method.
            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                SharedPreferencesManager.setUserVideoCoins(MhtCetVideosActivity.this, 2);
                coins_textView.setText("You have 2 coins left.");
                if (isVideo == 0) {
                    if (isPresentInDB==1) {
                        youTubeView.setVisibility(View.INVISIBLE);
                        mPlayerView.setVisibility(View.VISIBLE);
                        playVideoExo("dfsfds");
                    } else {
                        youTubeView.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.INVISIBLE);
                        playVideoUsingPierfrancescoSoffritti(video_url);
                    }
                } else if (isVideo == 1) {

                    Intent intent = new Intent(MhtCetVideosActivity.this, ClassEbookWebViewActivity.class);
                    intent.putExtra("pdf_url", ebookUrl);
                    intent.putExtra("type", "cet");
                    intent.putExtra("name", pdf_name);
                    startActivity(intent);
                }
                else if (isVideo == 2) {

                    Intent intent = new Intent(MhtCetVideosActivity.this, MhtCetMockTestWebViewActivity.class);
                    intent.putExtra("url", test_url);
                    startActivity(intent);
                }


            } else {
                Log.i("DSXXSX", " ADDDD SKIPPPEDD");
                SharedPreferencesManager.setUserVideoCoins(MhtCetVideosActivity.this, 2);
                coins_textView.setText("You have 2 coins left.");
                if (isVideo == 0) {
                    if (isPresentInDB==1) {
                        youTubeView.setVisibility(View.INVISIBLE);
                        mPlayerView.setVisibility(View.VISIBLE);
                        playVideoExo("dfsfds");
                    } else {
                        youTubeView.setVisibility(View.VISIBLE);
                        mPlayerView.setVisibility(View.INVISIBLE);
                        playVideoUsingPierfrancescoSoffritti(video_url);
                    }
                } else if (isVideo == 1) {

                    Intent intent = new Intent(MhtCetVideosActivity.this, ClassEbookWebViewActivity.class);
                    intent.putExtra("pdf_url", ebookUrl);
                    intent.putExtra("type", "cet");
                    intent.putExtra("name", pdf_name);
                    startActivity(intent);
                }
                else if (isVideo == 2) {

                    Intent intent = new Intent(MhtCetVideosActivity.this, MhtCetMockTestWebViewActivity.class);
                    intent.putExtra("url", test_url);
                    startActivity(intent);
                }

            }
        }
    };
    /**
     * Plays the local file at video_database_path through a new SimpleExoPlayer and wires the
     * fullscreen button. A coin is taken only while first_time is 0 and the stored balance is
     * positive; for example, a balance of 3 is saved as 2 and shown as 2.
     */
    private void playVideoExo(String url) {
    int coins=SharedPreferencesManager.getUserVideoCoins(getApplicationContext());
    user_video_coins=coins;
        if(first_time==0 && user_video_coins!=0) {
        if(user_video_coins>0){
            Log.i("RDRDRD", "COINS = " + user_video_coins);
            SharedPreferencesManager.setUserVideoCoins(MhtCetVideosActivity.this, user_video_coins-1);
            int cur_coins=user_video_coins-1;
            coins_textView.setText("You have " + cur_coins + " coins left.");
        }
        }
        Log.i("PKPKKP", "path while playing = " + video_database_path);

        // The existence check only logs, and playback is prepared the same way whether or not the
        // file is there.
        File file=new File(video_database_path);
        if(file.exists()){
            Log.i("KJKJKJ","FILE EXISTS");
        }else{
            Log.i("KJKJKJ","FILE DOESNT EXISTS");
        }

        // A new player is created on each call; onClick releases the previous one before a list
        // tap can reach this point.
        exoPlayer=ExoPlayerFactory.newSimpleInstance(this,new DefaultTrackSelector(this),
                new DefaultLoadControl());
        // Opening the source sets its URI, and getUri is read while the source is still open. The
        // media source keeps that URI, so the source can be closed afterwards and is reopened
        // through the factory when the player prepares.
        final DataSpec dataSpec = new DataSpec(Uri.fromFile(file));
        final FileDataSource fileDataSource = new FileDataSource();
        try {
            fileDataSource.open(dataSpec);
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }

        // The factory returns the same FileDataSource instance on every call instead of creating a
        // new one.
        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return fileDataSource;
            }
        };

        MediaSource videoSource = new ExtractorMediaSource(fileDataSource.getUri(),
                factory, new DefaultExtractorsFactory(), null, null);
        try {
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }
        exoPlayer.prepare(videoSource);
        mPlayerView.setPlayer(exoPlayer);
        // The fullscreen icon belongs to the player's controller layout, so it is looked up
        // through mPlayerView rather than the activity.
        final ImageView fullscreenButton = mPlayerView.findViewById(R.id.exo_fullscreen_icon);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving fullscreen restores portrait orientation, the action bar, the system
                // bars and a 250 dp player height. The options bar returns only when the video is
                // not saved locally.
                if (fullscreen) {
                    if(isPresentInDB==0) {
                        optionsLayout.setVisibility(View.VISIBLE);
                    }else{
                        optionsLayout.setVisibility(View.GONE);
                    }
                    coinsLayout.setVisibility(View.VISIBLE);
                        fullscreenButton.setImageDrawable(ContextCompat.getDrawable(MhtCetVideosActivity.this, R.drawable.fullscreen));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().show();
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPlayerView.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        // Converts 250 dp to pixels; at a density of 2.0 this gives 500 px.
                        params.height = (int) (250 * getApplicationContext().getResources().getDisplayMetrics().density);
                        mPlayerView.setLayoutParams(params);

                        fullscreen = false;


                } else {
                    // Entering fullscreen hides the options and coin bars, switches to sticky
                    // immersive mode, forces landscape and lets the player fill its parent.
                    optionsLayout.setVisibility(View.INVISIBLE);
                    coinsLayout.setVisibility(View.INVISIBLE);
                        fullscreenButton.setImageDrawable(ContextCompat.getDrawable(MhtCetVideosActivity.this, R.drawable.halfscreen));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().hide();
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPlayerView.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        mPlayerView.setLayoutParams(params);

                        fullscreen = true;

                }
            }
        });
        ExoPlayerManager.getSharedInstance(this).changeQulaity(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        Log.i("NJNJ", "video_url=" + downloadUrl);
    }

    /**
     * super finishes the activity first; then the shared manager's player is stopped and this
     * activity's own player is released.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ExoPlayerManager.getSharedInstance(this).stopPlayer(true);
        if (exoPlayer != null) {
            exoPlayer.release();
        }
    }

    /**
     * Returns the text after youtu.be/, watch?v=, /videos/ or embed/, up to the first #, & or ?.
     * For a URL ending in watch?v=abc123&t=10 it returns abc123. Without a match it returns the
     * text error, never null. The dot in youtu.be is unescaped, so any single character matches in
     * that position.
     */
    private String getYouTubeId(String youTubeUrl) {
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(youTubeUrl);
        if (matcher.find()) {
            return matcher.group();
        } else {
            return "error";
        }
    }


    /**
     * Wrapping the base context lets ViewPump's interceptors, here the font interceptor set up in
     * onCreate, act on every inflation in this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Rebuilds the adapter over the latest videosArrayList, passing this activity as both the
     * context and the row-click callback.
     */
    public void initializeRecyclerView() {
        spin_kit.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.videosRecyclerView);
        videosAdapter = new MhtCetVideosAdapter(videosArrayList, this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(videosAdapter);
    }

    /**
     * Builds eight Videos that all share one fixed title and carry no URL.
     */
    private ArrayList<Videos> addVideos() {
        ArrayList<Videos> videosArrayList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            Videos videos = new Videos();
            videos.setTitle("sdfdsfsd dfdsfdd fsds dsfs fsdfds fsdf sfdsfsd dfssdfdsfds");
            videosArrayList.add(videos);
        }
        return videosArrayList;
    }

    /**
     * Rebuilds the e-book adapter over the latest ebookArrayList; row taps come back through
     * onEbookClick.
     */
    public void initializeEbookRecyclerView() {
        spin_kit.setVisibility(View.GONE);
        ebook_recyclerView = findViewById(R.id.ebookRecyclerview);
        ebookAdapter = new MhtCetEbookAdapter(ebookArrayList, this, this);
        ebook_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ebook_recyclerView.setAdapter(ebookAdapter);
    }

    /**
     * Builds eight Ebook entries that all share one fixed title.
     */
    private ArrayList<Ebook> addEbookData() {
        ArrayList<Ebook> ebookArrayList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            Ebook ebook = new Ebook();
            ebook.setTitle("Introduction to force. What is motion ?");
            ebookArrayList.add(ebook);
        }
        return ebookArrayList;
    }

    /**
     * Rebuilds the test adapter over the latest testArrayList; row taps come back through
     * onTestItemClick.
     */
    public void initializeTestRecyclerView() {
        spin_kit.setVisibility(View.GONE);
        test_recyclerView = findViewById(R.id.testRecyclerview);
        testListAdapter = new MhtCetVideosTestAdapter(testArrayList, this, this);
        test_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        test_recyclerView.setAdapter(testListAdapter);
    }

    /**
     * Builds eight Test entries that all share one fixed title.
     */
    private ArrayList<Test> addTestData() {

        ArrayList<Test> testArrayList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            Test test = new Test();
            test.setTitle("Introduction to force. What is motion ?");
            testArrayList.add(test);
        }
        return testArrayList;
    }

    /**
     * Shows the chosen list, hides the other two and fetches the chosen list from the server again
     * on every tap. setColor then marks the chosen tab's indicator orange and the other two white.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.videosLayout) {
            recyclerView.setVisibility(View.VISIBLE);
            ebook_recyclerView.setVisibility(View.GONE);
            test_recyclerView.setVisibility(View.GONE);
            getAllVideos();
            setColor(getResources().getColor(R.color.colorOrange), getResources().getColor(R.color.white), getResources().getColor(R.color.white));

        } else if (v.getId() == R.id.ebookLayout) {
            ebook_recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            test_recyclerView.setVisibility(View.GONE);
            getEbook();
            setColor(getResources().getColor(R.color.white), getResources().getColor(R.color.colorOrange), getResources().getColor(R.color.white));

        } else if (v.getId() == R.id.testLayout) {
            test_recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ebook_recyclerView.setVisibility(View.GONE);
            getQuiz();
            setColor(getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.colorOrange));

        }
    }

    /**
     * Colors the indicator views of the videos, e-book and test tabs, in that order.
     */
    public void setColor(int color1, int color2, int color3) {
        videoView.setBackgroundColor(color1);
        ebookView.setBackgroundColor(color2);
        testView.setBackgroundColor(color3);
    }

    /**
     * Fetches the videos for the stored subject and topic ids. When the status is true, it
     * rebuilds videosArrayList from each item's name and file link and rebinds the adapter. On
     * Android, Retrofit delivers these callbacks on the main thread, so the spinner and the list
     * are updated directly.
     */
    private void getAllVideos() {

        spin_kit.setVisibility(View.VISIBLE);

        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
        Call<MheCetVideosById_v1> getAllVideosCall = API.getMheCetVideosById_v1(subject_id, mht_cet_subject_topic_id);
        getAllVideosCall.enqueue(new Callback<MheCetVideosById_v1>() {
            @Override
            public void onResponse(Call<MheCetVideosById_v1> call, Response<MheCetVideosById_v1> response) {
                spin_kit.setVisibility(View.GONE);
                try {
                    // A null body, as on an error response, throws here and lands in the
                    // NullPointerException catch; a false status leaves the previous list on
                    // screen.
                    if (response.body().getStatus()) {
                        videosArrayList = new ArrayList<>();
                        Log.i("PPP", "size=" + response.body().getData().size());
                        for (int k = 0; k < response.body().getData().size(); k++) {
                            Videos videos = new Videos();
                            videos.setTitle(response.body().getData().get(k).getVideo_name());
                            videos.setUrl(response.body().getData().get(k).getVideo_file_link());
                            videosArrayList.add(videos);

                        }
                        initializeRecyclerView();

                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IllegalStateException ex) {

                }
            }

            @Override
            public void onFailure(Call<MheCetVideosById_v1> call, Throwable t) {
                // A network failure only hides the spinner, and the list shown before stays as it
                // was.
                spin_kit.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Same flow as getAllVideos, but each e-book keeps its name and file URL, and the result
     * rebinds the e-book list.
     */
    private void getEbook() {
        spin_kit.setVisibility(View.VISIBLE);
        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);

        Call<MheCetEbooksById_v1> getEbooksCall = API.getMheCetEbooksById_v1(subject_id, mht_cet_subject_topic_id);

        getEbooksCall.enqueue(new Callback<MheCetEbooksById_v1>() {
            @Override
            public void onResponse(Call<MheCetEbooksById_v1> call, Response<MheCetEbooksById_v1> response) {
                spin_kit.setVisibility(View.GONE);
                try {
                    if (response.body().getStatus()) {
                        ebookArrayList = new ArrayList<>();
                        Log.i("PPP", "size=" + response.body().getData().size());
                        for (int k = 0; k < response.body().getData().size(); k++) {
                            Ebook ebook = new Ebook();
                            ebook.setTitle(response.body().getData().get(k).getEbook_name());
                            ebook.setUrl(response.body().getData().get(k).getEbook_file());
                            ebookArrayList.add(ebook);
                        }
                        initializeEbookRecyclerView();

                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IllegalStateException ex) {

                }
            }

            @Override
            public void onFailure(Call<MheCetEbooksById_v1> call, Throwable t) {
                spin_kit.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as getAllVideos for mock tests. Each test also keeps its numeric exam id and its
     * test link.
     */
    private void getQuiz() {
        spin_kit.setVisibility(View.VISIBLE);
        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);

        Call<MheCetTestsById_v1> getTestsCall=API.getMheCetTestsById_v1(subject_id,mht_cet_subject_topic_id);
        getTestsCall.enqueue(new Callback<MheCetTestsById_v1>() {
            @Override
            public void onResponse(Call<MheCetTestsById_v1> call, Response<MheCetTestsById_v1> response) {
                spin_kit.setVisibility(View.GONE);
                try {
                    if (response.body().getStatus()) {
                        testArrayList = new ArrayList<>();
                        Log.i("PPP", "size=" + response.body().getData().size());
                        for (int k = 0; k < response.body().getData().size(); k++) {
                            Test test = new Test();
                            test.setTitle(response.body().getData().get(k).getTest_name());
                            String id = response.body().getData().get(k).getId();
                            // Each item's id must be a decimal integer string for
                            // Integer.parseInt.
                            int exam_id = Integer.parseInt(id);
                            test.setExam_id(exam_id);
                            test.setTest_link(response.body().getData().get(k).getTest_link());

                            testArrayList.add(test);
                        }
                        initializeTestRecyclerView();

                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IllegalStateException ex) {

                }
            }

            @Override
            public void onFailure(Call<MheCetTestsById_v1> call, Throwable t) {
                spin_kit.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles a tap on a video row. It releases any ExoPlayer, looks the id up in the database and
     * spends a coin when the balance is positive. It then plays locally or on YouTube, or shows an
     * ad when an expired plan has no coins.
     */
    @Override
    public void onClick(String video_url, String desc) {
        if(exoPlayer!=null){
            exoPlayer.release();
        }
        optionsLayout.setVisibility(View.VISIBLE);
        video_id = getYouTubeId(video_url);
        // The lookup also sets isPresentInDB and video_database_path, which playVideoExo and the
        // ad callbacks read later.
        int isPonCreaInDb=checkVideoInDatabase();
        if(youTubeView.getVisibility()==View.GONE){
            youTubeView.setVisibility(View.VISIBLE);
        }
        downloadLayout.setVisibility(View.VISIBLE);
        // The URL is rebuilt in the short youtu.be form, which getYoutubeVideoIdFromUrl later
        // splits at its last slash.
        this.video_url = "https://youtu.be/" + video_id;
        this.desc=desc;
        Log.i("WWWW","RR 1 id="+video_id+"desc="+desc);
        // first_time set to 1 stops playVideoExo from charging a second coin for this tap.
        isVideo = 0;  first_time=1;

        user_video_coins=SharedPreferencesManager.getUserVideoCoins(getApplicationContext());
        Log.i("RDRDRD", "COINS = " + user_video_coins);
        // For example, a stored balance of 3 is saved and shown as 2, while user_video_coins stays
        // 3 for the checks below. A balance of 0 is left unchanged and leads to an ad on an
        // expired plan.
        if(user_video_coins>0){
            cur_coins=user_video_coins-1;
            SharedPreferencesManager.setUserVideoCoins(MhtCetVideosActivity.this, user_video_coins-1);
            coins_textView.setText("You have " + cur_coins + " coins left.");
        }
                if (userPlanStatus.equalsIgnoreCase("expire")) {
            if (user_video_coins == 0) {
                DisplayRewardedAd();

            } else if (user_video_coins > 0) {
                if (isPonCreaInDb==1) {
                    youTubeView.setVisibility(View.INVISIBLE);
                    mPlayerView.setVisibility(View.VISIBLE);
                    playVideoExo("dfsfds");
                } else {
                    youTubeView.setVisibility(View.VISIBLE);
                    mPlayerView.setVisibility(View.INVISIBLE);
                    playVideoUsingPierfrancescoSoffritti(this.video_url);
                }
            }
        } else if (userPlanStatus.equalsIgnoreCase("active")) {
            if (isPonCreaInDb==1) {
                youTubeView.setVisibility(View.INVISIBLE);
                mPlayerView.setVisibility(View.VISIBLE);
                playVideoExo("dfsfds");
            } else {
                youTubeView.setVisibility(View.VISIBLE);
                mPlayerView.setVisibility(View.INVISIBLE);
                playVideoUsingPierfrancescoSoffritti(this.video_url);
            }
        }
    }
    /**
     * Runtime permission requests apply only from Android M; on earlier versions the permission is
     * granted at install.
     */
    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
            }
        }
    }
    /**
     * On a grant for STORAGE_REQUEST, the current video is looked up again and is then played on
     * YouTube or gated behind an ad, depending on the cached balance. A denial only shows a toast,
     * and an empty result array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == STORAGE_REQUEST && grantResults.length > 0) {

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isVideo = 0;
                    checkVideoInDatabase();

                    // user_video_coins holds whatever value the last handler cached, not a fresh
                    // read from preferences.
                    if(user_video_coins==0) {
                        DisplayRewardedAd();
                    }
                    else if(user_video_coins>0){
                        playVideoUsingPierfrancescoSoffritti(video_url);
                    }

                } else {
                    Toast.makeText(this, getResources().getString(R.string.storage_permission_denied_message), Toast.LENGTH_SHORT).show();

                }
        }
    }

    /**
     * Stores the chosen e-book, spends a coin when the balance is positive and derives the PDF id.
     * checkIfPresentInDatabase then chooses between the delete dialog, an ad and opening the
     * viewer.
     */
    @Override
    public void onEbookClick(String url, String name) {
        ebookUrl=url;
        isVideo = 1;
        pdf_name=name;
        user_video_coins=SharedPreferencesManager.getUserVideoCoins(getApplicationContext());
        if(user_video_coins>0){
            Log.i("RDRDRD", "COINS = " + user_video_coins);
            SharedPreferencesManager.setUserVideoCoins(MhtCetVideosActivity.this, user_video_coins-1);
            int cur_coins=user_video_coins-1;
            coins_textView.setText("You have " + cur_coins + " coins left.");
        }
        // The id is the URL with a fixed base prefix and every occurrence of .pdf removed; for
        // example, a URL under that base ending in chapter1.pdf gives chapter1. A URL outside that
        // base keeps its full text minus .pdf.
        pdf_id_for_db=ebookUrl.replace("https://learning.example/app/MHT_CET_Assets/EBook/","");
        pdf_id_for_db=pdf_id_for_db.replace(".pdf","");

        checkIfPresentInDatabase();

    }
    /**
     * Opens the mock test directly for an active plan. On an expired plan it spends a coin if one
     * is left and opens the test, and otherwise it shows the ad for the non-video placement.
     */
    @Override
    public void onTestItemClick(String url) {
        test_url=url;
        isVideo = 2;
         user_video_coins=SharedPreferencesManager.getUserVideoCoins(getApplicationContext());
        if (userPlanStatus.equalsIgnoreCase("expire")) {
            if (user_video_coins == 0) {
                DisplayRewardedAd();

            } else if (user_video_coins > 0) {
                Log.i("RDRDRD", "COINS = " + user_video_coins);
                SharedPreferencesManager.setUserVideoCoins(MhtCetVideosActivity.this, user_video_coins-1);
                int cur_coins=user_video_coins-1;
                coins_textView.setText("You have " + cur_coins + " coins left.");
                Intent intent = new Intent(MhtCetVideosActivity.this, MhtCetMockTestWebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        } else if (userPlanStatus.equalsIgnoreCase("active")) {
            Intent intent = new Intent(MhtCetVideosActivity.this, MhtCetMockTestWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

    }
    /**
     * Cues the video at second 0 without starting it. The first call initializes the view and
     * stores the player once it reports ready, and later calls reuse that player. The id comes
     * from getYoutubeVideoIdFromUrl and can be null when the URL has no recognizable id.
     */
    public void playVideoUsingPierfrancescoSoffritti(final String videoUrl) {
        final String id = getYoutubeVideoIdFromUrl(videoUrl);
        Log.i("JIJJI", "url = " + id);
        if(youTubePlayerRef==null) {
            youTubeView.initialize(new YouTubePlayerInitListener() {
                @Override
                public void onInitSuccess(@NonNull final YouTubePlayer youTubePlayer) {

                    youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                                                  @Override
                                                  public void onReady() {
                                                      // The reference is stored only once the player is
                                                      // ready, so later calls can cue directly on it.
                                                      youTubePlayerRef=youTubePlayer;
                                                      youTubePlayer.cueVideo(id, 0);
                                                  }
                                              }
                    );

                }
            }, true);
        }else{
            youTubePlayerRef.cueVideo(id, 0);
        }
    }
    /**
     * Removes a feature=youtu.be parameter first, so a watch URL that carries it is not taken for
     * a short link. A short link returns its last path segment cut at ?, & or #, so a short link
     * ending in /abc123?t=5 gives abc123. Other URLs use the same look-behind pattern as
     * getYouTubeId, without the youtu.be alternative, and return null when nothing matches.
     */
    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        inUrl = inUrl.replace("&feature=youtu.be", "");
        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1).split("[?&#]")[0];
        }
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }
    /**
     * The banner container is hidden in landscape, the orientation the fullscreen button forces,
     * and shown again in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("tag", "config changed");
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                adContainer.setVisibility(View.GONE);
                Log.d("tag", "Landscape");
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                adContainer.setVisibility(View.VISIBLE);
                Log.d("tag", "Portrait");
                break;
            default:
                Log.w("tag", "other: " + newConfig.orientation);
                break;
        }
    }
    /**
     * Looks up video_id in sc_videos_mhtcet. On a match it sets isPresentInDB to 1 and stores the
     * sc_path of the last matching row in video_database_path. Otherwise it sets the flag to 0 and
     * leaves the old path untouched. It returns the same flag.
     */
    public int checkVideoInDatabase(){
        Log.i("GFFGGF"," video_id ="+video_id);
        net.sqlcipher.Cursor res=db.rawQuery("SELECT * FROM `sc_videos_mhtcet` WHERE  `sc_videoid`= ? ;", new String[]{video_id});
        if (res.getCount() > 0) {

            isPresentInDB=1;
            while (res.moveToNext()){
                video_database_path=res.getString(res.getColumnIndex("sc_path"));
            }
        } else {
            isPresentInDB=0;
        }
       return isPresentInDB;
    }
    /**
     * Reverses the first REVERSE_BYTE_COUNT bytes of the file in place, or the whole file when it
     * is shorter. A 10-byte file is fully reversed, while a 5000-byte file changes only in its
     * first 1024 bytes. Returns false for a null path or any exception, and true otherwise.
     */
    public static boolean encrypt(String filePath) {

        if (filePath == null) {
            return false;
        }
        try {
            File file = new File(filePath);
            RandomAccessFile rndFile = new RandomAccessFile(file, "rw");
            // read the first chunk (up to REVERSE_BYTE_COUNT bytes) from file
            rndFile.seek(0);
            // The length is compared as a long before the cast, so files larger than an int can
            // hold still yield a chunk of at most 1024.
            int bytCount = (file.length() < REVERSE_BYTE_COUNT) ? (int) file.length() : REVERSE_BYTE_COUNT;
            byte[] fileContent = new byte[bytCount];
            rndFile.read(fileContent);
            // reset the pointer
            rndFile.seek(0);
            // reverse chunk and write to file
            reverseBytes(fileContent);
            rndFile.write(fileContent);
            // read the chunk back from the start of the file
            rndFile.seek(0);
            rndFile.read(new byte[bytCount]);
            rndFile.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Decrypts the file created using the encrypt method
     * This reverses the first chunk (up to REVERSE_BYTE_COUNT bytes) back in place
     *
     * @param path: cannot be null
     */
    public static boolean decrypt(String path) {
        if (path == null) {
            return false;
        }
        // size of the first chunk of the file
        File inputFile = new File(path);
        // The body matches encrypt, and reversing the same chunk twice restores its order, so
        // running this after encrypt returns the original bytes.
        int chunk = (inputFile.length() < REVERSE_BYTE_COUNT) ? (int) inputFile.length() : REVERSE_BYTE_COUNT;
        RandomAccessFile rndInputFile = null;
        try {
            rndInputFile = new RandomAccessFile(inputFile, "rw");
            // reset the pointer
            rndInputFile.seek(0);
            byte[] data = new byte[chunk];
            rndInputFile.read(data);

            // reset the pointer
            rndInputFile.seek(0);
            // reverse chunk and write to file
            reverseBytes(data);
            rndInputFile.write(data);

            // read the chunk back from the start of the file
            rndInputFile.seek(0);
            rndInputFile.read(new byte[chunk]);
            rndInputFile.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * reverses the byte array in place
     * for {1,2,3,4} gives {4,3,2,1}
     *
     * @param arr: may be null, then nothing happens
     */
    private static void reverseBytes(byte[] arr) {
        if (arr == null)
            return;
        // The two indices move toward each other and stop when they meet or cross. For {1,2,3},
        // one swap gives {3,2,1} and the middle byte stays in place; for an empty array j starts
        // at -1, so no swap runs.
        int i = 0;
        int j = arr.length - 1;
        byte tmp;
        while (j > i) {
            tmp = arr[j];
            arr[j] = arr[i];
            arr[i] = tmp;
            j--;
            i++;
        }
    }
    /**
     * Lets the user pick a quality and start the download. The radio choice sets tag, and the
     * download button passes the current video_url and tag to getDownloadLink.
     */
    private void showVideoQualityDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);

        // Inflate a custom layout
        View customDialog = LayoutInflater.from(this).inflate(R.layout.video_quality_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customDialog);
        final AlertDialog alertDialog = builder.create();
        Button cancelBtn = customDialog.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        RadioGroup radioGroup = customDialog.findViewById(R.id.qualityRadioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only the two known radio ids change tag; otherwise it keeps its previous value,
                // which is 0 before any choice.
                int checkId = radioGroup.getCheckedRadioButtonId();
                if (checkId == R.id.firstOptionRadio) {
                    tag = 18;
                } else if (checkId == R.id.secondOptionRadio) {
                    tag = 22;
                }
            }
        });
        Button downloadBtn = customDialog.findViewById(R.id.downloadBtn);

        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                getDownloadLink(video_url, tag);
            }
        });

        alertDialog.show();
    }
    /**
     * Removes the database row for video_id, then deletes the file at the last stored path if it
     * exists. The row is removed even when the file is already gone, and any exception is
     * swallowed.
     */
    public void deleteSavedVideo() {
        try {

            net.sqlcipher.Cursor res = db.rawQuery("SELECT * FROM `sc_videos_mhtcet` WHERE  `sc_videoid`= ? ;", new String[]{video_id});
            String path=null;
            if (res.getCount() > 0) {
               while(res.moveToNext()) {
                    path = res.getString(res.getColumnIndex("sc_path"));
                }
                db.execSQL("Delete from `sc_videos_mhtcet` WHERE  `sc_videoid`= ?", new Object[]{video_id});
                File file = new File(path);
                if (file.exists()) {
                    if (file.delete()) {
                        System.out.println("file Deleted :" + file.getPath());
                    } else {
                        System.out.println("file not Deleted :" + file.getPath());
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Looks up pdf_id_for_db in sc_pdf_cet. A saved PDF gets the open-or-delete dialog. Otherwise
     * the plan and the balance cached before onEbookClick's charge decide between an ad and
     * opening the viewer directly.
     */
    public void checkIfPresentInDatabase() {
        try {
            net.sqlcipher.Cursor res=db.rawQuery("SELECT * FROM `sc_pdf_cet` WHERE  `sc_pdfid`= ? ;", new String[]{pdf_id_for_db});
            if (res.getCount() > 0) {
                isPresentInDB=1;
                while (res.moveToNext()){
                 pdf_database_path=res.getString(res.getColumnIndex("sc_pdf_path"));
                }
                showDeleteDialog();
            }else{
                isPresentInDB=0;
                if (userPlanStatus.equalsIgnoreCase("expire")) {
                    if (user_video_coins == 0) {
                        DisplayRewardedAd();

                    } else if (user_video_coins > 0) {
                        Intent intent = new Intent(MhtCetVideosActivity.this, ClassEbookWebViewActivity.class);
                        intent.putExtra("pdf_url", ebookUrl);
                        intent.putExtra("type", "cet");
                        intent.putExtra("name", pdf_name);
                        startActivity(intent);
                    }
                } else if (userPlanStatus.equalsIgnoreCase("active")) {
                    Intent intent = new Intent(MhtCetVideosActivity.this, ClassEbookWebViewActivity.class);
                    intent.putExtra("pdf_url", ebookUrl);
                    intent.putExtra("type", "cet");
                    intent.putExtra("name", pdf_name);
                    startActivity(intent);
                }
            }

        }catch (Exception ex){
            // Any error, including a failed query, is only logged, and nothing opens.
            Log.i("OIOOII","error = "+ex.getMessage());
        }
    }

    /**
     * Shows the choice for a saved PDF: Open follows the same plan and balance rules as an unsaved
     * PDF, and Delete removes the saved copy.
     */
    private void showDeleteDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);

        // Inflate a custom layout
        View customDialog = LayoutInflater.from(this).inflate(R.layout.delete_dialog, viewGroup, false);

        // Create a new AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customDialog);
        final AlertDialog alertDialog = builder.create();

        Button openBtn = customDialog.findViewById(R.id.openBtn);

        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (userPlanStatus.equalsIgnoreCase("expire")) {
                    if (user_video_coins == 0) {
                        DisplayRewardedAd();

                    } else if (user_video_coins > 0) {
                        Intent intent = new Intent(MhtCetVideosActivity.this, ClassEbookWebViewActivity.class);
                        intent.putExtra("pdf_url", ebookUrl);
                        intent.putExtra("type", "cet");
                        intent.putExtra("name", pdf_name);
                        startActivity(intent);
                    }
                } else if (userPlanStatus.equalsIgnoreCase("active")) {
                    Intent intent = new Intent(MhtCetVideosActivity.this, ClassEbookWebViewActivity.class);
                    intent.putExtra("pdf_url", ebookUrl);
                    intent.putExtra("type", "cet");
                    intent.putExtra("name", pdf_name);
                    startActivity(intent);
                }
            }
        });

        Button deleteBtn = customDialog.findViewById(R.id.deleteBtn);

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               alertDialog.dismiss();
               deletePdf();
            }
        });

        alertDialog.show();
    }
    /**
     * Reads the saved path again, deletes the row and then the file. The success toast appears
     * only when the file existed and its deletion succeeded.
     */
    public void deletePdf() {
        try {
            net.sqlcipher.Cursor res=db.rawQuery("SELECT * FROM `sc_pdf_cet` WHERE  `sc_pdfid`= ? ;", new String[]{pdf_id_for_db});
            if (res.getCount() > 0) {
                isPresentInDB=1;
                while (res.moveToNext()){
                    pdf_database_path=res.getString(res.getColumnIndex("sc_pdf_path"));
                }
                db.execSQL("Delete  from `sc_pdf_cet` WHERE  `sc_pdfid`= ?", new Object[]{pdf_id_for_db});
                File file = new File(pdf_database_path);
                if(file.exists()) {
                    if(file.delete())
                    {
                        Log.i("HYYH","TTTT fffff");
                        System.out.println("file Deleted :" + file.getPath());
                        Toast.makeText(this, "pdf deleted successfully", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {Log.i("HYYH","TTTT 3");
                        System.out.println("file not Deleted :" + file.getPath());
                    }
                }
            }

        }catch (Exception ex){
            Log.i("OIOOII","error = "+ex.getMessage());
        }

    }

}
