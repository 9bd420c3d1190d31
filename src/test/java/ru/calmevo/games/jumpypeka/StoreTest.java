/*
 * Opens the store from the menu with 200 yobas in the desktop game. A drag scrolls the row without
 * buying anything, a tap on a locked card buys it if the balance allows, and a tap on an opened
 * card selects it. Escape returns to the menu with the selected skin in the run, and the end state
 * is read back from the preferences file.
 */
package ru.calmevo.games.jumpypeka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.math.Vector2;

import org.junit.After;
import org.junit.Test;

import ru.calmevo.games.gdx.Screens;
import ru.calmevo.games.jumpypeka.enums.PurchasingResults;

public class StoreTest
{
	DesktopGame game;
	
	@After
	public void stop()
	{
		game.exit();
	}
	
	/**
	 * A point a quarter across and half down the card, turned from stage coordinates into the
	 * y-down screen coordinates a tap takes.
	 */
	Vector2 good(StoreScreen store, int index) throws Exception
	{
		return game.call(() -> {
			GoodActor actor = store.storeActor.actors.get(index);
			return store.stage.stageToScreenCoordinates(
					actor.localToStageCoordinates(new Vector2(actor.getWidth() / 4, actor.getHeight() / 2)));
		});
	}
	
	void tapGood(StoreScreen store, int index) throws Exception
	{
		Vector2 at = good(store, index);
		game.tap(at.x, at.y);
	}
	
	@Test
	public void buySelectAndBackChangeTheRunAndPersist() throws Exception
	{
		game = new DesktopGame(new DefaultPlatformCodeFactory());
		game.call(() -> GameUtils.getInstance().addYobas(200));
		GameScreenContainer container = game.container();
		
		// The store button, near the bottom right of the 960x540 window.
		game.tap(850, 500);
		game.waitFor(() -> game.game.getScreen() instanceof StoreScreen, 1);
		StoreScreen store = (StoreScreen)game.game.getScreen();
		assertEquals("PEKA", store.storeActor.actors.get(0).getGood().name);
		
		// A drag scrolls the row, the card with it, and buys nothing.
		Vector2 at = good(store, 1);
		// Down, a drag 100 px left, then up, all sent straight to the stage.
		game.call(() -> store.stage.touchDown((int)at.x, (int)at.y, 0, 0)
				| store.stage.touchDragged((int)at.x - 100, (int)at.y, 0)
				| store.stage.touchUp((int)at.x - 100, (int)at.y, 0, 0));
		assertTrue(store.storeActor.getX() < 0);
		assertEquals(PurchasingResults.VOID, store.result);
		assertEquals(200, GameUtils.getInstance().getYobas());
		
		// Card 1 costs 100: 200 - 100 = 100 is left, and the card opens.
		tapGood(store, 1);
		assertEquals(PurchasingResults.SUCCESSFUL, store.result);
		assertEquals(100, GameUtils.getInstance().getYobas());
		assertTrue(store.storeActor.actors.get(1).getGood().isOpened);
		
		// Card 2 costs more than the 100 left, so it stays locked and the balance holds.
		tapGood(store, 2);
		assertEquals(PurchasingResults.NOT_ENOUGH_MONEY, store.result);
		assertEquals(100, GameUtils.getInstance().getYobas());
		assertFalse(store.storeActor.actors.get(2).getGood().isOpened);
		
		// A second tap on the now opened card 1 selects it.
		tapGood(store, 1);
		assertEquals(1, GameUtils.getInstance().getYoba());
		assertEquals(1, GoodActor.getSelected().id);
		
		game.key(Input.Keys.ESCAPE);
		game.waitFor(() -> game.game.getScreen() == container, 1);
		assertEquals(2, (int)game.call(() -> Screens.of(container).size()));
		// The run takes skin 1, whose abilities give the start speed of 90.
		assertEquals(1, container.gameScreen.good.id);
		assertEquals(90f, container.gameScreen.instance.startSpeed, 0f);
		
		// What a restart reads back from disk.
		Preferences stored = new LwjglPreferences("JumpyPeka", ".prefs/");
		// yobas is stored XORed with the key, so a second XOR gives 100; unlockedYobas holds bit 1
		// for id 1.
		assertEquals(100, stored.getInteger("yobas") ^ Values.SUPER_SECRET_KEY);
		assertEquals(1L << 1, stored.getLong("unlockedYobas"));
		assertEquals(1, stored.getInteger("yoba"));
	}
}
