/*
 * Base screen that sizes an orthographic camera to the window, derives a scale ratio against the
 * game's base height and accumulates render time. Resize rebuilds the camera projection and hands
 * it to the game's batch. Resume drops textures and regenerates them through the subclass hooks.
 */
package ru.calmevo.games.gdx;

import com.badlogic.gdx.Gdx;

import ru.calmevo.games.gdx.ext.IScreen;

public abstract class ExtScreen implements IScreen, Refreshable
{
	protected StackOrthographicCamera camera;
	protected ExtGame game;
	public static final float FF = 255.0f;
	/** Ширина отображаемого изображения. */
	protected float viewportWidth;
	/** Высота отображнмого изображения. */
	protected float viewportHeight;
	/** Соотношение реального размера к основному, 1 (базовый размер): n */
	protected float ratio;
	/** Прошедшее реальное время, не пауза */
	protected double timeElapsed;
	
	public ExtScreen(ExtGame game)
	{
		this.game = game;
		camera = new StackOrthographicCamera();
		// Only the viewport fields and ratio are filled here; the camera projection is first set
		// on resize.
		setupAfterResizing(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		timeElapsed = 0;
	}
	
	@Override
	public void resize(int width, int height)
	{
		setupAfterResizing(width, height);
		camera.setToOrtho(false, viewportWidth, viewportHeight);
		camera.update();
		game.getBatch().setProjectionMatrix(camera.combined);
	}

	@Override
	public void render(float delta)
	{
		timeElapsed += delta;
		camera.update();
	}
	
	@Override
	public void show()
	{
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
		// Resources are released before they are rebuilt, so a subclass's dispose and
		// generateTextures must work when called back to back.
		dispose();
		generateTextures();
		Gdx.app.log("ExtScreen", "resumed");
	}

	@Override
	public void hide()
	{
		
	}
	
	protected void setupAfterResizing(int width, int height)
	{
		viewportWidth = width;
		viewportHeight = height;
		// Example: a window height of 1080 with a base height of 720 gives ratio 1.5.
		ratio = viewportHeight/game.getBaseHeight();
	}
	
	protected void update()
	{
		camera.update();
		game.getBatch().setProjectionMatrix(camera.combined);
	}
	
	@Override
	public void init()
	{
		timeElapsed = 0;
	}
	
	@Override
	public void generateTextures()
	{
		
	}
}
