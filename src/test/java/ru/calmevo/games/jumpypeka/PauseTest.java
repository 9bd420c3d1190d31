/*
 * Runs the desktop game with an active run and checks pausing. Escape, the pause label and losing
 * focus each push a PauseScreen and pause the run, and a tap or escape resumes it. The pause
 * screen's sound icon flips the stored setting, and resuming the app makes new textures. The tests
 * run in name order on one run, and the second one uses the pause the first one leaves.
 */
package ru.calmevo.games.jumpypeka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.graphics.Texture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import ru.calmevo.games.gdx.Screens;
import ru.calmevo.games.jumpypeka.enums.ApplicationStates;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseTest
{
	static DesktopGame game;
	static GameScreenContainer container;
	static GameScreen run;
	
	@BeforeClass
	public static void startARun() throws Exception
	{
		game = new DesktopGame(new DefaultPlatformCodeFactory());
		// The ghost skin walks through walls, so the run lasts while the pauses are tried.
		game.call(() -> {
			GameUtils.getInstance().setYobaById(2);
			return null;
		});
		container = game.container();
		run = container.gameScreen;
		game.tap(480, 300);
		game.waitFor(() -> run.state == ApplicationStates.ACTIVE, 1);
	}
	
	@AfterClass
	public static void stop()
	{
		game.exit();
	}
	
	/**
	 * Paused means two screens with a PauseScreen on top and the run paused; otherwise the run is
	 * alone and active.
	 */
	void assertPaused(boolean paused) throws Exception
	{
		int size = game.call(() -> Screens.of(container).size());
		assertEquals(paused ? 2 : 1, size);
		assertEquals(paused, Screens.of(container).get(size - 1) instanceof PauseScreen);
		assertEquals(paused ? ApplicationStates.PAUSED : ApplicationStates.ACTIVE, run.state);
	}
	
	@Test
	public void a_escapeTheLabelAndFocusLossPauseATapOrEscapeResumes() throws Exception
	{
		game.key(Input.Keys.ESCAPE);
		assertPaused(true);
		float x = game.call(() -> run.peka.getPosition().x);
		// Two frames pass while paused, and the peka must not move.
		game.call(() -> null);
		game.call(() -> null);
		assertEquals(x, game.call(() -> run.peka.getPosition().x), 0f);
		game.tap(480, 300);
		assertPaused(false);
		
		game.call(() -> null);
		// Taps the pause label; its y-up position is turned into a y-down window coordinate
		// against the 540 px height.
		game.tap(run.pauseCoords.x + run.pauseBounds.width / 2, 540 - run.pauseCoords.y + run.pauseBounds.height / 2);
		assertPaused(true);
		game.key(Input.Keys.ESCAPE);
		assertPaused(false);
		
		game.call(() -> {
			// The same pause the platform sends when the window loses focus also pauses the run.
			game.game.pause();
			return null;
		});
		assertPaused(true);
	}
	
	@Test
	public void b_soundIconFlipsTheStoredSetting() throws Exception
	{
		PauseScreen pause = (PauseScreen)Screens.of(container).get(1);
		float x = pause.soundRect.x + pause.soundRect.width / 2;
		// The icon's centre in y-down window coordinates.
		float y = 540 - pause.soundRect.y - pause.soundRect.height / 2;
		
		game.tap(x, y);
		assertFalse(GameUtils.getInstance().isSoundOn());
		// The setting is also written to the preferences file, read here through a new
		// LwjglPreferences.
		assertFalse(new LwjglPreferences("JumpyPeka", ".prefs/").getBoolean("isSoundOn"));
		// With sound off, playSound returns -1.
		assertEquals(-1, GameUtils.getInstance().playSound(run.jumpSound));
		// The tap on the icon does not resume the run.
		assertPaused(true);
		
		game.tap(x, y);
		assertTrue(GameUtils.getInstance().isSoundOn());
	}
	
	@Test
	public void c_resumingTheAppRebuildsTheTextures() throws Exception
	{
		// Once resume has replaced the texture, the old one's GL handle is 0 and the new one has a
		// live handle.
		Texture peka = run.pekaTexture;
		game.call(() -> {
			game.game.resume();
			return null;
		});
		assertEquals(0, peka.getTextureObjectHandle());
		assertNotEquals(peka, run.pekaTexture);
		assertNotEquals(0, run.pekaTexture.getTextureObjectHandle());
	}
}
