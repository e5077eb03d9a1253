package com.velverel.floats;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import com.velverel.floats.model.MainModel;
import com.velverel.floats.model.StartModel;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.player.Player;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.Graphics;
import dorvezo.pulsar.gfx.gelement.BitmapElement;
import dorvezo.pulsar.gfx.gelementCopy.IRenderableCopy;

/**
 * Starts FloatsActicity under Robolectric and does the host's part that Robolectric lacks: it
 * tells the game its surface exists, hands it a surface whose canvas draws on a bitmap (the
 * screen), and gives Robolectric's MediaPlayer media info.
 */
public class GameHost {
	public final ActivityController<FloatsActicity> controller;
	public final FloatsActicity activity;
	private Bitmap drawing, screen;
	private List<IRenderableCopy> drawingCopies, drawn = new ArrayList<IRenderableCopy>();
	/**
	 * While set, the surface is unavailable and lockCanvas gives null.
	 */
	public volatile boolean surfaceLost;

	public GameHost() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		controller = Robolectric.buildActivity(FloatsActicity.class).setup();
		activity = controller.get();
		SurfaceView sv = (SurfaceView) activity.findViewById(R.id.Surface);
		drawing = Bitmap.createBitmap(sv.getWidth(), sv.getHeight(), Bitmap.Config.ARGB_8888);
		screen = drawing.copy(Bitmap.Config.ARGB_8888, false);
		Graphics.setHolder((SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { SurfaceHolder.class }, (proxy, method, args) -> {
					if (method.getName().equals("lockCanvas")) {
						if (surfaceLost)
							return null;
						drawingCopies = new ArrayList<IRenderableCopy>(Graphics.drawing.getRender());
						return new Canvas(drawing);
					}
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
		drawn = drawingCopies;
	}

	/**
	 * What the last screen drawn was drawn from.
	 */
	public synchronized List<IRenderableCopy> drawn() {
		return drawn;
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

	/**
	 * A new host, once the start menu is current and has faded in.
	 */
	public static GameHost startMenu() throws Exception {
		GameHost host = new GameHost();
		waitFor("the start menu", () -> Pulsar.currentModel instanceof StartModel
				&& BitmapElement.filterPaint.getAlpha() == 255);
		return host;
	}

	/**
	 * A new host on the game, through the start menu's Start button unless the game is already
	 * current; the level banner has closed.
	 */
	public static GameHost game() throws Exception {
		if (Pulsar.currentModel instanceof MainModel)
			return new GameHost();
		GameHost host = startMenu();
		host.tap(160, 177);
		waitFor("the game", () -> Pulsar.currentModel instanceof MainModel);
		run(2500);
		return host;
	}

	/**
	 * Stops the game's clock so that a test can lay out floats.
	 */
	public static void hold() throws InterruptedException {
		Gfx.gameStart = false;
		run(100);
	}

	/**
	 * A stroke round the square of half side r about (x, y), whose last segment crosses its
	 * first.
	 */
	public void loop(float x, float y, float r) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x - r, y - r);
		touch(MotionEvent.ACTION_MOVE, x + r, y - r);
		touch(MotionEvent.ACTION_MOVE, x + r, y + r);
		touch(MotionEvent.ACTION_MOVE, x - r, y + r);
		touch(MotionEvent.ACTION_MOVE, x - r + 10, y - r - 10);
		touch(MotionEvent.ACTION_UP, x - r + 10, y - r - 10);
		run(100);
	}

	/**
	 * The game's floats of each colour, in the game's order.
	 */
	public static Map<Player, List<FloatEntity>> byColour(MainModel game) {
		Map<Player, List<FloatEntity>> colours = new LinkedHashMap<Player, List<FloatEntity>>();
		for (FloatEntity fe : game.floats)
			colours.computeIfAbsent(fe.getPlayer(), p -> new ArrayList<FloatEntity>()).add(fe);
		return colours;
	}

	/**
	 * Lays every float out in rows along the bottom, out of the way of a loop.
	 */
	public static void putAway(MainModel game) {
		for (int i = 0; i < game.floats.size(); i++)
			game.floats.get(i).getSite().setLocation(15 + i % 10 * 24, 380 + i / 10 * 24);
	}

	/**
	 * The colour shown at (x, y) is within 8 of rgb in each channel.
	 */
	public boolean shows(int x, int y, int rgb) {
		int c = screen().getPixel(x, y);
		return Math.abs(Color.red(c) - Color.red(rgb)) <= 8
				&& Math.abs(Color.green(c) - Color.green(rgb)) <= 8
				&& Math.abs(Color.blue(c) - Color.blue(rgb)) <= 8;
	}

	/**
	 * Somewhere in the box from (x0, y0) to (x1, y1) shows rgb.
	 */
	public boolean showsIn(int x0, int y0, int x1, int y1, int rgb) {
		for (int x = x0; x <= x1; x++) {
			for (int y = y0; y <= y1; y++) {
				if (shows(x, y, rgb))
					return true;
			}
		}
		return false;
	}

	/**
	 * A local update server answering body, where the JVM's proxy sends the update page.
	 */
	public static HttpServer serveUpdate(String body) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		return server;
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
