package com.velverel.floats.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.velverel.floats.GameHost;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.gfx.Gfx;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

	@Test
	public void leavingPausesTheGameAndMusicAndARecreatedActivityKeepsTheEngine() throws Exception {
		GameHost host = GameHost.game();
		MainModel game = (MainModel) Pulsar.currentModel;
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
		assertEquals(1, Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> thread.getName().equals("Pulsar")).count());
	}
}
