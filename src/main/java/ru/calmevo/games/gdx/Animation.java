/*
 * Interpolates a color over a set duration. A Builder fills in one Animation; each perform call
 * then adds frame time, passes the elapsed fraction through a Function and blends the start and
 * end colors by the result, which getColor exposes. Once the elapsed time reaches the duration,
 * the completion listener runs instead of a color update.
 */
package ru.calmevo.games.gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class Animation
{
	protected float time;
	protected float timeElapsed = 0;
	protected Color startColor;
	protected Color endColor;
	protected Vector2 startPosition;
	protected Vector2 endPosition;
	
	/**
	 * One Color object is reused for every frame, and getColor returns this same instance, so
	 * holders of it see each later perform update.
	 */
	protected Color color = new Color();
	/**
	 * The default is the identity, so progress is linear in time.
	 */
	protected Function function = new Function() {
		@Override
		public float f(float x) {
			return x;
		}
	};
	protected OnAnimationCompleteListener listener = new OnAnimationCompleteListener() {
		@Override
		public void animationCompleted() {
			
		}
	};
	
	protected Animation()
	{
		
	}
	
	/**
	 * Each setter writes straight into the single Animation created in the constructor, and build
	 * returns that same object rather than a new one.
	 */
	public static class Builder
	{
		Animation animation;
		
		public Builder()
		{
			animation = new Animation();
		}
		
		public Builder setTime(float time)
		{
			animation.time = time;
			
			return this;
		}
		
		public Builder setStartColor(Color color)
		{
			animation.startColor = color;
			
			return this;
		}
		
		public Builder setEndColor(Color color)
		{
			animation.endColor = color;
			
			return this;
		}
		
		public Builder setStartPosition(Vector2 position)
		{
			animation.startPosition = position;
			
			return this;
		}
		
		public Builder setEndPosition(Vector2 position)
		{
			animation.endPosition = position;
			
			return this;
		}
		
		public Builder setFunction(Function function)
		{
			animation.function = function;
			
			return this;
		}
		
		public Builder setAnimationCompleteListener(OnAnimationCompleteListener listener)
		{
			animation.listener = listener;
			
			return this;
		}
		
		public Animation build()
		{
			return animation;
		}
	}
	
	public void perform(float time)
	{
		timeElapsed += time;
		// Example: with duration 2 and elapsed 0.5 the fraction is 0.25; with the identity
		// function, a red channel going from 0 to 1 becomes 0.25.
		float multiplier = function.f(timeElapsed/this.time);
		
		// After the duration is reached, each further call invokes the listener and leaves color
		// at its last blended value rather than at endColor.
		if(timeElapsed >= this.time)
		{
			listener.animationCompleted();
			
			return;
		}
		// Color blending is skipped unless both ends are set.
		if(startColor!=null && endColor!=null)
		{
			color.set(startColor.r + (endColor.r - startColor.r)*multiplier, startColor.g + (endColor.g - startColor.g)*multiplier
					,startColor.b + (endColor.b - startColor.b)*multiplier, startColor.a + (endColor.a - startColor.a)*multiplier);
		}
	}
	
	public Color getColor()
	{
		return color;
	}
	
	
	public interface OnAnimationCompleteListener
	{
		public void animationCompleted();
	}
}
