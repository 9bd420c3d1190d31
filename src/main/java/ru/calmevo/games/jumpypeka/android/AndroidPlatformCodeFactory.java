/*
 * Connects the game's platform interface to Android ads and Google Play Games services. Ad
 * requests from showAdView go through a Handler, and its running message count decides whether to
 * preload an interstitial or show an ad. Score, leaderboard and achievement calls act at once when
 * signed in. When signed out, they park a retry in the shared listener field, which the GameHelper
 * sign-in callbacks at the bottom of the class invoke. signIn stores a caller's listener and
 * starts the user-initiated flow.
 */
package ru.calmevo.games.jumpypeka.android;

import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.physics.box2d.Body;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.unity3d.ads.android.UnityAds;

import ru.calmevo.games.jumpypeka.IntegerHashMap;
import ru.calmevo.games.jumpypeka.PlatformCodeFactory;
import ru.calmevo.games.jumpypeka.Values;

public class AndroidPlatformCodeFactory implements PlatformCodeFactory, GameHelper.GameHelperListener {

    protected AndroidLauncher activity;
    protected GameHelper gameHelper;
    protected InterstitialAd interstitialAd;
    protected AdView adView;
    protected PlatformCodeFactory.AuthListener listener;
    /**
     * Counts SHOW_ADS messages handled so far and is read modulo INTERSTITIAL_AD_STEP to choose
     * between loading and showing.
     */
    protected int interstitialAdCounter;
    protected boolean adLoaded;
    protected boolean requestedForShow;


    protected final int INTERSTITIAL_AD_STEP = 4;

    private final int SHOW_ADS = 1;
    private final int HIDE_ADS = 0;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs this factory, and handleMessage runs on that thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_ADS: {
                    ++interstitialAdCounter;

                    // Only every fourth message shows an ad. At counts 1, 2 and 3 a request is
                    // loaded, at 4 an ad is shown, and at 8 a Unity video is tried first.
                    if (interstitialAdCounter % INTERSTITIAL_AD_STEP == 0) {
                        // On multiples of eight a Unity video is preferred, and the return skips
                        // the interstitial. If Unity cannot show, control falls through to the
                        // interstitial branch.
                        if (interstitialAdCounter % (INTERSTITIAL_AD_STEP * 2) == 0) {
                            if (UnityAds.canShow() && UnityAds.canShowAds()) {
                                UnityAds.setZone("defaultVideoAndPictureZone");
                                UnityAds.show();
                                return;
                            }
                        }

                        // If no interstitial has finished loading, Unity Ads is the fallback. If
                        // neither is ready, nothing is shown, but the counter has still advanced.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else if (UnityAds.canShow() && UnityAds.canShowAds()) {
                            UnityAds.setZone("defaultVideoAndPictureZone");
                            UnityAds.show();
                        }
                    } else {
                        // A fresh request is issued on each message that does not show an ad, so
                        // the interstitial gets up to three loads before the next showing count.
                        AdRequest interstitialRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(interstitialRequest);
                    }
                    break;
                }
            }
        }
    };

    public AndroidPlatformCodeFactory(AndroidLauncher activity, GameHelper gameHelper) {
        this.activity = activity;
        this.gameHelper = gameHelper;
        interstitialAdCounter = 0;
    }

    @Override
    public IntegerHashMap<Body[]> newBodyHashMap() {
        return new AndroidIntegerHashMap<Body[]>();
    }

    @Override
    public boolean registerAdView(Object adView) {
        // The argument is cast to InterstitialAd and kept for the handler. It must be registered
        // before the first SHOW_ADS message is handled, since every such message uses it.
        this.interstitialAd = (InterstitialAd) adView;
        return true;
    }

    @Override
    public void showAdView() {
        // Posts to the handler instead of touching the ad objects directly, so the ad work runs on
        // the handler's thread.
        handler.sendEmptyMessage(SHOW_ADS);
    }

    @Override
    public void hideAdView() {
        handler.sendEmptyMessage(HIDE_ADS);
    }

    @Override
    public void signIn(PlatformCodeFactory.AuthListener listener) {
        // Any pending retry set by a signed-out call is replaced. The new listener is kept until a
        // successful sign-in consumes it.
        this.listener = listener;
        gameHelper.beginUserInitiatedSignIn();
    }

    @Override
    public void sumbitScore(final int score) {
        if (gameHelper.isSignedIn()) {
            Games.Leaderboards.submitScore(
                    gameHelper.getApiClient(), "CgkIhcGP8t8BEAIQAQ", score);

            // The thresholds add up: a score of 60 unlocks the 10, 25 and 50 achievements in one
            // call.
            if (score >= 10) {
                Games.Achievements.unlock(gameHelper.getApiClient(), "CgkIhcGP8t8BEAIQAg");
            }
            if (score >= 25) {
                Games.Achievements.unlock(gameHelper.getApiClient(), "CgkIhcGP8t8BEAIQAw");
            }
            if (score >= 50) {
                Games.Achievements.unlock(gameHelper.getApiClient(), "CgkIhcGP8t8BEAIQBA");
            }
            if (score >= 75) {
                Games.Achievements.unlock(gameHelper.getApiClient(), "CgkIhcGP8t8BEAIQBQ");
            }
            if (score >= 100) {
                Games.Achievements.unlock(gameHelper.getApiClient(), "CgkIhcGP8t8BEAIQBg");
            }

            // These two incremental achievements grow by one on every submission made while signed
            // in, whatever the score.
            Games.Achievements.increment(
                    gameHelper.getApiClient(), "CgkIhcGP8t8BEAIQBw", 1);
            Games.Achievements.increment(
                    gameHelper.getApiClient(), "CgkIhcGP8t8BEAIQCA", 1);
        } else {
            // While signed out, the score is not sent and no sign-in is started. The retry
            // replaces any pending listener and fires only if a later sign-in succeeds,
            // resubmitting the same score.
            listener = new AuthListener() {
                @Override
                public void onSignInFailed() {
                }

                @Override
                public void onSignInSucceeded() {
                    sumbitScore(score);
                }
            };
        }
    }

    @Override
    public boolean isLeaderboardAvailable() {
        // Reported as available regardless of sign-in state, because the show methods handle the
        // signed-out case themselves.
        return true;
    }

    @Override
    public boolean areAchievementsAvailable() {
        return true;
    }

    @Override
    public void registerActivity(Object activity) {

    }

    @Override
    public void showLeaderboard() {
        if (gameHelper.isSignedIn()) {
            activity.startActivityForResult(
                    Games.Leaderboards.getLeaderboardIntent(
                            gameHelper.getApiClient(), "CgkIhcGP8t8BEAIQAQ"),
                    100);
        } else {
            // Same deferral as the score submission: the screen opens only after a later
            // successful sign-in.
            listener = new AuthListener() {
                @Override
                public void onSignInFailed() {
                }

                @Override
                public void onSignInSucceeded() {
                    showLeaderboard();
                }
            };
        }
    }

    @Override
    public void showAchievements() {
        if (gameHelper.isSignedIn()) {
            activity.startActivityForResult(
                    Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()),
                    1488);
        } else {
            listener = new AuthListener() {
                @Override
                public void onSignInFailed() {
                }

                @Override
                public void onSignInSucceeded() {
                    showAchievements();
                }
            };
        }
    }

    @Override
    public void onSignInFailed() {
        // The listener is not cleared here, so a pending retry survives a failure and can still
        // run after a later success.
        if (listener != null)
            listener.onSignInFailed();
    }

    @Override
    public void onSignInSucceeded() {
        // The reconnect flag and the saved preference are set before the pending listener runs,
        // which runs once.
        activity.setReconnectRequired(true);
        // Records a successful sign-in under the "GPServices" key and flushes at once so the flag
        // persists.
        final Preferences pref = Gdx.app.getPreferences(Values.PREFS_NAME);
        pref.putBoolean("GPServices", true);
        pref.flush();

        if (listener != null)
            listener.onSignInSucceeded();
        listener = null;
    }
}
