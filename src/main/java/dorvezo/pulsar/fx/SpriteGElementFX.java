/*
 * Plays an array of graphic elements as a looping sprite. Render draws the current element, then
 * advances the index, wrapping to zero and decrementing repeat after each full pass. Tick updates
 * the current element and marks the effect dead once repeat is zero.
 */
package dorvezo.pulsar.fx;

import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.gelement.GElement;

public class SpriteGElementFX extends FX {
	private GElement[] facade;
	public int currentIndex=0;
	public int repeat;
	public SpriteGElementFX() {
	}

	public SpriteGElementFX(GElement[] facade) {
		this.setFacade(facade);
	}

	@Override
	public boolean isAlive() {
		return alive;
	}

	public GElement[] getFacade() {
		return facade;
	}

	public void setFacade(GElement[] facade) {
		this.facade = facade;
		// Every frame shares the effect's site, so moving the effect moves all of them.
		for (int i = 0; i < facade.length; i++) {
			facade[i].setSite(site);
		}
	}

	@Override
	public void render(Frame frame) {
		facade[currentIndex].render(frame);
		currentIndex++;
		if (currentIndex >= facade.length) {
			currentIndex = 0;
			repeat--;
		}
	}

	@Override
	public void tick() {
		facade[currentIndex].tick();
		if (repeat == 0)
			alive = false;
	}
	public float width;
	public float height;

}
