/*
 * Keeps the screens on a stack, where only the top state gets each frame's update and render.
 */
package com.ixretro.game.States;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

/**
 * Stack of screens. Only the top state is updated and drawn.
 */
public class GameStateManager {

    private Stack<State> states;

    public GameStateManager(){
        states = new Stack<State>();
    }

    public void push(State state){
        states.push(state);
    }

    /**
     * Replaces the top state and disposes the one it replaces.
     */
    public void set(State state){
        // The old top is disposed once it leaves the stack. Set, update and render all need a
        // non-empty stack; pop and peek throw EmptyStackException otherwise.
        states.pop().dispose();
        states.push(state);
    }

    public void update(float dt){
        states.peek().update(dt);
    }

    public void render(SpriteBatch sb){
        states.peek().render(sb);
    }
}
