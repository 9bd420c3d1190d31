/*
 * Creates one SpriteBatch and one 64 px default font in create, which the framework calls before
 * any screen draws. Screens reach the batch, the font, the base height and the GdxExt helper
 * through the overriding getters. dispose frees the batch and font only after the superclass's own
 * dispose has run.
 */
package ru.calmevo.games.gdx;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import ru.calmevo.games.gdx.ext.IGame;
import ru.calmevo.games.gdx.ext.IGameUtilsHolder;

/**
 * A Game with one SpriteBatch and one default font shared by all its screens. Screens scale
 * against the base height of 540.
 */
public abstract class ExtGame extends Game implements IGame, IGameUtilsHolder
{
	public static final int BASE_HEIGHT = 540;
	public static final String DEFAULT_FONT = "fonts/DejaVuSans-Bold.ttf";
	
	protected Batch batch;
	protected BitmapFont defaultFont;
	protected GdxExt ext = new GdxExt();
	
	@Override
	public void create()
	{
		batch = new SpriteBatch();
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(DEFAULT_FONT));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Linear min and mag filters keep the 64 px glyphs smooth when screens draw the font
		// scaled.
		parameter.size = 64;
		parameter.minFilter = Texture.TextureFilter.Linear;
		parameter.magFilter = Texture.TextureFilter.Linear;
		defaultFont = generator.generateFont(parameter);
		// The generator is needed only to make the font, which keeps its own glyph textures, so
		// the generator is freed at once.
		generator.dispose();
	}
	
	@Override
	public void dispose()
	{
		// The superclass goes first, so the current screen is let go while the batch and font it
		// may draw with still exist.
		super.dispose();
		batch.dispose();
		defaultFont.dispose();
	}
	
	@Override
	public Batch getBatch()
	{
		return batch;
	}
	
	@Override
	public int getBaseHeight()
	{
		return BASE_HEIGHT;
	}
	
	@Override
	public GdxExt getExt()
	{
		return ext;
	}
	
	@Override
	public BitmapFont getDefaultFont()
	{
		return defaultFont;
	}
}
