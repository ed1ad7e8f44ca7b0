/*
 * Declares one operation that turns ad display on or off.
 */
package com.ixretro.game;

public interface AdHandler {

    void showAds(boolean show);
}
