package ru.calmevo.games.gdx;

/**
 * Something whose textures are created again, as after the GL context is lost.
 */
public interface Refreshable
{
	public void generateTextures();
}
