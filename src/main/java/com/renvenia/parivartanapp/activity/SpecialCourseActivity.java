/*
 * Plays the videos of one special course category. On open it charges a stored video coin, fetches
 * the category's videos from the server using the category_id intent extra, and lists them in a
 * RecyclerView. Tapping a row reaches onClick, which shows the player view, rebuilds the tapped
 * link as a youtu.be URL, extracts the video id and cues it in one embedded YouTube player. The
 * player is created on the first tap and kept in youTubePlayerRef, so later taps only cue a new
 * id. Retrofit callbacks hide the spinner before they fill the list.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.OnClickYoutubeVideoInterface;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.adapter.SpecialCourseAdapter;
import com.renvenia.parivartanapp.model.Dashboard;
import com.renvenia.parivartanapp.model.SpecialCourseVideo;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.github.ybq.android.spinkit.SpinKitView;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpecialCourseActivity extends AppCompatActivity implements OnClickYoutubeVideoInterface {
  public ParivartanAppInterface API;
  ArrayList<Dashboard> dashboardArrayList;
  RecyclerView recyclerView;
  SpecialCourseAdapter specialCourseAdapter;
  SpinKitView spin_kit;
  YouTubePlayerView youTubeView;
  TextView coins_textView;
  String category_id;
  ArrayList<Dashboard> listPrivate = new ArrayList<Dashboard>();
  int user_video_coins;
  /**
   * Null until the first player reports ready; playVideoUsingPierfrancescoSoffritti checks it to
   * choose between initializing the view and cueing directly.
   */
  YouTubePlayer youTubePlayerRef;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ViewPump is configured before setContentView so the views inflated from the layout pass
    // through the Calligraphy interceptor, which applies the default font unless a view's fontPath
    // attribute names another.
    ViewPump.init(ViewPump.builder()
        .addInterceptor(new CalligraphyInterceptor(
            new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/bans.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()))
        .build());
    setContentView(R.layout.activity_special_course);
    spin_kit=findViewById(R.id.spin_kit);
    youTubeView = findViewById(R.id.youtube_view);
    coins_textView=findViewById(R.id.coins_textView);
    recyclerView=findViewById(R.id.videosRecyclerView);
    // Null if the launching intent has no such extra; it is sent unchanged in the request made by
    // getCourseById.
    category_id= getIntent().getStringExtra("category_id");

    // opening this screen spends one video coin
    user_video_coins= SharedPreferencesManager.getUserVideoCoins(getApplicationContext());
    // Only a positive balance is decremented and saved: a stored 3 becomes 2 and the label reads
    // "You have 2 coins left.". A balance of 0 is shown unchanged, and a negative balance leaves
    // the label as the layout set it.
    if(user_video_coins>0)
    {
      Log.i("RDRDRD","COINS = "+user_video_coins);
      SharedPreferencesManager.setUserVideoCoins(SpecialCourseActivity.this,user_video_coins-1);
      coins_textView.setText("You have "+(user_video_coins-1)+ " coins left.");
    }
    if(user_video_coins==0)
    {
      coins_textView.setText("You have "+user_video_coins+ " coins left.");
    }

    // Runs last so the spinner and list views bound above exist when the request starts and when
    // it returns.
    getCourseById();
  }
  private void getCourseById() {
    Log.i("RRRRR","ttt "+1);
    spin_kit.setVisibility(View.VISIBLE);
    API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
    Call<SpecialCourseVideo> sourcesbycategoryID = API.sourcesbycategoryID(category_id);
    // enqueue runs the call off the main thread, and Retrofit on Android delivers onResponse and
    // onFailure back on the main thread, so the callbacks can touch views.
    sourcesbycategoryID.enqueue(new Callback<SpecialCourseVideo>() {
      @Override
      public void onResponse(Call<SpecialCourseVideo> call, Response<SpecialCourseVideo> response) {
        spin_kit.setVisibility(View.GONE);
        // body() is null for unsuccessful HTTP codes, and getStatus may return a null Boolean.
        // Either case makes the unboxing throw NullPointerException, which is caught and logged,
        // so the list simply stays empty.
        try {
          Boolean status = response.body().getStatus();
          if (status) {
            initializeRecyclerView(response.body().getData());
          } else {
            Log.i("RRRRR","ttt "+3+" v ="+response.body().getStatus());
          }
        } catch (NullPointerException e) {
          e.printStackTrace();
          Log.i("NHNHNHN", "error 1 =" + e.getMessage());
        } catch (IllegalStateException e) {
          Log.i("NHNHNHN", "error 2 =" + e.getMessage());
        }

      }

      @Override
      public void onFailure(Call<SpecialCourseVideo> call, Throwable t) {
        // A transport or parsing failure only hides the spinner; no message is shown and the list
        // stays empty.
        spin_kit.setVisibility(View.GONE);

      }
    });
  }
  /**
   * On the first call the player is not ready yet, so the id is captured by the listener and cued
   * in onReady, which is also where youTubePlayerRef is set. Later calls skip initialization and
   * cue immediately, starting at second 0.
   */
  public void playVideoUsingPierfrancescoSoffritti(String url) {
    String id = getYoutubeVideoIdFromUrl(url);
    Log.i("JIJJI", "url = " + id);
    // the player is initialized once, later videos reuse it
    if(youTubePlayerRef==null){
      Log.i("GGGGG", " TTTT 1 = ");
      youTubeView.initialize(new YouTubePlayerInitListener() {
        @Override
        public void onInitSuccess(YouTubePlayer youTubePlayer) {
          youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady() {
              Log.i("GGGGG", " TTTT 2 = ");
              youTubePlayerRef=youTubePlayer;
              youTubePlayer.cueVideo(id, 0);
            }
          });
        }
      }, true);
    }
    else{
      youTubePlayerRef.cueVideo(id, 0);
    }
  }
  public static String getYoutubeVideoIdFromUrl(String inUrl) {
    String newUrl = inUrl.replace("&feature=youtu.be", "");
    // The host test ignores case, but the id is cut from the original string, so its letters keep
    // their case.
    if (newUrl.toLowerCase().contains("youtu.be")) {
      return newUrl.substring(newUrl.lastIndexOf("/") + 1).split("[?&#]")[0];
    }
    String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
    Pattern compiledPattern = Pattern.compile(pattern);
    Matcher matcher = compiledPattern.matcher(newUrl);
    if (matcher.find()) {
      return matcher.group();
    }
    return null;
  }
  /**
   * Also reached from the success callback. The spinner is hidden again here so the list never
   * appears under it. The activity is passed both as the context and as the
   * OnClickYoutubeVideoInterface whose onClick below plays a tapped video.
   */
  public void initializeRecyclerView(List<SpecialCourseVideo.Data> courseVideos) {
    spin_kit.setVisibility(View.GONE);
    recyclerView=findViewById(R.id.videosRecyclerView);
    specialCourseAdapter=new SpecialCourseAdapter(courseVideos,SpecialCourseActivity.this,this);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SpecialCourseActivity.this, RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(specialCourseAdapter);
  }
  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }
  @Override
  public void onClick(String video, String title) {
    // Makes the player visible on the first tap if the layout hid it; later taps leave it as it
    // is.
    if (youTubeView.getVisibility() == View.GONE) {
     youTubeView.setVisibility(View.VISIBLE);
    }
    Log.i("GTFFED","video = "+video);
    String url = "https://youtu.be/"+getYouTubeId(video);
    Log.i("GGGGG"," url = "+url);
    playVideoUsingPierfrancescoSoffritti(url);
}
  /**
   * Uses the same lookbehind regex as getYoutubeVideoIdFromUrl, but it also accepts a youtu.be/
   * prefix and returns "error" instead of null when nothing matches, so the caller's concatenation
   * always gets text.
   */
  private String getYouTubeId(String youTubeUrl) {
    String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
    Pattern compiledPattern = Pattern.compile(pattern);
    Matcher matcher = compiledPattern.matcher(youTubeUrl);
    if (matcher.find()) {
      return matcher.group();
    }
    return "error";
  }
}
