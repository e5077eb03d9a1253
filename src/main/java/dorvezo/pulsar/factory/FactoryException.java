/*
 * Unchecked, so lookups need no throws clause; raised for unknown builder ids.
 */
package dorvezo.pulsar.factory;

public class FactoryException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public FactoryException(String message) {
		super(message);
	}
}
