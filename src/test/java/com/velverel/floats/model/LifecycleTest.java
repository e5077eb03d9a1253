/*
 * Takes one game through a lost drawing surface, a pause, a resume and a full teardown. It then
 * builds a second GameHost and checks that the running engine, its current model and its single
 * Pulsar thread carry over.
 */
package com.velverel.floats.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.velverel.floats.GameHost;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.gelementCopy.IRenderableCopy;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

	@Test
	public void drawingOutlastsALostSurfaceAndLeavingPausesTheGameAndMusicAndARecreatedActivityKeepsTheEngine() throws Exception {
		GameHost host = GameHost.game();
		MainModel game = (MainModel) Pulsar.currentModel;
		host.surfaceLost = true;
		GameHost.run(300);
		List<IRenderableCopy> lastDrawn = host.drawn();
		host.surfaceLost = false;
		// Drawing must go on: a drawn list other than the one captured while the surface was gone
		// shows that frames are being made again.
		GameHost.waitFor("drawing with the surface back", () -> host.drawn() != lastDrawn);
		host.controller.pause();
		assertFalse(game.mediaPlayer.isPlaying());
		GameHost.waitFor("the game paused", () -> !Gfx.gameStart && game.exitButton.run);
		host.controller.resume();
		assertTrue(game.mediaPlayer.isPlaying());
		host.controller.pause().stop().destroy();
		assertFalse(game.mediaPlayer.isPlaying());

		GameHost again = new GameHost();
		long tick = Gfx.totaltime;
		GameHost.waitFor("the new screen drawn", () -> !again.drawn().isEmpty());
		assertTrue(Gfx.totaltime > tick);
		assertSame(game, Pulsar.currentModel);
		// Exactly one thread named Pulsar shows that the recreated activity reused the engine
		// thread instead of starting another.
		assertEquals(1, Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> thread.getName().equals("Pulsar")).count());
	}
}
