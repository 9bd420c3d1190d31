package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for BaseGameUtils' GameHelper (no sign-in service here): a sign-in always succeeds and
 * tells the listener; starting the activity signs in (connectOnStart is on by default, as in the
 * library) and stopping it disconnects.
 */
public class GameHelper {
    public static final int CLIENT_GAMES = 1;

    protected final GoogleApiClient apiClient = new GoogleApiClient();
    protected GameHelperListener listener;
    protected boolean connectOnStart = true;
    protected boolean signedIn = false;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void setConnectOnStart(boolean connectOnStart) {
        this.connectOnStart = connectOnStart;
    }

    public void onStart(Activity activity) {
        if (connectOnStart)
            connect();
    }

    public void onStop() {
        signedIn = false;
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public void beginUserInitiatedSignIn() {
        connect();
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    protected void connect() {
        signedIn = true;
        if (listener != null)
            listener.onSignInSucceeded();
    }

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }
}
