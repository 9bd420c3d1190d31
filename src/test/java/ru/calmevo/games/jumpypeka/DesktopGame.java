package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import ru.calmevo.games.jumpypeka.desktop.DesktopLauncher;

/**
 * Starts the game as the desktop launcher does, with fresh preferences, and runs test steps on its
 * render thread.
 */
class DesktopGame
{
	final PerekatGame game;
	final LwjglApplication app;
	
	DesktopGame(PlatformCodeFactory factory) throws Exception
	{
		new File(System.getProperty("user.home"), ".prefs/JumpyPeka").delete();
		LwjglApplicationConfiguration config = DesktopLauncher.configuration();
		config.forceExit = false;
		game = new PerekatGame(factory);
		app = new LwjglApplication(game, config);
		// Xvfb has no window manager, and an unfocused window pauses the game and its timers.
		new ProcessBuilder("xdotool", "search", "--sync", "--name", config.title, "windowfocus")
				.inheritIO().start().waitFor();
	}
	
	<T> T call(Callable<T> step) throws Exception
	{
		FutureTask<T> task = new FutureTask<T>(step);
		Gdx.app.postRunnable(task);
		return task.get(10, TimeUnit.SECONDS);
	}
	
	void waitFor(Callable<Boolean> condition, float seconds) throws Exception
	{
		long end = System.currentTimeMillis() + (long)(seconds * 1000);
		while (!call(condition)) {
			if (System.currentTimeMillis() > end)
				throw new GdxRuntimeException("not reached in " + seconds + " s");
			Thread.sleep(20);
		}
	}
	
	GameScreenContainer container() throws Exception
	{
		waitFor(() -> game.getScreen() instanceof GameScreenContainer, 5);
		// One frame drawn, so the screens have laid out what taps hit.
		call(() -> null);
		return (GameScreenContainer)game.getScreen();
	}
	
	/** A tap at window coordinates, y down, through the current input processor. */
	void tap(float x, float y) throws Exception
	{
		call(() -> Gdx.input.getInputProcessor().touchDown((int)x, (int)y, 0, 0)
				| Gdx.input.getInputProcessor().touchUp((int)x, (int)y, 0, 0));
	}
	
	void key(int keyCode) throws Exception
	{
		call(() -> Gdx.input.getInputProcessor().keyDown(keyCode));
	}
	
	void exit()
	{
		app.exit();
	}
}
