/*
 * Draws one store card for a Good as a scene2d actor: a flat colour fill, an optional stage
 * background image, a spinning preview picture, a status line, the title and up to four ability
 * lines. generateTextures must run before the first draw, because draw reads the background
 * texture and preview region it creates, and dispose frees whichever textures were loaded. act
 * turns the preview each frame, while touchDown and touchUp only toggle a flag that shrinks it.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

import java.util.Random;

import ru.calmevo.games.gdx.Refreshable;
import ru.calmevo.games.gdx.ext.IGameUtilsHolder;

public class GoodActor extends Actor implements Disposable, Refreshable {

    protected static Good selected = null;
    protected IGameUtilsHolder holder;
    protected Good good;
    protected Texture hiddenGoodTexture = null, goodTexture, backgroundTexture, backgroundImageTexture;
    protected TextureRegion hiddenGoodTextureRegion = null, goodTextureRegion, backgroundImageTextureRegion;
    protected Random random;
    protected float rotation = 0, rotationMultiplier;
    protected boolean isTouchDown = false;

    public Good getGood() {
        return good;
    }

    public static Good getSelected() {
        return selected;
    }

    public static void setSelected(Good good) {
        selected = good;
    }

    public GoodActor(IGameUtilsHolder holder, Good good) {
        this.good = good;
        this.holder = holder;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor().r, getColor().g, getColor().b, parentAlpha);

        batch.draw(backgroundTexture, getX(), getY(), getWidth(), getHeight());
        if (backgroundImageTextureRegion != null) {

            // Crops rather than stretches: the region keeps the full texture height and takes
            // width = height × card width / card height, e.g. a 512-high image on a 300×600 card
            // gives a 256-wide region.
            backgroundImageTextureRegion.setRegionWidth((int)(backgroundImageTexture.getHeight()*(getWidth()/getHeight())));
            backgroundImageTextureRegion.setRegionHeight(backgroundImageTexture.getHeight());
            batch.draw(backgroundImageTextureRegion, getX(), getY(), getWidth(), getHeight());
        }

        holder.getDefaultFont().setColor(0f, 0f, 0f, parentAlpha);
        holder.getDefaultFont().setScale(.4f);

        TextureRegion activeGoodTexture;

        String title, description, bottomText;
        // A selected good shows its hidden name, text and picture where they exist, else the
        // normal ones; the hidden region exists only when hiddenPreviewSrc was set in
        // generateTextures.
        if (good.isSelected) {
            title = (good.hiddenName != null ? good.hiddenName : good.name);
            description = (good.abilities.hiddenText != null ? good.abilities.hiddenText : good.abilities.text);
            activeGoodTexture = (hiddenGoodTexture != null ? hiddenGoodTextureRegion : goodTextureRegion);
            bottomText = Values.SELECTED;
            // The faded alpha set in these branches applies only to the status line; a locked good
            // keeps the full alpha from above, so its price is drawn fully opaque.
            holder.getDefaultFont().setColor(0f, 0f, 0f, parentAlpha*0.7f);
        } else {
            title = good.name;
            description = good.abilities.text;
            activeGoodTexture = goodTextureRegion;
            if (good.isOpened) {
                bottomText = Values.UNLOCKED;
                holder.getDefaultFont().setColor(0f, 0f, 0f, parentAlpha*0.5f);
            } else
                bottomText = String.format(Values.YOBAS, good.price);
        }

        float size = good.width;
        // A pressed card shrinks the preview by 1.05, e.g. 200 becomes about 190.5, and the
        // centring below keeps it in place.
        if (isTouchDown) {
            size /= 1.05f;
        }
        // Centred horizontally, 55 units above the card's vertical centre, and rotated about its
        // own middle since the origin is half its size.
        batch.draw(activeGoodTexture, (getWidth()-size)/2f + getX(), 55 + (getY() + (getHeight()-size)/2f), size/2f, size/2f, size, size, 1, 1, rotation);

        BitmapFont.TextBounds bounds = holder.getDefaultFont().getBounds(bottomText);
        holder.getDefaultFont().draw(batch, bottomText, getX() + (getWidth()-bounds.width)/2f, getY() + 110);
        holder.getDefaultFont().setColor(0f, 0f, 0f, parentAlpha);
        bounds = holder.getDefaultFont().getBounds(title);
        holder.getDefaultFont().draw(batch, title, getX() + (getWidth()-bounds.width)/2f, getY() + 140);
        // Each ability line that applies moves 20 units down from 90, so shown lines land at 70,
        // 50, 30 and 10; skipped slots take no space.
        int yPos = 90;
        holder.getDefaultFont().setColor(0f, 0f, 0f, parentAlpha*0.5f);

        String string;
        for (int i = 0; i < 4; i++) {
            // A slot is shown only when its value differs from the default: multiplier not 1,
            // start speed not the game default, nonzero skip count, non-null description.
            if (i == 0 && good.abilities.yobasMultiplier != 1) {
                string = String.format(Values.YOBAS_MULTIPLIER, good.abilities.yobasMultiplier);
            } else if (i == 1 && good.abilities.startSpeed != GameInstance.DEFAULT_SPEED) {
                string = Values.SLOW_MOTION;
            } else if (i == 2 && good.abilities.skippingBuildings != 0) {
                string = String.format(Values.THROUGH_WALLS, good.abilities.skippingBuildings);
            } else if (i == 3 && description != null) {
                string = description;
            } else
                continue;

            yPos -= 20;
            // The 0.3 scale is not reset here; the next draw starts again at 0.4 from the earlier
            // scale call.
            holder.getDefaultFont().setScale(.3f);
            bounds = holder.getDefaultFont().getBounds(string);
            holder.getDefaultFont().draw(batch, string, getX() + (getWidth()-bounds.width)/2f, getY() + yPos);
        }
    }

    @Override
    public void act(float delta) {
        // Degrees per second are 12 times the multiplier, so between 12 and 96 in either
        // direction.
        rotation += 12*delta*rotationMultiplier;
    }

    @Override
    public void dispose() {
        if (goodTexture != null)
            goodTexture.dispose();
        if (hiddenGoodTexture != null)
            hiddenGoodTexture.dispose();
        if (backgroundImageTexture != null)
            backgroundImageTexture.dispose();
        if (backgroundTexture != null)
            backgroundTexture.dispose();
    }

    public void touchUp() {
        isTouchDown = false;
    }

    public void touchDown() {
        isTouchDown = true;
    }

    @Override
    public void generateTextures() {
        // nextInt(8) + 1 yields 1 to 8, and the random sign picks the spin direction.
        float mul = new Random().nextInt(8) + 1;
        rotationMultiplier = (new Random().nextBoolean() ? 1 : -1) * mul;

        goodTexture = new Texture(Gdx.files.internal(good.previewSrc));
        goodTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.goodTextureRegion = new TextureRegion(goodTexture);

        if (good.hiddenPreviewSrc != null) {
            hiddenGoodTexture = new Texture(Gdx.files.internal(good.hiddenPreviewSrc));
            hiddenGoodTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            this.hiddenGoodTextureRegion = new TextureRegion(hiddenGoodTexture);
        }

        // A 1×1 pixmap becomes a solid-colour texture that draw stretches over the whole card; the
        // colour is the good's preview colour when it has stage data, else bright yellow.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        if (good.stageData != null) {
            pixmap.setColor(good.previewBgColor);
            if (good.stageData.backgroundTextureSrc != null) {
                backgroundImageTexture = new Texture(Gdx.files.internal(good.stageData.backgroundTextureSrc));
                backgroundImageTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                this.backgroundImageTextureRegion = new TextureRegion(backgroundImageTexture);
            }
        } else {
            pixmap.setColor(Values.COLOR_BRIGHT_YELLOW);
        }
        pixmap.fillRectangle(0, 0, 1, 1);
        backgroundTexture = new Texture(pixmap);
        pixmap.dispose();
    }
}
