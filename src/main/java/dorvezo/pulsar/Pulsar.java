package dorvezo.pulsar;

import com.velverel.floats.model.WaitModel;

import java.util.Hashtable;

import dorvezo.pulsar.common.WaitMessageStack;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.Graphics;
import dorvezo.pulsar.model.Model;

/**
 * The engine's front: keeps the models by name and runs the game loop on its own thread.
 */
public class Pulsar {
	public static volatile Model currentModel;
	private static boolean started = false;
	private static Hashtable<String, Model> models = new Hashtable<String, Model>();

	/**
	 * 33 ticks a second.
	 */
	private static final long TICK_MILLIS = 1000 / 33;

	public static boolean isStarted() {
		return started;
	}

	public static void addModel(String name, Model model) {
		models.put(name, model);
	}

	public static Model getModel(String name) {
		return models.get(name);
	}

	/**
	 * 释放名为name的Model包含的资源
	 */
	public static void disposeModel(String name) {
		Model model = models.remove(name);
		if (model != null)
			model.shutdown();
	}

	public static void switchModel(String name) {
		currentModel = models.get(name);
	}

	/**
	 * Starts the game loop, which starts the named model once the surface is ready.
	 */
	public static void start(final String name) {
		started = true;
		Thread loop = new Thread(new Runnable() {
			@Override
			public void run() {
				waitForGfx();
				Model model = getModel(name);
				model.start();
				currentModel = model;
				while (true) {
					long begin = System.currentTimeMillis();
					Frame frame = Graphics.getFillFrame();
					Gfx.startDraw();
					currentModel.tick(frame);
					Gfx.endDraw(frame);
					Graphics.frameEnd();
					Graphics.doRender();
					sleep(TICK_MILLIS - (System.currentTimeMillis() - begin));
				}
			}
		}, "Pulsar");
		loop.setDaemon(true);
		loop.start();
	}

	/**
	 * The wait model is shown while model starts on a loader thread; the wait model switches to
	 * name once WaitMessageStack says loading is done.
	 */
	public static void switchModelWithWaiting(final Model model, String name, WaitModel wait) {
		wait.startName = name;
		WaitMessageStack.nowStep = WaitMessageStack.maxStep - 1;
		currentModel = wait;
		Thread loader = new Thread(new Runnable() {
			@Override
			public void run() {
				waitForGfx();
				model.start();
			}
		}, "Loader");
		loader.setDaemon(true);
		loader.start();
	}

	private static void waitForGfx() {
		while (!Gfx.isReady())
			sleep(10);
	}

	private static void sleep(long millis) {
		try {
			if (millis > 0)
				Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
