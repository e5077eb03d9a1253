/*
 * Process-wide registry of factories, held in one eagerly created instance, that stores and looks
 * up factories by string id. A separate slot holds the factory that produces bitmap element
 * builders.
 */
package dorvezo.pulsar.factory;

import java.util.Hashtable;

import dorvezo.pulsar.gfx.gelement.BitmapElement;

public class FactoryManager {
	private static FactoryManager instance = new FactoryManager();
	private IFactory<BitmapElement.Builder<?>> gFactory;

	private FactoryManager() {
	}

	public static FactoryManager getInstance() {
		return instance;
	}

	private Hashtable<String, IFactory<?>> factories = new Hashtable<String, IFactory<?>>();

	public IFactory<?> getFactory(String id) {
		IFactory<?> factory = factories.get(id);
		// An unknown id throws FactoryException, so callers never get null back.
		if(factory == null)
			throw new FactoryException("Factory not found,id=" + id);

		return factory;
	}

	public void addFactory(String id, IFactory<?> factory) {
		// Reusing an id replaces the earlier factory, and Hashtable rejects a null id or factory.
		factories.put(id, factory);
	}

	public void removeFactory(String id) {
		factories.remove(id);
	}

	public IFactory<BitmapElement.Builder<?>> getGFactory() {
		return gFactory;
	}

	public void setGFactory(IFactory<BitmapElement.Builder<?>> factory) {
		this.gFactory = factory;
	}
}
