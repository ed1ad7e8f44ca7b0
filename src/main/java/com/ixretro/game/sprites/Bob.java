/*
 * Player sprite that moves Bob with gravity above a ground line at y = 200 and counts score while
 * he is moving. Each update call scales velocity by dt, moves the position, clamps it to the
 * ground and then moves the hitbox to follow. jump and restart switch horizontal movement on and
 * off. Static methods read and write the high and current scores in the "BobTheAlien" preferences,
 * which are only loaded when a Bob is constructed.
 */
package com.ixretro.game.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class Bob {
    public static Preferences prefs;
    /**
     * Static, so every Bob shares one horizontal speed; it stays 0 until jump sets it.
     */
    private static int MOVEMENT = 0;
    private static int GRAVITY = -15;
    private Vector3 position;
    private Vector3 velocity;
    private int score;
    private String Score;

    private int currentscore;
    private String CurrentScore;

    private int highscore;
    private String HighScore;
    private Texture texture;
    private Rectangle bounds;

    public Bob(int x, int y) {
        position = new Vector3(x, y, 0);
        velocity = new Vector3(0, 0, 0);
        score = 0;
        Score = "Score: 0";

        currentscore = 0;
        CurrentScore = "CurrentScore";

        highscore = 0;
        HighScore = "HighScore";

        // The static prefs handle is assigned here, so the static score accessors below need a Bob
        // to be built first.
        prefs = Gdx.app.getPreferences("BobTheAlien");
        if (score > highscore) {
            prefs.putInteger("HighScore", 0);
        }
        prefs = Gdx.app.getPreferences("BobTheAlien");
        if (score < currentscore) {
            prefs.putInteger("CurrentScore", currentscore);
        }

        texture = new Texture(Gdx.files.internal("Texture/Bob.png"));
        bounds = new Rectangle(x, y, texture.getWidth(), texture.getHeight());

    }

    public void update(float dt) {
        // Gravity adds -15 once per call, whatever dt is, and only while Bob is above y = 200.
        if (position.y > 200)
            velocity.add(0, GRAVITY, 0);
        // Scaling by dt turns velocity into this frame's step: with y = 290 and dt = 0.016, y
        // moves by 4.64. The later scale by 1 / dt restores 290.
        velocity.scl(dt);
        // With MOVEMENT = 250 and dt = 0.016, x advances by 4.
        position.add(MOVEMENT * dt, velocity.y, 0);

        // Keep Bob from falling below the ground line
        if (position.y < 200) {
            position.y = 200;
        }

        bounds.y += velocity.y;
        bounds.setPosition(bounds.x, bounds.y);
        velocity.scl(1 / dt);
        if (MOVEMENT > 0) {
            // Score rises by one per update while moving, so it counts frames, not distance.
            score++;
        }
        Score = "Score: " + score;
        // The hitbox is pinned to the position at a fixed 50 by 100, not the texture size set in
        // the constructor.
        bounds.setPosition(position.x, position.y);
        bounds.setSize(50, 100);


    }

    public Vector3 getPosition() {
        return position;
    }

    public Texture getBob() {
        return texture;
    }

    public void jump() {
        // This sets the upward speed rather than adding to it, so a jump in mid-air restarts the
        // arc.
        velocity.y = 290;
        MOVEMENT = 250;

    }

    public void restart() {
        velocity.y = 0;
        MOVEMENT = 0;
    }

    public boolean collides(Rectangle player) {
        return player.overlaps(bounds);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void dispose() {
        texture.dispose();
    }

    public int getScore() {
        return score;
    }

    public static void setHighScore(int val) {
        prefs.putInteger("HighScore", val);
        // Flushing writes the value to storage straight away.
        prefs.flush();
    }

    public static int getHighScore() {
        return prefs.getInteger("HighScore", 0);
    }

    public static void setCurrentScore(int val) {
        prefs.putInteger("CurrentScore", val);
        prefs.flush();
    }

    public static int getCurrentScore() {
        return prefs.getInteger("CurrentScore", 0);
    }
}
