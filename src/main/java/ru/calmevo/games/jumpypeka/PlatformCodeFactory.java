/*
 * Lists the services the game asks of the platform it runs on: leaderboard, achievements, score
 * submission, ads, and sign-in reported through AuthListener. Ad views and activities are typed as
 * Object, so the interface names no platform type. The two availability checks decide whether the
 * main menu draws its leaderboard and achievement controls.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.physics.box2d.Body;

public interface PlatformCodeFactory {
    public void showLeaderboard();

    public void showAchievements();

    public void sumbitScore(int score);

    public void hideAdView();

    public void showAdView();

    public void signIn(AuthListener listener);

    public IntegerHashMap<Body[]> newBodyHashMap();

    public boolean registerAdView(Object adView);

    public void registerActivity(Object activity);

    public boolean isLeaderboardAvailable();

    public boolean areAchievementsAvailable();

    public interface AuthListener{
        public void onSignInFailed();

        public void onSignInSucceeded();
    }
}
