package ru.calmevo.games.gdx;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayDeque;

/**
 * An orthographic camera that moves like a drawing origin: translate(x, y) makes what is drawn
 * next at 0,0 appear where x,y was, and rotateAround turns the camera about that origin. save and
 * restore keep these moves on a stack.
 */
public class StackOrthographicCamera extends OrthographicCamera
{
	protected final ArrayDeque<Vector3[]> stack = new ArrayDeque<Vector3[]>();
	
	public void save()
	{
		stack.push(new Vector3[] { position.cpy(), direction.cpy(), up.cpy() });
	}
	
	public void restore()
	{
		Vector3[] saved = stack.pop();
		position.set(saved[0]);
		direction.set(saved[1]);
		up.set(saved[2]);
	}
	
	@Override
	public void translate(float x, float y)
	{
		super.translate(-x, -y);
	}
	
	public void rotateAround(float degrees)
	{
		rotateAround(Vector3.Zero, Vector3.Z, degrees);
	}
	
	public void rotateAroundRad(float radians)
	{
		rotateAround(radians * MathUtils.radiansToDegrees);
	}
}
