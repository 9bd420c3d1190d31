package ru.calmevo.games.jumpypeka;

import ru.calmevo.games.gdx.ExtGame;

/**
 * The game: starts with the intro screen and hands its screens the platform services it was made
 * with.
 */
public class PerekatGame extends ExtGame
{
	protected PlatformCodeFactory factory;
	
	public PerekatGame(PlatformCodeFactory factory)
	{
		this.factory = factory;
	}
	
	@Override
	public void create()
	{
		super.create();
		IntroScreen intro = IntroScreen.getInstance(this);
		intro.init();
		setScreen(intro);
	}
	
	public PlatformCodeFactory factory()
	{
		return factory;
	}
	
	public GameUtils getUtils()
	{
		return GameUtils.getInstance();
	}
}
