/*
 * An entity ticks its effects and then its mover each tick, and renders only through its FXSystem.
 * The FXSystem is built on the entity's own site, so its effects stay where the entity is.
 * Listeners are called in the order they were added when notifyOnMove runs. The nested Builder
 * gives a built entity its graphics as an effect.
 */
package dorvezo.pulsar;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.factory.XMLBuilder;
import dorvezo.pulsar.fx.FXSystem;
import dorvezo.pulsar.fx.GElementFX;
import dorvezo.pulsar.gfx.GFactory;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.model.common.Site;
import dorvezo.pulsar.model.common.mover.BaseMover;
import dorvezo.pulsar.player.Player;

/**
 * Something that lives on the map: it moves by its mover and is drawn by its effects, which sit
 * on its site.
 */
public class Entity implements ITick, IRenderable {
	protected Site site = new Site();
	protected BaseMover mover;
	/**
	 * Declared after site because field initialisers run in order; above it, the FXSystem would
	 * get a null site.
	 */
	protected FXSystem fxSystem = new FXSystem(site);
	protected boolean alive = true;
	public Player player;
	private List<IEntityListener> listeners = new ArrayList<IEntityListener>();

	@Override
	public void tick() {
		fxSystem.tick();
		mover.tick();
	}

	@Override
	public void render(Frame frame) {
		fxSystem.render(frame);
	}

	public void notifyOnMove() {
		// The size is read on each pass, so a listener added during notification is also called in
		// that pass.
		for (int i = 0; i < listeners.size(); i++)
			listeners.get(i).onMove(this, mover);
	}

	public void addEntityListener(IEntityListener listener) {
		listeners.add(listener);
	}

	public void removeEntityListener(IEntityListener listener) {
		listeners.remove(listener);
	}

	public Site getSite() {
		return site;
	}

	public BaseMover getMover() {
		return mover;
	}

	public FXSystem getFxSystem() {
		return fxSystem;
	}

	public Player getPlayer() {
		return player;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public boolean isAlive() {
		return alive;
	}

	public interface IEntityListener {
		void onMove(Entity entity, BaseMover mover);

		void onDispose(Entity entity);
	}

	/**
	 * Gives the entity its body: fx slot 0 shows the graphics builder named by gfx.
	 */
	public static abstract class Builder<T extends Entity> extends XMLBuilder<T> {
		@XStreamAsAttribute
		@XStreamAlias("gfx")
		protected String gfx;

		@Override
		public void doFill(T t) {
			// Each builder in a link chain adds its own effect, because fill runs the linked
			// builder's doFill before this one.
			t.fxSystem.addFX(new GElementFX(GFactory.getElement(gfx)));
		}
	}
}
