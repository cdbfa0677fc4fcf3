/*
 * Lists the mock tests for the subject id stored in shared preferences and opens a tapped test in
 * MhtCetMockTestWebViewActivity. Each onResume fetches the list with Retrofit and builds a new
 * adapter, which reports taps back through onMockTestListClicked. On an "expire" plan, a tap
 * spends one stored video coin, or with zero coins loads a Unity rewarded ad; a load or show
 * failure, a skip, or a completed view all still open the test. selected_test_url is shared
 * between the tap handler and the ad callbacks, so it must be set before DisplayRewardedAd runs.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.MhtCetMockTestListClicked;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.adapter.MhtCetTestListAdapter;
import com.renvenia.parivartanapp.model.Dashboard;
import com.renvenia.parivartanapp.model.MockTestByIdList;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.github.ybq.android.spinkit.SpinKitView;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MhtCetTestListActivity extends AppCompatActivity implements MhtCetMockTestListClicked, IUnityAdsInitializationListener {
    public ParivartanAppInterface API;
    SpinKitView spin_kit;
    ArrayList<Dashboard> dashboardArrayList;
    RecyclerView recyclerView;
    MhtCetTestListAdapter mhtCetTestListAdapter;
    ArrayList<Dashboard> listPrivate = new ArrayList<Dashboard>();
    ImageView imageView;
    String subject_id;
    /**
     * The plan status is compared case-insensitively with "expire" and "active"; any other value
     * makes a tap do nothing.
     */
    String userPlanStatus, type;
    /**
     * Cached copy of the stored coin count, overwritten from shared preferences on every tap.
     */
    int user_video_coins;

    /**
     * The URL of the most recent tap; every ad callback opens whichever test this holds when it
     * fires.
     */
    String selected_test_url;
    /**
     * The same placement id is used for both the load and the show call.
     */
    private String adUnitId = "MockTest_Rewarded_Ad";
    /**
     * Showing starts as soon as loading finishes, so a single DisplayRewardedAd call runs load,
     * then show, then showListener.
     */
    private IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            UnityAds.show(MhtCetTestListActivity.this, adUnitId, new UnityAdsShowOptions(), showListener);
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
            // A failed load falls back to opening the test, so the user is never stuck without an
            // ad.
            try {
                Log.i("POPOP", "IN FAILED");
                Intent i = new Intent(MhtCetTestListActivity.this, MhtCetMockTestWebViewActivity.class);
                i.putExtra("url", selected_test_url);
                startActivity(i);
            } catch (Exception e) {
                Log.i("TYTY", "error=" + e.getMessage());
            }
        }
    };
    private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
            // A failed show takes the same fallback and opens the selected test.
            try {
                Log.i("POPOP", "IN FAILED");
                Intent intent = new Intent(MhtCetTestListActivity.this, MhtCetMockTestWebViewActivity.class);
                intent.putExtra("url", selected_test_url);
                startActivity(intent);
            } catch (Exception e) {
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
            // Only the stored coins are set here; the next tap reads them again.
            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                SharedPreferencesManager.setUserVideoCoins(MhtCetTestListActivity.this, 2);
                Intent intent = new Intent(MhtCetTestListActivity.this, MhtCetMockTestWebViewActivity.class);
                intent.putExtra("url", selected_test_url);
                startActivity(intent);
            } else {
                // Any other completion state, such as a skip, still opens the test but grants no
                // coins.
                Intent intent = new Intent(MhtCetTestListActivity.this, MhtCetMockTestWebViewActivity.class);
                intent.putExtra("url", selected_test_url);
                startActivity(intent);
                Log.i("DSXXSX", " ADDDD SKIPPPEDD");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()
                ))
                .build());
        setContentView(R.layout.activity_mht_cet_test_list);

        // Plan status is read once per creation; coins are read again on each tap.
        userPlanStatus = SharedPreferencesManager.getUserPlanStatus(getApplicationContext());
        // This value is replaced by a fresh read in onMockTestListClicked before it is ever
        // checked.
        user_video_coins = SharedPreferencesManager.getUserVideoCoins(getApplicationContext());
        spin_kit = findViewById(R.id.spin_kit);

        imageView = findViewById(R.id.backBbtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image behaves exactly like the system back button.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subject id is re-read and the list re-fetched each time the screen returns to the
        // foreground, for example after a test is closed.
        subject_id = SharedPreferencesManager.getMhtcetSubjectId(getApplicationContext());
        getMockTestList();
    }

    private void getMockTestList() {
        try {
            spin_kit.setVisibility(View.VISIBLE);
            String user_medium = SharedPreferencesManager.getUserMedium(getApplicationContext());
            String user_id = SharedPreferencesManager.getUserId(getApplicationContext());
            String class_id = SharedPreferencesManager.getClassId(getApplicationContext());
            Log.i("LLLL", "class_id=" + class_id + "subject_id=" + subject_id);
            // A fresh service proxy is created for every fetch.
            API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
            final Call<MockTestByIdList> call = API.getMockTestById(subject_id);
            Log.i("PPPP", "TT 0.1");
            // The request runs asynchronously; Retrofit on Android delivers these callbacks on the
            // main thread, so the views can be touched directly.
            call.enqueue(new Callback<MockTestByIdList>() {
                @Override
                public void onResponse(Call<MockTestByIdList> call, Response<MockTestByIdList> response) {
                    // The spinner is hidden before the body is examined, so it also disappears
                    // when the response is unusable.
                    spin_kit.setVisibility(View.GONE);
                    try {
                        Log.i("PPPP", "TT 0.2");
                        spin_kit.setVisibility(View.GONE);
                        // body() is null for a non-2xx response, and the resulting
                        // NullPointerException is caught below. A false status leaves the list as
                        // it was.
                        if (response.body().getStatus()) {
                            Log.i("PPPP", "TT 1");

                            initializeRecyclerView(response);
                            Log.i("PPPP", "TT 4");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Log.i("PPPP", "error=" + e.getMessage());
                    } catch (IllegalStateException e) {

                        Log.i("PPPP", "error 2 =" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<MockTestByIdList> call, Throwable t) {
                    // A network failure only hides the spinner; no message is shown and no retry
                    // is made.
                    spin_kit.setVisibility(View.GONE);

                }
            });
        } catch (Exception err) {
            // Catches errors raised while building or enqueuing the call, not errors that occur
            // inside its callbacks.
            Log.i("HHHH", "Error=" + err.getMessage());
        }
    }

    /**
     * Each call builds a brand-new adapter from the whole response, replacing the previous list.
     */
    public void initializeRecyclerView(Response<MockTestByIdList> listMhtCetTestList) {
        recyclerView = findViewById(R.id.mhtcetTestListRecyclerview);
        // The activity is passed in both trailing arguments; because it implements
        // MhtCetMockTestListClicked, it can receive the adapter's tap callbacks.
        mhtCetTestListAdapter = new MhtCetTestListAdapter(listMhtCetTestList, this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(MhtCetTestListActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mhtCetTestListAdapter);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Only starts the load; the show call is made in loadListener once the ad has loaded.
     */
    public void DisplayRewardedAd() {
        UnityAds.load(adUnitId, loadListener);
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + error + "] " + message);
        // An ads initialization failure also opens the selected test, so the tap is not lost.
        Intent i = new Intent(MhtCetTestListActivity.this, MhtCetMockTestWebViewActivity.class);
        i.putExtra("url", selected_test_url);
        startActivity(i);
    }

    @Override
    public void onInitializationComplete() {
    }

    @Override
    public void onMockTestListClicked(String url) {
        this.selected_test_url = url;
        // Coins are re-read here because an ad completion may have changed the stored count since
        // the last tap.
        user_video_coins = SharedPreferencesManager.getUserVideoCoins(getApplicationContext());
        if (userPlanStatus.equalsIgnoreCase("expire")) {
            // No coins left: a rewarded ad has to be watched first
            if (user_video_coins == 0) {
                DisplayRewardedAd();
            } else if (user_video_coins > 0) {
                --user_video_coins;
                SharedPreferencesManager.setUserVideoCoins(this, user_video_coins);
                Intent intent = new Intent(this, MhtCetMockTestWebViewActivity.class);
                intent.putExtra("url", selected_test_url);
                startActivity(intent);
            }
        } else if (userPlanStatus.equalsIgnoreCase("active")) {
            Intent intent = new Intent(this, MhtCetMockTestWebViewActivity.class);
            intent.putExtra("url", selected_test_url);
            startActivity(intent);
        }
    }
}
