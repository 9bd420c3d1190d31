/*
 * Splash screen kept as one reused instance: init builds a white fill and an image texture and
 * starts a two-second timer, render draws the image over the white fill each frame, and when the
 * timer fires the textures are freed and play moves to a new GameScreenContainer. getInstance
 * rebinds the game on later calls instead of building another screen.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Timer;

import ru.calmevo.games.gdx.ExtGame;
import ru.calmevo.games.gdx.ExtScreen;
import ru.calmevo.games.gdx.TexturePicker;

public class IntroScreen extends ExtScreen {

    private static IntroScreen INSTANCE = null;
    private Texture texture, whiteTexture;

    public static IntroScreen getInstance(ExtGame game) {
        if (INSTANCE == null)
            INSTANCE = new IntroScreen(game);
        else
            INSTANCE.game = game;

        return INSTANCE;
    }

    protected IntroScreen(ExtGame game) {
        super(game);
    }

    @Override
    public void init() {
        super.init();
        generateTextures();
        setTimer();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(1, 1, 0, 1);
        game.getBatch().begin();
        // width holds the image's aspect ratio; the image is scaled to the full viewport height
        // and centred, e.g. a 2:1 image on a 480-high viewport is drawn 960 wide at x =
        // (viewportWidth - 960) / 2.
        float width = (float)texture.getWidth()/texture.getHeight();
        game.getBatch().draw(whiteTexture, 0, 0, viewportWidth, viewportHeight);
        game.getBatch().draw(texture, (viewportWidth - width*viewportHeight)/2f, 0, width*viewportHeight, viewportHeight);
        game.getBatch().end();
    }

    @Override
    public void dispose() {
        texture.dispose();
        whiteTexture.dispose();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void generateTextures() {
        texture = new Texture(TexturePicker.pick("copyright.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Values.COLOR_WHITE);
        pixmap.fillRectangle(0, 0, 1, 1);
        whiteTexture = new Texture(pixmap);
        pixmap.dispose();
    }

    protected void setTimer() {
        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                // Textures are freed before switching, so this screen needs init again before it
                // can render.
                dispose();
                // Go to the next screen here!
                GameScreenContainer screen = new GameScreenContainer(game);
                game.setScreen(screen);
            }
        }, 2f);
    }
}
