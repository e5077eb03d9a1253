package dorvezo.pulsar.gfx;

import android.graphics.Rect;

/**
 * The part of the map that is shown: a clip of viewWidth by viewHeight at the screen's corner,
 * looking at the map from viewX, viewY.
 */
public class ViewPort {
	private int viewX, viewY;
	private int viewWidth, viewHeight;

	public Rect getClipRect() {
		return new Rect(0, 0, viewWidth, viewHeight);
	}

	public int getViewX() {
		return viewX;
	}

	public int getViewY() {
		return viewY;
	}

	public void setViewWidth(int viewWidth) {
		this.viewWidth = viewWidth;
	}

	public void setViewHeight(int viewHeight) {
		this.viewHeight = viewHeight;
	}
}
