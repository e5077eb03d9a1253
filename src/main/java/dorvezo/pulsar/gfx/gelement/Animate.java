/*
 * Each tick advances a time counter and maps it to one of frameCount frames. render snapshots that
 * state into an AnimateCopy added to the frame.
 */
package dorvezo.pulsar.gfx.gelement;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.gelementCopy.AnimateCopy;
import dorvezo.pulsar.gfx.gelementCopy.IRenderableCopy;

/**
 * Shows frameCount frames of its bitmap, laid side by side, over time ticks. Each restart uses
 * up one repeat; a negative repeat never runs out.
 */
public class Animate extends BitmapElement {
	protected int currentTime, time = 1, currentFrame, frameCount = 1;
	protected int repeat = -1;
	protected boolean alive = true;

	public void setTime(int time) {
		this.time = time;
	}

	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	@Override
	public boolean isAlive() {
		return alive && repeat != 0;
	}

	@Override
	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	@Override
	public void tick() {
		// When a run ends, a live animation restarts at time 0 and a positive repeat drops by one.
		// With repeat 1 the strip plays twice; then isAlive is false, currentTime stays at time
		// and the last frame holds.
		if (currentTime >= time && isAlive()) {
			currentTime = 0;
			if (repeat > 0)
				repeat--;
		}
		if (currentTime < time) {
			// Integer math: with time 4 and frameCount 2, times 0, 1, 2 and 3 give frames 0, 0, 1
			// and 1.
			currentFrame = currentTime * frameCount / time;
			currentTime++;
		}
	}

	@Override
	public void render(Frame frame) {
		if (visible)
			frame.add(fill());
	}

	@Override
	public IRenderableCopy fill() {
		AnimateCopy aCopy = new AnimateCopy();
		global = site.getGlobal();
		aCopy.site.setX(global.getX());
		aCopy.site.setY(global.getY());
		aCopy.bitmap = bitmap;
		aCopy.frameCount = frameCount;
		aCopy.currentFrame = currentFrame;
		aCopy.currentTime = currentTime;
		aCopy.time = time;
		aCopy.pivotX = pivotX;
		aCopy.pivotY = pivotY;
		aCopy.zoomX = zoomX;
		aCopy.zoomY = zoomY;
		return aCopy;
	}

	@Override
	public float getWidth() {
		// Integer division gives one frame's width: a bitmap 120 wide with 3 frames gives 40.
		return bitmap.getWidth() / frameCount;
	}

	@Override
	public float getHeight() {
		return bitmap.getHeight();
	}

	@XStreamAlias("animate")
	public static class Builder extends BitmapElement.Builder<Animate> {
		@XStreamAsAttribute
		@XStreamAlias("time")
		protected Integer time;
		@XStreamAsAttribute
		@XStreamAlias("frameCount")
		protected Integer frameCount;
		@XStreamAsAttribute
		@XStreamAlias("repeat")
		protected Integer repeat;

		@Override
		protected Animate newObject() {
			return new Animate();
		}

		public int getWidth() {
			return bitmap.getWidth() / (frameCount != null ? frameCount : 1);
		}

		public int getHeight() {
			return bitmap.getHeight();
		}

		/**
		 * The frame count comes before the pivot, as centring reads one frame's width.
		 */
		public void doFill(Animate t) {
			super.doFill(t);
			if (time != null)
				t.time = time;
			if (frameCount != null)
				t.frameCount = frameCount;
			if (repeat != null)
				t.repeat = repeat;
			fillPivot(t);
		}
	}
}
