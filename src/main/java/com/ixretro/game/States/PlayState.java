/*
 * Running game screen: the camera follows Bob 100 units ahead of his x, three spikes and two
 * ground tiles are recycled ahead of the camera, and a hit on any spike bound hands a new GameOver
 * to the state manager. update runs stop, which advances Bob and the animation only while not
 * paused. It then runs ground recycling, input, camera, spike checks and score bookkeeping, and
 * finally cam.update so that render draws with the new view. A pause flag shared by stop,
 * handleinput and the button listeners switches between the pause button and the resume and
 * main-menu buttons.
 */
package com.ixretro.game.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.ixretro.game.sprites.Bob;
import com.ixretro.game.sprites.Spike;

public class PlayState extends State {

    /**
     * Gap between neighbouring spikes; each spike takes up SPIKE_WIDTH + SPIKE_SPACING of track.
     */
    private static final int SPIKE_SPACING = 150;
    /**
     * Applied twice: groundPos y starts at -30 and render adds it again, so the tiles are drawn at
     * y = -60.
     */
    private static final int GROUND_Y_OFFSET = -30;
    private float timePassed = 0;
    private Texture bg;
    private Animation<TextureRegion> Bobanimation;
    private TextureAtlas atlas;
    private TextureAtlas animationAtlas;
    private Texture ground;
    private Vector2 groundPos1,groundPos2;
    private Spike spike;
    private static int SPIKE_COUNT = 3;
    private Array<Spike> Spikes;
    /**
     * Read by stop, handleinput and the pause and resume listeners; only those two listeners
     * toggle it.
     */
    private boolean pause = false;
    private int score;
    private Stage stage;
    private Skin skin,skin2,skin3,skin4;
    private TextButton.TextButtonStyle textButtonStyle;
    private TextButton textButton;
    private TextButton.TextButtonStyle textButtonStyle2;
    private TextButton textbutton2;
    private TextButton.TextButtonStyle textButtonStyle3;
    private TextButton textbutton3;
    private Music music;
    private Bob bob;
    private BitmapFont font;
    private TextButton.TextButtonStyle textButtonStyle4;
    private TextButton textbutton4;


    public PlayState(GameStateManager gsm) {

        super(gsm);
        bob = new Bob(200,50);
        spike = new Spike(20);
        cam.setToOrtho(false, 480,800);
        bg = new Texture("Texture/bg.png");
        ground = new Texture("Texture/ground.png");
        animationAtlas = new TextureAtlas(Gdx.files.internal("Texture/Bobanimation.atlas"));
        // Every region in the atlas is a frame, and each is shown for 1.9 seconds before
        // getKeyFrame moves on.
        Bobanimation = new Animation<TextureRegion>(1.9f,animationAtlas.getRegions());
       music = Gdx.audio.newMusic(Gdx.files.internal("Music/PimPoy.mp3"));
       music.setLooping(true);
       music.setVolume(0.1f);
       music.play();
        font = new BitmapFont(Gdx.files.internal("Fonts/myfont.fnt"));
        //ground
        groundPos1 = new Vector2(cam.position.x - cam.viewportWidth/2, GROUND_Y_OFFSET);
        groundPos2 = new Vector2((cam.position.x - cam.viewportWidth/2) + ground.getWidth(), GROUND_Y_OFFSET);
        //Render only on request
        Gdx.graphics.setContinuousRendering(false);
        Gdx.graphics.requestRendering();
        //Spike
        Spikes = new Array<Spike>();
      for (int i=1; i <= SPIKE_COUNT;i++){
          // Spike i starts at i * (SPIKE_WIDTH + 150), so with width w the three sit at w+150,
          // 2(w+150) and 3(w+150), and none starts at x = 0.
          Spikes.add(new Spike(i* (Spike.SPIKE_WIDTH + SPIKE_SPACING)));
      }
        //UI
      // This stage becomes the input processor, so its buttons receive taps during play.
      stage = new Stage(new FitViewport(480, 800));
      Gdx.input.setInputProcessor(stage);
      atlas = new TextureAtlas("ui/paused.atlas");
      skin = new Skin(atlas);
      skin.addRegions(atlas);
      textButtonStyle = new TextButton.TextButtonStyle();
      textButtonStyle.font = font;
      textButtonStyle.up = skin.getDrawable("Pausedup");

      textButton = new TextButton("",textButtonStyle);
      textButton.setPosition(50,700);
      textButton.setSize(50,50);
      stage.addActor(textButton);

      //Resume Button
      atlas = new TextureAtlas("ui/Resume.atlas");
      // Each button has its own skin, which owns its atlas and disposes it. The atlas field ends
      // holding the last paused.atlas.
      skin2 = new Skin(atlas);
      skin2.addRegions(atlas);
      textButtonStyle2 = new TextButton.TextButtonStyle();
      textButtonStyle2.font = font;
      textButtonStyle2.up = skin2.getDrawable("resume");
      textbutton2 = new TextButton("",textButtonStyle2);
      textbutton2.setPosition(150,400);
      textbutton2.setVisible(false);
      textbutton2.setSize(229,117);
      stage.addActor(textbutton2);


      //Main Menu Button
     atlas = new TextureAtlas("ui/Resume.atlas");
     skin3  = new Skin(atlas);
     skin3.addRegions(atlas);
     textButtonStyle3 = new TextButton.TextButtonStyle();
     textButtonStyle3.font = font;
     textButtonStyle3.up = skin3.getDrawable("MainMenuUp");
     textbutton3 = new TextButton("",textButtonStyle3);
     textbutton3.setPosition(150, 300);
     textbutton3.setVisible(false);
     textbutton3.setSize(229,117);
     stage.addActor(textbutton3);
     //Start text
    atlas = new TextureAtlas("ui/paused.atlas");
    skin4 = new Skin(atlas);
    skin4.addRegions(atlas);
    textButtonStyle4 = new TextButton.TextButtonStyle();
    textButtonStyle4.font = font;
    textButtonStyle4.up = skin4.getDrawable("tapbtnup");
    textbutton4 = new TextButton("",textButtonStyle4);
    // As with the other buttons, setSize overrides the 480x800 from setBounds, leaving an 84x51
    // prompt at (200,400).
    textbutton4.setBounds(200,400,480,800);
    textbutton4.setSize(84,51);
    stage.addActor(textbutton4);
    textbutton4.setVisible(true);

      //Listeners
        textButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Pausing hides this button; the resume and main-menu buttons are shown on the
                // next update by stop, not here.
                pause = !pause;
                textbutton2.setVisible(false);
                textbutton3.setVisible(false);
                textButton.setVisible(false);



            }
        });
        //Listener 2
        textbutton2.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Unpausing hides both pause-menu buttons; the unpaused branch of stop makes the
                // pause button visible again on the next update.
                pause = !pause;
                textbutton2.setVisible(false);
                textbutton3.setVisible(false);


            }
        });
        //Listener 3
        textbutton3.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                gsm.set(new MenuState(gsm));
            }
        });



    }

    @Override
    protected void handleinput() {
        // justTouched is true only on the frame a touch begins, so holding a finger gives a single
        // jump. No jump while paused or on a press of the pause or resume button.
        if(Gdx.input.justTouched() && !pause && !textButton.isPressed() && !textbutton2.isPressed()){
            // jump when player touch screen
            bob.jump();
        }

         // Any touch, held or new and paused or not, hides the tap prompt; nothing in this class
         // shows it again.
         if(Gdx.input.isTouched()){
              textbutton4.setVisible(false);

         }

    }

    @Override
    public void update(float dt) {
        // Runs first so the ground, camera and collision checks below read Bob's position after
        // this frame's move.
        stop(dt);
       updateGround();
       handleinput();
       // The left view edge is Bob's x minus 140 (100 ahead, minus half of 480); for example, Bob
       // at x = 200 gives a camera x of 300 and a left edge of 60.
       cam.position.x = bob.getPosition().x + 100;

       //Spikes Bottum
       for (int i = 0 ; i < Spikes.size; i++){
           // Once a spike's right edge has passed the camera's left edge, it is moved forward by
           // SPIKE_COUNT slots. With a count of 3 that is 3 * (SPIKE_WIDTH + 150).
           Spike spike = Spikes.get(i);

           if(cam.position.x - cam.viewportWidth / 2 > spike.getPosBotSpike().x + spike.getBottomSpike().getWidth()){
               spike.reposition(spike.getPosBotSpike().x + (Spike.SPIKE_WIDTH +SPIKE_SPACING)* SPIKE_COUNT);
           }
           //Collision
           if(spike.getBoundsBot().overlaps(bob.getBounds())){
              // A bottom hit builds GameOver first; bob.restart() on this state's Bob follows in
              // the next check, within the same frame.
              gsm.set(new GameOver(gsm));
           }

           if(spike.getBoundsBot().overlaps(bob.getBounds())){
               bob.restart();
           }

       }

         //Spikes Top
         for (int i = 0 ; i < Spikes.size; i++){
             Spike spike = Spikes.get(i);

             // Same recycling as the bottom loop, tested against the top spike's position and
             // width.
             if(cam.position.x - cam.viewportWidth / 2 > spike.getPosTopSpike().x + spike.getTopSpike().getWidth()){
                 spike.reposition(spike.getPosTopSpike().x + (Spike.SPIKE_WIDTH +SPIKE_SPACING)* SPIKE_COUNT);
             }

             if(spike.getBounds().overlaps(bob.getBounds())){

                 gsm.set(new GameOver(gsm));


             }

             if(spike.getBounds().overlaps(bob.getBounds())){
                 bob.restart();
             }
         }

         //Save highscore
        if (bob.getHighScore() < bob.getScore()) {
            bob.setHighScore(bob.getScore());
        }

        bob.setCurrentScore(bob.getScore());



       // Recomputes cam.combined from the new position; render reads it for the projection matrix.
       cam.update();
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        sb.draw(bg,cam.position.x - cam.viewportWidth/2,0);
        for (Spike spike :Spikes){
            sb.draw(spike.getTopSpike(),spike.getPosTopSpike().x,spike.getPosTopSpike().y);
        }
        for (Spike spike :Spikes){
            sb.draw(spike.getBottomSpike(),spike.getPosBotSpike().x,spike.getPosBotSpike().y);
        }
        sb.draw(Bobanimation.getKeyFrame(timePassed,true),bob.getPosition().x,bob.getPosition().y);
        // Score text follows the camera horizontally; with viewportHeight 800 it sits at y = 730,
        // under the label at 765.
        font.draw(sb,Long.toString(bob.getScore()), cam.position.x -10, cam.viewportHeight - 70);
        font.draw(sb, "Score",cam.position.x - 19, cam.viewportHeight - 35);
        font.setColor(Color.YELLOW);
        // Ground is drawn after the spikes and Bob, so it covers any part of them below its top
        // edge.
        sb.draw(ground,groundPos1.x,groundPos1.y + GROUND_Y_OFFSET);
        sb.draw(ground,groundPos2.x,groundPos2.y + GROUND_Y_OFFSET);
        sb.end();
        Gdx.graphics.requestRendering();
        stage.draw();



    }

    /**
     * Advances Bob and the animation time and keeps the pause button visible while playing; while
     * paused it freezes both and shows the resume and main-menu buttons.
     */
    public void stop(float dt){
        if(!pause) {
            Gdx.graphics.requestRendering();
            textButton.setVisible(true);
            bob.update(dt);
            timePassed += Gdx.graphics.getDeltaTime();
        }else{
            // This branch runs only while paused, so each check below resolves to showing its
            // button.
            if (!pause){
                textbutton2.setVisible(false);
            }else{
                textbutton2.setVisible(true);
            }
            if (!pause){
                textbutton3.setVisible(false);
            }else{
                textbutton3.setVisible(true);
            }
        }

    }

    /**
     * Leapfrogs the two tiles: with ground width W, once the camera's left edge passes W, tile one
     * jumps from 0 to 2W, just past tile two, and so on.
     */
    public void updateGround(){
        if(cam.position.x - (cam.viewportWidth / 2) > groundPos1.x + ground.getWidth()){
            groundPos1.add(ground.getWidth() * 2,0);
        }
        if(cam.position.x - (cam.viewportWidth / 2) > groundPos2.x + ground.getWidth()){
            groundPos2.add(ground.getWidth() * 2,0);
        }
    }




    @Override
    public void dispose() {
        bg.dispose();
        ground.dispose();
        for (Spike spike :Spikes){
            spike.dispose();
        }
        bob.dispose();
        font.dispose();
        music.dispose();
        atlas.dispose();
        animationAtlas.dispose();
        stage.dispose();
        skin.dispose();
        skin2.dispose();
        skin3.dispose();
        skin4.dispose();
        spike.dispose();

    }
}
