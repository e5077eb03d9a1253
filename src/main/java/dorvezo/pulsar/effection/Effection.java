/*
 * Drives a timed effect attached to an entity through a start phase, a per-tick phase and an end
 * phase. Subclasses override the three hooks and set completed to finish, and the nested abstract
 * builder ties effect types to XML-based construction.
 */
package dorvezo.pulsar.effection;

import dorvezo.pulsar.Entity;
import dorvezo.pulsar.ITick;
import dorvezo.pulsar.factory.XMLBuilder;

public abstract class Effection implements ITick {
	protected Entity entity;
	protected boolean started, completed;

	/**
	 * On the first tick the start hook and one effect step both run, and once completed is true
	 * onEffectEnd runs on every later tick.
	 */
	@Override
	public void tick() {

		if(!started)
			effectStart();

		if(!completed)
			effect();
		else
			effectEnd();

	}

	private void effectEnd() {
		onEffectEnd();
	}

	private void effectStart() {
		started = true;
		onEffectStart();
	}

	private void effect() {
		onEffect();

	}

	public void onEffect() {
	}

	public void onEffectStart() {
	}

	public void onEffectEnd() {

	}

	public boolean isCompleted() {
		return completed;
	}

	public Entity getEntity() {
		return entity;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	public static abstract class Builder<T extends Effection> extends XMLBuilder<T> {

	}
}
