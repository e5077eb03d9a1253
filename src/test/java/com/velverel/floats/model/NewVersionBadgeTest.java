/*
 * Serves update number 3 and waits for the badge's red at (240,314) beside About, the spot where
 * NoNewVersionTest finds only the menu's colour for 2.
 */
package com.velverel.floats.model;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.velverel.floats.GameHost;

@RunWith(RobolectricTestRunner.class)
public class NewVersionBadgeTest {

	@Test
	public void aNumberAboveTwoShowsTheNewBadgeBesideAbout() throws Exception {
		GameHost.serveUpdate("3");
		GameHost host = GameHost.startMenu();
		GameHost.waitFor("the badge", () -> host.shows(240, 314, 0xD62828));
	}
}
