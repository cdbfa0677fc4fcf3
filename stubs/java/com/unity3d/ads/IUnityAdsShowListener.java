// Stand-in for com.unity3d.ads.IUnityAdsShowListener (Unity Ads SDK).
package com.unity3d.ads;

/** Hears what happens while an ad is shown, on the main looper. */
public interface IUnityAdsShowListener {
    void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message);

    void onUnityAdsShowStart(String placementId);

    void onUnityAdsShowClick(String placementId);

    void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state);
}
