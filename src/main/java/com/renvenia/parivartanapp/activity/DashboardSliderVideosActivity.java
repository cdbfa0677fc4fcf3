/*
 * Plays a chosen YouTube video above a list of dashboard videos, and gates playback on the user's
 * plan status and on a coin balance kept in SharedPreferences. The list and the starting video
 * come from intent extras. On an "active" plan the video is cued at once. On an "expire" plan a
 * Unity banner is shown, and each selection made with a positive balance spends one coin. When the
 * balance read is zero, a rewarded ad is loaded first. The ad listeners then cue the selected
 * video whether the ad completes, is skipped or fails, and a completed ad resets the balance to
 * two. The player is created once and reused for later selections.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.OnClickYoutubeVideoInterface;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.adapter.DashboardBannerVideoAdapter;
import com.renvenia.parivartanapp.model.DashboradBannerVideo;
import com.github.ybq.android.spinkit.SpinKitView;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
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

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the adapter's click callback, so tapping a list item runs the plan and coin checks
 * again for that video.
 */
public class DashboardSliderVideosActivity extends AppCompatActivity implements OnClickYoutubeVideoInterface,IUnityAdsInitializationListener {

    List<DashboradBannerVideo.Data> dashboard_video;
    DashboardBannerVideoAdapter dashboardBannerVideoAdapter;
    RecyclerView recyclerView;
    String userPlanStatus;
    int user_video_coins;
    SpinKitView spin_kit;
    YouTubePlayerView youTubeView;
    /**
     * Stays null until the first player reports onReady. playVideoUsingPierfrancescoSoffritti uses
     * it to choose between initialising the view and cueing on the existing player.
     */
    YouTubePlayer youTubePlayerRef;
    TextView coins_textView;

    /**
     * Holds the video currently chosen. The ad listeners read it later, so it must be set before
     * DisplayRewardedAd is called.
     */
    String video_id_selected;
    /**
     * Unity placement id used both to load and to show the rewarded ad.
     */
    private String adUnitId = "Dashboard_Slider_Rewarded_Ad";
    RelativeLayout adContainer;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_dashboard_slider_videos);
        // The plan status is compared case-insensitively with "expire" and "active". Any other
        // value shows no banner and plays nothing.
        userPlanStatus = SharedPreferencesManager.getUserPlanStatus(getApplicationContext());
        spin_kit = findViewById(R.id.spin_kit);
        youTubeView = findViewById(R.id.youtube_view);
        coins_textView = findViewById(R.id.coins_textView);
        recyclerView = findViewById(R.id.videosRecyclerView);
        // The videos passed by the caller as a Parcelable array list. They go to the adapter
        // unchanged.
        dashboard_video =  getIntent().getParcelableArrayListExtra("dashboard_video");


        video_id_selected =  getIntent().getStringExtra("video_id_selected");
        user_video_coins = SharedPreferencesManager.getUserVideoCoins(getApplicationContext());
        adContainer = findViewById(R.id.adViewNew);

        // The stored coin count is decremented, but the field keeps the value read before
        if(user_video_coins > 0) {
            Log.i("RDRDRD","COINS = " + user_video_coins);
            SharedPreferencesManager.setUserVideoCoins(this,user_video_coins-1);
            coins_textView.setText("You have "+ (user_video_coins-1) + " coins left.");

        }
        // Example: on an "expire" plan with a stored balance of 1, the preference becomes 0 and
        // the label shows 0 coins. The field is still 1, so the video plays. The next selection
        // reads 0 and triggers the rewarded ad.
        if(userPlanStatus.equalsIgnoreCase("expire")) {
            BannerView bottomBanner = new BannerView(this, "Banner_Android", new UnityBannerSize(320, 50));
            bottomBanner.load();
            adContainer.addView(bottomBanner);
            if (user_video_coins == 0) {
                coins_textView.setText("You have "+ user_video_coins + " coins left.");
                // Playback is left to the ad listeners, which cue the video once the ad finishes
                // or fails.
                DisplayRewardedAd();
            } else if (user_video_coins > 0) {
                playVideoUsingPierfrancescoSoffritti(video_id_selected);
            }
        }
        else if(userPlanStatus.equalsIgnoreCase("active")){
            playVideoUsingPierfrancescoSoffritti(video_id_selected);
        }
        initializeRecyclerView();
    }
    /**
     * Turns the URL into a video id, then cues that id at second 0, which loads the video paused
     * until the user presses play. The first call initialises the view and stores the player in
     * onReady. Later calls cue on the stored player.
     */
    public void playVideoUsingPierfrancescoSoffritti(String videoUrl) {


        String id =getYoutubeVideoIdFromUrl(videoUrl);



        Log.i("JIJJI","url = "+id);
        if(youTubePlayerRef == null) {

            youTubeView.initialize(new YouTubePlayerInitListener() {
                @Override
                public void onInitSuccess(YouTubePlayer youTubePlayer) {
                    youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                        @Override
                        public void onReady() {
                            youTubePlayerRef = youTubePlayer;
                            youTubePlayer.cueVideo(id, 0);



                        }
                    });
                }
            }, true);
        }
        else
        {
            youTubePlayerRef.cueVideo(id, 0);
        }


    }
    public static String getYoutubeVideoIdFromUrl(String videoUrl)
    {
        // Removes the share suffix first so it cannot end up in the extracted id.
        videoUrl = videoUrl.replace("&feature=youtu.be", "");
        if (videoUrl.toLowerCase().contains("youtu.be"))
            return videoUrl.substring(videoUrl.lastIndexOf("/") + 1).split("[?&#]")[0];

        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);

        Matcher matcher = compiledPattern.matcher(videoUrl);
        if (matcher.find())
            return matcher.group();

        return null;
    }
    /**
     * Hides the loading spinner and attaches a vertical list. Item taps reach onClick because this
     * activity is passed to the adapter as the listener.
     */
    public void initializeRecyclerView()
    {
        spin_kit.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.videosRecyclerView);
        dashboardBannerVideoAdapter = new DashboardBannerVideoAdapter(dashboard_video,DashboardSliderVideosActivity.this,DashboardSliderVideosActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(DashboardSliderVideosActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(dashboardBannerVideoAdapter);


    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Runs the same checks as onCreate, but with a fresh balance read from SharedPreferences, so
     * the count goes down with each selection.
     */
    @Override
    public void onClick(String video_id, String position) {
        video_id_selected = video_id;
        user_video_coins = SharedPreferencesManager.getUserVideoCoins(getApplicationContext());

        if(user_video_coins > 0) {
            Log.i("RDRDRD","COINS = " + user_video_coins);
            SharedPreferencesManager.setUserVideoCoins(this,user_video_coins-1);
            coins_textView.setText("You have "+ (user_video_coins-1) + " coins left.");

        }
        if(userPlanStatus.equalsIgnoreCase("expire")) {
            RelativeLayout adContainer = findViewById(R.id.adViewNew);
            BannerView bottomBanner = new BannerView(this, "Banner_Android", new UnityBannerSize(320, 50));
            bottomBanner.load();
            // Removes the previous banner before adding a new one, so repeated taps do not stack
            // banners in the container.
            adContainer.removeAllViews();
            adContainer.addView(bottomBanner);
            if (user_video_coins == 0) {
                coins_textView.setText("You have "+ user_video_coins + " coins left.");
                DisplayRewardedAd();
            } else if (user_video_coins > 0) {

                playVideoUsingPierfrancescoSoffritti(video_id_selected);
            }
        }
        else if(userPlanStatus.equalsIgnoreCase("active")){
            playVideoUsingPierfrancescoSoffritti(video_id_selected);
        }

    }
    @Override
    public void onInitializationComplete() {
    }

    /**
     * If Unity initialisation fails, the selected video is cued directly instead of waiting for an
     * ad.
     */
    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + error + "] " + message);
        playVideoUsingPierfrancescoSoffritti(video_id_selected);
    }



    /**
     * Only loads the rewarded placement. The ad is shown later, in loadListener, once the load
     * succeeds.
     */
    public void DisplayRewardedAd() {

        UnityAds.load(adUnitId, loadListener);

    }
    /**
     * If the load succeeds, the ad is shown. If it fails, the selected video is cued as a
     * fallback, and any exception from that fallback is swallowed.
     */
    private IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {

            UnityAds.show(DashboardSliderVideosActivity.this, adUnitId, new UnityAdsShowOptions(), showListener);

        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
            try {
                playVideoUsingPierfrancescoSoffritti(DashboardSliderVideosActivity.this.video_id_selected);
            }catch (Exception e){

            }

        }
    };
    /**
     * Every outcome here ends by cueing the selected video: a show failure, a completed ad or a
     * skipped ad.
     */
    private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
            try {
                playVideoUsingPierfrancescoSoffritti(DashboardSliderVideosActivity.this.video_id_selected);
            }catch (Exception e){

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
            // Only a fully watched ad grants coins. The balance is set to 2, not increased by 2.
            // The next selection reads 2 and stores 1, the one after reads 1 and stores 0, and so
            // two selections play without an ad.
            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {

                SharedPreferencesManager.setUserVideoCoins(DashboardSliderVideosActivity.this, 2);
                coins_textView.setText("You have " + 2 + " coins left.");
                playVideoUsingPierfrancescoSoffritti(video_id_selected);
            }
            else
            {
                // A skipped or incomplete ad still plays the video but leaves the balance at zero,
                // so the next selection shows another ad.
                playVideoUsingPierfrancescoSoffritti(video_id_selected);
            }
        }
    };
}
