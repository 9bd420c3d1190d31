/*
 * Runs one round of the jumping game in a Box2D world made of a long static ground, columns from
 * BuildingGenerator and a dynamic ball that rolls right. Each step advances the physics with a
 * timestep scaled by speed. calculateScore then derives the score from the ball's x, adjusts
 * speed, extends the columns ahead and frees old ones. A contact listener turns ground hits into
 * automatic bounces and lets the ball pass through columns while skips remain; otherwise a column
 * hit ends the round through the callback after two seconds. setCallback and setGood take effect
 * only for events and contacts that come after them.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;

import ru.calmevo.games.jumpypeka.enums.BodyTypes;

public class GameInstance implements Disposable
{
	static final int DEFAULT_SPEED = 60;
	static final int DEFAULT_SPEED_DELIMITER = 50;
	static final int GENERATING_BUILDINGS = 8;
	static final int MAX_REJUMP_AMOUNT = 2;
	
	/**
	 * A shared scratch vector for velocities and forces, so no Vector2 is allocated for each jump
	 * or bounce.
	 */
	protected static final Vector2 bufferVector = new Vector2();
	protected int score;
	protected Peka peka;
	protected Body ground;
	protected BuildingGenerator generator;
	protected World world;
	/**
	 * Divisor of the timestep: a smaller value gives a longer step per frame, so the game runs
	 * faster. calculateScore keeps it at no less than 30.
	 */
	protected float speed;
	protected float startSpeed = DEFAULT_SPEED;
	/**
	 * The number of columns the ball may pass through, set by setGood; skippedBuildingsCount
	 * counts the skips already used.
	 */
	protected int skippingBuildingsAmount;
	/**
	 * Counts jumps since the last ground contact, which resets it to 0.
	 */
	protected int rejump = 0;
	protected int skippedBuildingsCount;
	protected Callback callback = new Callback() {
		@Override
		public void onWalkThrough()
		{
		}
		
		@Override
		public void onLose()
		{
		}
		
		@Override
		public void onJump()
		{
		}
		
		@Override
		public void onGroundCollision()
		{
		}
		
		@Override
		public void onCollision()
		{
		}
		
		@Override
		public void onBuildingCollision()
		{
		}
	};
	
	/**
	 * Set by the first counted column hit; after that, ground contacts no longer bounce the ball
	 * and no further loss is scheduled.
	 */
	protected boolean wasCollision = false;
	
	public GameInstance(final PerekatGame game)
	{
		speed = 50;
		world = new World(new Vector2(0, -50), true);
		FixtureDef fixDef = new FixtureDef();
		fixDef.density = 1f;
		fixDef.friction = 0.5f;
		fixDef.restitution = 0.2f;
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.x = 0;
		bodyDef.position.y = 0;
		PolygonShape groundShape = new PolygonShape();
		// A half-width of 10,000,000 makes the ground effectively endless; its top is at y = 0.5.
		groundShape.setAsBox(10000000, 0.5f);
		fixDef.shape = groundShape;
		ground = world.createBody(bodyDef);
		ground.setUserData(BodyTypes.GROUND);
		ground.createFixture(fixDef);
		groundShape.dispose();
		generator = new BuildingGenerator(this.world,
				game.factory().newBodyHashMap(), GENERATING_BUILDINGS * 2);
		peka = new Peka();
		peka.state = Peka.STATE_YOBA;
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.x = 0;
		bodyDef.position.y = 2;
		bodyDef.bullet = true;
		CircleShape pekaShape = new CircleShape();
		pekaShape.setRadius(0.7f);
		fixDef.shape = pekaShape;
		peka.body = this.world.createBody(bodyDef);
		peka.body.createFixture(fixDef);
		pekaShape.dispose();
		peka.body.setLinearVelocity(new Vector2(5, 0));
		peka.body.setUserData(BodyTypes.PEKA);
		peka.body.setAngularVelocity(-3f);
		ContactListener listener = new ContactListener() {
			// True while the ball is inside a column it is skipping; endContact clears it.
			boolean wasTouching = false;
			
			@Override
			public void endContact(Contact contact)
			{
				Object dataA = contact.getFixtureA().getBody().getUserData();
				Object dataB = contact.getFixtureB().getBody().getUserData();
				if((dataA == BodyTypes.PEKA && (dataB instanceof BuildingGenerator.Building))
						|| (dataB == BodyTypes.PEKA && (dataA instanceof BuildingGenerator.Building)))
				{
					if(wasTouching)
					{
						wasTouching = false;
					}
				}
			}

			@Override
			public void beginContact(Contact contact)
			{
				Object dataA = contact.getFixtureA().getBody().getUserData();
				Object dataB = contact.getFixtureB().getBody().getUserData();
				// A column hit counts as a crash only once every skip is used up; while skips
				// remain, the ball passes through instead.
				if(wasCollision == false
						&& (
						(dataA == BodyTypes.PEKA && (dataB instanceof BuildingGenerator.Building)) || (dataB == BodyTypes.PEKA && (dataA instanceof BuildingGenerator.Building))
						)
						&& skippingBuildingsAmount == skippedBuildingsCount)
				{
					wasCollision = true;
					peka.state = Peka.STATE_BUTTHURT;
					callback.onBuildingCollision();
					callback.onCollision();
					// onLose runs two seconds after the crash rather than immediately.
					final Timer timer = new Timer();
					timer.scheduleTask(new Timer.Task()
					{
						@Override
						public void run()
						{
							timer.stop();
							callback.onLose();
						}
					}, 2f);
				}
				if((dataA == BodyTypes.PEKA && dataB == BodyTypes.GROUND)
						|| (dataB == BodyTypes.PEKA && dataA == BodyTypes.GROUND))
				{
					if(wasCollision == false)
					{
						callback.onGroundCollision();
						// Each ground touch bounces the ball automatically by setting its velocity
						// to (7, 14).
						peka.body.setLinearVelocity(bufferVector.set(7, 14));
						rejump = 0;
					}
					callback.onCollision();
				}
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold)
			{
				Object dataA = contact.getFixtureA().getBody().getUserData();
				Object dataB = contact.getFixtureB().getBody().getUserData();
				if((dataA == BodyTypes.PEKA && (dataB instanceof BuildingGenerator.Building))
						|| (dataB == BodyTypes.PEKA && (dataA instanceof BuildingGenerator.Building)))
				{
					// Spends one skip per column entered; wasTouching stops the same entry from
					// being counted again across repeated preSolve calls.
					if(skippingBuildingsAmount > skippedBuildingsCount)
					{
						if(wasTouching == false)
						{
							wasTouching = true;
							skippedBuildingsCount++;
							callback.onWalkThrough();
						}
					}
					if(wasTouching)
					{
						// Disabling the contact for this step lets the ball move through the
						// column.
						contact.setEnabled(false);
					}
				}
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse)
			{
			}
		};
		this.world.setContactListener(listener);
	}
	
	public void jump()
	{
		// A jump is allowed only in the normal state and only while fewer than two jumps have been
		// made since the last ground contact, which gives the player a double jump.
		if(rejump < MAX_REJUMP_AMOUNT && peka.state == Peka.STATE_YOBA)
		{
			callback.onJump();
			peka.body.setLinearVelocity(bufferVector.set(5, 22.5f));
			// A force of mass times -gravity.y (50 per unit of mass) cancels gravity; Box2D clears
			// forces after each step by default, so it acts for a single step.
			peka.body.applyForce(bufferVector.set(0, -peka.body.getMass()
					* world.getGravity().y), peka.body.getWorldCenter(), false);
			rejump++;
		}
	}
	
	public void step(float delta)
	{
		// The timestep is delta*60/speed: at speed 60 it equals delta, and at speed 30 it doubles,
		// so 1/60 s becomes 1/30 s.
		world.step((1f / speed) * (DEFAULT_SPEED * delta), 4, 4);
		calculateScore();
	}
	
	@Override
	public void dispose()
	{
		world.dispose();
	}
	
	protected void calculateScore()
	{
		// Counts the columns passed as ceil((x - 18) / 7.25); for example, x = 30 gives ceil(1.66)
		// = 2, and negative values clamp to 0.
		score = (int) Math.max(0, Math.ceil((peka.body.getPosition().x - BuildingGenerator.THRESHOLD) / BuildingGenerator.DISTANCE));
		// score/10 is integer division, so speed drops by 5 for every ten points below startSpeed:
		// score 25 gives 60 - 10 = 50, with a floor of 30.
		speed = (float) Math.max(startSpeed - (Math.ceil(score/10)*5), 30);
		// When the kept columns exceed the score by exactly GENERATING_BUILDINGS, eight more are
		// appended ahead of the ball.
		if(score != 0 && generator.getBuildings().getSize() - score == GENERATING_BUILDINGS)
		{
			generator.generate(GENERATING_BUILDINGS);
		}
		// Keeps GENERATING_BUILDINGS columns behind the ball: at score 8 with firstIndex 0, column
		// 0 is dropped from the map.
		if(score - generator.getFirstIndex() == GENERATING_BUILDINGS)
			generator.free(1);
	}
	
	public int getScore()
	{
		return score;
	}
	
	public Peka getPeka()
	{
		return peka;
	}
	
	public Body getGround()
	{
		return ground;
	}
	
	public int getFirstIndex()
	{
		return generator.getFirstIndex();
	}
	
	public IntegerHashMap<Body[]> getBuildings()
	{
		return generator.getBuildings();
	}
	
	public void setCallback(Callback callback)
	{
		this.callback = callback;
	}
	
	public void setGood(Good good)
	{
		// Without abilities, the previous skip count and start speed stay as they were, 0 and 60
		// by default.
		if(good.abilities != null)
		{
			skippingBuildingsAmount = good.abilities.skippingBuildings;
			startSpeed = good.abilities.startSpeed;
		}
	}
	
	interface Callback
	{
		public void onBuildingCollision();

		public void onGroundCollision();

		public void onCollision();
		
		public void onWalkThrough();
		
		public void onJump();
		
		public void onLose();
	}
	
	interface OnLoseListener
	{
		public void onLose();
	}
	
	/**
	 * state is STATE_YOBA during play, which allows jumps, and STATE_BUTTHURT after a counted
	 * column hit.
	 */
	static class Peka
	{
		final static int STATE_YOBA = 1;
		final static int STATE_BUTTHURT = 2;
		Body body;
		int state;
	}
}
