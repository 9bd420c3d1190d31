/*
 * Runs the desktop game in a real window and checks how it starts. The intro hands over to a
 * GameScreenContainer that holds the paused run with the main menu over it. The menu's two service
 * buttons reach the platform factory. Calling create again while a run is active brings the menu
 * back. All tests share one game and run in name order, each starting from the state the last one
 * left.
 */
package ru.calmevo.games.jumpypeka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import ru.calmevo.games.gdx.Screens;
import ru.calmevo.games.jumpypeka.enums.ApplicationStates;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameStartTest
{
	/**
	 * Counted by the factory overrides; static because the game and its factory last across all
	 * the tests of the class.
	 */
	static int leaderboards, achievements;
	static DesktopGame game;
	
	@BeforeClass
	public static void start() throws Exception
	{
		game = new DesktopGame(new DefaultPlatformCodeFactory() {
			@Override
			public void showLeaderboard()
			{
				leaderboards++;
			}
			
			@Override
			public void showAchievements()
			{
				achievements++;
			}
		});
	}
	
	@AfterClass
	public static void stop()
	{
		game.exit();
	}
	
	@Test
	public void a_introThenMenuOverThePausedRun() throws Exception
	{
		// Read right after start, while the intro is still the current screen.
		assertTrue(game.call(() -> game.game.getScreen() instanceof IntroScreen));
		GameScreenContainer container = game.container();
		
		assertEquals(2, (int)game.call(() -> Screens.of(container).size()));
		assertTrue(Screens.of(container).get(0) instanceof GameScreen);
		assertTrue(Screens.of(container).get(1) instanceof MainMenuScreen);
		assertEquals(ApplicationStates.PAUSED, container.gameScreen.state);
	}
	
	@Test
	public void b_achievementsIconAndHighScoreBoxCallTheFactory() throws Exception
	{
		GameScreenContainer container = game.container();
		// The icon is drawn 40 px from the top left; the high score box 20 px above the bottom.
		game.tap(46, 51);
		// 540 - 35 turns a point 35 px above the bottom into the y-down coordinate a tap takes.
		game.tap(100, 540 - 35);
		
		assertEquals(1, achievements);
		assertEquals(1, leaderboards);
		// Neither button adds a screen to the container.
		assertEquals(2, (int)game.call(() -> Screens.of(container).size()));
	}
	
	@Test
	public void c_aGameStartedAgainAfterTheFadeShowsTheMenu() throws Exception
	{
		GameScreenContainer container = game.container();
		// A tap in the middle of the menu starts the run, which turns active only after the menu's
		// fade.
		game.tap(480, 300);
		game.waitFor(() -> container.gameScreen.state == ApplicationStates.ACTIVE, 1);
		
		// As on Android when the activity starts again: the process, and so the screens, stay.
		game.call(() -> {
			game.game.create();
			return null;
		});
		GameScreenContainer again = game.container();
		game.call(() -> null);
		assertEquals(2, (int)game.call(() -> Screens.of(again).size()));
		// Full tint alpha: the menu is shown again and is not fading.
		assertEquals(1f, again.mainMenuScreen.tintColor.a, 0f);
	}
}
