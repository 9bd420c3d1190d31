/*
 * Shows the main menu and routes taps from it to the store, the leaderboard, the sound and
 * achievement toggles, or a fade that starts the game. init() must run before render(): it
 * installs the input processor, formats the high-score and yobas texts, and builds textures
 * through generateTextures(). render() draws each frame and, as it goes, stores the on-screen
 * rectangles of the sound icon, achievements icon, score box and store box. The touch handler then
 * tests taps against those rectangles. The animation field is shared between the two: a tap
 * outside every control sets it, render() turns it into a tint on everything drawn, and its
 * completion listener starts the game.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;

import ru.calmevo.games.gdx.Animation;
import ru.calmevo.games.gdx.ExtGame;
import ru.calmevo.games.gdx.ExtScreen;
import ru.calmevo.games.gdx.TexturePicker;

public class MainMenuScreen extends ExtScreen {
    /**
     * Single shared screen handed out by getInstance(game).
     */
    private static MainMenuScreen INSTANCE = null;

    private String highScoreString;
    private String yobasString;
    private Texture logoTexture;
    private Texture pekaTexture;
    private Texture playButton;
    private Texture whiteTexture;
    protected SoundIcon soundIcon;
    protected AchievementsIcon achievementsIcon;

    protected GameScreenContainer.Accessor accessor;
    protected Animation animation;

    protected final Color backgroundColor = new Color(1f, 223f / FF, 73f / FF, .8f);

    private int rotation;
    private final Rectangle storeRect = new Rectangle();
    private final Rectangle scoreRect = new Rectangle();
    private final Rectangle soundRect = new Rectangle();
    private final Rectangle achievementRect = new Rectangle();
    private final Rectangle rect = new Rectangle();
    protected final Color tintColor = new Color();
    protected final Color color = new Color();

    /**
     * Creates the screen on the first call; later calls reuse it and only swap in the given game.
     */
    public static MainMenuScreen getInstance(final ExtGame game) {
        if (INSTANCE == null)
            INSTANCE = new MainMenuScreen(game);
        else
            INSTANCE.game = game;
        return INSTANCE;
    }

    /**
     * Hit-tests a tap in a fixed order: sound area, achievement area, store box, score box, and
     * finally anywhere else. The first match wins and the tap is always consumed. The rectangles
     * are the ones the last render() left behind.
     */
    protected InputProcessor inputProcessor = new InputProcessor() {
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
            // Touch y counts down from the top while soundRect's y counts up from the bottom, so
            // the top edge is flipped with viewportHeight. The hit area is three icon widths wide,
            // starting one width to the left of the icon, and three heights tall, running down
            // from the icon's top. For a 28x22 icon at x=100 this gives x from 72 to 156.
            rect.set(soundRect.x - soundRect.width, viewportHeight - soundRect.y
                    - soundRect.height, soundRect.width * 3, soundRect.height * 3);
            if (rect.contains(x, y))
                soundIcon.click();
            else {
                // Same enlarged area, built around achievementRect. render() only updates that
                // rectangle when achievements are available.
                rect.set(achievementRect.x - achievementRect.width, viewportHeight - achievementRect.y
                        - achievementRect.height, achievementRect.width * 3, achievementRect.height * 3);
                if (rect.contains(x, y))
                    achievementsIcon.click();
                else if (storeRect.contains(x, viewportHeight - y)) {
                    // Disposes the current container before StoreScreen is initialised with it,
                    // then switches screens.
                    accessor.getContainer().dispose();
                    StoreScreen.getInstance(game).init(accessor.getContainer());
                    game.setScreen(StoreScreen.getInstance(game));
                } else if (scoreRect.contains(x, viewportHeight - y)) {
                    // scoreRect is laid out whether or not a leaderboard is available, so this
                    // branch can run in both cases.
                    System.out.print("azaz\n");
                    ((PerekatGame) game).factory().showLeaderboard();
                } else
                    animation = new Animation.Builder()
                            .setStartColor(new Color(1, 1, 1, 1))
                            .setEndColor(new Color(1, 1, 1, 0))
                            .setTime(0.2f).setAnimationCompleteListener(new Animation.OnAnimationCompleteListener() {
                                @Override
                                public void animationCompleted() {
                                    // Runs once the 0.2 second fade, from an opaque white tint to
                                    // a transparent one, finishes. A further tap during the fade
                                    // replaces the animation and restarts it.
                                    accessor.startGame(false);
                                }
                            }).build();
            }
            return true;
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


    public MainMenuScreen(final ExtGame game) {
        super(game);
    }

    public void init(GameScreenContainer.Accessor accessor) {
        this.accessor = accessor;
        init();
    }

    @Override
    public void init() {
        super.init();

        Gdx.input.setInputProcessor(inputProcessor);
        // Both texts are formatted once per init(), so score or yobas changes made during the
        // visit only show after the next init().
        int highScore = GameUtils.getInstance().getHighScore();
        highScoreString = String.format(Values.HIGH_SCORE, highScore);
        int yobas = GameUtils.getInstance().getYobas();
        yobasString = String.format(Values.GO_TO_STORE_YOBAS, yobas);
        rotation = 0;
        // A fade that started the game before must not tint or restart a later visit.
        animation = null;
        // Textures are rebuilt on every init(); dispose() releases this same set.
        generateTextures();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // tintColor is multiplied into every colour set below, so the running fade dims the whole
        // menu evenly.
        if (animation != null) {
            animation.perform(delta);
            tintColor.set(animation.getColor());
        } else
            tintColor.set(1, 1, 1, 1);

        // The 1x1 white texture is stretched over the viewport, so the batch colour alone gives
        // the background its colour.
        game.getBatch().setColor(color.set(1f, 226f / FF, 64f / FF, .9f).mul(tintColor));
        game.getBatch().draw(whiteTexture, 0, 0, viewportWidth, viewportHeight);
        game.getBatch().setColor(tintColor);
        // Logo is 400x122 scaled by ratio, centred horizontally and touching the top edge.
        game.getBatch().draw(logoTexture, (viewportWidth - 400 * ratio) / 2, viewportHeight - 122 * ratio, 400 * ratio, 122 * ratio);

        // Recomputed every frame so the touch handler always sees the current layout, which is
        // 40*ratio in from the right and top edges.
        soundRect.setSize(28 * ratio, 22 * ratio);
        soundRect.setPosition(viewportWidth - 28 * ratio - 40 * ratio, viewportHeight - 22 * ratio - 40 * ratio);
        soundIcon.draw(game.getBatch(), soundRect.x, soundRect.y, soundRect.width, soundRect.height);

        // The achievement icon is drawn and laid out only when achievements are available.
        if (((PerekatGame) game).factory().areAchievementsAvailable()) {
            achievementRect.setSize(12 * ratio, 22 * ratio);
            achievementRect.setPosition(40 * ratio, viewportHeight - 22 * ratio - 40 * ratio);
            achievementsIcon.draw(game.getBatch(), achievementRect.x, achievementRect.y, achievementRect.width, achievementRect.height);
        }
        game.getDefaultFont().setScale(ratio / 2);
        // cpy() keeps the shared colour constant from being changed by mul().
        game.getDefaultFont().setColor(Values.COLOR_BLACK.cpy().mul(tintColor));

        // The camera is saved twice. The outer save holds the untouched camera, and the inner one
        // holds the camera moved to the disc centre, 220*ratio below the top, so the play button
        // can reuse that centre without the rotation.
        camera.save();
        camera.translate(viewportWidth / 2, viewportHeight - 220 * ratio);
        camera.save();
        update();
        // Turns 3.75 degrees per frame, so a full turn takes 96 frames. The -90*ratio shift that
        // follows centres the 180*ratio texture on the rotation point.
        camera.rotateAround(rotation * 3.75f);
        camera.translate(-90 * ratio, -90 * ratio);
        update();
        ++rotation;
        game.getBatch().draw(pekaTexture, 0, 0, 180 * ratio, 180 * ratio);
        camera.restore();
        // After the inner restore, only the translation to the centre is left, so the play button
        // is drawn unrotated over the disc.
        camera.translate(-90 * ratio, -90 * ratio);
        update();
        game.getBatch().draw(playButton, 0, 0, 180 * ratio, 180 * ratio);
        camera.restore();
        update();

        game.getDefaultFont().setScale(ratio / 3);
        BitmapFont.TextBounds bounds = game.getDefaultFont().getBounds(highScoreString);
        // Box starts 35*ratio from the left and 20*ratio from the bottom, padded 5*ratio
        // horizontally and 10*ratio vertically around the text. The text is drawn at y + height +
        // 10*ratio, because font drawing takes the top of the text.
        scoreRect.setPosition(40 * ratio - 5 * ratio, 30 * ratio - 10 * ratio);
        scoreRect.setSize(bounds.width + 10 * ratio, bounds.height + 20 * ratio);
        // With a leaderboard, the score gets a half-transparent black box and white text; without
        // one, it is plain black text.
        if (((PerekatGame) game).factory().isLeaderboardAvailable()) {
            game.getDefaultFont().setColor(Values.COLOR_WHITE.cpy().mul(tintColor));
            game.getBatch().setColor(color.set(0, 0, 0, .5f).mul(tintColor));
            game.getBatch().draw(whiteTexture, scoreRect.x, scoreRect.y, scoreRect.width, scoreRect.height);
            game.getBatch().setColor(tintColor);
        } else
            game.getDefaultFont().setColor(Values.COLOR_BLACK.cpy().mul(tintColor));
        game.getDefaultFont().draw(game.getBatch(), highScoreString, scoreRect.x + 5 * ratio, scoreRect.y + bounds.height + 10 * ratio);

        game.getDefaultFont().setColor(Values.COLOR_WHITE.cpy().mul(tintColor));
        bounds.set(game.getDefaultFont().getBounds(yobasString));
        // Mirrors the score box on the right: its right edge sits 35*ratio from the viewport's
        // right edge.
        storeRect.setPosition(viewportWidth - bounds.width - 40 * ratio - 5 * ratio, 30 * ratio - 10 * ratio);
        storeRect.setSize(bounds.width + 10 * ratio, bounds.height + 20 * ratio);
        game.getBatch().setColor(color.set(0, 0, 0, .5f).mul(tintColor));
        game.getBatch().draw(whiteTexture, storeRect.x, storeRect.y, storeRect.width, storeRect.height);
        game.getBatch().setColor(tintColor);
        game.getDefaultFont().draw(game.getBatch(), yobasString, storeRect.x + 5 * ratio, storeRect.y + bounds.height + 10 * ratio);
    }

    @Override
    public void dispose() {
        // Releases what generateTextures() created, so it assumes init() has run.
        logoTexture.dispose();
        pekaTexture.dispose();
        playButton.dispose();
        whiteTexture.dispose();
        soundIcon.dispose();
        achievementsIcon.dispose();
    }

    @Override
    public void generateTextures() {
        logoTexture = new Texture(Gdx.files.internal(Values.LOGO_TEXTURE));
        logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pekaTexture = new Texture(TexturePicker.pick(Values.OCHE_BOLSHO_PEKA_TEXTURE));
        pekaTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        playButton = new Texture(Gdx.files.internal(Values.PLAY_BUTTON_TEXTURE));
        playButton.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        soundIcon = new SoundIcon();
        soundIcon.generateTextures();
        achievementsIcon = new AchievementsIcon((PerekatGame) game);
        achievementsIcon.generateTextures();
        // A 1x1 opaque white pixel, tinted through the batch colour to draw solid rectangles. The
        // pixmap is disposed once the texture has been built from it.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(1, 1, 1, 1);
        pixmap.fillRectangle(0, 0, 1, 1);
        whiteTexture = new Texture(pixmap);
        pixmap.dispose();
    }
}
