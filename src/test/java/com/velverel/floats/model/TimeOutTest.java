/*
 * Lets the clock run out with a score of 120, then checks the game-over menu, the submitted score
 * and that only the again button is active. Tapping it restarts at level 0 with a zero score and a
 * fresh clock. The pause menu's exit still leads back to the start menu.
 */
package com.velverel.floats.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.velverel.floats.GameHost;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.gfx.Gfx;

@RunWith(RobolectricTestRunner.class)
public class TimeOutTest {

	@Test
	public void theClockRunningOutEndsTheGameAndRestartBeginsOneThatExitCanLeave() throws Exception {
		GameHost host = GameHost.game();
		MainModel game = (MainModel) Pulsar.currentModel;
		GameHost.hold();
		game.totalScore = 120;
		// time is private, so reflection sets it to 3970, and the wait below expects the game to
		// end from there.
		Field time = MainModel.class.getDeclaredField("time");
		time.setAccessible(true);
		time.setInt(game, 3970);
		Gfx.gameStart = true;
		GameHost.waitFor("game over", () -> !Gfx.gameStart && "120".equals(LevelWonTest.menuText(host)));
		GameHost.run(500);
		assertTrue(host.shows(45, 120, 0xF7D9D9));
		assertTrue(ShadowLog.getLogsForTag("WiGame").stream()
				.anyMatch(log -> log.msg.equals("submitScore LEADERBOARD_ID 120")));
		assertTrue(game.againButton.run);
		assertFalse(game.nextButton.run);

		host.tap(155, 310);
		GameHost.waitFor("the restart", () -> Gfx.gameStart && game.floats.size() == 10);
		assertEquals(0, game.level);
		assertEquals(0, game.totalScore);
		// A time under 100 shows that the restart reset the clock.
		assertTrue(time.getInt(game) < 100);
		assertTrue(game.nextButton.run);
		assertFalse(game.againButton.run);
		GameHost.waitFor("the level banner", () -> "1".equals(LevelWonTest.menuText(host)));

		GameHost.run(2500);
		host.tap(160, 45);
		GameHost.waitFor("the pause", () -> game.exitButton.run);
		host.tap(160, 365);
		GameHost.waitFor("the start menu", () -> Pulsar.currentModel instanceof StartModel);
	}
}
