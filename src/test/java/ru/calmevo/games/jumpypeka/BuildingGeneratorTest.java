/*
 * Checks the column bookkeeping of BuildingGenerator. The constructor builds eight columns from
 * index 0 and places column i at THRESHOLD + DISTANCE * i. free drops the columns below a new
 * first index, and generate appends columns after the last.
 */
package ru.calmevo.games.jumpypeka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import org.junit.Test;

public class BuildingGeneratorTest
{
	@Test
	public void generateAndFreeKeepFirstIndexAndSizeRight()
	{
		Headless.start();
		BuildingGenerator generator = new BuildingGenerator(new World(new Vector2(0, -50), true),
				new DefaultIntegerHashMap<Body[]>(), 4);
		assertEquals(8, generator.getBuildings().getSize());
		assertEquals(BuildingGenerator.THRESHOLD + BuildingGenerator.DISTANCE * 2,
				generator.getBuildings().get(2)[0].getPosition().x, 0.001f);
		
		// Freeing up to 3 drops columns 0 to 2: 8 - 3 = 5 remain, starting at index 3.
		generator.free(3);
		assertEquals(3, generator.getFirstIndex());
		assertEquals(5, generator.getBuildings().getSize());
		assertNull(generator.getBuildings().get(2));
		
		// Two more columns make 5 + 2 = 7, so the last is index 9 and index 10 does not exist.
		generator.generate(2);
		assertEquals(7, generator.getBuildings().getSize());
		assertEquals(BuildingGenerator.THRESHOLD + BuildingGenerator.DISTANCE * 9,
				generator.getBuildings().get(9)[0].getPosition().x, 0.001f);
		assertNull(generator.getBuildings().get(10));
	}
}
