// Stand-in for com.unity3d.ads.IUnityAdsInitializationListener (Unity Ads SDK).
package com.unity3d.ads;

/** Hears how UnityAds.initialize ended, on the main looper. */
public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
