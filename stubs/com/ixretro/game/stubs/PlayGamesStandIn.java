/*
 * Logs each PlayServices call under one tag and does nothing else; isSignedIn always returns
 * false.
 */
package com.ixretro.game.stubs;

import com.badlogic.gdx.Gdx;
import com.ixretro.game.PlayServices;

/**
 * Stand-in for the Google Play Games service behind PlayServices. The sign-in service is not
 * rebuilt: each call is only logged, and nobody is ever signed in.
 */
public class PlayGamesStandIn implements PlayServices {
    private static final String TAG = "PlayGamesStandIn";

    public void signIn() {
        Gdx.app.log(TAG, "signIn");
    }

    public void signOut() {
        Gdx.app.log(TAG, "signOut");
    }

    public void rateGame() {
        Gdx.app.log(TAG, "rateGame");
    }

    public void unlockAchievement() {
        Gdx.app.log(TAG, "unlockAchievement");
    }

    public void submitScore(int highScore) {
        Gdx.app.log(TAG, "submitScore " + highScore);
    }

    public void showAchievement() {
        Gdx.app.log(TAG, "showAchievement");
    }

    public void showScore() {
        Gdx.app.log(TAG, "showScore");
    }

    public boolean isSignedIn() {
        Gdx.app.log(TAG, "isSignedIn");
        return false;
    }
}
