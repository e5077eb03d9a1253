package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Canvas;
import android.graphics.Rect;

import dorvezo.pulsar.gfx.gelement.BitmapElement;

/**
 * Draws the current frame of a strip of frameCount frames laid side by side in the bitmap.
 */
public class AnimateCopy extends BitmapElementCopy {
	public boolean visible = true;
	public int currentTime, time, currentFrame;
	public int frameCount = 1;

	@Override
	public void render(Canvas canvas) {
		if (!visible || bitmap == null)
			return;
		int w = bitmap.getWidth() / frameCount;
		int h = bitmap.getHeight();
		canvas.save();
		canvas.translate(site.getX() - pivotX, site.getY() - pivotY);
		canvas.scale(zoomX, zoomY, pivotX, pivotY);
		canvas.drawBitmap(bitmap, new Rect(currentFrame * w, 0, (currentFrame + 1) * w, h),
				new Rect(0, 0, w, h), BitmapElement.filterPaint);
		canvas.restore();
	}
}
