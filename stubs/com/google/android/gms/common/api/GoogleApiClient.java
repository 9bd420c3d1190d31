package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google Play Services' API client (no Play Services here): it keeps in memory what
 * the Games calls hand it.
 */
public class GoogleApiClient {
    public final Map<String, Long> scores = new HashMap<String, Long>();
    public final Set<String> unlockedAchievements = new HashSet<String>();
    public final Map<String, Integer> achievementSteps = new HashMap<String, Integer>();
}
