/*
 * Shows the yoba store. init builds a fresh Stage with a StoreActor whose cards come from
 * YobaParser's cached goods. Its tap listener either selects an opened good or tries to buy a
 * locked one through GameUtils. The purchase outcome is kept in result, and render draws it as a
 * fading message over the stage, along with a bottom bar, the title and the player's balance. hide
 * disposes the actor and bar texture, so init must run again before the screen is reused.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.util.Map;

import ru.calmevo.games.gdx.ExtGame;
import ru.calmevo.games.gdx.ExtScreen;
import ru.calmevo.games.gdx.ext.IScreen;
import ru.calmevo.games.jumpypeka.enums.PurchasingResults;

public class StoreScreen extends ExtScreen {
	protected static volatile StoreScreen INSTANCE = null;

	protected Stage stage;

	protected Rectangle yobaStoreRect = new Rectangle();
	protected final Rectangle closeButtonRect = new Rectangle(0, 0, 240, 40);
	protected StoreActor storeActor;

	protected Texture blackTexture;

	protected IScreen previousScreen;

	protected Map<Integer, Good> goods;

	protected PurchasingResults result;
	private String yobasString;

	protected StoreScreen(ExtGame game) {
		super(game);
	}
	
	/**
	 * Lazily creates the shared screen. Later calls keep the same instance and only rebind it to
	 * the passed game.
	 */
	public static StoreScreen getInstance(ExtGame game) {
		if (INSTANCE == null) INSTANCE = new StoreScreen(game);
		else INSTANCE.game = game;
		
		return INSTANCE;
	}
	
	public void init(IScreen previousScreen) {
		super.init();
		
		((PerekatGame)game).factory().hideAdView();

		result = PurchasingResults.VOID;
		this.previousScreen = previousScreen;

		if (stage != null) stage.dispose();
		stage = new Stage(new ExtendViewport(400f, 400f), game.getBatch());
		Gdx.input.setInputProcessor(stage);
		
		YobaParser parser = YobaParser.getInstance();
		goods = parser.getYobas();

		try {
			// goods is the parser's shared map, so the isSelected flag set here stays on that Good
			// across visits. If the stored id has no entry, get returns null, the assignment
			// throws and the empty catch leaves nothing selected.
			Good selectedYoba = goods.get(((PerekatGame)game).getUtils().getYoba());
			selectedYoba.isSelected = true;
			GoodActor.setSelected(selectedYoba);
		} catch (Exception ex) {
		}

		stage = new Stage(new ExtendViewport(400f, 400f), game.getBatch());
		Gdx.input.setInputProcessor(stage);

		storeActor = new StoreActor(game, stage.getViewport());
		storeActor.setVector(parser.getYobasVector());
		storeActor.setGoodListener(new InputListener() {
			// a touch counts as a tap only if it is released near where it started
			private final Rectangle startPos = new Rectangle();

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// A 4x4 box centred on the press. The release must land within 2 units on each
				// axis to count as a tap. Stage coordinates, since a drag moves the card along with
				// the pointer.
				startPos.set(event.getStageX() - 2f, event.getStageY() - 2f, 4f, 4f);
				GoodActor parentActor = (GoodActor)event.getListenerActor();
				parentActor.touchDown();

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				GoodActor parentActor = (GoodActor)event.getListenerActor();
				Good g = parentActor.getGood();

				parentActor.touchUp();

				if (startPos.contains(event.getStageX(), event.getStageY())) {
					Good lastSelected = GoodActor.getSelected();

					// An opened good becomes the current yoba and takes the selection from the
					// previous one, which may be null on the first pick. A locked good is only
					// bought, not selected, and unlockYoba's result picks which message is shown.
					if (g.isOpened) {
						getUtils().setYoba(g);
						onNewYobaSelected();

						try {
							lastSelected.isSelected = false;
						} catch (Exception ex) { }

						g.isSelected = true;
						GoodActor.setSelected(g);
					} else {
						boolean isEnoughMoney = getUtils().unlockYoba(g);
						if (isEnoughMoney) {
							onYobaOpened();
						} else {
							notEnoughMoney();
						}
					}
				}
			}
		});

		stage.addListener(storeActor.getScrollListener());

		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keyCode) {
				if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE)
					showPreviousScreen();

				return true;
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// x and y are stage coordinates here, so the close area is the 240 by 40 box at
				// the stage origin. This listener returns true for every key and every touch.
				if (closeButtonRect.contains(x, y))
					showPreviousScreen();

				return true;
			}
		});

		stage.addActor(storeActor);
		
		// Must come after the StoreActor is created, because it generates that actor's textures as
		// well as the bar texture.
		generateTextures();
	}

	@Override
	public void render(float delta) {
		super.render(delta);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(1f, 0.8745098f, 0.28627452f, 1);

		stage.act(delta);
		stage.draw();

		game.getBatch().begin();
		update();

		// The bar height and font scale follow ratio: with ratio 2 the bar is 80 units tall and
		// the font scale is 0.8.
		game.getBatch().draw(blackTexture, 0, 0, viewportWidth, ratio * 40);

		game.getDefaultFont().setColor(Values.COLOR_WHITE);
		game.getDefaultFont().setScale(ratio / 2.5f);
		BitmapFont.TextBounds bounds = game.getDefaultFont().getBounds(Values.YOBA_STORE);
		yobaStoreRect.setPosition(ratio * 12, ratio * 12);
		yobaStoreRect.setSize(bounds.width, bounds.height);
		game.getDefaultFont().draw(game.getBatch(), Values.YOBA_STORE, yobaStoreRect.x, yobaStoreRect.y + bounds.height);

		String label = String.format(Values.YOBAS, ((PerekatGame)game).getUtils().getYobas());
		bounds = game.getDefaultFont().getBounds(label);
		// Right-aligned with the same 12 * ratio margin as the title. With 150 yobas the label
		// reads "150 ¥".
		game.getDefaultFont().draw(game.getBatch(), label, viewportWidth - bounds.width - ratio * 12, yobaStoreRect.y + bounds.height);

		// This switch only picks the message text. For VOID, label keeps the balance string, but
		// the next switch draws nothing.
		switch (result) {
			case NOT_ENOUGH_MONEY:
				label = Values.NOT_ENOUGH;
				break;

			case SUCCESSFUL:
				label = Values.UNLOCKED;
				break;

			case VOID:
			default:
				break;
		}

		switch (result) {
			case NOT_ENOUGH_MONEY:
			case SUCCESSFUL:
				bounds = game.getDefaultFont().getBounds(label);
				// Alpha falls as timeElapsed grows from the 0 set in showMessage: at 0.25 it is
				// 0.75. Once it reaches 0, result returns to VOID and the message stops drawing.
				float transparency = (float) (1 - timeElapsed);

				if (transparency <= 0) {
					result = PurchasingResults.VOID;
					break;
				}

				game.getDefaultFont().setColor(0, 0, 0, transparency);
				game.getDefaultFont().draw(
					game.getBatch(), label, (viewportWidth - bounds.width) / 2f, 80 * ratio
				);
				break;

			case VOID:
			default:
				break;
		}

		game.getBatch().end();	
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void hide() {
		dispose();
	}

	public GameUtils getUtils() {
		return ((PerekatGame)game).getUtils();
	}

	public void onNewYobaSelected() {}
	public void onYobaOpened() {
		showMessage(PurchasingResults.SUCCESSFUL);
	}
	
	public void notEnoughMoney() {
		showMessage(PurchasingResults.NOT_ENOUGH_MONEY);
	}

	/**
	 * Restarting timeElapsed at 0 makes each new outcome fade from full opacity, even if a message
	 * is already showing.
	 */
	protected void showMessage(PurchasingResults result) {
		this.result = result;
		timeElapsed = 0;
	}

	@Override
	public void dispose() {
		storeActor.dispose();

		blackTexture.dispose();
	}

	@Override
	public void generateTextures() {
		storeActor.generateTextures();

		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(Values.COLOR_BLACK);
		pixmap.fillRectangle(0, 0, 1, 1);
		blackTexture = new Texture(pixmap);
		pixmap.dispose();
	}

	protected void showPreviousScreen() {
		// The previous screen is initialised before it becomes current. This is the same
		// init-before-show order this screen needs once hide has disposed its resources.
		previousScreen.init();
		game.setScreen(previousScreen);
	}
}
