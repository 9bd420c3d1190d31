/*
 * Declares a picker whose pick and setBound(float) both return a String.
 */
package ru.calmevo.games.gdx.ext;

public interface ITexturePicker
{
	public String pick();
	
	public String setBound(float bound);
}
