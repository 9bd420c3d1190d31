/*
 * Lazily shared icon that draws an achievements texture and, on click, asks the platform factory
 * to show achievements. The texture starts as null, so generateTextures must run before draw or
 * dispose.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Disposable;

import ru.calmevo.games.gdx.TexturePicker;

// singleton
public class AchievementsIcon implements Disposable
{
	protected static AchievementsIcon INSTANCE;
	
	protected Texture achievementTexture;
	
	protected PerekatGame game;
	
	/**
	 * Only the game passed on the first call is kept; later calls return the same instance and
	 * ignore their argument.
	 */
	public static AchievementsIcon getInstance(PerekatGame game)
	{
		if(INSTANCE == null)
			INSTANCE = new AchievementsIcon(game);
		
		return INSTANCE;
	}
	
	public AchievementsIcon(PerekatGame game)
	{
		this.game = game;
		achievementTexture = null;
	}
	
	public void draw(Batch batch, float x, float y, float width, float height)
	{
		batch.draw(achievementTexture, x, y, width, height);
	}
	
	public boolean click()
	{
		game.factory().showAchievements();
		// Always reports the click as handled.
		return true;
	}
	
	public void resume()
	{
		dispose();
		generateTextures();
	}
	
	@Override
	public void dispose()
	{
		achievementTexture.dispose();
	}
	
	
	public void generateTextures()
	{
		achievementTexture = new Texture(TexturePicker.pick("achievement.png"));
		achievementTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}
}
