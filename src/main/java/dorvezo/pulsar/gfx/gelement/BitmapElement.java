/*
 * Base for graphic elements drawn from a bitmap, holding the bitmap, a pivot point and a shared
 * filtering Paint. Its builder resolves a bitmap key through the factory during init, and when
 * filling a built element it copies the bitmap and then works out the pivot.
 */
package dorvezo.pulsar.gfx.gelement;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import dorvezo.pulsar.gfx.GFactory;

public abstract class BitmapElement extends GElement {
	protected Bitmap bitmap;
	protected float width,height;
	public static Paint filterPaint;
	protected float pivotX;

	static {
		// One Paint with bitmap filtering is shared by every instance.
		filterPaint = new Paint();
		filterPaint.setFilterBitmap(true);
	}

	public void centerPivot() {
		// Halves the element's width and height, so a 64 by 32 bitmap gets pivot 32, 16.
		setPivotX(getWidth() / 2);
		setPivotY(getHeight() / 2);
	}

	public void zeroPivot() {
		setPivotX(0);
		setPivotY(0);
	}

	public float getPivotX() {
		return pivotX;
	}

	public void setPivotX(float pivotX) {
		this.pivotX = pivotX;
	}

	public float getPivotY() {
		return pivotY;
	}

	public void setPivotY(float pivotY) {
		this.pivotY = pivotY;
	}

	protected float pivotY;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	protected RectF clipRect = new RectF();

	public static abstract class Builder<T extends BitmapElement> extends GElement.Builder<T> {
		public abstract int getWidth();

		public abstract int getHeight();

		@XStreamAsAttribute
		@XStreamAlias("bitmap")
		protected String bitmapKey;
		@XStreamOmitField
		protected Bitmap bitmap;
		@XStreamAsAttribute
		@XStreamAlias("centerPivot")
		protected Boolean centerPivot;
		@XStreamAsAttribute
		@XStreamAlias("pivotX")
		protected Float pivotX;
		@XStreamAsAttribute
		@XStreamAlias("pivotY")
		protected Float pivotY;

		protected void fillPivot(T t) {
			// An explicit centerPivot wins, and false leaves the pivot alone. When it is unset,
			// the pivot is centered only if there is no linkBuilder. Explicit pivotX and pivotY
			// then override, so a 64 by 32 bitmap with no centerPivot and pivotY 0 ends with pivot
			// 32, 0.
			if(centerPivot != null) {
				if(centerPivot)
					t.centerPivot();
			} else if(linkBuilder == null) {
				t.centerPivot();
			}
			if(pivotX != null)
				t.pivotX = pivotX;
			if(pivotY != null)
				t.pivotY = pivotY;
		}

		@Override
		public void doFill(T t) {
			if(bitmap != null)
				t.bitmap = bitmap;
		}
		protected void doInit() {
			if(bitmapKey != null) {
				bitmap =((GFactory)factory).loadBitmap(bitmapKey);
				if (bitmap==null)
					Log.e("LoadBitmap", bitmapKey+" not found.");
			}
		}
	}
}
