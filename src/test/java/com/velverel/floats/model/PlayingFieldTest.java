/*
 * Checks the first level's field: two colours of five floats each, which move and turn on their
 * own. A float past the right edge must wrap to the left, and the score, clock and looping music
 * must be present.
 */
package com.velverel.floats.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Stack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.velverel.floats.FloatEntity;
import com.velverel.floats.GameHost;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.model.common.Site;

@RunWith(RobolectricTestRunner.class)
public class PlayingFieldTest {

	@Test
	public void fiveFloatsOfEachColourDriftTurnAndWrapUnderScoreAndClock() throws Exception {
		GameHost host = GameHost.game();
		MainModel game = (MainModel) Pulsar.currentModel;
		for (List<FloatEntity> colour : GameHost.byColour(game).values())
			assertEquals(5, colour.size());
		assertEquals(2, GameHost.byColour(game).size());

		FloatEntity fe = game.floats.get(0);
		Site before = new Site();
		before.copyFrom(fe.getSite());
		GameHost.run(1500);
		assertNotEquals(before.getX() + "," + before.getY(), fe.getSite().getX() + "," + fe.getSite().getY());
		assertNotEquals(before.getAngle(), fe.getSite().getAngle(), 0.01f);

		GameHost.hold();
		// Placed two pixels past the right edge and facing angle 0, the float must reappear on the
		// left half within 100 ms.
		fe.getSite().setLocation(Gfx.width + 2, 100);
		fe.getSite().setAngle(0);
		Gfx.gameStart = true;
		GameHost.run(100);
		assertTrue("wrapped to the left edge", fe.getSite().getX() < Gfx.width / 2);

		assertTrue("the score", host.showsIn(10, 30, 60, 50, 0x1D838F));
		assertTrue("the clock", host.showsIn(220, 30, 300, 50, 0x1D838F));
		assertTrue(game.mediaPlayer.isPlaying());
		assertTrue(game.mediaPlayer.isLooping());
		// viewPortStack is private, so it is read by reflection; fewer than two entries is taken
		// to mean no clipping view port was left pushed.
		Field viewPorts = Gfx.class.getDeclaredField("viewPortStack");
		viewPorts.setAccessible(true);
		assertTrue("view ports unclipped", ((Stack<?>) viewPorts.get(null)).size() < 2);
	}
}
