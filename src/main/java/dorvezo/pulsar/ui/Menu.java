/*
 * Makes a hidden panel that grows over maxStep ticks after start, staying centered on preLoc,
 * while its children scale by step/maxStep and an optional facade is zoomed to its size; stop
 * collapses it and resets step so the next start regrows from zero.
 */
package dorvezo.pulsar.ui;

import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.gelement.GElement;

public class Menu extends UIItem {
	float maxStep = 0;
	float step = 0;

	public Menu(int step) {
		super();
		this.maxStep = step;
		this.run = false;
	}

	@Override
	public void tick() {
		if (!run) {
			return;
		}
		// Grows one step per tick: with maxWidth 200, maxStep 10 and step 3, width is 60 and x is
		// preLoc[0] − 30.
		if (step < maxStep) {
			step++;
			setSize(step * (maxWidth / maxStep), step * (maxHeight / maxStep));
			getSite().setLocation(preLoc[0] - (step * (maxWidth / maxStep))
					/ 2, preLoc[1] - (step * (maxHeight / maxStep)) / 2);

			for (UIItem child : children) {
				child.setWidth(child.getMaxWidth() * (step / maxStep));
				child.setHeight(child.getMaxHeight() * (step / maxStep));
				child.getSite().setLocation(
						(child.getPriLoc()[0] - child.maxWidth / 2)
								* (step / maxStep),
						(child.getPriLoc()[1] - child.maxHeight / 2)
								* (step / maxStep));
			}
		}
		// UIItem's tick still runs on every tick, including once fully grown.
		super.tick();
	}
	

	public void stop() {
		setSize(0,0);
		getSite().setLocation(preLoc[0],preLoc[1]);
		step=0;
		run = false;
		for(UIItem child : children){
			child.setWidth(0);
			child.setHeight(0);
		}
	}

	public void start() {

		run = true;
		
		// Starting a menu also clears the shared Gfx.gameStart flag.
		Gfx.gameStart = false;
	}

	
	public void render(Frame dest) {
		if (!run) {
			return;
		}
		if (facade != null) {
			facade.render(dest);
		}
		// The facade is added to the frame before UIItem's own render output.
		super.render(dest);
	}

	private void zoomFacade() {
		if (facade != null) {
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

	protected GElement facade;

	public GElement getFacade() {
		return facade;
	}

	public void setFacade(GElement facade) {

		this.facade = facade;
		facade.setSite(this.site);

		zoomFacade();
	}

}
