/*
 * Strokes a path in orange at a set alpha, filling it as well when it is marked closed.
 */
package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class HullCopy implements IRenderableCopy {
	public Path path;
	public boolean alive = true;
	public boolean isClose;
	public int alpha = 255;
	/**
	 * A single Paint serves every hull, so render sets color and style each time rather than
	 * leaving them from the previous hull.
	 */
	private static Paint paint = new Paint();

	static {
		paint.setAntiAlias(true);
	}

	@Override
	public void render(Canvas canvas) {
		paint.setColor(Color.argb(alpha, 255, 153, 0));
		canvas.save();
		if (isClose)
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
		else
			paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, paint);
		canvas.restore();
	}
}
