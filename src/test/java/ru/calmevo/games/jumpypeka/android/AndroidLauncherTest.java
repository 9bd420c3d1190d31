/*
 * Drives the Android launcher through its activity lifecycle under Robolectric and checks what its
 * platform factory does with Play Games requests, deferred scores, interstitial ads and body maps.
 * Each test gets a fresh activity from start and reaches the game's factory through the
 * application listener. The stubbed Play Services and ads classes keep calls in memory, so
 * assertions read the stub client's collections and the shadow's started intents. Pausing and
 * stopping the controller signs the stub helper out, which is how the tests reach the stopped
 * case.
 */
package ru.calmevo.games.jumpypeka.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import ru.calmevo.games.jumpypeka.IntegerHashMap;
import ru.calmevo.games.jumpypeka.PerekatGame;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {
    static {
        // No libGDX natives under Robolectric: the renderer never runs here.
        GdxNativesLoader.disableNativesLoading = true;
    }

    ActivityController<AndroidLauncher> controller;
    AndroidLauncher launcher;
    AndroidPlatformCodeFactory factory;
    ShadowActivity shadow;

    @Before
    public void start() {
        // setup runs the activity through create, start and resume, so the stub GameHelper has
        // already signed in when a test begins.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        // Both casts assume the listener is a PerekatGame whose factory is the Android one; any
        // other type fails the test with a ClassCastException.
        factory = (AndroidPlatformCodeFactory) ((PerekatGame) launcher.getApplicationListener()).factory();
        shadow = shadowOf(launcher);
    }

    @Test
    public void launcherGivesTheGameItsFactory() {
        // assertSame checks identity, so the factory must hold the launcher's own helper, not an
        // equal copy.
        assertSame(launcher, factory.activity);
        assertSame(launcher.gameHelper, factory.gameHelper);
        assertNotNull(factory.interstitialAd);
    }

    @Test
    public void startingTheActivitySignsInSoTheLeaderboardAndAchievementsOpen() {
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // request just made.
        factory.showLeaderboard();
        assertEquals(Games.ACTION_SHOW_LEADERBOARD, shadow.getNextStartedActivity().getAction());
        factory.showAchievements();
        assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, shadow.getNextStartedActivity().getAction());
        // The sign-in is saved to the game's preferences, not only staged.
        assertTrue(launcher.getSharedPreferences("JumpyPeka", 0).getBoolean("GPServices", false));

        // The stub helper's onStop clears its signed-in flag, so a request made now must not start
        // an activity.
        controller.pause().stop();
        factory.showLeaderboard();
        assertNull(shadow.getNextStartedActivity());
        controller.restart();
        // The request made while stopped is expected to be replayed once the restarted activity
        // signs in again.
        assertEquals(Games.ACTION_SHOW_LEADERBOARD, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void scoreSubmittedWhileStoppedUnlocksAchievementsOnTheNextStart() {
        GoogleApiClient client = launcher.gameHelper.getApiClient();
        controller.pause().stop();
        // The method name is spelled as the factory declares it.
        factory.sumbitScore(30);
        assertTrue(client.scores.isEmpty());

        controller.restart();
        // The stub keeps only the higher score per leaderboard, and 30 is the only score sent, so
        // it must be stored as is.
        assertEquals(Long.valueOf(30), client.scores.get("CgkIhcGP8t8BEAIQAQ"));
        assertTrue(client.unlockedAchievements.contains("CgkIhcGP8t8BEAIQAg"));
        assertTrue(client.unlockedAchievements.contains("CgkIhcGP8t8BEAIQAw"));
        assertFalse(client.unlockedAchievements.contains("CgkIhcGP8t8BEAIQBA"));
        assertEquals(Integer.valueOf(1), client.achievementSteps.get("CgkIhcGP8t8BEAIQBw"));
        assertEquals(Integer.valueOf(1), client.achievementSteps.get("CgkIhcGP8t8BEAIQCA"));

        // The deferred score is sent once: a later start does not count it again.
        controller.pause().stop();
        controller.restart();
        // Steps are the check here because the stub's increment adds on every call, while
        // unlocking goes into a set and would hide a repeat.
        assertEquals(Integer.valueOf(1), client.achievementSteps.get("CgkIhcGP8t8BEAIQBw"));
    }

    @Test
    public void everyFourthAdCallShowsTheOthersLoad() {
        InterstitialAd ad = factory.interstitialAd;
        boolean[] loaded = new boolean[4];
        for (int i = 0; i < 4; i++) {
            factory.showAdView();
            // Idling runs the tasks queued on the main looper, so any ad work the call posts has
            // finished before isLoaded is read.
            shadowOf(Looper.getMainLooper()).idle();
            loaded[i] = ad.isLoaded();
        }
        assertTrue(loaded[0] && loaded[1] && loaded[2]);
        // The fourth call showed the loaded ad and used it up.
        assertFalse(loaded[3]);
    }

    @Test
    public void androidMapHoldsAndFreesColumns() {
        IntegerHashMap<Body[]> map = factory.newBodyHashMap();
        Body[] column = new Body[1];
        map.put(0, column);
        map.put(1, new Body[2]);
        map.remove(0);
        // Key 7 was never added; the size of 1 shows removing an absent key changes nothing and
        // does not throw.
        map.remove(7);
        assertEquals(1, map.getSize());
        assertNull(map.get(0));
        assertEquals(2, map.get(1).length);
    }
}
