/*
 * Text animation that steps a frame counter over time ticks and can fade its alpha as time passes.
 * It draws by adding a fresh text copy, placed at the site's global position, to the frame.
 */
package dorvezo.pulsar.gfx.gelement;

import android.graphics.Color;
import android.graphics.Typeface;

import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.ViewPort;
import dorvezo.pulsar.gfx.gelementCopy.FlyAnimateCopy;
import dorvezo.pulsar.gfx.gelementCopy.IRenderableCopy;

public class FlyAnimate extends Animate {

	private int x, y;
	private int c;
	float fadeProgress = 0;
	private String txt = "";// 内容
	private float txtsize;// 字体大小
	private ViewPort vp;
	private int alpha;
	private Typeface MONOSPACE = null;
	public boolean bFade = false;

	/**
	 * 设置颜色
	 */
	public void setColor(int r, int g, int b) {
		c = Color.argb(255, r, g, b);
	}

	@Override
	public void render(Frame frame) {
		frame.add(fill());
	}

	public void setParam(String msg, int size) {
		txtsize = size;
		txt = msg;

	}

	@Override
	public void tick() {
		if(currentTime < time) {// 动画还没有结束
			// Maps elapsed time to a frame index: with time 20, frameCount 4 and currentTime 10,
			// the frame is 2.
			currentFrame = currentTime * frameCount / time;
			currentTime++;
		} else {
			// At the end of a cycle a live animation restarts from zero and counts down a positive
			// repeat.
			if(isAlive()) {
				currentTime = 0;
				currentFrame = currentTime * frameCount / time;
				if(repeat > 0)
					repeat--;
			}
		}
		if(bFade) {
			fade();
		}

	}

	public void fade() {
		fadeProgress = (float)currentTime / time;
		// Alpha changes only strictly inside the cycle. At currentTime 5 of 20 the progress is
		// 0.25 and alpha is 191, while at progress 0 the previous alpha stays.
		if(fadeProgress < 1 && fadeProgress > 0) {

			alpha = (int)(255.0f - 255.0f * fadeProgress);

		}
	}

	@Override
	public IRenderableCopy fill() {
		FlyAnimateCopy fCopy = new FlyAnimateCopy();
		fCopy.txt = this.txt;
		fCopy.txtSize = this.txtsize;
		fCopy.currentTime = this.currentTime;
		fCopy.time = this.time;

		global = site.getGlobal();
		fCopy.site.setX(global.getX());
		fCopy.site.setY(global.getY());
		fCopy.currentFrame = this.currentFrame;
		fCopy.alpha = this.alpha;
		fCopy.c = c;

		return fCopy;
	}
}
