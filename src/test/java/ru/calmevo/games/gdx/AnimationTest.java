/*
 * Checks a white fade from alpha 1 to 0 over 0.2 s.
 */
package ru.calmevo.games.gdx;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Color;

import org.junit.Test;

public class AnimationTest
{
	int completions;
	
	@Test
	public void colorIsInterpolatedThenTheListenerFiresOnEveryCallFromTheEnd()
	{
		Animation animation = new Animation.Builder()
				.setStartColor(new Color(1, 1, 1, 1))
				.setEndColor(new Color(1, 1, 1, 0))
				.setTime(0.2f)
				.setAnimationCompleteListener(() -> completions++)
				.build();
		
		// 0.05 of 0.2 s is a quarter of the way, so alpha is 1 - 0.25 = 0.75.
		animation.perform(0.05f);
		assertEquals(0.75f, animation.getColor().a, 0.001f);
		assertEquals(0, completions);
		
		// 0.05 + 0.15 reaches the 0.2 s end, and the 0.1 s call lies past it, so each fires the
		// listener once: two completions.
		animation.perform(0.15f);
		animation.perform(0.1f);
		assertEquals(2, completions);
		assertEquals(0.75f, animation.getColor().a, 0.001f);
	}
}
