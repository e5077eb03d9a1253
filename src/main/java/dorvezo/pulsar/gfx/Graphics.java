/*
 * Passes frames between a producer and the render loop through a pool of five frames, guarded by
 * the lock monitor. Each frame's state moves 0 free, 1 filling, 2 filled, 3 drawing. The producer
 * calls getFillFrame, fills the frame, then calls frameEnd. doRender takes the newest filled
 * frame, draws its renderables to the locked canvas, and frees the frame.
 */
package dorvezo.pulsar.gfx;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

public class Graphics {

	public static SurfaceHolder holder;
	private static Canvas canvas;
	public static Frame drawing = null, filling = null, lastFill = null;

	private static int iterator = 0;
	public static Frame[] frames = new Frame[5];
	public static byte lock[] = new byte[0];
	public static int clearColor = Color.BLACK;

	public static void init() {
		frames[0] = new Frame();
		frames[1] = new Frame();
		frames[2] = new Frame();
		frames[3] = new Frame();
		frames[4] = new Frame();
	}

	public static void doRender() {
		if(Gfx.isReady()) {
			if(processFrameStart()) {
				canvas = holder.lockCanvas();
				// lockCanvas returns null when the surface is not available, so the frame is handed
				// back as filled for a later call.
				if(canvas != null) {
					clear();
					if(drawing != filling) {
						iterator = 0;
						while(iterator < drawing.getRender().size()) {
							drawing.getRender().get(iterator).render(canvas);
							iterator++;
						}
					}

					processFrameEnd();
					holder.unlockCanvasAndPost(canvas);

				} else {
					synchronized(lock) {
						drawing.state = 2;
						drawing = null;
					}
				}

			}
		}
	}

	private static void processFrameEnd() {
		synchronized(lock) {
			drawing.clear();
			drawing.state = 0;
			drawing = null;
		}
	}

	private static boolean processFrameStart() {
		/**
		 * 牵扯到了获取和设置drawing的话，那么检测和设置应该放到同步区
		 * */
		synchronized(lock) {
			Frame latest = null;
			for(Frame frame : frames) {
				// Picks the filled frame with the highest timestamp not older than the last one
				// drawn. With stamps 7 and 9 and lastTime 7 it takes 9, and afterwards a frame
				// stamped 8 is never drawn.
				if(frame.state == 2 && frame.timeStamp >= lastTime && (latest == null || frame.timeStamp > latest.timeStamp))
					latest = frame;
			}
			if(latest != null && latest.state != 1 && latest != filling) {
				latest.state = 3;
				drawing = latest;
				lastTime = latest.timeStamp;
				return true;
			}
			return false;
		}
	}

	private static int lastTime = -1;

	private static void clear() {
		canvas.drawColor(clearColor);
	}

	public static Frame getFillFrame() {

		synchronized(lock) {
			// a frame is already being filled
			if(filling != null)
				return null;

			Frame free = null;
			Frame filled = null;
			// Takes the first free frame. Failing that, it reuses the last filled frame in array
			// order that is not the most recently finished one, which keeps the newest complete
			// frame available for drawing.
			for(Frame frame : frames) {
				if(frame.state == 0) {
					free = frame;
					break;
				} else if(frame.state == 2) {
					if(frame != lastFill) {
						filled = frame;
					}
				}
			}

			if(free == null) {
				filling = filled;
				if(filling == null)
					return null;
			} else {
				filling = free;
			}

			// A recycled filled frame still holds its old renderables, so it is cleared before
			// reuse.
			if(filling.state == 2)
				filling.clear();

			filling.state = 1;
			filling.timeStamp = (int)Gfx.totaltime;

			return filling;

		}
	}

	public static void frameEnd() {
		synchronized(lock) {
			if(filling == null)
				return;
			lastFill = filling;
			filling = null;
			lastFill.state = 2;
		}
	}

	public static void setHolder(SurfaceHolder holder) {
		Graphics.holder = holder;
	}
}
