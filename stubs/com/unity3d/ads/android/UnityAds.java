package com.unity3d.ads.android;

/**
 * Stand-in for Unity Ads (no ad network here): it can never show an ad.
 */
public final class UnityAds {
    public static boolean canShow() {
        return false;
    }

    public static boolean canShowAds() {
        return false;
    }

    public static boolean setZone(String zoneId) {
        return false;
    }

    public static boolean show() {
        return false;
    }
}
