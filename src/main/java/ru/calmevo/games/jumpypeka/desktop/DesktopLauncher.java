/*
 * The desktop entry point. The window settings come from configuration, which the test harness
 * also calls to open the same window.
 */
package ru.calmevo.games.jumpypeka.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import ru.calmevo.games.jumpypeka.DefaultPlatformCodeFactory;
import ru.calmevo.games.jumpypeka.PerekatGame;

/**
 * The desktop start: the game with no platform services, in a 960x540 window.
 */
public class DesktopLauncher
{
	public static void main(String[] args)
	{
		new LwjglApplication(new PerekatGame(new DefaultPlatformCodeFactory()), configuration());
	}
	
	public static LwjglApplicationConfiguration configuration()
	{
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		// The test harness finds the window by this title to focus it.
		config.title = "Jumpy Peka";
		config.width = 960;
		config.height = 540;
		return config;
	}
}
