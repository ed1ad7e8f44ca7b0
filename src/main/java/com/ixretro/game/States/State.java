/*
 * Base class for the game's screens: it holds the state manager, an orthographic camera, a Vector3
 * named mouse and a 480x800 fit viewport, and declares the input, update, render and dispose
 * steps.
 */
package com.ixretro.game.States;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public abstract class State {

    protected OrthographicCamera cam;
    protected Vector3 mouse;
    protected GameStateManager gsm;
    protected Viewport viewport;

    protected State(GameStateManager gsm){

        this.gsm = gsm;
        cam = new OrthographicCamera();
        mouse = new Vector3();
        viewport = new FitViewport(480,800);
    }
    /**
     * Leaves gsm, cam, mouse and viewport null; MenuState reaches it through its game-only
     * constructor.
     */
    protected State(){

    }

    protected abstract void handleinput();

    public abstract void update(float dt);

    public abstract void render(SpriteBatch sb);

    public abstract void dispose();

}
