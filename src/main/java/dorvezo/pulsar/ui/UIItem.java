package dorvezo.pulsar.ui;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.IRenderable;
import dorvezo.pulsar.ITick;
import dorvezo.pulsar.control.TouchEvent;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.model.common.Point;
import dorvezo.pulsar.model.common.Site;

/**
 * A node of the UI tree. Its site is its top-left corner and it covers width by height from
 * there; its children's sites hang off its own.
 */
public class UIItem implements IRenderable, ITick {
	protected Site site = new Site();
	protected float width, height;
	protected float maxWidth, maxHeight;
	protected float[] preLoc = new float[2];
	public boolean run = true;
	protected List<UIItem> children = new ArrayList<UIItem>();

	public void addChild(UIItem child) {
		children.add(child);
		site.beParentOf(child.site);
	}

	public void removeChild(UIItem child) {
		children.remove(child);
		child.site.setParent(null);
	}

	@Override
	public void tick() {
		if (!run)
			return;
		for (int i = 0; i < children.size(); i++)
			children.get(i).tick();
	}

	@Override
	public void render(Frame frame) {
		if (!run)
			return;
		for (int i = 0; i < children.size(); i++)
			children.get(i).render(frame);
	}

	/**
	 * What the item does with a touch.
	 */
	protected void dispatchThis(TouchEvent e) {
	}

	/**
	 * Hands a touch to the item that holds the drag, else to the topmost running item under it,
	 * which takes the drag on down; up ends the drag.
	 */
	public void dispatchEvent(TouchEvent e) {
		UIItem target = TouchStateHolder.dragLock;
		if (target == null)
			target = itemAt(e.x, e.y);
		if (target != null) {
			if (e.type == 2)
				TouchStateHolder.dragLock = target;
			target.dispatchThis(e);
		}
		if (e.type == 1)
			TouchStateHolder.dragLock = null;
	}

	/**
	 * Later children lie over earlier ones; a stopped item hides its children.
	 */
	private UIItem itemAt(float x, float y) {
		if (!run)
			return null;
		for (int i = children.size() - 1; i >= 0; i--) {
			UIItem item = children.get(i).itemAt(x, y);
			if (item != null)
				return item;
		}
		return contains(x, y) ? this : null;
	}

	protected boolean contains(float x, float y) {
		Point global = site.getGlobal();
		return x >= global.getX() && x < global.getX() + width && y >= global.getY()
				&& y < global.getY() + height;
	}

	public void setSize(float w, float h) {
		setWidth(w);
		setHeight(h);
	}

	public void setWidth(float w) {
		width = w;
	}

	public void setHeight(float h) {
		height = h;
	}

	public float getMaxWidth() {
		return maxWidth;
	}

	public float getMaxHeight() {
		return maxHeight;
	}

	public void setMaxWidth(float maxWidth) {
		this.maxWidth = maxWidth;
	}

	public void setMaxHeight(float maxHeight) {
		this.maxHeight = maxHeight;
	}

	public void setMax(float w, float h) {
		setMaxWidth(w);
		setMaxHeight(h);
	}

	public float[] getPriLoc() {
		return preLoc;
	}

	public void setPriLoc(float x, float y) {
		preLoc[0] = x;
		preLoc[1] = y;
	}

	public Site getSite() {
		return site;
	}

	public static class TouchStateHolder {
		/**
		 * The item that took the last down, until up.
		 */
		public static UIItem dragLock;
	}
}
