/*
 * Creates static Box2D building columns along the x axis and records them by column index in an
 * IntegerHashMap, with one or two bodies per column. Columns are appended at increasing indexes
 * and freed from the oldest, so the live keys run from firstIndex up to index minus one. Each body
 * carries a Building as its user data so that contact code can recognise it.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Random;

import ru.calmevo.games.jumpypeka.enums.BodyTypes;

public class BuildingGenerator
{
	/**
	 * Column n is centred at x = THRESHOLD + DISTANCE*n; for example, column 2 is at 18 + 7.25*2 =
	 * 32.5.
	 */
	public static final float DISTANCE = 7.25f;
	public static final int THRESHOLD = 18;
	
	protected final Random random = new Random();
	protected World world;
	protected int index;
	protected int firstIndex;
	protected IntegerHashMap<Body[]> buildings;
	protected BodyDef bodyDef;
	protected FixtureDef fixDef;
	protected PolygonShape buildingShape;
	
	public BuildingGenerator(World world, IntegerHashMap<Body[]> preallocatedHashMap, int generatingAmount)
	{
		this.world = world;
		index = 0;
		firstIndex = 0;
		buildings = preallocatedHashMap;
		bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		fixDef = new FixtureDef();
		fixDef.density = 1f;
		fixDef.friction = 0.5f;
		fixDef.restitution = 0.2f;
		buildingShape = new PolygonShape();
		fixDef.shape = buildingShape;
		// Builds twice the requested number of columns up front.
		generate(generatingAmount * 2);
	}
	
	public BuildingGenerator(World world, IntegerHashMap<Body[]> preallocatedHashMap)
	{
		this(world, preallocatedHashMap,0);
	}
	
	public void generate(int generatingAmount)
	{
		for(int i = 0; i < generatingAmount; i++)
			generateColumn();
	}
	
	public void free(int amount)
	{
		for(int i = 0;i < amount;i++,firstIndex++)
		{
			buildings.remove(firstIndex);
		}
	}
	
	public int getFirstIndex()
	{
		return firstIndex;
	}
	
	public IntegerHashMap<Body[]> getBuildings()
	{
		return buildings;
	}
	
	protected void generateColumn()
	{
		final boolean isDouble = Math.random() > 0.5;
		buildings.put(index,new Body[isDouble ? 2 : 1]);
		// nextInt(7) gives 0 to 6, so height is one of 1, 4/3, 5/3 and so on up to 3.
		float height = random.nextInt(7) / 3f + 1; /* 1 - 3 */
		bodyDef.position.x = THRESHOLD + DISTANCE*index;
		bodyDef.position.y = 1.25f;
		// A double column has a floor block and a ceiling block, and the gap between them is
		// always 13.25 - 1.25 - 5.4 = 6.6 whatever the height. A single block's top sits at 9.65 -
		// height, which is between 6.65 and 8.65.
		float top = isDouble ? 5.4f : 8.4f;
		Building buildingInstance = new Building();
		// size holds the full box dimensions, which are double the half extents passed to
		// setAsBox.
		buildingInstance.size.set(1, (top - height)*2);
		buildingShape.setAsBox(0.5f, top - height);
		Body body = world.createBody(bodyDef);
		body.setUserData(buildingInstance);
		buildings.get(index)[0] = body;
		body.createFixture(fixDef);
		if(isDouble)
		{
			Building buildingInstance2 = new Building();
			buildingInstance2.size.set(1f,height * 2);
			bodyDef.position.y = 13.25f;
			buildingShape.setAsBox(0.5f, height);
			body = world.createBody(bodyDef);
			body.setUserData(buildingInstance2);
			buildings.get(index)[1] = body;
			body.createFixture(fixDef);
		}
		index++;
	}
	
	class Building
	{
		final BodyTypes type = BodyTypes.BUILDING;
		final Vector2 size = new Vector2();
	}
}
