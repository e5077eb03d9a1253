/*
 * Static setup for drawing on an Android SurfaceView: init wires the holder into Graphics and
 * registers a callback that marks the surface ready and records its size. Clip calls keep a view
 * port stack that must be used in nested pairs, and endDraw advances the frame-stamping counter.
 */
package dorvezo.pulsar.gfx;

import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Stack;

import dorvezo.pulsar.IRenderable;
import dorvezo.pulsar.Pulsar;

public class Gfx {
	private static SurfaceView sv;
	private static SurfaceHolder holder;
	public static int width;
	public static int height;
	public static boolean gameStart;

	private static boolean ready = false;
	/**
	 * Incremented once per endDraw; Graphics copies it into each frame's timestamp when it hands
	 * the frame out for filling.
	 */
	public static long totaltime = 0;

	private static Stack<ViewPort> viewPortStack = new Stack<ViewPort>();

	public static void init(SurfaceView sv) {
		ready = false;
		Gfx.sv = sv;
		holder = Gfx.sv.getHolder();
		sv.setFocusableInTouchMode(true);
		sv.setFocusable(true);
		Graphics.init();
		Graphics.setHolder(holder);
		holder.addCallback(callback);
	}

	private static SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			ready = true;
			// The smaller side always becomes width, so a 1920 by 1080 surface yields width 1080
			// and height 1920 whichever way it is held.
			if(sv.getHeight() > sv.getWidth()) {
				width =sv.getWidth();
				height = sv.getHeight();
			} else {
				width = sv.getHeight();
				height = sv.getWidth();
			}

		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}
	};

	public static boolean isReady() {
		return ready;
	}

	public static void startDraw() {
	}

	public static void clipViewPort(ViewPort viewPort, Canvas f) {
		viewPortStack.push(viewPort);
		doClip(viewPort, f);
	}

	public static void unClipViewPort(ViewPort viewPort, Canvas f) {
		// The pop compares by identity, so view ports must be unclipped in reverse order of
		// clipping.
		if(viewPortStack.pop() != viewPort)
			throw new RuntimeException("Bad view port stack");

		f.restore();
	}

	public static void render(IRenderable renderable, Frame frame) {
		if(frame != null)
			renderable.render(frame);
	}

	private static void doClip(ViewPort viewPort, Canvas f) {
		// Saving first lets unClipViewPort restore the canvas to its state before the clip and the
		// translation.
		f.save();
		f.clipRect(viewPort.getClipRect());
		f.translate(-viewPort.getViewX(), -viewPort.getViewY());
	}

	public static void endDraw(Frame frame) {
		tick();
		if(frame != null)
			Pulsar.currentModel.drawInfo(frame);
	}

	private static void tick() {
		totaltime++;
	}

}
