package dorvezo.pulsar.fx;

import dorvezo.pulsar.IRenderable;
import dorvezo.pulsar.ITick;
import dorvezo.pulsar.model.common.Site;

/**
 * An effect in an FXSystem; it stays there while it is alive.
 */
public abstract class FX implements ITick, IRenderable {
	protected Site site = new Site();
	protected boolean alive = true;

	public Site getSite() {
		return site;
	}

	public boolean isAlive() {
		return alive;
	}
}
