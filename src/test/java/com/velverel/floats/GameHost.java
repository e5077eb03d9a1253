package com.velverel.floats;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import dorvezo.pulsar.gfx.Graphics;

/**
 * Starts FloatsActicity under Robolectric and does the host's part that Robolectric lacks: it
 * tells the game its surface exists, hands it a surface whose canvas draws on a bitmap (the
 * screen), and gives Robolectric's MediaPlayer media info.
 */
public class GameHost {
	public final ActivityController<FloatsActicity> controller;
	public final FloatsActicity activity;
	private Bitmap drawing, screen;

	public GameHost() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		controller = Robolectric.buildActivity(FloatsActicity.class).setup();
		activity = controller.get();
		SurfaceView sv = (SurfaceView) activity.findViewById(R.id.Surface);
		drawing = Bitmap.createBitmap(sv.getWidth(), sv.getHeight(), Bitmap.Config.ARGB_8888);
		screen = drawing.copy(Bitmap.Config.ARGB_8888, false);
		Graphics.setHolder((SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { SurfaceHolder.class }, (proxy, method, args) -> {
					if (method.getName().equals("lockCanvas"))
						return new Canvas(drawing);
					if (method.getName().equals("unlockCanvasAndPost"))
						posted();
					return null;
				}));
		for (SurfaceHolder.Callback callback : ((ShadowSurfaceView) Shadow.extract(sv))
				.getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(sv.getHolder());
	}

	private synchronized void posted() {
		screen = drawing.copy(Bitmap.Config.ARGB_8888, false);
	}

	/**
	 * The last screen drawn.
	 */
	public synchronized Bitmap screen() {
		return screen;
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Lets the game run, with the main looper going on, for the given time.
	 */
	public static void run(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			run(20);
		}
	}
}
