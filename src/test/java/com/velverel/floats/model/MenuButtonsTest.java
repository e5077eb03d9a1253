/*
 * Taps the start menu's buttons and checks each effect through Robolectric. Leaderboard logs
 * startUI under the WiGame tag, and About starts a view intent for the game's page. Taps beside
 * the buttons change nothing, and a failed update fetch leaves the menu running with no badge.
 */
package com.velverel.floats.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.velverel.floats.GameHost;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.net.HttpConnection;

@RunWith(RobolectricTestRunner.class)
public class MenuButtonsTest {

	@Test
	public void leaderboardOpensTheServiceScreen() throws Exception {
		GameHost host = GameHost.startMenu();
		// y 253 is the second of the buttons at 177, 253, 329 and 405.
		host.tap(160, 253);
		GameHost.waitFor("the leaderboard", () -> ShadowLog.getLogsForTag("WiGame").stream()
				.anyMatch(log -> log.msg.equals("startUI")));
	}

	@Test
	public void aboutOpensTheGamesPageInTheBrowser() throws Exception {
		GameHost host = GameHost.startMenu();
		host.tap(160, 329);
		GameHost.waitFor("the browser", () -> shadowOf(host.activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.game-maker.example/updata/", intent.getDataString());
	}

	@Test
	public void aTouchBesideTheButtonsDoesNothing() throws Exception {
		GameHost host = GameHost.startMenu();
		// x 40 lies left of the buttons, and y 215 falls between the first two at 177 and 253.
		host.tap(40, 253);
		host.tap(160, 215);
		GameHost.run(300);
		assertTrue(Pulsar.currentModel instanceof StartModel);
		assertNull(shadowOf(host.activity).getNextStartedActivity());
		assertTrue(ShadowLog.getLogsForTag("WiGame").stream().noneMatch(log -> log.msg.equals("startUI")));
		assertFalse(host.activity.isFinishing());
	}

	@Test
	public void noAnswerFromTheUpdateServerLeavesTheBadgeAway() throws Exception {
		GameHost host = GameHost.startMenu();
		// Status -1 for newgame marks the failed fetch; the clock must still advance after it.
		GameHost.waitFor("the failed fetch", () -> HttpConnection.statusMap.get("newgame") == -1);
		long tick = Gfx.totaltime;
		GameHost.run(300);
		assertTrue("the menu goes on", Gfx.totaltime > tick);
		// Finding the menu's own colour at the badge spot means no badge was drawn.
		assertTrue(host.shows(240, 314, 0x0E3B43));
	}
}
