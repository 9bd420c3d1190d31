package ru.calmevo.games.jumpypeka.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import ru.calmevo.games.jumpypeka.DefaultPlatformCodeFactory;
import ru.calmevo.games.jumpypeka.PerekatGame;

public class DesktopLauncher
{
	public static void main(String[] args)
	{
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Jumpy Peka";
		config.width = 960;
		config.height = 540;
		new LwjglApplication(new PerekatGame(new DefaultPlatformCodeFactory()), config);
	}
}
