/*
 * Checks the values GameUtils stores, on fresh preferences. It covers the masked storage of the
 * high score and a yobas balance that refuses overspending. It also covers unlocking a skin by id
 * for its price and the optional check that keeps a higher record.
 */
package ru.calmevo.games.jumpypeka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class GameUtilsTest
{
	GameUtils utils;
	
	@Before
	public void freshPreferences()
	{
		Headless.start();
		utils = GameUtils.getInstance();
		// getInstance gives the same object each time, so its preferences are cleared before each
		// test.
		utils.preferences.clear();
	}
	
	@Test
	public void valuesAreStoredMaskedAndReadBack()
	{
		utils.setHighScore(42);
		utils.addYobas(30);
		// The raw stored integer differs from 42, yet the getter gives 42 back.
		assertNotEquals(42, utils.preferences.getInteger("highScore"));
		assertEquals(42, utils.getHighScore());
		assertEquals(30, utils.getYobas());
	}
	
	@Test
	public void aSpendPastTheBalanceIsRefused()
	{
		utils.addYobas(30);
		// Spending 50 out of 30 is refused and leaves the balance as it was; spending exactly 30
		// brings it to 0.
		assertFalse(utils.addYobas(-50));
		assertEquals(30, utils.getYobas());
		assertTrue(utils.addYobas(-30));
		assertEquals(0, utils.getYobas());
	}
	
	@Test
	public void unlockByIdTakesThePriceAndSetsTheBitAnUnknownIdUnlocksNothing()
	{
		utils.addYobas(120);
		// Id 99 unlocks nothing and costs nothing; id 1 costs 100, leaving 20, too little for id
		// 2.
		assertFalse(utils.unlockYobaById(99));
		assertEquals(120, utils.getYobas());
		
		assertTrue(utils.unlockYobaById(1));
		assertEquals(20, utils.getYobas());
		assertEquals(java.util.List.of(1), utils.getUnlockedYobasIds());
		assertFalse(utils.unlockYobaById(2));
		assertEquals(20, utils.getYobas());
	}
	
	@Test
	public void setHighScoreWithCheckIfLessKeepsTheHigherScore()
	{
		utils.setHighScore(10);
		// With the check, a lower score is ignored; without it, any score is written.
		utils.setHighScore(5, true);
		assertEquals(10, utils.getHighScore());
		utils.setHighScore(12, true);
		assertEquals(12, utils.getHighScore());
		utils.setHighScore(5);
		assertEquals(5, utils.getHighScore());
	}
}
