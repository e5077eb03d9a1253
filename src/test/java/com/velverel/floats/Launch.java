package com.velverel.floats;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game as the README says: it runs for -Dseconds (8 unless given), then the last
 * screen drawn is saved as target/screen.png. The local update server answers 2.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void play() throws Exception {
		GameHost.serveUpdate("2");
		GameHost host = new GameHost();
		GameHost.run(1000L * Integer.parseInt(System.getProperty("seconds", "8")));
		File png = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(png);
		host.screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved " + png.getAbsolutePath());
	}
}
