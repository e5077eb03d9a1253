/*
 * Draws a bitmap at its site, rotated by the site's global angle and scaled about a pivot, with
 * the given alpha.
 */
package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ImagePCopy extends BitmapElementCopy {
	public static Paint p = new Paint();
	public boolean alive = true;
	public int alpha;

	public void render(Canvas canvas) {

		canvas.save();
		p.setAlpha(alpha);
		// Translating by site minus pivot puts the pivot point on the site, so the rotation and
		// scale below turn about that spot.
		canvas.translate(site.getX() - pivotX, site.getY() - pivotY);
		canvas.rotate(-globalAngle, pivotX, pivotY);

		canvas.scale(zoomX, zoomY, pivotX, pivotY);
		canvas.drawBitmap(bitmap, 0, 0, p);
		canvas.restore();

	}

}
