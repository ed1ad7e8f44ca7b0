/*
 * Player-service operations behind an interface; GameOver submits scores and requests a rating,
 * and MenuState calls showScore, both through game.playServices.
 */
package com.ixretro.game;

public interface PlayServices {
    public void signIn();
    public void signOut();
    public void rateGame();
    public void unlockAchievement();
    public void submitScore(int highScore);
    public void showAchievement();
    public void showScore();
    public boolean isSignedIn();
}
