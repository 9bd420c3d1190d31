package ru.calmevo.games.gdx.ext;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Gives actors the game's shared font.
 */
public interface IGameUtilsHolder
{
	public BitmapFont getDefaultFont();
}
