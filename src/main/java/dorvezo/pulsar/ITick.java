/*
 * Implemented by whatever advances one step each time tick is called.
 */
package dorvezo.pulsar;

public interface ITick {
	void tick();
}
