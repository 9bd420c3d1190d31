/*
 * Maps one float to another; Animation applies it to its progress fraction.
 */
package ru.calmevo.games.gdx;

interface Function
{
	public float f(float x);
}
