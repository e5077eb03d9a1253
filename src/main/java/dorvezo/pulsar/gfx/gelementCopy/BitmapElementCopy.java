/*
 * Fields a bitmap snapshot carries for drawing; site holds the global position.
 */
package dorvezo.pulsar.gfx.gelementCopy;

import android.graphics.Bitmap;

import dorvezo.pulsar.model.common.Point;

public abstract class BitmapElementCopy implements IRenderableCopy {
	public Bitmap bitmap;
	public float pivotX, pivotY;
	public float zoomX, zoomY;
	public float globalAngle;
	public Point site = new Point();
}
