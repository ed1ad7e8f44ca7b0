/*
 * Game-over screen: on construction it starts looping music, builds a 480x800 stage holding retry
 * and rate buttons, makes that stage the input processor, and submits its Bob's high score through
 * the shared game's playServices. Each frame, render draws the background and the current and high
 * scores read from that Bob, then the stage on top. update and handleinput do nothing, so all
 * interaction goes through the button listeners. Retry hands a new PlayState to the state manager,
 * and rate calls rateGame.
 */
package com.ixretro.game.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.ixretro.game.BobTheAlien;
import com.ixretro.game.sprites.Bob;

public class GameOver extends State {
    private Texture GameOverbg;
    private BitmapFont font;
    private Bob bob;
    private Music music;
    private Stage stage;
    private TextureAtlas atlasBt;
    private Skin skin;
    private TextButton.TextButtonStyle textButtonStyle;
    private TextButton textButton;
    private TextButton.TextButtonStyle textButtonStyle2;
    private TextButton textButton2;
    private Table table;
    /**
     * Copied from MenuState's static field when this object is built, so MenuState(BobTheAlien)
     * must have run before any GameOver is created, or the calls on game.playServices fail on a
     * null game.
     */
    public BobTheAlien game = MenuState.game;


    public GameOver(GameStateManager gsm){
        super(gsm);
        GameOverbg = new Texture("Texture/GameOverbg.png");
        bob = new Bob(40,90);
        cam.setToOrtho(false,480,800);
        font = new BitmapFont(Gdx.files.internal("Fonts/myfont.fnt"));
        music = Gdx.audio.newMusic(Gdx.files.internal("Music/PimPoyPocket.mp3"));
        music.setLooping(true);
        music.setVolume(0.3f);
        music.play();
        stage = new Stage(new FitViewport(480, 800));

        //Ui
        Gdx.input.setInputProcessor(stage);
        atlasBt = new TextureAtlas("ui/Replaybtn.atlas");
        skin = new Skin(atlasBt);
        skin.addRegions(atlasBt);

       textButtonStyle = new TextButton.TextButtonStyle();
       textButtonStyle.font = font;
       textButtonStyle.up = skin.getDrawable("Retrybtnup");
       textButton = new TextButton("",textButtonStyle);
       // setBounds places the button at (220,200); the 480x800 size it also sets is replaced by
       // setSize, leaving a 237x87 button.
       textButton.setBounds(220,200,480,800);
       textButton.setSize(237,87);
       stage.addActor(textButton);

       textButtonStyle2 = new TextButton.TextButtonStyle();
       textButtonStyle2.font = font;
       textButtonStyle2.up = skin.getDrawable("Ratebtnup");
       textButton2 = new TextButton("",textButtonStyle2);
       textButton2.setBounds(220,100,480,800);
       textButton2.setSize(237,87);
        stage.addActor(textButton2);

       table = new Table(skin);
       game.playServices.submitScore(bob.getHighScore());






        textButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                gsm.set(new PlayState(gsm));
        }
        });

        textButton2.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.playServices.rateGame();
            }
        });


    }

    @Override
    protected void handleinput() {

    }

    @Override
    public void update(float dt) {

    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        sb.draw(GameOverbg,0,0,480,800);
        // Text positions hang off the camera: after setToOrtho(false,480,800), cam.position.x is
        // 240 and viewportHeight is 800, so the score value lands at (250,450).
        font.draw(sb,Long.toString(bob.getCurrentScore()),cam.position.x +10,cam.viewportHeight -350);
        font.draw(sb,"Score",cam.position.x -10,cam.viewportHeight -320);
        font.draw(sb,Long.toString(bob.getHighScore()),cam.position.x + 10,cam.viewportHeight - 450);
        font.draw(sb, "HighScore",cam.position.x - 30 ,cam.viewportHeight - 420);
        font.setColor(Color.YELLOW);
        sb.end();

        // The stage renders with its own batch, so it is drawn after sb.end(), over the background
        // and text.
        stage.draw();

    }

    @Override
    public void dispose() {
        GameOverbg.dispose();
        font.dispose();
        bob.dispose();
        music.dispose();
        stage.dispose();
        atlasBt.dispose();
        skin.dispose();
        bob.dispose();
        System.out.println("Done");
    }
}
