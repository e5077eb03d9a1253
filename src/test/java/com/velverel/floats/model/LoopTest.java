/*
 * Checks the loop rule. A closed loop round three floats of one colour merges them into the first
 * and scores, while a loop round mixed colours, or a stroke whose ends do not meet, changes
 * nothing. Each case holds the game, calls putAway, places floats by hand inside the circle of
 * radius 45 round (80,160), draws, and then sets Gfx.gameStart.
 */
package com.velverel.floats.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.MotionEvent;

import com.velverel.floats.FloatEntity;
import com.velverel.floats.GameHost;
import com.velverel.floats.R;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.fx.GElementFX;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.gelementCopy.FlyAnimateCopy;
import dorvezo.pulsar.gfx.gelementCopy.HullCopy;
import dorvezo.pulsar.gfx.gelementCopy.IRenderableCopy;

@RunWith(RobolectricTestRunner.class)
public class LoopTest {

	@Test
	public void aLoopRoundThreeFloatsOfOneColourMergesThemIntoTheFirst() throws Exception {
		GameHost host = GameHost.game();
		MainModel game = (MainModel) Pulsar.currentModel;
		GameHost.hold();
		int floats = game.floats.size(), score = game.totalScore;
		GameHost.putAway(game);
		List<FloatEntity> red = GameHost.byColour(game).values().iterator().next();
		// All three points lie within 45 of (80,160); the farthest, (75,185), is about 25.5 away.
		red.get(0).getSite().setLocation(70, 150);
		red.get(1).getSite().setLocation(95, 165);
		red.get(2).getSite().setLocation(75, 185);
		host.loop(80, 160, 45);
		GameHost.waitFor("the loop shown", () -> closedLoopIn(host.drawn()));
		Gfx.gameStart = true;
		// Three floats become one, so the count drops by 2.
		GameHost.waitFor("the merge", () -> game.floats.size() == floats - 2);
		FloatEntity target = red.get(0);
		assertEquals(3, target.child);
		assertTrue(game.floats.contains(target));
		// The score rises by 40, while the flying label waited for below reads 20.
		assertEquals(score + 40, game.totalScore);
		assertEquals(0.15f, ((GElementFX) target.getFxSystem().getFx(0)).getFacade().getZoomX(), 0.001f);
		assertTrue(shadowOf(MainModel.sp).wasResourcePlayed(R.raw.sound31));
		GameHost.waitFor("the score label", () -> host.drawn().stream().anyMatch(
				copy -> copy instanceof FlyAnimateCopy && ((FlyAnimateCopy) copy).txt.equals("20")));
		// Either of the two wing colours, seen anywhere in a 50-pixel square round the target,
		// passes.
		GameHost.waitFor("the wings", () -> {
			int x = (int) target.getSite().getX(), y = (int) target.getSite().getY();
			return host.showsIn(x - 25, y - 25, x + 25, y + 25, 0x457B9D)
					|| host.showsIn(x - 25, y - 25, x + 25, y + 25, 0xA8DADC);
		});
		GameHost.waitFor("the loop faded", () -> !closedLoopIn(host.drawn()));
	}

	@Test
	public void aLoopRoundTwoColoursOrAStrokeThatNeverCrossesMergesNothing() throws Exception {
		GameHost host = GameHost.game();
		MainModel game = (MainModel) Pulsar.currentModel;
		GameHost.hold();
		int floats = game.floats.size(), score = game.totalScore;
		GameHost.putAway(game);
		List<List<FloatEntity>> colours = new ArrayList<List<FloatEntity>>(GameHost.byColour(game).values());
		// Two floats of one colour and one of the other share the same loop, which must not merge
		// them.
		colours.get(0).get(0).getSite().setLocation(70, 150);
		colours.get(0).get(1).getSite().setLocation(95, 165);
		colours.get(1).get(0).getSite().setLocation(75, 185);
		host.loop(80, 160, 45);
		GameHost.waitFor("the loop shown", () -> closedLoopIn(host.drawn()));
		Gfx.gameStart = true;
		GameHost.run(300);
		GameHost.hold();
		GameHost.putAway(game);
		colours.get(0).get(0).getSite().setLocation(70, 150);
		colours.get(0).get(1).getSite().setLocation(95, 165);
		// The stroke traces three sides of a square from (40,120) round to (40,200) and lifts at
		// (40,125), 5 pixels short of its start, so it never closes.
		host.touch(MotionEvent.ACTION_DOWN, 40, 120);
		host.touch(MotionEvent.ACTION_MOVE, 120, 120);
		host.touch(MotionEvent.ACTION_MOVE, 120, 200);
		host.touch(MotionEvent.ACTION_MOVE, 40, 200);
		host.touch(MotionEvent.ACTION_UP, 40, 125);
		Gfx.gameStart = true;
		GameHost.run(1000);
		assertEquals(floats, game.floats.size());
		assertEquals(score, game.totalScore);
		// No float may be left marked for combining after either attempt.
		for (FloatEntity fe : game.floats)
			assertFalse(fe.isCombine);
	}

	/**
	 * True when any drawn copy is a hull marked closed; it serves both to wait for the loop and to
	 * wait for it to fade.
	 */
	private static boolean closedLoopIn(List<IRenderableCopy> drawn) {
		return drawn.stream().anyMatch(copy -> copy instanceof HullCopy && ((HullCopy) copy).isClose);
	}
}
