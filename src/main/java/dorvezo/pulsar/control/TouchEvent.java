package dorvezo.pulsar.control;

public class TouchEvent {
	/**
	 * 2 = down, 3 = move, 1 = up
	 */
	public int type;
	public float x, y;
}
