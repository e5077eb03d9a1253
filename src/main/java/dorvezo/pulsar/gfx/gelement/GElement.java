/*
 * Holds what every drawable shares: a site, zoom, visibility and a reused global point. Liveness,
 * size and the snapshot made by fill are left to subclasses; Animate, for one, copies these fields
 * into its snapshot on each render.
 */
package dorvezo.pulsar.gfx.gelement;

import dorvezo.pulsar.IRenderable;
import dorvezo.pulsar.ITick;
import dorvezo.pulsar.factory.XMLBuilder;
import dorvezo.pulsar.gfx.gelementCopy.IRenderableCopy;
import dorvezo.pulsar.model.common.Point;
import dorvezo.pulsar.model.common.Site;

/**
 * Something drawable at a site: it draws by putting its copy, from fill, into the frame.
 */
public abstract class GElement implements IRenderable, ITick {
	protected Site site = new Site();
	/**
	 * Zoom 1 draws at natural size.
	 */
	protected float zoomX = 1, zoomY = 1;
	protected boolean visible = true;
	protected Point global = new Point();

	public Site getSite() {
		return site;
	}

	/**
	 * This replaces the site object itself, so the element can sit on a site that another object
	 * also moves.
	 */
	public void setSite(Site site) {
		this.site = site;
	}

	public float getZoomX() {
		return zoomX;
	}

	public void setZoomX(float zoomX) {
		this.zoomX = zoomX;
	}

	public float getZoomY() {
		return zoomY;
	}

	public void setZoomY(float zoomY) {
		this.zoomY = zoomY;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public abstract boolean isAlive();

	public abstract void setAlive(boolean alive);

	public abstract float getWidth();

	public abstract float getHeight();

	public abstract IRenderableCopy fill();

	public static abstract class Builder<T extends GElement> extends XMLBuilder<T> {
	}
}
