/*
 * Base for game models: it builds the root UI container, brackets subclass startup with
 * WaitMessageStack step updates and Gfx.gameStart, and runs each frame's tick. Per frame, touch
 * events go to the container, then the container ticks, then doTick runs only once Gfx.gameStart
 * is true, and finally the container is rendered when a frame is given. Subclasses supply the do*
 * hooks and add or remove UI items through the shared container.
 */
package dorvezo.pulsar.model;

import dorvezo.pulsar.common.WaitMessageStack;
import dorvezo.pulsar.control.TouchEventDispatcher;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.Graphics;
import dorvezo.pulsar.ui.Container;
import dorvezo.pulsar.ui.UIItem;

public abstract class Model {

	protected UIItem uiContainer;
	/**
	 * Stays false while doStart runs and turns true only after it returns.
	 */
	public Boolean isStart = false;

	/**
	 * A fresh container is built on every start, so items added by an earlier start are dropped.
	 */
	public void start() {
		WaitMessageStack.nowStep = WaitMessageStack.maxStep - 1;
		isStart = false;
		uiContainer = new Container();
		uiContainer.setSize(Gfx.width, Gfx.height);
		doStart();
		Gfx.gameStart = true;
		isStart = true;
		WaitMessageStack.nowStep = WaitMessageStack.maxStep + 1;
	}

	protected abstract void doStart();

	public void shutdown() {
		doShutdown();
	}

	public abstract void doShutdown();

	public void pause() {
		doPause();
	}

	public abstract void doPause();

	public void resume() {
		// Every shared frame's state is reset to 0 before the subclass resumes.
		for (int i = 0; i < Graphics.frames.length; i++) {
			Graphics.frames[i].state = 0;
		}
		doResume();
	}

	public abstract void doResume();

	/**
	 * Passing a null frame still processes input and game logic but skips drawing.
	 */
	public void tick(Frame renderImage) {
		TouchEventDispatcher.dispatchEvent(uiContainer);
		uiContainer.tick();
		if (Gfx.gameStart)
			doTick();
		if (renderImage != null) {
			Gfx.render(uiContainer, renderImage);
		}
	}

	public void drawInfo(Frame renderImage) {
	}

	protected abstract void doTick();

	protected void addUIItem(UIItem uiItem) {
		uiContainer.addChild(uiItem);
	}

	protected void removeUIItem(UIItem uiItem) {
		uiContainer.removeChild(uiItem);
	}

}
