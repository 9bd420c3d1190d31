/*
 * Holds one static, shared ITexturePicker slot that any code may assign.
 */
package ru.calmevo.games.gdx;

import ru.calmevo.games.gdx.ext.ITexturePicker;

public final class GdxExt
{
	public static ITexturePicker picker;
}
