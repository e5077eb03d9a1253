package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;

import dorvezo.pulsar.gfx.gelement.BitmapElement;

/**
 * Drawn as ImagePCopy is, with the shared filterPaint, so its alpha fades every image.
 */
public class ImageCopy extends BitmapElementCopy {

	public void render(Canvas canvas) {
		canvas.save();
		canvas.translate(site.getX() - pivotX, site.getY() - pivotY);
		canvas.rotate(-globalAngle, pivotX, pivotY);
		canvas.scale(zoomX, zoomY, pivotX, pivotY);
		canvas.drawBitmap(bitmap, 0, 0, BitmapElement.filterPaint);
		canvas.restore();
	}
}
