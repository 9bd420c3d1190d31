/*
 * Plain data for one selectable good: its id, price and unlock state, the image and music paths
 * the game screen loads, and nested groups for stage colors, abilities and phrases. GameScreen
 * reads stageData, pekaSrc, butthurtSrc and musicSrc and falls back to its defaults where these
 * are null.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.graphics.Color;

public class Good
{
	static class Phrases
	{
		String lose;
	}

	static class StageData
	{
		/**
		 * Any of these may be null, in which case GameScreen uses its default colors and
		 * background.
		 */
		Color backgroundColor;
		Color buildingColor;
		Color borderColor;
		Color groundColor;
		String backgroundTextureSrc;
	}

	static class Abilities
	{
		/**
		 * The defaults give a multiplier of 1, the game's default start speed and a
		 * skippingBuildings count of 0.
		 */
		String text = null;
		String hiddenText = null;
		float yobasMultiplier = 1;
		float startSpeed = GameInstance.DEFAULT_SPEED;
		int skippingBuildings = 0;
	}

	int id;
	float width;
	String name;
	int price;
	boolean isOpened;
	boolean isSelected;
	String pekaSrc;
	String butthurtSrc;
	String previewSrc;
	Color previewBgColor;
	String musicSrc;
	boolean isOptimized;

    String hiddenName = null;
    String hiddenPreviewSrc = null;

	StageData stageData;
	Abilities abilities;
	Phrases phrases;
	
	public Good() {};
	public Good(Good copy)
	{
		set(copy);
	}
	
	/**
	 * Copies field by field. stageData, abilities and previewBgColor end up as shared references,
	 * and hiddenName, hiddenPreviewSrc and phrases are left unchanged.
	 */
	public void set(Good copy)
	{
		this.id = copy.id;
		this.width = copy.width;
		this.name = copy.name;
		this.price = copy.price;
		this.isOpened = copy.isOpened;
		this.isSelected = copy.isSelected;
		this.previewSrc = copy.previewSrc;
		this.previewBgColor = copy.previewBgColor;
		this.pekaSrc = copy.pekaSrc;
		this.butthurtSrc = copy.butthurtSrc;
		this.musicSrc = copy.musicSrc;
		this.stageData = copy.stageData;
		this.abilities = copy.abilities;
		this.isOptimized = copy.isOptimized;
	}
}
