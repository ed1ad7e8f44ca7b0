/*
 * Title screen: building it with a state manager loads the background, starts looping music, and
 * sets up a 480x800 stage with play and leaderboard buttons as the input processor. A second
 * constructor only records the shared BobTheAlien in the static game field, which GameOver copies
 * and the leaderboard listener uses. render draws the background and then the stage. update and
 * handleinput are empty, so the screen moves on only through the listeners.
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

public class MenuState extends State {
    private Texture background;
    private BitmapFont font;
    private Music music;
    private Stage stage;
    private TextureAtlas textureAtlas;
    private Skin skin;
    private TextButton.TextButtonStyle textButtonStyle;
    private TextButton textButton;
    private TextButton.TextButtonStyle textButtonStyle2;
    private TextButton textButton2;
    private Table table;
    /**
     * Static so every state sees the one game object; in this code it is set only by
     * MenuState(BobTheAlien) and is null until then.
     */
    public static BobTheAlien game;


    public MenuState(GameStateManager gsm) {
        super(gsm);
        background = new Texture("Texture/Menubg.png");
        cam.setToOrtho(false,480,800);
       font = new BitmapFont(Gdx.files.internal("Fonts/myfont.fnt"));
       //Music
        music = Gdx.audio.newMusic(Gdx.files.internal("Music/PimPoyPocket.mp3"));
        music.setLooping(true);
        music.setVolume(0.3f);
        music.play();
        //Ui
        stage = new Stage(new FitViewport(480, 800));
        // Each state installs its own stage here, so the state built last is the one that receives
        // touches.
        Gdx.input.setInputProcessor(stage);
        textureAtlas = new TextureAtlas("ui/buttons.atlas");
        skin = new Skin(textureAtlas);
        skin.addRegions(textureAtlas);
        //Play Button
        textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = font;
        textButtonStyle.up = skin.getDrawable("playbtnup");
        textButton = new TextButton("",textButtonStyle);
        // Final layout: position (250,400) comes from setBounds and size 191x78 from setSize,
        // which overrides the 480x800 given here.
        textButton.setBounds(250,400,480,800);
        textButton.setSize(191,78);
        stage.addActor(textButton);
        //Leaderboard Button
       textButtonStyle2 = new TextButton.TextButtonStyle();
       textButtonStyle2.font = font;
       textButtonStyle2.up = skin.getDrawable("LeaderBoardup");
       textButton2 = new TextButton("",textButtonStyle2);
       textButton2.setBounds(140 ,300,480,800);
       textButton2.setSize(350,78);
       stage.addActor(textButton2);
       //table
        table = new Table(skin);
        //Listeners
        textButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                gsm.set(new PlayState(gsm));
            }
        });

       textButton2.addListener(new ChangeListener() {
           @Override
           public void changed(ChangeEvent event, Actor actor) {
            // Reads the static game at tap time, so that field must be set before this button is
            // pressed.
            game.playServices.showScore();
           }
       });


    }

    public MenuState(BobTheAlien game) {
     // Runs through State's no-argument constructor, so cam, gsm and every UI field stay null; its
     // only effect is this static assignment.
     this.game = game;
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
        sb.draw(background,0,0,480,800);
        font.setColor(Color.YELLOW);
        sb.end();
        stage.draw();
    }

    @Override
    public void dispose() {
        background.dispose();
        System.out.println("done");
        font.dispose();
        stage.dispose();
        textureAtlas.dispose();
        skin.dispose();
        music.dispose();
    }
}
