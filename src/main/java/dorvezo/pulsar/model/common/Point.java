/*
 * A mutable pair of float coordinates; the no-argument constructor gives the origin.
 */
package dorvezo.pulsar.model.common;

public class Point {
	private float x, y;

	public Point() {
	}

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
