/*
 * Shows one graphic element on this item's site and zooms it so its drawn size matches the item's
 * width and height; nothing renders while the item is stopped or has no element.
 */
package dorvezo.pulsar.ui;

import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.gelement.GElement;

public class ImageViewer extends UIItem {

	private GElement facade;

	@Override
	public void render(Frame dest) {
		if (!run) {
			return;
		}
		if (facade != null) {
			facade.render(dest);
		}
	}

	private void zoomFacade() {
		if (facade != null) {
			// Zoom is item width over element width, so an item 100 wide showing a 50-wide element
			// gives zoom 2.
			facade.setZoomX(width / facade.getWidth());
			facade.setZoomY(height / facade.getHeight());
		}
	}

	@Override
	public void setWidth(float w) {
		super.setWidth(w);
		if (facade != null) {
			zoomFacade();
		}
	}

	@Override
	public void setHeight(float h) {
		super.setHeight(h);
		if (facade != null) {
			zoomFacade();
		}
	}

	public GElement getFacade() {
		return facade;
	}

	public void setFacade(GElement facade) {

		this.facade = facade;
		facade.setSite(this.site);

		zoomFacade();
	}

}
