// Stand-in for com.unity3d.ads.UnityAdsShowOptions (Unity Ads SDK).
package com.unity3d.ads;

/** Options for UnityAds.show; none are used. */
public class UnityAdsShowOptions {
}
