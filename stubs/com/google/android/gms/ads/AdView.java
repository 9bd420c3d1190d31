package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner view (no ad network here); the game only names the type.
 */
public class AdView {
}
