// Stand-in for com.unity3d.ads.IUnityAdsLoadListener (Unity Ads SDK).
package com.unity3d.ads;

/** Hears how UnityAds.load ended, on the main looper. */
public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
