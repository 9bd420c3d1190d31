/*
 * No-op platform factory. Sign-in, score submission, ads, the leaderboard and the achievements
 * screen do nothing. registerAdView and isLeaderboardAvailable report false,
 * areAchievementsAvailable reports true, and newBodyHashMap returns a fresh HashMap-backed map for
 * BuildingGenerator.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.physics.box2d.Body;

public class DefaultPlatformCodeFactory implements PlatformCodeFactory
{
	@Override
	public boolean registerAdView(Object adView)
	{
		return false;
	}

	@Override
	public void showAdView()
	{
	}

	@Override
	public void hideAdView()
	{
	}

	@Override
	public void signIn(AuthListener listener)
	{
	}

	@Override
	public void sumbitScore(int score)
	{
	}

	@Override
	public boolean isLeaderboardAvailable()
	{
		return false;
	}

	@Override
	public boolean areAchievementsAvailable()
	{
		return true;
	}

	@Override
	public void registerActivity(Object activity)
	{
		
	}

	@Override
	public void showLeaderboard()
	{
		
	}

	@Override
	public void showAchievements()
	{
		
	}

	@Override
	public IntegerHashMap<Body[]> newBodyHashMap()
	{
		return new DefaultIntegerHashMap<Body[]>();
	}
}
