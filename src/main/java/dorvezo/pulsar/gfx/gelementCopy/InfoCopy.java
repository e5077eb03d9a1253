/*
 * Draws the score at the top left and a time readout derived from lastTime at the top right, both
 * in a fixed teal at size 25.
 */
package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import dorvezo.pulsar.gfx.Gfx;

public class InfoCopy implements IRenderableCopy {

	public int score;
	public int lastTime;
	public static Paint p = new Paint();

	static {
		p.setAntiAlias(true);
		p.setTypeface(null);
	}

	public void render(Canvas canvas) {
		p.setColor(Color.argb(255, 29, 131, 143));
		p.setTextSize(25);
		// lastTime 3960 gives 3960 / 1980 = 2 and 3960 / 33 % 60 = 0, drawn as "2‘0".
		canvas.drawText("" + lastTime / 1980 + "\u2018" + lastTime / 33 % 60, Gfx.width - 100, 50, p);
		canvas.drawText("Score:" + score, 10, 50, p);

	}

}
