/*
 * Tests the rules that drawing a loop and merging floats rest on, run under Robolectric. A
 * TouchMask fed a stroke must yield closePoint only when the stroke crosses itself.
 * MathLib.isInHull must place points correctly against square and wedge loops. A SampleMover must
 * close on a target after one turn and step. A fading FlyAnimate wrapped in GElementFX must stop
 * being alive after a bounded number of ticks.
 */
package dorvezo.pulsar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorvezo.pulsar.common.MathLib;
import dorvezo.pulsar.control.TouchEvent;
import dorvezo.pulsar.fx.GElementFX;
import dorvezo.pulsar.gfx.gelement.FlyAnimate;
import dorvezo.pulsar.model.common.Point;
import dorvezo.pulsar.model.common.Site;
import dorvezo.pulsar.model.common.mover.SampleMover;
import dorvezo.pulsar.ui.TouchMask;

/**
 * The rules that drawing a loop and merging floats rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void aStrokeClosesALoopOnlyWhereItCrossesItself() {
		TouchMask mask = new TouchMask();
		mask.setSize(320, 470);
		// The last touch runs straight up x = 40 from y = 200 to 125 and stops short of the first
		// edge at y = 120, so nothing is crossed.
		stroke(mask, 2, 40, 120, 3, 120, 120, 3, 120, 200, 3, 40, 200, 1, 40, 125);
		assertNull(mask.closePoint);
		// Here the last segment from (40, 200) to (50, 110) passes y = 120 at about x = 48.9,
		// inside that edge's span of 40 to 120.
		stroke(mask, 2, 40, 120, 3, 120, 120, 3, 120, 200, 3, 40, 200, 3, 50, 110);
		assertEquals(5, mask.closePoint.size());
		assertEquals(40, mask.closePoint.get(0).getX(), 0);
		assertEquals(110, mask.closePoint.get(4).getY(), 0);
	}

	@Test
	public void aLoopWithLevelAndUprightEdgesOrAVertexJustBelowHoldsWhatIsInsideIt() {
		List<Point> loop = Arrays.asList(new Point(100, 100), new Point(100, 200), new Point(200, 200),
				new Point(200, 100));
		assertTrue(MathLib.isInHull(loop, new Point(150, 150)));
		// y = 100.5 lies just inside the square's vertical span, so the point to the left must
		// still count as outside.
		assertFalse(MathLib.isInHull(loop, new Point(50, 100.5f)));
		assertFalse(MathLib.isInHull(loop, new Point(250, 150)));
		assertFalse(MathLib.isInHull(loop, new Point(150, 250)));

		List<Point> wedge = Arrays.asList(new Point(100, 0), new Point(0, 10), new Point(100, 20));
		assertTrue(MathLib.isInHull(wedge, new Point(50, 10.5f)));
		// At y = 10.5 the wedge's lower edge sits at x = 5, so x = 3 falls outside, just past the
		// vertex (0, 10).
		assertFalse(MathLib.isInHull(wedge, new Point(3, 10.5f)));
	}

	@Test
	public void aFloatTurnedTowardsAPointAndMovedAheadGetsCloser() {
		float[][] targets = { { 30, -40 }, { -30, 40 }, { 40, 30 }, { -40, -30 } };
		for (float[] target : targets) {
			Site site = new Site();
			SampleMover mover = new SampleMover(site);
			mover.setMoveSpeed(5);
			mover.turnTowards(target[0], target[1]);
			mover.moveAhead();
			// Each target is 50 from the origin in a 30-40-50 triangle, so one step at speed 5
			// should leave 45.
			assertEquals(45, Math.hypot(target[0] - site.getX(), target[1] - site.getY()), 0.01);
		}
	}

	@Test
	public void theFadingScoreLabelEnds() {
		FlyAnimate label = new FlyAnimate();
		label.setTime(70);
		label.bFade = true;
		label.setRepeat(1);
		label.setAlive(true);
		GElementFX fx = new GElementFX(label);
		int ticks = 0;
		// The 1000-tick cap keeps a label that never ends from hanging the test.
		while (fx.isAlive() && ticks < 1000) {
			fx.tick();
			ticks++;
		}
		assertTrue("shown for " + ticks + " ticks", ticks >= 70 && ticks < 100);
	}

	/**
	 * Touches given as type, x, y.
	 */
	private void stroke(TouchMask mask, float... touches) {
		// Touches are read in triples, so a length that is not a multiple of 3 overruns the array.
		for (int i = 0; i < touches.length; i += 3) {
			TouchEvent e = new TouchEvent();
			e.type = (int) touches[i];
			e.x = touches[i + 1];
			e.y = touches[i + 2];
			mask.dispatchEvent(e);
		}
	}
}
