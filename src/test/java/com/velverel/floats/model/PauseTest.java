/*
 * Runs one game through pause, resume, exit to the start menu and a second game. The pause must
 * freeze both a float's position and the clock, and resume must start the clock counting down
 * again. Exit must submit the score, drop mainModel and release the music. The second game must
 * then begin at level 0 with five floats per colour. clock reads the time left from the first
 * InfoCopy drawn and fails if there is none.
 */
package com.velverel.floats.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.velverel.floats.FloatEntity;
import com.velverel.floats.GameHost;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.gelementCopy.IRenderableCopy;
import dorvezo.pulsar.gfx.gelementCopy.InfoCopy;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {

	@Test
	public void pauseFreezesTheGameResumeGoesOnAndExitReturnsToAFreshStartMenuThatStartsAgain() throws Exception {
		GameHost host = GameHost.game();
		MainModel game = (MainModel) Pulsar.currentModel;
		host.tap(160, 45);
		GameHost.waitFor("the pause", () -> !Gfx.gameStart && game.exitButton.run);
		// A short run lets the pause settle before the reference position and clock are taken.
		GameHost.run(200);
		FloatEntity fe = game.floats.get(0);
		float x = fe.getSite().getX();
		int clock = clock(host);
		GameHost.run(600);
		assertEquals(x, fe.getSite().getX(), 0);
		assertEquals(clock, clock(host));
		assertTrue("the larger resume button", host.showsIn(135, 210, 185, 260, 0xF4A261));

		host.tap(160, 235);
		GameHost.waitFor("the resume", () -> Gfx.gameStart && !game.exitButton.run);
		GameHost.run(300);
		// The clock counts down, so a smaller value shows that time is passing again.
		assertTrue(clock(host) < clock);

		host.tap(160, 45);
		GameHost.waitFor("the pause", () -> game.exitButton.run);
		host.tap(160, 365);
		// The music is released last, after the start menu has taken over.
		GameHost.waitFor("the start menu and the released music", () -> Pulsar.currentModel instanceof StartModel
				&& shadowOf(game.mediaPlayer).getState() == ShadowMediaPlayer.State.END);
		assertNull(Pulsar.getModel("mainModel"));
		assertTrue(ShadowLog.getLogsForTag("WiGame").stream()
				.anyMatch(log -> log.msg.startsWith("submitScore LEADERBOARD_ID ")));
		GameHost.run(300);
		assertTrue("the start menu's buttons", host.shows(110, 177, 0x2A9D8F));

		host.tap(160, 177);
		GameHost.waitFor("the second game", () -> Pulsar.currentModel instanceof MainModel);
		MainModel again = (MainModel) Pulsar.currentModel;
		// 2500 ms of play pass before the new game's level, floats and clock are checked.
		GameHost.run(2500);
		assertEquals(0, again.level);
		// Five floats of each of two colours, the same as at the first start.
		assertEquals("[5, 5]",
				GameHost.byColour(again).values().stream().map(List::size).toList().toString());
		clock = clock(host);
		GameHost.run(300);
		assertTrue(clock(host) < clock);
	}

	/**
	 * The time left as last drawn.
	 */
	private int clock(GameHost host) {
		for (IRenderableCopy copy : host.drawn()) {
			if (copy instanceof InfoCopy)
				return ((InfoCopy) copy).lastTime;
		}
		throw new AssertionError("no clock drawn");
	}
}
