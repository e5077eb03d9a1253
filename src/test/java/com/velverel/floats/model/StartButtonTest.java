/*
 * Taps Start and checks that the game is reached through the wait model, which names mainModel as
 * what it starts. The start menu must be dropped, and level one must open with 10 floats under its
 * white banner.
 */
package com.velverel.floats.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.velverel.floats.GameHost;

import dorvezo.pulsar.Pulsar;

@RunWith(RobolectricTestRunner.class)
public class StartButtonTest {

	@Test
	public void startWaitsWhileTheGameLoadsThenShowsLevelOne() throws Exception {
		GameHost host = GameHost.startMenu();
		host.tap(160, 177);
		GameHost.waitFor("the game", () -> Pulsar.currentModel instanceof MainModel);
		WaitModel wait = (WaitModel) Pulsar.getModel("waitModel");
		assertEquals("mainModel", wait.startName);
		assertNull(Pulsar.getModel("startModel"));
		MainModel game = (MainModel) Pulsar.currentModel;
		assertEquals(10, game.floats.size());
		GameHost.run(400);
		// the level banner: white, with its number in the menu's colour
		assertTrue(host.shows(60, 160, 0xFFFFFF));
		// The banner's number is looked for in a 30-pixel square round (200,235).
		assertTrue(host.showsIn(185, 220, 215, 250, 0x268E9D));
	}
}
