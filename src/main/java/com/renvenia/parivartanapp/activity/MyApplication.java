/*
 * Application subclass that keeps a static reference to itself and starts the Unity Ads SDK when
 * the process is created, but only if Utils reports a network connection. It also holds one
 * optional listener that receives a background-visibility flag.
 */
package com.renvenia.parivartanapp.activity;

import android.app.Application;

import com.renvenia.parivartanapp.Utility.Utils;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class MyApplication extends Application implements IUnityAdsInitializationListener {

    /**
     * Assigned in onCreate, so getInstance returns null until the Application has been created.
     */
    private static MyApplication mInstance;
    private ValueChangeListener visibilityChangeListener;
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = false;
    private String rewarded_video = "Rewarded_Android";

    public void setOnVisibilityChangeListener(ValueChangeListener valueChangeListener) {
        this.visibilityChangeListener = valueChangeListener;
    }

    /**
     * Forwards the flag only when a listener is registered; setting a new listener replaces the
     * previous one.
     */
    private void isAppInBackground(final Boolean value) {
        if (null != this.visibilityChangeListener) this.visibilityChangeListener.onChanged(value);
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Offline at launch, initialization is skipped and never retried in this class.
        if (Utils.isNetworkAvailable(this)){
            UnityAds.initialize(getApplicationContext(), unityGameID, testMode, this);
        }

    }

    @Override
    public void onInitializationComplete() {
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {

    }

    public interface ValueChangeListener {
        void onChanged(Boolean value);
    }
}
