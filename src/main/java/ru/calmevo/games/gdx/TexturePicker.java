/*
 * Chooses an asset folder from the window height: the smallest listed resolution at least that
 * tall. A height of 700 loads res720/name, and any height above 1200 falls back to resmax/name.
 */
package ru.calmevo.games.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class TexturePicker
{
	public static final int[] resolutions = new int[] { 240, 320, 360, 480, 540, 600, 720, 800, 1200 };
	public static FileHandle pick(String texture)
	{
		float bound = Gdx.graphics.getHeight();
		Integer actualResolution = null;
		
		for(int i : resolutions)
		{
			if(bound <= i)
			{
				actualResolution = i;
				break;
			}
		}
		String totalPath = null;
		if(actualResolution == null)
		{
			totalPath = "resmax/" + texture;
		}
		else
		{
			totalPath = "res" + actualResolution + "/" + texture;
		}
		return Gdx.files.internal(totalPath);
	}
}
