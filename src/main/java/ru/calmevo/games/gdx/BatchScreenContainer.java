package ru.calmevo.games.gdx;

/**
 * A ScreenContainer whose children draw inside one begin/end of the game's batch.
 */
public class BatchScreenContainer extends ScreenContainer
{
	protected ExtGame game;
	
	public BatchScreenContainer(ExtGame game)
	{
		super();
		this.game = game;
	}
	
	@Override
	public void render(float delta)
	{
		game.getBatch().begin();
		super.render(delta);
		game.getBatch().end();
	}
}
