/*
 * The Android entry activity builds the Play Games helper, then the platform factory that wraps
 * it. It registers the factory as the helper's listener and gives the factory an interstitial ad,
 * then starts the game with that factory. The activity's start, stop and activity-result callbacks
 * reach the helper after the superclass has handled them.
 */
package ru.calmevo.games.jumpypeka.android;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.InterstitialAd;
import com.google.example.games.basegameutils.GameHelper;

import ru.calmevo.games.jumpypeka.PerekatGame;

/**
 * The Android start: the game with the platform services of AndroidPlatformCodeFactory.
 */
public class AndroidLauncher extends AndroidApplication {
    protected GameHelper gameHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper must exist before the factory, which is built with it; the forwarding
        // callbacks below rely on this field, since Android runs onCreate before them.
        gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        AndroidPlatformCodeFactory factory = new AndroidPlatformCodeFactory(this, gameHelper);
        gameHelper.setup(factory);
        factory.registerAdView(new InterstitialAd(this));

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new PerekatGame(factory), config);
    }

    @Override
    protected void onStart() {
        super.onStart();
        gameHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        gameHelper.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper sees every activity result, after the superclass.
        gameHelper.onActivityResult(requestCode, resultCode, data);
    }

    /** Whether the helper signs in again when the activity starts; set once a sign-in succeeded. */
    public void setReconnectRequired(boolean reconnectRequired) {
        gameHelper.setConnectOnStart(reconnectRequired);
    }
}
