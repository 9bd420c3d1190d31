/*
 * Composite screen that forwards each lifecycle call to its child screens in list order, bottom
 * first. Subclasses add and remove children with pushScreen, popScreen, addScreen and
 * removeScreen, which only mark the list as changed. Every forwarding method ends with
 * checkForChanges, which rebuilds the snapshot that the loops walk.
 */
package ru.calmevo.games.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import java.util.ArrayList;

import ru.calmevo.games.gdx.ext.IScreen;

public class ScreenContainer implements IScreen
{
	protected ArrayList<Screen> screens;
	/**
	 * The loops walk this snapshot, not `screens`, so a child may push or pop during a callback
	 * without ConcurrentModificationException. Those changes reach the snapshot only after the
	 * loop, so screens pushed before the first call join from the call after it.
	 */
	protected Screen[] cachedScreenArray = new Screen[0];
	/**
	 * Starts true so that the first checkForChanges copies the list even if nothing was ever
	 * pushed.
	 */
	protected boolean wasChanged = true;
	
	public ScreenContainer()
	{
		screens = new ArrayList<>();
	}
	
	@Override
	public void resize(int width, int height)
	{
		for(Screen screen : cachedScreenArray)
			screen.resize(width, height);
		
		checkForChanges();
	}

	@Override
	public void render(float delta)
	{
		for(Screen screen : cachedScreenArray)
			screen.render(delta);
		
		checkForChanges();
	}

	@Override
	public void resume()
	{
		for(Screen screen : cachedScreenArray)
			screen.resume();
		
		checkForChanges();
	}

	@Override
	public void show()
	{
		for(Screen screen : cachedScreenArray)
			screen.show();
		
		checkForChanges();
	}

	@Override
	public void pause()
	{
		for(Screen screen : cachedScreenArray)
			screen.pause();
		
		checkForChanges();
	}

	@Override
	public void hide()
	{
		for(Screen screen : cachedScreenArray)
			screen.hide();
		
		checkForChanges();
	}
	
	@Override
	public void init()
	{
		for(Screen screen : cachedScreenArray)
		{
			// Only children that implement IScreen have init; plain Screens are skipped here, and
			// likewise in generateTextures.
			if(screen instanceof IScreen)
				((IScreen)screen).init();
		}
		
		checkForChanges();
	}

	@Override
	public void generateTextures()
	{
		for(Screen screen : cachedScreenArray)
		{
			if(screen instanceof IScreen)
				((IScreen)screen).generateTextures();
		}
		
		checkForChanges();
	}
	
	@Override
	public void dispose()
	{
		for(Screen screen : cachedScreenArray)
			screen.dispose();
		
		checkForChanges();
	}
	
	protected void pushScreen(Screen screen)
	{
		addScreen(screen, screens.size());
	}
	
	/**
	 * Takes the top (last) screen; on an empty list, ArrayList throws IndexOutOfBoundsException
	 * for index -1.
	 */
	protected Screen popScreen()
	{
		return removeScreen(screens.size() - 1);
	}
	
	protected Screen removeScreen(int position)
	{
		Screen screen = screens.remove(position);
		wasChanged = true;
		return screen;
	}
	
	/**
	 * Forces the snapshot to be rebuilt immediately instead of after the next lifecycle call.
	 */
	protected void update()
	{
		wasChanged = true;
		checkForChanges();
	}
	
	protected void checkForChanges()
	{
		if(wasChanged)
		{
			cachedScreenArray = screens.toArray(new Screen[screens.size()]);
			wasChanged = false;
		}
	}
	
	protected void addScreen(Screen screen, int position)
	{
		screens.add(position, screen);
		// The new child is sized to the current window right away, because it was not in the list
		// for any earlier resize.
		screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		wasChanged = true;
	}
}
