/*
 * Declares what a game exposes: the create, render, pause and dispose calls, plus a shared Batch,
 * a base height, a GdxExt and a default font.
 */
package ru.calmevo.games.gdx.ext;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import ru.calmevo.games.gdx.GdxExt;

public interface IGame
{
	public void create();
	
	public void render();
	
	public void pause();
	
	public void dispose();
	
	public Batch getBatch();
	
	public int getBaseHeight();
	
	public GdxExt getExt();
	
	public BitmapFont getDefaultFont();
}
