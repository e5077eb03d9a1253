/*
 * Serves update number 2 and waits for the newgame fetch to succeed with status 1 and content 2.
 * After 300 ms, the badge spot at (240,314) must still show the menu's colour.
 */
package com.velverel.floats.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.velverel.floats.GameHost;

import dorvezo.pulsar.net.HttpConnection;

@RunWith(RobolectricTestRunner.class)
public class NoNewVersionTest {

	@Test
	public void twoLeavesTheBadgeAway() throws Exception {
		GameHost.serveUpdate("2");
		GameHost host = GameHost.startMenu();
		GameHost.waitFor("the answer", () -> HttpConnection.statusMap.get("newgame") == 1);
		assertEquals("2", HttpConnection.contentMap.get("newgame"));
		GameHost.run(300);
		assertTrue(host.shows(240, 314, 0x0E3B43));
	}
}
