/*
 * Plays one whole run in the desktop game: start from the menu, then a jump, then a crash once the
 * ghost skin's skips are used up. The lose screen then shows the score, the yobas and the record,
 * and a restart makes a new GameInstance.
 */
package ru.calmevo.games.jumpypeka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.After;
import org.junit.Test;

import ru.calmevo.games.gdx.Screens;
import ru.calmevo.games.jumpypeka.enums.ApplicationStates;

public class RunTest
{
	DesktopGame game;
	
	@After
	public void stop()
	{
		game.exit();
	}
	
	@Test
	public void fromMenuToCrashToLoseScreenWithCoinsAndRecordThenARestart() throws Exception
	{
		game = new DesktopGame(new DefaultPlatformCodeFactory());
		// The ghost skin walks through three columns, so the run scores 3 before it crashes.
		game.call(() -> {
			GameUtils.getInstance().setYobaById(2);
			return null;
		});
		GameScreenContainer container = game.container();
		GameScreen run = container.gameScreen;
		
		game.tap(480, 300);
		// The menu stays above the run while it fades; after the fade only the run is left.
		assertEquals(2, (int)game.call(() -> Screens.of(container).size()));
		game.waitFor(() -> run.state == ApplicationStates.ACTIVE, 1);
		assertEquals(1, (int)game.call(() -> Screens.of(container).size()));
		
		// A tap jumps; read before the next world step bends the jump.
		assertEquals(22.5f, game.call(() -> {
			Gdx.input.getInputProcessor().touchDown(480, 300, 0, 0);
			return run.peka.getLinearVelocity().y;
		}), 0.001f);
		
		// Allows up to 20 s for the crash; the lose screen follows more than 1.5 s after it, and
		// by then the run is stopped.
		game.waitFor(() -> run.instance.getPeka().state == GameInstance.Peka.STATE_BUTTHURT, 20);
		long crash = System.currentTimeMillis();
		game.waitFor(() -> Screens.of(container).size() == 2, 4);
		assertTrue(System.currentTimeMillis() - crash > 1500);
		assertEquals(ApplicationStates.STOPPED, run.state);
		
		LoseScreen lose = (LoseScreen)Screens.of(container).get(1);
		assertEquals(3, lose.data.score);
		// highScore is the record from before this run, 0 on fresh preferences, while the stored
		// record is now 3. With the ghost's multiplier of 1, 3 points earn 3 yobas.
		assertEquals(0, lose.highScore);
		assertEquals(3, lose.yobasEarned);
		assertEquals(3, GameUtils.getInstance().getYobas());
		assertEquals(3, GameUtils.getInstance().getHighScore());
		
		GameInstance first = run.instance;
		// A tap at 480, 250 restarts: the lose screen goes, and a new instance starts at score 0.
		game.tap(480, 250);
		game.waitFor(() -> Screens.of(container).size() == 1, 1);
		assertEquals(ApplicationStates.ACTIVE, run.state);
		assertNotSame(first, run.instance);
		assertEquals(0, run.instance.getScore());
	}
}
