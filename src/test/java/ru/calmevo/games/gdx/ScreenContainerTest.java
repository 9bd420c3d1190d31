/*
 * Checks when changes to a ScreenContainer's children take effect. Pushes and pops wait until
 * update applies them, so a render pass draws the list it started with. Each child records its
 * name when drawn, which gives the drawing order, bottom first.
 */
package ru.calmevo.games.gdx;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ScreenContainerTest
{
	final List<String> rendered = new ArrayList<String>();
	final ScreenContainer container = new ScreenContainer();
	
	class Child extends ScreenAdapter
	{
		final String name;
		Runnable onRender = () -> {};
		
		Child(String name)
		{
			this.name = name;
		}
		
		@Override
		public void render(float delta)
		{
			rendered.add(name);
			onRender.run();
		}
	}
	
	@Before
	public void application()
	{
		// A headless application is created only if none exists yet, so all tests in the JVM share
		// one.
		if (Gdx.app == null)
			new HeadlessApplication(new ApplicationAdapter() {});
	}
	
	@Test
	public void childrenPushedOrPoppedDuringACallbackChangeOnlyTheNextPass()
	{
		Child bottom = new Child("bottom"), top = new Child("top"), pushed = new Child("pushed");
		container.pushScreen(bottom);
		container.pushScreen(top);
		// update applies the two queued pushes, so both children draw in the first pass.
		container.update();
		
		// The bottom child changes the stack once, mid-pass: top is still drawn in this pass, and
		// pushed takes its place only in the next.
		bottom.onRender = () -> {
			container.popScreen();
			container.pushScreen(pushed);
			bottom.onRender = () -> {};
		};
		container.render(0);
		assertEquals(List.of("bottom", "top"), rendered);
		
		rendered.clear();
		container.render(0);
		assertEquals(List.of("bottom", "pushed"), rendered);
	}
	
	@Test
	public void screensPushedBeforeTheFirstCallJoinFromTheNextOne()
	{
		// The first pass draws nothing; the push shows up from the second pass on.
		container.pushScreen(new Child("first"));
		
		container.render(0);
		assertEquals(List.of(), rendered);
		container.render(0);
		assertEquals(List.of("first"), rendered);
	}
}
