package dorvezo.pulsar.ui;

import dorvezo.pulsar.gfx.ViewPort;

/**
 * A touch surface over a map of mapWidth by mapHeight seen through a viewport.
 */
public class ScrollMask extends UIItem {
	protected float mapWidth, mapHeight;
	protected ViewPort viewPort;

	public void setMapSize(float w, float h) {
		mapWidth = w;
		mapHeight = h;
	}

	public void setViewPort(ViewPort viewPort) {
		this.viewPort = viewPort;
	}
}
