/*
 * Draws a speaker icon that reflects the sound setting held by GameUtils and flips that setting on
 * click. generateTextures() must run before draw() or dispose(), since both textures start as
 * null.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Disposable;

import ru.calmevo.games.gdx.TexturePicker;

public class SoundIcon implements Disposable {
    protected static SoundIcon INSTANCE;

    protected Texture soundOnTexture = null;
    protected Texture soundOffTexture = null;

    public static SoundIcon getInstance() {
        if (INSTANCE == null)
            INSTANCE = new SoundIcon();
        return INSTANCE;
    }

    public void draw(Batch batch, float x, float y, float width, float height) {
        if (GameUtils.getInstance().isSoundOn())
            batch.draw(soundOnTexture, x, y, width, height);
        else
            batch.draw(soundOffTexture, x, y, width, height);
    }

    /**
     * Toggles the global setting and returns the new value, true when sound is now on.
     */
    public boolean click() {
        boolean soundOn = !GameUtils.getInstance().isSoundOn();
        GameUtils.getInstance().setSoundOn(soundOn);
        return soundOn;
    }

    /**
     * Rebuilds both textures. It calls dispose() first, so textures must already exist.
     */
    public void resume() {
        dispose();
        generateTextures();
    }

    @Override
    public void dispose() {
        soundOnTexture.dispose();
        soundOffTexture.dispose();
    }

    public void generateTextures() {
        soundOnTexture = new Texture(TexturePicker.pick("sound-on.png"));
        soundOnTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        soundOffTexture = new Texture(TexturePicker.pick("sound-off.png"));
        soundOffTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }
}
