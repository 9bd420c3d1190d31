package ru.calmevo.games.gdx.ext;

import com.badlogic.gdx.Screen;

/**
 * A screen that is set up again by init and rebuilds its textures in generateTextures.
 */
public interface IScreen extends Screen
{
	public void init();
	
	public void generateTextures();
}
