/*
 * Checks YobaParser against the game's skin data: which skins are listed and which are opened. It
 * also checks the hidden skin that joins the list once its bit is unlocked, and the colors and
 * ability defaults parsed for the skins.
 */
package ru.calmevo.games.jumpypeka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class YobaParserTest
{
	/**
	 * Ids in list order.
	 */
	List<Integer> ids(YobaParser parser)
	{
		List<Integer> ids = new ArrayList<Integer>();
		for (Good good : parser.getYobasVector())
			ids.add(good.id);
		return ids;
	}
	
	@Test
	public void hiddenSkinsAreLeftOutUntilUnlockedAndUnlockedIdsOverrideOpened() throws Exception
	{
		Headless.start();
		YobaParser parser = YobaParser.getInstance();
		// Skins 0 to 4 are listed and skin 5 is neither listed nor found by id; of 0 and 1, only 0
		// starts opened.
		assertEquals(List.of(0, 1, 2, 3, 4), ids(parser));
		assertTrue(parser.getYobaById(0).isOpened);
		assertFalse(parser.getYobaById(1).isOpened);
		assertNull(parser.getYobaById(5));
		
		// Bits 1 and 5 unlock ids 1 and 5; after parsing again, 5 is listed and both are opened
		// even though 1 was not opened before.
		Gdx.app.getPreferences("JumpyPeka").putLong("unlockedYobas", 1L << 1 | 1L << 5);
		parser.parse(true);
		assertEquals(List.of(0, 1, 2, 3, 4, 5), ids(parser));
		assertTrue(parser.getYobaById(1).isOpened);
		assertTrue(parser.getYobaById(5).isOpened);
		assertEquals("TRUE PEKA", parser.getYobaById(5).hiddenName);
		assertEquals("previews/peka_secret_hidden.png", parser.getYobaById(5).hiddenPreviewSrc);
	}
	
	@Test
	public void colorsAndAbilityDefaults()
	{
		Headless.start();
		YobaParser parser = YobaParser.getInstance();
		Good night = parser.getYobaById(4);
		// Colors are compared as RGBA8888 ints.
		assertEquals(new Color(0x9fa8daff), night.stageData.backgroundColor);
		assertEquals(new Color(0x283593ff), night.stageData.borderColor);
		assertEquals(new Color(0xc5cae9ff), night.previewBgColor);
		assertEquals("GOOD NIGHT, PEKA", night.phrases.lose);
		// Skin 0 has no stage data.
		assertNull(parser.getYobaById(0).stageData);
		
		Good.Abilities ghost = parser.getYobaById(2).abilities;
		assertEquals(3, ghost.skippingBuildings);
		assertEquals(60f, ghost.startSpeed, 0f);
		// An unset multiplier reads 1, while skin 3 sets 1.5.
		assertEquals(1f, ghost.yobasMultiplier, 0f);
		assertEquals(1.5f, parser.getYobaById(3).abilities.yobasMultiplier, 0f);
		assertEquals(90f, parser.getYobaById(1).abilities.startSpeed, 0f);
	}
}
