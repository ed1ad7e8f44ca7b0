/*
 * Starts the game in an LWJGL3 desktop window. It gives the game play services that only log, so
 * the screens' leaderboard, rating and score calls do nothing else on desktop.
 */
package com.ixretro.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.ixretro.game.BobTheAlien;
import com.ixretro.game.stubs.PlayGamesStandIn;

/**
 * Opens the game in a 480x800 desktop window.
 */
public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Bob The Alien");
        config.setWindowedMode(480, 800);
        // Bob moves by frames (gravity and score per frame), made for 60 frames a second.
        config.setForegroundFPS(60);
        BobTheAlien game = new BobTheAlien();
        // This must be assigned before the Lwjgl3Application constructor, which runs create and
        // then the whole main loop before it returns.
        game.playServices = new PlayGamesStandIn();
        new Lwjgl3Application(game, config);
    }
}
