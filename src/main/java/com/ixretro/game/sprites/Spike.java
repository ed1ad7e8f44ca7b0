/*
 * A pair of spikes, one above and one below, share an x position and leave a vertical opening of
 * SPIKE_GAP between them. The opening's height is random. reposition reuses the same objects,
 * moving them to a new x with a fresh random height. collides reports a hit if the player's
 * rectangle overlaps either hitbox, and each hitbox is smaller than its texture.
 */
package com.ixretro.game.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Spike {
    public static int SPIKE_WIDTH = 490;
    private static final int LOWEST_OPENING = 220;
    private static final int FLUCTUATION = 300;
    private static int SPIKE_GAP = 150;
    private Texture topSpike, bottomSpike;
    private Vector2 posTopSpike, posBotSpike;
    private Random rand;
    private Rectangle bounds;
    private Rectangle boundsBot;

    public Spike(float x) {
        topSpike = new Texture("Texture/topspike.png");
        bottomSpike = new Texture("Texture/spike.png");
        rand = new Random();
        // The top spike's base is rand[0,299] + 150 + 220, so it falls between 370 and 669.
        posTopSpike = new Vector2(x, rand.nextInt(FLUCTUATION) + SPIKE_GAP + LOWEST_OPENING);
        // This puts the bottom spike's top edge exactly 150 below the top spike's base.
        posBotSpike = new Vector2(x, posTopSpike.y - SPIKE_GAP - bottomSpike.getHeight());
        // The rectangles are anchored at the bottom-left corner, so the trimmed 90/50 and 60/50
        // pixels come off the right and top edges.
        bounds = new Rectangle(posTopSpike.x, posTopSpike.y, topSpike.getWidth() -90, topSpike.getHeight() -50);
        boundsBot = new Rectangle(posBotSpike.x, posBotSpike.y, bottomSpike.getWidth() -60, bottomSpike.getHeight() - 50);
    }

    public Texture getTopSpike() {

        return topSpike;
    }

    public Vector2 getPosTopSpike() {

        return posTopSpike;
    }

    public Texture getBottomSpike() {

        return bottomSpike;
    }

    public Vector2 getPosBotSpike() {

        return posBotSpike;
    }

    public void reposition(float x) {
        posTopSpike.set(x, rand.nextInt(FLUCTUATION) + SPIKE_GAP + LOWEST_OPENING);
        posBotSpike.set(x, posTopSpike.y - SPIKE_GAP - bottomSpike.getHeight());
        // Only the rectangle positions change here; their trimmed sizes stay the same.
        bounds.setPosition(posTopSpike.x, posTopSpike.y);
        boundsBot.setPosition(posBotSpike.x, posBotSpike.y);
    }

    public boolean collides(Rectangle player) {
        return player.overlaps(bounds) || player.overlaps(boundsBot);
    }

    public Rectangle getBounds() {

        return bounds;
    }

    public Rectangle getBoundsBot() {

        return boundsBot;
    }

    public void dispose() {
        // Each Spike loads its own two textures, so every instance has to be disposed.
        topSpike.dispose();
        bottomSpike.dispose();
    }
}
