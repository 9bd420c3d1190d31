package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import java.io.File;

/** A libGDX application with no window, for the game's rules: files, fresh preferences, timers, Box2D. */
final class Headless
{
	static void start()
	{
		if (Gdx.app == null) {
			new File(System.getProperty("user.home"), ".prefs/JumpyPeka").delete();
			new HeadlessApplication(new ApplicationAdapter() {});
		}
	}
}
