/*
 * Adapts one graphic element into an effect by forwarding render and tick to it and binding it to
 * the effect's own site.
 */
package dorvezo.pulsar.fx;

import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.gelement.GElement;

public class GElementFX extends FX {
   private GElement facade;
   public GElementFX(GElement facade) {
	this.setFacade(facade);
}
    @Override
    public boolean isAlive(){
    	// The effect ends as soon as either the element or the effect's own flag reports dead.
    	return facade.isAlive()&&alive;
    }

	public GElement getFacade() {
		return facade;
	}


	public void setFacade(GElement facade) {
		this.facade = facade;
		this.facade.setSite(site);
	}

	@Override
	public void render(Frame frame) {
		facade.render(frame);
		
	}

	@Override
	public void tick() {
		facade.tick();
		
	}


}
