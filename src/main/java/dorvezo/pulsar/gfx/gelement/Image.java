/*
 * Bitmap element drawn at its site's global position and global angle. Its builder, under an XML
 * alias, loads the bitmap and sets the pivot, and each render while visible adds a pooled image
 * copy to the frame.
 */
package dorvezo.pulsar.gfx.gelement;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import dorvezo.pulsar.IRenderablePool;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.gelementCopy.IRenderableCopy;
import dorvezo.pulsar.gfx.gelementCopy.ImageCopy;
import dorvezo.pulsar.model.common.Point;

public class Image extends BitmapElement {
	public ImageCopy iCopy;
	protected boolean alive = true;
	public  Point global=new Point();
	@XStreamAlias("image")
	public static class Builder extends BitmapElement.Builder<Image>{
		@Override
		protected Image newObject() {
			
			return new Image();
		}
		public int getWidth(){
			return bitmap.getWidth();
		}
		public int getHeight(){
			return bitmap.getHeight();
		}
		public void doFill(Image t){
			// The bitmap is filled first because fillPivot may center the pivot from the bitmap's
			// size.
			super.doFill(t);
			fillPivot(t);
		}
		public void setBitmapKey(String bitmapKey) {
			this.bitmapKey = bitmapKey;
		}
	}
	@Override
	public void render(Frame frame) {
		if(visible)
			frame.add(fill());
	}

	@Override
	public IRenderableCopy fill() {
		// Uses the site's global position and global angle, where AbsImage takes the site's own x,
		// y and angle.
		global = site.getGlobal();
        // Values are copied into the pooled copy, so changes made after this call do not touch the
        // frame's snapshot; the bitmap itself is shared by reference.
        iCopy=IRenderablePool.getInstance().getImageCopy();
        iCopy.bitmap=bitmap;
        iCopy.pivotX=pivotX;
        iCopy.pivotY=pivotY;
        iCopy.zoomX=zoomX;
        iCopy.zoomY=zoomY;
        iCopy.site.setX(global.getX());
        iCopy.site.setY(global.getY());
        iCopy.globalAngle=site.getGlobalAngle();
        return iCopy;

	}

	@Override
	public void tick() {

	}

	@Override
	public float getWidth() {
		return bitmap.getWidth();
	}

	@Override
	public float getHeight() {
		return bitmap.getHeight();
	}

	@Override
	public boolean isAlive() {
		return alive;
	}

	@Override
	public void setAlive(boolean alive) {
		this.alive=alive;
		
	}
}
