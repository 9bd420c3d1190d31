/*
 * Game-over screen, reused as one instance. The game enters through init(accessor, data), which
 * shows the ad view, plays the lose sound and then runs setup; setup builds the textures, installs
 * the touch handler, records a new high score, credits earned yobas and reads the stored total.
 * render draws a fading yellow overlay, a large faint image, record text, score, store and yobas
 * labels and the icons, and sets the button rectangles that the touch handler tests, so those hits
 * depend on an earlier frame. dispose frees the textures, both icons and the background pixmap
 * carried in the screen data.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;

import ru.calmevo.games.gdx.ExtGame;
import ru.calmevo.games.gdx.ExtScreen;

public class LoseScreen extends ExtScreen {

    private static LoseScreen INSTANCE = null;

    public static LoseScreen getInstance(ExtGame game) {
        if (INSTANCE == null)
            INSTANCE = new LoseScreen(game);
        else
            INSTANCE.game = game;

        return INSTANCE;
    }

    protected Texture pekaTexture, brightYellowTexture, blackTexture, backgroundTexture;
    protected SoundIcon soundIcon;
    protected AchievementsIcon achievementsIcon;
    /**
     * Loaded when the screen object is constructed, which happens once since getInstance reuses
     * the instance.
     */
    protected Sound loseMusic = Gdx.audio.newSound(Gdx.files.internal("audio/trombone.mp3"));
    protected long loseMusicId;
    protected boolean backgroundPixmapDisposed, wasClicked, giveYobas;
    protected int highScore, yobas, yobasEarned;
    protected GameScreenContainer.Accessor accessor;
    protected InputProcessor inputProcessor;
    protected final BitmapFont.TextBounds bounds = new BitmapFont.TextBounds();
    protected ScreenData data;
    protected Good good;
    protected final Rectangle soundRect = new Rectangle(),
        achievementRect = new Rectangle(),
        scoreRect = new Rectangle(),
        storeRect = new Rectangle(),
        rect = new Rectangle();
    protected final int YOBA_TEXTURE_SIZE = 540;

    protected LoseScreen(ExtGame game) {
        super(game);
    }

    /**
     * Runs with giveYobas false, so setup credits nothing and works with the data from an earlier
     * init call.
     */
    @Override
    public void init() {
        giveYobas = false;
        setup();
    }

    public void init(GameScreenContainer.Accessor accessor, ScreenData data) {
        super.init();

        this.accessor = accessor;
        this.data = data;
        giveYobas = true;
        backgroundPixmapDisposed = false;
        ((PerekatGame)game).factory().showAdView();
        loseMusicId = GameUtils.getInstance().playSound(loseMusic);

        setup();
    }


    @Override
    public void render(float delta) {
        super.render(delta);

        // The overlay is drawn with setToOrtho(true) and the camera is switched back with
        // setToOrtho(false) for the rest; its alpha follows timeElapsed and stops at 0.9.
        camera.setToOrtho(true);
        update();

        game.getBatch().setColor(1f, 1f, 1f, (float)Math.min(0.9, timeElapsed));
        game.getBatch().draw(brightYellowTexture, 0, 0, viewportWidth, viewportHeight);

        camera.setToOrtho(false);
        update();

        String string;
        // Local copy for display only: on a new record it shows the current score, while the field
        // keeps the previous best for the comparisons.
        int highScore = this.highScore;

        camera.save();
        // The translations are bracketed by save and restore, with update after each change, so
        // later drawing uses the untranslated camera.
        camera.translate(viewportWidth / 2, viewportHeight-155*ratio);
        camera.translate(-YOBA_TEXTURE_SIZE/2f*ratio, -YOBA_TEXTURE_SIZE/2f*ratio);
        update();
        game.getBatch().setColor(1f, 1f, 1f, (float)Math.min(0.2, timeElapsed));
        game.getBatch().draw(pekaTexture, 0, 0, YOBA_TEXTURE_SIZE*ratio, YOBA_TEXTURE_SIZE*ratio);
        game.getDefaultFont().setScale(ratio/2.7f);
        camera.restore();
        update();

        game.getBatch().setColor(1f, 1f, 1f, 1f);
        // Equal to the previous best shows the repeat-record text; strictly greater switches to
        // the new-record text and the new value.
        if (data.score >= this.highScore) {
            camera.save();
            camera.translate(viewportWidth / 2, 240*ratio);
            update();
            string = Values.REPEAT_RECORD;
            game.getDefaultFont().setColor(Values.COLOR_RED);
            if (data.score > this.highScore) {
                highScore = data.score;
                string = Values.NEW_RECORD;
            }
            bounds.set(game.getDefaultFont().getBounds(string));
            game.getDefaultFont().draw(game.getBatch(), string, -bounds.width/2f, bounds.height);
            camera.restore();
            update();
        }


        game.getDefaultFont().setColor(Values.COLOR_BLACK);

        bounds.set(game.getDefaultFont().getBounds(Values.START_GAME));
        game.getDefaultFont().setColor(Values.COLOR_TRANSPARENT_BLACK);
        game.getDefaultFont().draw(game.getBatch(), Values.START_GAME, (viewportWidth - bounds.width)/2f, 145*ratio+bounds.height);

        game.getDefaultFont().setColor(Values.COLOR_BLACK);
        string = Values.LOSE;
        if (good.phrases.lose != null)
            string = good.phrases.lose;
        bounds.set(game.getDefaultFont().getBounds(string));
        game.getDefaultFont().draw(game.getBatch(), string, (viewportWidth - bounds.width)/2f, viewportHeight-ratio*40);

        string = String.format(Values.HIGH_SCORE, highScore);
        bounds.set(game.getDefaultFont().getBounds(string));
        // Pads the text by 5 × ratio on each side and 10 × ratio above and below; the same
        // rectangle is the leaderboard hit area, and it gets the dark box and white text only when
        // a leaderboard is available.
        scoreRect.setPosition(40*ratio-5*ratio, 55*ratio-ratio*10);
        scoreRect.setSize(bounds.width+ratio*10, bounds.height+20*ratio);
        if (((PerekatGame) game).factory().isLeaderboardAvailable()) {
            game.getBatch().draw(blackTexture, scoreRect.x, scoreRect.y, scoreRect.width, scoreRect.height);
            game.getDefaultFont().setColor(Values.COLOR_WHITE);
        } else
            game.getDefaultFont().setColor(Values.COLOR_BLACK);

        game.getDefaultFont().draw(game.getBatch(), string, scoreRect.x+5*ratio, scoreRect.y+ratio*10+bounds.height);
        game.getDefaultFont().setColor(Values.COLOR_BLACK);

        string = String.format(Values.SCORE, data.score);
        bounds.set(game.getDefaultFont().getBounds(string));
        game.getDefaultFont().draw(game.getBatch(), string, 40*ratio, 95*ratio+bounds.height);

        string = String.format(Values.GO_TO_STORE_YOBAS, yobas);
        game.getDefaultFont().setColor(Values.COLOR_WHITE);
        bounds.set(game.getDefaultFont().getBounds(string));
        // Right-aligned with the same 40 × ratio margin and padding as the score box; the box is
        // always drawn, and its rectangle is the store button's hit area.
        storeRect.setPosition(viewportWidth - bounds.width - 40*ratio-5*ratio, 55*ratio-ratio*10);
        storeRect.setSize(bounds.width+ratio*10, bounds.height+20*ratio);
        game.getBatch().draw(blackTexture, storeRect.x, storeRect.y, storeRect.width, storeRect.height);
        game.getDefaultFont().draw(game.getBatch(), string, storeRect.x+5*ratio, storeRect.y+ratio*10+bounds.height);

        string = String.format(Values.YOBAS_EARNED, yobasEarned);
        bounds.set(game.getDefaultFont().getBounds(string));
        game.getDefaultFont().setColor(Values.COLOR_GREEN);
        game.getDefaultFont().draw(game.getBatch(), string, viewportWidth-bounds.width-40*ratio, 95*ratio+bounds.height);

        soundRect.setSize(28*ratio, 22*ratio);
        // Top-right corner with a 40 × ratio margin; the touch handler flips y with viewportHeight
        // when testing it.
        soundRect.setPosition(viewportWidth-28*ratio - 40*ratio, viewportHeight - 22*ratio - 40*ratio);
        soundIcon.draw(game.getBatch(), soundRect.x, soundRect.y, soundRect.width, soundRect.height);

        // When achievements are unavailable the icon is neither drawn nor sized, so its rectangle
        // keeps whatever it held before.
        if (((PerekatGame) game).factory().areAchievementsAvailable()) {
            achievementRect.setSize(12*ratio, 22*ratio);
            achievementRect.setPosition(40*ratio, viewportHeight - 22*ratio - 40*ratio);
            achievementsIcon.draw(game.getBatch(), achievementRect.x, achievementRect.y, achievementRect.width, achievementRect.height);
        }

    }

    @Override
    public void dispose() {
        pekaTexture.dispose();
        brightYellowTexture.dispose();
        blackTexture.dispose();
        soundIcon.dispose();
        achievementsIcon.dispose();
        disposeBackground();
    }

    /**
     * Frees the background texture and the data's pixmap, clearing that reference; the flag is set
     * only if both steps finish, and any exception is printed instead of thrown.
     */
    protected void disposeBackground() {
        try {
            backgroundTexture.dispose();
            if (data.backgroundPixmap != null){
                data.backgroundPixmap.dispose();
                data.backgroundPixmap = null;
            }
            backgroundPixmapDisposed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void generateTextures() {
        // Each icon builds its own textures, and one 1×1 pixmap is filled twice to make the two
        // fill textures before being freed.
        pekaTexture = new Texture(Gdx.files.internal(Values.OCHE_BOLSHO_PEKA_TEXTURE));
        pekaTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        this.soundIcon = new SoundIcon();
        this.soundIcon.generateTextures();

        this.achievementsIcon = new AchievementsIcon((PerekatGame) game);
        this.achievementsIcon.generateTextures();

        generateBackground();

        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Values.COLOR_BRIGHT_YELLOW);
        pixmap.fillRectangle(0, 0, 1, 1);
        brightYellowTexture = new Texture(pixmap);

        pixmap.setColor(0f, 0f, 0f, .5f);
        pixmap.fillRectangle(0, 0, 1, 1);
        blackTexture = new Texture(pixmap);

        pixmap.dispose();
    }

    protected void startGame() {
        accessor.startGame(true);
    }

    protected void generateBackground() {
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Values.COLOR_BRIGHT_YELLOW);
        pixmap.fillRectangle(0, 0, 1, 1);
        this.backgroundTexture = new Texture(pixmap);
        pixmap.dispose();
    }

    protected void setup() {
        this.generateTextures();
        wasClicked = false;
        // Only touchDown reacts; once a tap opens the store or restarts the game, wasClicked stays
        // true and later taps return false.
        inputProcessor = new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }

            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                if (!wasClicked) {
                    // touch area around the icons is three times their size
                    rect.set(soundRect.x-soundRect.width, viewportHeight-soundRect.y-soundRect.height, soundRect.width*3, soundRect.height*3);
                    // The icon hit area reaches one icon size past each side, e.g. a 28×22 sound
                    // icon at ratio 1 gives an 84×66 area; its y is flipped with viewportHeight
                    // because touch y runs downward.
                    if (rect.contains(x, y)) {
                        // click reports the new sound state, and the playing lose sound follows
                        // it: volume 1 when on, 0 when off.
                        if (soundIcon.click()) {
                            loseMusic.setVolume(loseMusicId, 1f);
                        } else {
                            loseMusic.setVolume(loseMusicId, 0f);
                        }
                    } else {
                        rect.set(achievementRect.x-achievementRect.width, viewportHeight-achievementRect.y-achievementRect.height, achievementRect.width*3, achievementRect.height*3);
                        if (rect.contains(x, y)) {
                            achievementsIcon.click();
                        } else if (storeRect.contains(x, viewportHeight-y)) {
                            wasClicked = true;
                            accessor.getContainer().dispose();
                            StoreScreen.getInstance(game).init(accessor.getContainer());
                            game.setScreen(StoreScreen.getInstance(game));
                        } else if (scoreRect.contains(x, viewportHeight-y)) {
                            ((PerekatGame)game).factory().showLeaderboard();
                        } else {
                            wasClicked = true;
                            startGame();
                        }
                    }

                    return true;
                }

                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return false;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean scrolled(int amount) {
                return false;
            }
        };
        Gdx.input.setInputProcessor(inputProcessor);

        // The stored best is read before it may be raised, so the field keeps the previous record
        // that render compares against; a higher score is saved and submitted.
        highScore = GameUtils.getInstance().getHighScore();
        if (data.score > highScore) {
            GameUtils.getInstance().setHighScore(data.score);
            ((PerekatGame)game).factory().sumbitScore(data.score);
        }

        if (giveYobas) {
            // Earned yobas are the score's base amount times the multiplier of the good whose id
            // getYoba returns, rounded down, e.g. 7 × 1.5 = 10.5 gives 10.
            int currentYobas = GameUtils.getInstance().getYobasByScore(data.score);
            int yobaId = GameUtils.getInstance().getYoba();
            good = YobaParser.getInstance().getYobaById(yobaId);
            yobasEarned = (int)Math.floor(currentYobas*good.abilities.yobasMultiplier);
            GameUtils.getInstance().addYobas(yobasEarned);
        }

        yobas = GameUtils.getInstance().getYobas();
    }

    /**
     * Filled by the game: the final score and an optional background pixmap, which this screen
     * frees and clears in disposeBackground.
     */
    static class ScreenData {
        int score;
        Pixmap backgroundPixmap;
    }
}
