/*
 * Looks up a builder by its id, as XMLFactory does from XML.
 */
package dorvezo.pulsar.factory;

public interface IFactory<T> {
	T getBuilder(String id);
}
