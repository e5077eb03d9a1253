/*
 * Drives the splash from a fresh GameHost and checks, frame by frame, that only logo models are
 * current until the start menu arrives. It also checks that both logos' colours appear on screen
 * and that the menu then fades in fully with its four buttons.
 */
package com.velverel.floats;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.velverel.floats.model.LogoModel;
import com.velverel.floats.model.StartModel;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.gfx.gelement.BitmapElement;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void theLogosFadeIntoTheStartMenuWithItsFourButtons() throws Exception {
		GameHost host = new GameHost();
		boolean logo = false, secondLogo = false;
		long end = System.currentTimeMillis() + 30000;
		while (!(Pulsar.currentModel instanceof StartModel) && System.currentTimeMillis() < end) {
			assertTrue(Pulsar.currentModel == null || Pulsar.currentModel instanceof LogoModel);
			// the logo's dark blue, faded in over black
			int corner = host.screen().getPixel(5, 5);
			logo |= Color.blue(corner) > 40 && Color.red(corner) < Color.blue(corner) / 2;
			// the second logo: its dark words on white
			secondLogo |= logo && host.shows(5, 5, 0xFFFFFF) && host.showsIn(0, 240, 319, 240, 0x1B2A49);
			GameHost.run(20);
		}
		assertTrue("the logo faded in", logo);
		assertTrue("the second logo showed on white", secondLogo);
		GameHost.waitFor("the menu's fade", () -> BitmapElement.filterPaint.getAlpha() == 255);
		assertTrue(Pulsar.getModel("logoModel") == null);
		// y takes 177, 253, 329 and 405, which are 76 apart: one sample per button, with the
		// menu's own colour 38 pixels below each.
		for (int y = 177; y <= 405; y += 76) {
			assertTrue("a button at " + y, host.shows(110, y, 0x2A9D8F));
			assertTrue("the menu behind it", host.shows(110, y + 38, 0x0E3B43));
		}
	}
}
