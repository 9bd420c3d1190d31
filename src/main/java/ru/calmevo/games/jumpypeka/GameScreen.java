/*
 * Runs and draws the main play screen. It owns one GameInstance physics world and steps it only
 * while the state is ACTIVE. Each frame it draws a scrolling background, the rotating peka, the
 * buildings placed relative to the peka, a ground strip and the score. getInstance hands out one
 * shared screen object. init(accessor) must run before rendering: it builds the world, links the
 * world's callbacks to sounds and to the container's Accessor, and then calls generateTextures,
 * which needs that world. pauseGame, stopGame and resumeGame switch the state and the music, and
 * the Accessor swaps the pause and lose screens in and out above this one.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import ru.calmevo.games.gdx.ExtGame;
import ru.calmevo.games.gdx.ExtScreen;
import ru.calmevo.games.gdx.TexturePicker;
import ru.calmevo.games.jumpypeka.enums.ApplicationStates;

public class GameScreen extends ExtScreen
{
	
	/**
	 * Shared screen, created on the first getInstance call and reused after that.
	 */
	private static GameScreen INSTANCE = null;
    protected GameScreenContainer.Accessor accessor;
	protected GameInstance instance;
    protected ApplicationStates state;

    /**
     * Scale from physics meters to screen pixels, set in resize from the screen height.
     */
    protected float pixelsInMeter;
    /**
     * Peka body position converted to pixels, refreshed every frame in render.
     */
    protected Vector2 pekaCenter = new Vector2();
    protected Vector2 buildingCoords = new Vector2();
    protected Vector2 fontCoords = new Vector2();
    /**
     * Where the pause label was last drawn and its size. render updates both while the game is
     * active, and touchDown reuses them for its hit test.
     */
    protected Vector2 pauseCoords = new Vector2();
    protected BitmapFont.TextBounds pauseBounds = new BitmapFont.TextBounds();
    protected Rectangle soundRect = new Rectangle();
    /**
     * Scratch rectangle reused by touchDown, so no object is allocated per touch.
     */
    protected Rectangle rect = new Rectangle();

    protected Good good;
    protected SoundIcon soundIcon;
    protected Texture backgroundTexture;
    protected Texture groundTexture;
    protected Texture buildingTexture;
    protected Texture butthurtPekaTexture;
    protected Texture borderTexture;
    protected Texture pekaTexture;
    /**
     * Radius of the peka's first fixture shape in meters, read in init(accessor).
     */
    protected float pekaRadius;

    protected Body peka;

    protected Music music;
    protected FileHandle musicFile;
    protected Sound collisionSound;
    protected Sound walkThroughSound;
    /**
     * Seconds left of the fade overlay after a walk-through. It is set to 2 and counted down by
     * render.
     */
    protected float walkThroughEffectTimer;
    protected Sound jumpSound;
    protected Sound airJumpSound;

    protected InputProcessor inputProcessor = new InputProcessor()
    {
        // Every key press is consumed by returning true. Back or Escape pauses only while the peka
        // has not crashed.
        @Override
        public boolean keyDown(int keyCode)
        {
            if (
                (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) &&
                instance.peka.state == GameInstance.Peka.STATE_YOBA
            ) {
                pauseGame();
            }
            return true;
        }

        @Override
        public boolean keyUp(int keycode)
        {
            return false;
        }

        @Override
        public boolean keyTyped(char character)
        {
            return false;
        }

        // Touches are ignored once the peka has crashed. A touch near the pause label pauses the
        // game, and any other touch jumps.
        @Override
        public boolean touchDown(int x, int y, int pointer, int button)
        {
            if (instance.peka.state == GameInstance.Peka.STATE_YOBA) {
                // The hit area is three label widths wide and three heights tall and starts one
                // label width left of the label. y is flipped because touch y grows downward while
                // pauseCoords is measured from the bottom.
                rect.set(
                    pauseCoords.x - pauseBounds.width,
                    viewportHeight - pauseCoords.y - pauseBounds.height,
                    pauseBounds.width * 3,
                    pauseBounds.height * 3
                );
                if (rect.contains(x, y)) {
                    pauseGame();
                } else {
                    instance.jump();
                }
                
            }
            return true;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button)
        {
            return false;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer)
        {
            return false;
        }

        @Override
        public boolean mouseMoved(int screenX, int screenY)
        {
            return false;
        }

        @Override
        public boolean scrolled(int amount)
        {
            return false;
        }
    };

    protected GameScreen(ExtGame game)
    {
        super(game);

        // The four effect sounds are loaded once here and are not freed by dispose, so they
        // outlast world rebuilds.
        jumpSound = Gdx.audio.newSound(Gdx.files.internal("audio/jump.mp3"));
        airJumpSound = Gdx.audio.newSound(Gdx.files.internal("audio/jump2.mp3"));
        collisionSound = Gdx.audio.newSound(Gdx.files.internal("audio/collision.mp3"));
        walkThroughSound = Gdx.audio.newSound(Gdx.files.internal("audio/walk-through.mp3"));
    }

    /**
     * Creates the screen on the first call. Later calls only swap in the given game, whose batch
     * and font render then uses.
     */
    public static GameScreen getInstance(ExtGame game)
    {
        if (INSTANCE == null) {
            INSTANCE = new GameScreen(game);
        } else {
            INSTANCE.game = game;
        }
        return INSTANCE;
    }

    /**
     * Plain init only reloads textures and makes no world, so it relies on an earlier
     * init(accessor) having set instance.
     */
    @Override
    public void init()
    {
        generateTextures();
    }
    
    /**
     * Builds a fresh round. The state stays PAUSED, so nothing moves until resumeGame is called.
     */
    public void init(GameScreenContainer.Accessor accessor)
    {
        super.init();

        ((PerekatGame)game).factory().hideAdView();
        this.accessor = accessor;
        state = ApplicationStates.PAUSED;
        // The finished run stays drawn under the lose screen, so its world is freed only here.
        if (instance != null) {
            instance.dispose();
        }
        instance = new GameInstance((PerekatGame)game);
        instance.setCallback(new GameInstance.Callback()
        {
            public void onJump()
            {
                GameUtils.getInstance().playSound(airJumpSound);
            }
            public void onCollision() {}
            // Hitting a building also pauses the music, which resumeGame restarts.
            public void onBuildingCollision()
            {
                GameUtils.getInstance().playSound(collisionSound);
                if (music != null) {
                    music.pause();
                }
            }
            public void onGroundCollision()
            {
                GameUtils.getInstance().playSound(jumpSound);
            }
            public void onWalkThrough()
            {
                GameUtils.getInstance().playSound(walkThroughSound);
                walkThroughEffectTimer = 2;
            }
            // Reports the final score to the platform factory, then lets the container stop this
            // screen and push the lose screen.
            public void onLose()
            {
                LoseScreen.ScreenData data = new LoseScreen.ScreenData();
                data.score = instance.getScore();
                ((PerekatGame)game).factory().sumbitScore(data.score);
                accessor.onGameOver(data);
            }
        });
        peka = instance.getPeka().body;
        pekaRadius = peka.getFixtureList().get(0).getShape().getRadius();
        Gdx.input.setInputProcessor(inputProcessor);
        generateTextures();
    }

    @Override
    public void render(float delta)
    {
        super.render(delta);
        // glClearColor only affects later clears, so the color chosen below is used by the next
        // frame's glClear. It falls back to pale yellow when the good has no background color.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    
        if (good.stageData != null && good.stageData.backgroundColor != null) {
            Gdx.gl.glClearColor(
                good.stageData.backgroundColor.r,
                good.stageData.backgroundColor.g,
                good.stageData.backgroundColor.b,
                good.stageData.backgroundColor.a
            );
        } else {
            Gdx.gl.glClearColor(1, 1, 0.6f, 1);
        }
    
        // Physics advances only while ACTIVE. When paused or stopped, the last state is still
        // drawn.
        switch (state) {
            case ACTIVE:
                instance.step(delta);
                break;
        }
        if (! game.getBatch().isDrawing()) {
            game.getBatch().begin();
            System.out.println("\u041c\u0434\u0430 \u0443\u0436");
        }
        game.getBatch().setColor(1, 1, 1, 1);

        Vector2 pekaPosition = peka.getPosition();
        pekaCenter.set(
            pekaPosition.x * pixelsInMeter,
            pekaPosition.y * pixelsInMeter
        );
        // Background tiles are 367 units tall times ratio, and their width keeps the texture's
        // aspect ratio. They scroll at half the peka's x speed, and the loop adds one spare tile
        // on each side. For example, a 1280-wide viewport with 500-wide tiles gives ceil(2.56) =
        // 3, so i runs from -1 to 3 and draws five tiles.
        float bgTextureWidth  = 367 * ((float)backgroundTexture.getWidth() / backgroundTexture.getHeight()) * ratio;
        float bgTextureHeight = 367 * ratio;
        for (int i = -1; i < Math.ceil(viewportWidth / bgTextureWidth) + 1; i++) {
            game.getBatch().draw(
                backgroundTexture,
                i * bgTextureWidth - (pekaCenter.x / 2) % bgTextureWidth,
                20,
                bgTextureWidth,
                bgTextureHeight
            );
        }
        // Camera states are nested. This save keeps the untouched camera for the HUD. The next
        // save keeps the view shifted right by a third of the width, where the peka sits and
        // against which the buildings are placed.
        camera.save();
        
        camera.translate(viewportWidth / 3.0f, 0);
        camera.save();
        // Moves to the peka's height and turns by the negative body angle so the upright texture
        // shows the body's rotation. It then steps back by the radius, so a texture drawn at the
        // origin is centered on the body.
        camera.translate(0, pekaCenter.y);
        camera.rotateAroundRad(-peka.getAngle() % (2 * (float)Math.PI));
        float radiusInPixels = pekaRadius * pixelsInMeter;
        camera.translate(-radiusInPixels, -radiusInPixels);
        update();

        float diameterInPixels = radiusInPixels * 2;
        game.getBatch().draw(
            instance.getPeka().state == GameInstance.Peka.STATE_YOBA
                ? pekaTexture
                : butthurtPekaTexture,
            0,
            0,
            diameterInPixels,
            diameterInPixels
        );

        // Back to the one-third shift. Buildings are drawn at x relative to the peka, so the world
        // scrolls past while the peka stays in place horizontally.
        camera.restore();
        update();

        IntegerHashMap<Body[]> buildings = instance.getBuildings();
        // Only entries from the instance's first index onward are drawn, and each entry can hold
        // several bodies.
        for (int i = instance.getFirstIndex(); i < buildings.getSize(); i++) {
            Body[] buildingsArray = buildings.get(i);
            for (Body building: buildingsArray) {
                Vector2 buildingPosition = building.getPosition();
                BuildingGenerator.Building buildingInstance = (BuildingGenerator.Building)building.getUserData();
                float w = buildingInstance.size.x;
                float h = buildingInstance.size.y;
                // Building positions are body centers, so half the size is subtracted to get the
                // lower-left corner, then scaled to pixels.
                buildingCoords.set((buildingPosition.x-pekaPosition.x - w/2) * pixelsInMeter,
                                   (buildingPosition.y               - h/2) * pixelsInMeter);
                if (
                    buildingCoords.x + camera.position.x <= viewportWidth  ||
                    buildingCoords.x + camera.position.x <= -w
                ) {
                    game.getBatch().draw(
                        borderTexture,
                        buildingCoords.x,
                        buildingCoords.y,
                        w * pixelsInMeter,
                        h * pixelsInMeter
                    );
                    // The fill is drawn 2 pixels inside the border texture on each side, leaving a
                    // 2-pixel outline.
                    game.getBatch().draw(
                        buildingTexture,
                        buildingCoords.x + 2,
                        buildingCoords.y + 2,
                        pixelsInMeter * w - 4,
                        pixelsInMeter * h - 4
                    );
                }
            }
        }

        // Restores the untransformed camera, so the ground and text are placed in viewport units.
        camera.restore();
        update();

        game.getDefaultFont().setScale(ratio / 3);
        game.getDefaultFont().setColor(Values.COLOR_BLACK);

        String score = String.valueOf(instance.getScore());
        fontCoords.set(25*ratio, viewportHeight - 40*ratio);
        // The ground strip is half a meter tall across the bottom and is drawn over the buildings.
        game.getBatch().draw(
            groundTexture,
            0,
            0,
            viewportWidth,
            0.5f * pixelsInMeter
        );

        game.getDefaultFont().draw(
            game.getBatch(),
            score,
            fontCoords.x,
            fontCoords.y
        );
        switch (state) {
            case ACTIVE:
                if (instance.peka.state == GameInstance.Peka.STATE_YOBA) {
                    // The label's bounds and position are recomputed every active frame, so
                    // touchDown tests against where the label was last drawn.
                    pauseBounds.set(game.getDefaultFont().getBounds(Values.PAUSE_SIGN));
                    pauseCoords.set(
                        viewportWidth - pauseBounds.width - 25*ratio,
                        viewportHeight - 40*ratio
                    );
                    game.getDefaultFont().draw(
                        game.getBatch(),
                        Values.PAUSE_SIGN,
                        pauseCoords.x,
                        pauseCoords.y
                    );
                }
                if (walkThroughEffectTimer > 0) {
                    // Alpha is timer/4, so the full-screen tint starts at 0.5 right after a
                    // walk-through and fades to 0 over two seconds of active play.
                    game.getBatch().setColor(1, 1, 1, walkThroughEffectTimer / 4);
                    game.getBatch().draw(
                        groundTexture,
                        0,
                        0,
                        viewportWidth,
                        viewportHeight
                    );
                    walkThroughEffectTimer -= delta;
                }
                break;
        }
    }
    
    @Override
    public void resize(int width, int height)
    {
        super.resize(width, height);
        // The viewport is 13 meters tall. Integer division truncates, so a height of 720 gives 55
        // pixels per meter.
        pixelsInMeter = height / 13;
    }
    
    @Override
    public void hide()
    {
        super.hide();
        // Leaving the screen while playing goes through pauseGame, so the pause screen is pushed
        // on the way out.
        switch (state) {
            case ACTIVE:
                pauseGame();
                break;
        }
    }
    
    @Override
    public void pause()
    {
        super.pause();
        switch (state) {
            case ACTIVE:
                pauseGame();
                break;
        }
    }

    public void pauseGame()
    {
        // Pausing also asks the container to push the pause screen. stopGame below does the same
        // reset without that step, for the game-over path.
        timeElapsed = 0;
        state = ApplicationStates.PAUSED;
        if (music != null) {
            music.pause();
        }
        accessor.pauseGame();
    }

	
	public void stopGame()
    {
        timeElapsed = 0;
        state = ApplicationStates.STOPPED;
        if (music != null) {
            music.pause();
        }
	}
    
    public void resumeGame()
    {
        timeElapsed = 0;
        state = ApplicationStates.ACTIVE;
        if (music != null && GameUtils.getInstance().isSoundOn()) {
            music.play();
        }
        // Input is set again on every resume, so returning from any screen that installed its own
        // processor hands touches back here.
        Gdx.input.setInputProcessor(inputProcessor);
    }

    @Override
    public void dispose()
    {
        // Frees the textures and sound icon made by generateTextures. Music is kept, so a later
        // generateTextures can keep the same track playing.
        System.out.print("game dispose\n");
        backgroundTexture.dispose();
        pekaTexture.dispose();
        butthurtPekaTexture.dispose();
        buildingTexture.dispose();
        groundTexture.dispose();
        borderTexture.dispose();
        soundIcon.dispose();
    }
    
    @Override
    public void generateTextures()
    {
        // Looks up the selected good and passes it to the world, so instance must already exist
        // here.
        good = YobaParser.getInstance().getYobaById(GameUtils.getInstance().getYoba());

        pekaTexture = new Texture(TexturePicker.pick(good.pekaSrc));
        pekaTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        instance.setGood(good);

        if (
            good.stageData != null &&
            good.stageData.backgroundTextureSrc != null
        ) {
            backgroundTexture = new Texture(Gdx.files.internal(good.stageData.backgroundTextureSrc));
        } else {
            backgroundTexture = new Texture(Gdx.files.internal(Values.DEFAULT_PEKA_BACKGROUND_TEXTURE));
        }
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        if (good.butthurtSrc == null) {
            butthurtPekaTexture = new Texture(TexturePicker.pick(Values.DEFAULT_PEKA_BUTTHURT_TEXTURE));
        } else {
            butthurtPekaTexture = new Texture(TexturePicker.pick(good.butthurtSrc));
        }
        butthurtPekaTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        
        soundIcon = new SoundIcon();
        soundIcon.generateTextures();

        // One 1x1 pixmap is refilled in turn for the building, border and ground colors. Each
        // Texture is made from the pixmap's current pixels, and the pixmap is freed once all three
        // exist.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        
        if (good.stageData != null && good.stageData.buildingColor != null) {
            pixmap.setColor(good.stageData.buildingColor);
        } else {
            pixmap.setColor(Values.COLOR_BUILDING);
        }
        pixmap.fillRectangle(0, 0, 1, 1);
        buildingTexture = new Texture(pixmap);
        
        if (good.stageData != null && good.stageData.borderColor != null) {
            pixmap.setColor(good.stageData.borderColor);
        } else {
            pixmap.setColor(Values.COLOR_BORDER);
        }
        pixmap.fillRectangle(0, 0, 1, 1);
        borderTexture = new Texture(pixmap);
        
        if (good.stageData != null && good.stageData.groundColor != null) {
            pixmap.setColor(good.stageData.groundColor);
        } else {
            pixmap.setColor(Values.COLOR_BRIGHT_YELLOW);
        }
        pixmap.fillRectangle(0, 0, 1, 1);
        groundTexture = new Texture(pixmap);
        
        pixmap.dispose();

        // If the good has no music, the old track is freed. A different path replaces the track,
        // while the same path keeps the current Music object playing. playMusic then starts it
        // only if sound is on.
        if (good.musicSrc == null) {
            if (music != null) {
                music.dispose();
                music = null;
            }
        } else {
            if (music == null) {
                musicFile = Gdx.files.internal(good.musicSrc);
                music = Gdx.audio.newMusic(musicFile);
            } else if (! good.musicSrc.equals(musicFile.path())) {
                if (music != null) {
                    music.dispose();
                }
                musicFile = Gdx.files.internal(good.musicSrc);
                music = Gdx.audio.newMusic(musicFile);
            }
            music.setLooping(true);
            GameUtils.getInstance().playMusic(music);
        }
    }
    
    public Texture getGroundTexture()
    {
        return groundTexture;
    }
}
