/*
 * Drives a GameInstance directly in a headless application, stepping its world at 1/60 s and
 * counting the callbacks it reports. The tests cover the two-jump limit between ground bounces,
 * walking through buildings with a skin's skips, and the loss that follows a crash. They also
 * cover scoring by columns passed, the speed values that go with the score, and the generating and
 * freeing of columns as the score rises.
 */
package ru.calmevo.games.jumpypeka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

public class GameInstanceTest
{
	GameInstance instance;
	int jumps, groundBounces, walkThroughs, buildingCollisions;
	/**
	 * onLose arrives after the crash without further steps, so the test waits for it on a latch.
	 */
	final CountDownLatch lost = new CountDownLatch(1);
	
	@Before
	public void newRun()
	{
		Headless.start();
		instance = new GameInstance(new PerekatGame(new DefaultPlatformCodeFactory()));
		instance.setCallback(new GameInstance.Callback() {
			public void onBuildingCollision() { buildingCollisions++; }
			public void onGroundCollision() { groundBounces++; }
			public void onCollision() {}
			public void onWalkThrough() { walkThroughs++; }
			public void onJump() { jumps++; }
			public void onLose() { lost.countDown(); }
		});
	}
	
	Good withAbilities(float startSpeed, int skippingBuildings)
	{
		Good good = new Good();
		good.abilities = new Good.Abilities();
		good.abilities.startSpeed = startSpeed;
		good.abilities.skippingBuildings = skippingBuildings;
		return good;
	}
	
	void stepUntil(java.util.function.BooleanSupplier condition)
	{
		// The condition must hold within 2000 steps, about 33 s of game time.
		for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++)
			instance.step(1 / 60f);
		assertTrue(condition.getAsBoolean());
	}
	
	@Test
	public void twoJumpsUntilTheNextGroundBounce()
	{
		stepUntil(() -> groundBounces == 1);
		// Of three jump calls after the first bounce, only two count; the second of them sets the
		// vertical velocity to exactly 22.5.
		instance.jump();
		instance.jump();
		instance.jump();
		assertEquals(2, jumps);
		assertEquals(22.5f, instance.getPeka().body.getLinearVelocity().y, 0f);
		
		stepUntil(() -> groundBounces == 2);
		instance.jump();
		assertEquals(3, jumps);
	}
	
	@Test
	public void wallsAreWalkedThroughUntilTheSkipsAreUsedThenACrashLosesTwoSecondsLater() throws Exception
	{
		instance.setGood(withAbilities(60, 2));
		// With 2 skips at start speed 60, the first two walls are walked through, each scoring a
		// point, and the next one is a crash.
		stepUntil(() -> buildingCollisions == 1);
		long crash = System.nanoTime();
		
		assertEquals(2, walkThroughs);
		assertEquals(2, instance.getScore());
		assertEquals(GameInstance.Peka.STATE_BUTTHURT, instance.getPeka().state);
		// A crashed peka does not jump.
		instance.jump();
		assertEquals(0, jumps);
		
		assertTrue(lost.await(4, TimeUnit.SECONDS));
		// The loss comes more than 1.8 s after the crash and within 4 s.
		assertTrue(System.nanoTime() - crash > 1_800_000_000L);
	}
	
	@Test
	public void scoreCountsColumnsPassedAndSpeedRisesEveryTenPoints()
	{
		instance.setGood(withAbilities(90, 0));
		// A zero-length step applies the chosen start speed of 90 and scores nothing.
		instance.step(0);
		assertEquals(0, instance.getScore());
		assertEquals(90f, instance.speed, 0f);
		
		// Just past column 24, the 25th.
		instance.getPeka().body.setTransform(BuildingGenerator.THRESHOLD + BuildingGenerator.DISTANCE * 24 + 0.1f, 50, 0);
		// At score 25 the speed reads 80; far ahead, at column 200, it reads 30.
		instance.step(0);
		assertEquals(25, instance.getScore());
		assertEquals(80f, instance.speed, 0f);
		
		instance.getPeka().body.setTransform(BuildingGenerator.THRESHOLD + BuildingGenerator.DISTANCE * 200, 50, 0);
		instance.step(0);
		assertEquals(30f, instance.speed, 0f);
	}
	
	@Test
	public void columnsAreGeneratedAheadAndFreedBehind()
	{
		// The peka is moved just past each of columns 0 to 19 and stepped there, which scores 20.
		for (int column = 0; column < 20; column++) {
			instance.getPeka().body.setTransform(BuildingGenerator.THRESHOLD + BuildingGenerator.DISTANCE * column + 0.1f, 50, 0);
			instance.step(0);
		}
		assertEquals(20, instance.getScore());
		// Eight columns stay behind the score; eight more were made at scores 16 and 20.
		assertEquals(13, instance.getFirstIndex());
		// Columns 13 to 47 remain: 48 - 13 = 35.
		assertEquals(48 - 13, instance.getBuildings().getSize());
		assertEquals(null, instance.getBuildings().get(12));
		assertTrue(instance.getBuildings().get(47).length > 0);
	}
}
