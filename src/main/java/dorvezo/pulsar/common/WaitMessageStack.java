package dorvezo.pulsar.common;

/**
 * Loading progress: loading is done once nowStep reaches maxStep. The loader thread writes it and
 * the game thread reads it.
 */
public class WaitMessageStack {
	public static volatile int nowStep = 0;
	public static volatile int maxStep = 1;
}
