/*
 * Runs the game loop: create builds one SpriteBatch and a state stack with the menu on top. Each
 * render clears the screen to black, then updates and draws whichever state is on top, using the
 * frame's delta time.
 */
package com.ixretro.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ixretro.game.States.GameStateManager;
import com.ixretro.game.States.MenuState;

/**
 * The game: starts on the menu and runs the top state every frame.
 */
public class BobTheAlien extends ApplicationAdapter {
    /**
     * Handed in by the platform's launcher.
     */
    public PlayServices playServices;
    private SpriteBatch batch;
    private GameStateManager gsm;

    @Override
    public void create () {
        batch = new SpriteBatch();
        gsm = new GameStateManager();
        // Records this game in MenuState.game for the screens that call playServices.
        new MenuState(this);
        // Push rather than set, because the stack starts empty and set would pop from it and throw
        // EmptyStackException.
        gsm.push(new MenuState(gsm));
    }

    @Override
    public void render () {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Update comes before render, so each frame draws the state as it stands after this
        // frame's step.
        gsm.update(Gdx.graphics.getDeltaTime());
        gsm.render(batch);
    }
}
