/*
 * Draws the pause overlay over the game's ground texture, with a sound toggle and a centred paused
 * label. Any tap outside the sound area, or a Back or Escape key press, asks the accessor to
 * resume the game. init(accessor) must run first: it stores the accessor, takes input, and builds
 * textures. The ground texture comes from that accessor.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import ru.calmevo.games.gdx.ExtGame;
import ru.calmevo.games.gdx.ExtScreen;

public class PauseScreen extends ExtScreen {
    protected static PauseScreen INSTANCE = null;

    protected GameScreenContainer.Accessor accessor;

    protected SoundIcon soundIcon;
    protected Texture groundTexture;
    protected Rectangle soundRect = new Rectangle();
    protected Rectangle rect = new Rectangle();
    protected Vector2 pauseCoords = new Vector2();
    protected Vector2 fontCoords = new Vector2();

    protected PauseScreen(final ExtGame game) {
        super(game);
    }

    /**
     * Creates the screen on the first call. Later calls return it unchanged, keeping the first
     * game.
     */
    public static PauseScreen getInstance(final ExtGame game) {
        if (INSTANCE == null)
            INSTANCE = new PauseScreen(game);
        return INSTANCE;
    }


    protected InputProcessor inputProcessor = new InputProcessor() {
        @Override
        public boolean keyDown(int keyCode) {
            // Every key is consumed, but only Back and Escape resume.
            if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE)
                accessor.resumeGame();
            return true;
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
            rect.set(soundRect.x - soundRect.width, viewportHeight - soundRect.y
                    - soundRect.height, soundRect.width * 3, soundRect.height * 3);
            // Uses the same enlarged, y-flipped hit area as the main menu's sound icon. Every
            // other tap resumes.
            if (rect.contains(x, y))
                soundIcon.click();
            else
                accessor.resumeGame();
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

    public void init(GameScreenContainer.Accessor accessor) {
        super.init();

        // Must be set before generateTextures(), which reads the ground texture from the accessor.
        this.accessor = accessor;
        Gdx.input.setInputProcessor(inputProcessor);
        generateTextures();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // Overlay alpha follows timeElapsed and stops at .5, for example .2 at timeElapsed .2 and
        // .5 from then on.
        game.getBatch().setColor(1, 1, 1, (float) Math.min(.5, timeElapsed));
        game.getBatch().draw(groundTexture, 0, 0, viewportWidth, viewportHeight);
        game.getBatch().setColor(1, 1, 1, 1);

        // Sits 25*ratio from the right edge and 40*ratio from the top, recomputed each frame for
        // the touch handler.
        soundRect.setSize(28 * ratio, 22 * ratio);
        soundRect.setPosition(viewportWidth - 28 * ratio - 25 * ratio, viewportHeight - 22 * ratio - 40 * ratio);
        soundIcon.draw(game.getBatch(), soundRect.x, soundRect.y, soundRect.width, soundRect.height);

        pauseCoords.set(viewportWidth - 28 * ratio - 25 * ratio, viewportHeight - 40 * ratio);

        game.getDefaultFont().setColor(Values.COLOR_BLACK);
        BitmapFont.TextBounds bounds = game.getDefaultFont().getBounds(Values.PAUSED);
        // Centred horizontally, with its top 305*ratio plus the text height below the viewport's
        // top.
        fontCoords.set((viewportWidth - bounds.width) / 2, viewportHeight - 305 * ratio - bounds.height);
        game.getDefaultFont().draw(game.getBatch(), Values.PAUSED, fontCoords.x, fontCoords.y);
    }

    @Override
    public void dispose() {
        // Only the sound icon is released; the ground texture was obtained from the accessor.
        soundIcon.dispose();
    }

    @Override
    public void generateTextures() {
        soundIcon = new SoundIcon();
        soundIcon.generateTextures();
        groundTexture = accessor.getGroundTexture();
    }
}
