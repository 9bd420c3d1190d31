/*
 * Lays goods out in a horizontal row of GoodActor cells, each 285 units wide and as tall as the
 * group, and lets a drag scroll the row sideways. The scroll listener moves the group's x. On drag
 * it keeps the row from leaving the viewport, and on release it records the new x as the base for
 * the next drag. setVector() must be called before setGoodListener(), because listeners are
 * attached only to cells that already exist.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Vector;

import ru.calmevo.games.gdx.Refreshable;
import ru.calmevo.games.gdx.ext.IGameUtilsHolder;

public class StoreActor extends HorizontalGroup implements Disposable, Refreshable {
    protected Vector<GoodActor> actors;
    protected int goodsAmount;

    protected final int GOOD_WIDTH = 285;

    /**
     * A drag offsets the x kept from the last release. With 3 goods, the row is 855 wide; in a 600
     * wide world, x is held between -255 and 0. A row no wider than the world stays at 0.
     */
    protected final InputListener scrollListener = new InputListener() {
        float activePosition;
        float lastPosition = 0;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            activePosition = x;
            return true;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            float position = lastPosition + x - activePosition;
            float goodsWidth = goodsAmount * GOOD_WIDTH;

            if (position < -goodsWidth + viewport.getWorldWidth()) {
                if (goodsWidth > viewport.getWorldWidth())
                    position = -goodsWidth + viewport.getWorldWidth();
                else
                    position = 0;
            } else if (position > 0)
                position = 0;

            setX(position);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            lastPosition = getX();
        }
    };

    protected Viewport viewport;
    protected IGameUtilsHolder holder;

    public StoreActor(IGameUtilsHolder holder, Viewport viewport) {
        // Starts 40 units above the bottom, 600 wide and 360 tall; the cells take this height.
        this.setBounds(0, 40, 600, 360);
        this.holder = holder;
        this.viewport = viewport;
        actors = new Vector<GoodActor>();
    }

    public final InputListener getScrollListener() {
        return scrollListener;
    }

    public void setGoodListener(final InputListener inputListener) {
        for (GoodActor actor : actors)
            actor.addListener(inputListener);
    }

    /**
     * Appends one cell per good and counts it in goodsAmount. A second call adds to the row rather
     * than replacing it.
     */
    public void setVector(final Vector<Good> goodsVector) {
        for (final Good good : goodsVector) {
            GoodActor actor = new GoodActor(holder, good);
            actor.setHeight(this.getHeight());
            actor.setWidth(GOOD_WIDTH);
            addActor(actor);
            actors.add(actor);
            ++goodsAmount;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void dispose() {
        for (GoodActor actor : actors)
            actor.dispose();
    }

    @Override
    public void generateTextures() {
        for (GoodActor actor : actors)
            actor.generateTextures();
    }
}
