package ru.calmevo.games.gdx;

import com.badlogic.gdx.Screen;

import java.util.List;

/** The children of a container, bottom first, for tests outside this package. */
public final class Screens
{
	public static List<Screen> of(ScreenContainer container)
	{
		return container.screens;
	}
}
