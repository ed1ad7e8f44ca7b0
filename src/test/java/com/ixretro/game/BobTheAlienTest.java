/*
 * Boots a headless libGDX app with mocked GL, graphics and input, then builds a fresh BobTheAlien
 * before each test and drives it by calling render once per 1/60 s frame. Taps go through
 * whichever input processor the current screen installed last. Private fields are read by
 * reflection to reach the state stack, Bob, the spikes and the buttons. The mocks are static and
 * shared by all tests, while each test clears the saved preferences and gets new play services to
 * verify against.
 */
package com.ixretro.game;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.ixretro.game.States.*;
import com.ixretro.game.sprites.Bob;
import com.ixretro.game.sprites.Spike;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.Properties;
import java.util.Stack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.mockito.stubbing.Answer;

/**
 * Drives BobTheAlien frame by frame on the headless backend, tapping buttons through the input
 * processor as a player would.
 */
class BobTheAlienTest {
    static final Input input = mock(Input.class);
    static InputProcessor processor;
    static final GL20 gl = mock(GL20.class);
    static int textures;
    BobTheAlien game;

    @BeforeAll
    static void headless() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate keeps the headless loop from calling render on its own thread, so frames
        // run only when a test calls game.render.
        config.updatesPerSecond = -1;
        // The empty adapter exists only so Gdx.app and its preferences are set up; the graphics,
        // GL and input it installs are replaced just below.
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        // Each generated texture gets the next id (1, 2, 3, ...), so a test can tell exactly which
        // textures a run created.
        when(gl.glGenTexture()).thenAnswer(call -> ++textures);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Argument 1 is the queried parameter and argument 2 the result buffer. Writing 1 for
        // compile and link status makes the SpriteBatch shader count as built.
        Answer<Void> status = call -> {
            int name = call.getArgument(1);
            call.<IntBuffer>getArgument(2).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
        };
        doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Gdx.gl = Gdx.gl20 = gl;
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(480);
        when(graphics.getHeight()).thenReturn(800);
        // A fixed delta of 1/60 makes every render exactly one 60 fps frame, which the position
        // and score checks rely on.
        when(graphics.getDeltaTime()).thenReturn(1 / 60f);
        Gdx.graphics = graphics;
        // Whenever a screen sets its input processor, it is kept here, so taps reach the buttons
        // of the newest screen.
        doAnswer(call -> processor = call.getArgument(0)).when(input).setInputProcessor(any());
        Gdx.input = input;
    }

    @BeforeEach
    void start() {
        // The headless app hands back the same preferences object on each call, so clearing it
        // stops a high score from an earlier test reaching this one.
        Gdx.app.getPreferences("BobTheAlien").clear();
        game = new BobTheAlien();
        game.playServices = mock(PlayServices.class);
        game.create();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField only looks at the owner's own class, so a field declared in a
        // superclass is not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    State top() throws Exception {
        Stack<State> states = field(field(game, "gsm"), "states");
        return states.peek();
    }

    /** Taps the stage point x, y (y up, as the screens place their buttons). */
    void tap(int x, int y) {
        // Stage y points up and screen y points down across the 800-high window; for example,
        // tap(300, 430) touches screen y 370.
        processor.touchDown(x, 800 - y, 0, 0);
        processor.touchUp(x, 800 - y, 0, 0);
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) game.render();
    }

    /** Starts a run and returns its Bob, standing still whatever an earlier run left moving. */
    Bob play() throws Exception {
        // The menu's play button; it leaves a PlayState on top.
        tap(300, 430);
        Bob bob = field(top(), "bob");
        bob.restart();
        return bob;
    }

    void jump() {
        // Returns true for the first call only and false after, so exactly one frame sees the tap.
        when(input.justTouched()).thenReturn(true, false);
        game.render();
    }

    /** Puts Bob inside the first spike's top or bottom hitbox and runs the frame that meets it. */
    void crash(Bob bob, boolean top) throws Exception {
        Spike spike = this.<Array<Spike>>field(top(), "Spikes").first();
        Rectangle box = top ? spike.getBounds() : spike.getBoundsBot();
        // Bob cannot sink below y 200, so the bottom hitbox must reach above it.
        while (box.y + box.height < 250) spike.reposition(box.x);
        // Bob is put 10 above the bottom edge of the top hitbox, or 20 below the top edge of the
        // bottom hitbox, so the next frame finds the overlap.
        bob.getPosition().set(box.x, top ? box.y + 10 : box.y + box.height - 20, 0);
        game.render();
    }

    @Test
    void gameStartsOnTheMenu() throws Exception {
        game.render();
        assertInstanceOf(MenuState.class, top());
        assertSame(game, MenuState.game);
    }

    @Test
    void playButtonStartsARun() throws Exception {
        tap(300, 430);
        assertInstanceOf(PlayState.class, top());
        game.render();
    }

    @Test
    void leaderboardButtonShowsTheScores() {
        tap(300, 330);
        verify(game.playServices).showScore();
    }

    @Test
    void tapMakesBobJumpAndRunWhileTheScoreCounts() throws Exception {
        Bob bob = play();
        frames(5);
        assertEquals(new Vector2(200, 200), new Vector2(bob.getPosition().x, bob.getPosition().y));
        assertEquals(0, Bob.getCurrentScore());
        jump();
        frames(1);
        assertTrue(bob.getPosition().y > 200);
        frames(60);
        assertEquals(200, bob.getPosition().y);
        // Sixty-one moving frames, the jump frame plus 60: 200 + 250 × 61 / 60 ≈ 454.2, and the
        // score goes up by one each frame to 61.
        assertEquals(200 + 250 * 61 / 60f, bob.getPosition().x, 0.1f);
        assertEquals(61, Bob.getCurrentScore());
    }

    @Test
    void pauseFreezesBobUntilResumeAndMainMenuLeavesTheRun() throws Exception {
        // Textures get consecutive ids, so first through last are exactly the textures created
        // when this run started.
        int first = textures + 1;
        Bob bob = play();
        int last = textures;
        PlayState run = (PlayState) top();
        jump();
        // The pause button; 272 then taps resume and 277 taps main menu, both shown only while
        // paused.
        tap(75, 725);
        frames(1);
        float x = bob.getPosition().x;
        frames(10);
        assertEquals(x, bob.getPosition().x);
        assertTrue(this.<TextButton>field(run, "textbutton2").isVisible());
        assertTrue(this.<TextButton>field(run, "textbutton3").isVisible());
        tap(264, 458);
        frames(10);
        assertTrue(bob.getPosition().x > x);
        tap(75, 725);
        frames(1);
        tap(264, 358);
        assertInstanceOf(MenuState.class, top());
        // Leaving the run must delete every texture it created.
        for (int texture = first; texture <= last; texture++) verify(gl).glDeleteTexture(texture);
    }

    @Test
    void spikesAndGroundBehindTheCameraMoveAhead() throws Exception {
        Bob bob = play();
        State run = top();
        // Moving Bob far ahead leaves the first spike and both ground pieces behind the camera, so
        // the next frames must move them forward.
        bob.getPosition().x = 1000;
        frames(2);
        Array<Spike> spikes = field(run, "Spikes");
        assertEquals(640 * 4, spikes.first().getPosBotSpike().x);
        assertEquals(640 * 4, spikes.first().getPosTopSpike().x);
        assertEquals(1280, spikes.get(1).getPosBotSpike().x);
        assertEquals(960, this.<Vector2>field(run, "groundPos1").x);
        assertEquals(480, this.<Vector2>field(run, "groundPos2").x);
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void touchingASpikeEndsTheRunAndStopsBob(boolean top) throws Exception {
        Bob bob = play();
        jump();
        crash(bob, top);
        assertInstanceOf(GameOver.class, top());
        float x = bob.getPosition().x;
        // Calling update directly shows that a crashed Bob no longer moves.
        bob.update(1 / 60f);
        assertEquals(x, bob.getPosition().x);
    }

    @Test
    void highScoreKeepsAndSubmitsTheBestRunAndCurrentScoreTheLast() throws Exception {
        Bob bob = play();
        jump();
        // The first run is kept longer than the second, which gets 10 frames, so its score is the
        // higher one.
        frames(30);
        crash(bob, true);
        int best = Bob.getCurrentScore();
        // The game-over retry button starts a new PlayState with its own Bob.
        tap(300, 243);
        bob = field(top(), "bob");
        jump();
        frames(10);
        crash(bob, true);
        Properties saved = new Properties();
        // Headless preferences are stored as XML properties under .prefs in the user's home, so
        // this reads what the game flushed.
        try (FileInputStream in = new FileInputStream(System.getProperty("user.home") + "/.prefs/BobTheAlien")) {
            saved.loadFromXML(in);
        }
        assertEquals(String.valueOf(best), saved.getProperty("HighScore"));
        assertEquals(String.valueOf(Bob.getCurrentScore()), saved.getProperty("CurrentScore"));
        assertTrue(Bob.getCurrentScore() < best);
        // Only the best score is submitted; the later, lower run must not be.
        verify(game.playServices).submitScore(best);
    }

    @Test
    void gameOverButtonsRateAndRetry() throws Exception {
        crash(play(), false);
        // The game-over rate button.
        tap(300, 143);
        verify(game.playServices).rateGame();
        tap(300, 243);
        assertInstanceOf(PlayState.class, top());
    }

    @Test
    void settingAStateDisposesTheOneItReplaces() {
        // A bare manager with mock states tests set without running the game.
        GameStateManager gsm = new GameStateManager();
        State first = mock(State.class);
        gsm.push(first);
        gsm.set(mock(State.class));
        verify(first).dispose();
    }
}
