package dorvezo.pulsar.common;

import java.util.List;

import dorvezo.pulsar.model.common.Point;
import dorvezo.pulsar.model.common.Site;

/**
 * Angles are in degrees and turn counter-clockwise on a screen whose y grows downward, so angle 90
 * points up.
 */
public class MathLib {

	public static float sin(float angle) {
		return (float) Math.sin(Math.toRadians(angle));
	}

	public static float cos(float angle) {
		return (float) Math.cos(Math.toRadians(angle));
	}

	/**
	 * The direction from (x1, y1) to (x2, y2).
	 */
	public static float angle(float x1, float y1, float x2, float y2) {
		return (float) Math.toDegrees(Math.atan2(y1 - y2, x2 - x1));
	}

	public static float max(float a, float b) {
		return a > b ? a : b;
	}

	public static float min(float a, float b) {
		return a < b ? a : b;
	}

	public static float distance(Site s1, Site s2) {
		Point p1 = s1.getGlobal();
		Point p2 = s2.getGlobal();
		return (float) Math.hypot(p2.getX() - p1.getX(), p2.getY() - p1.getY());
	}

	public static boolean isInHull(List<Point> hull, Point p) {
		return new Hull(hull).isInHull(p);
	}

	/**
	 * True when segment p1-p2 and segment p3-p4 do not meet: their boxes are apart, or one of them
	 * has both ends of the other strictly on one side.
	 */
	public static boolean intersectRejection(Point p1, Point p2, Point p3, Point p4) {
		if (max(p1.getX(), p2.getX()) < min(p3.getX(), p4.getX())
				|| max(p3.getX(), p4.getX()) < min(p1.getX(), p2.getX())
				|| max(p1.getY(), p2.getY()) < min(p3.getY(), p4.getY())
				|| max(p3.getY(), p4.getY()) < min(p1.getY(), p2.getY()))
			return true;
		return cross(p3, p4, p1) * cross(p3, p4, p2) > 0
				|| cross(p1, p2, p3) * cross(p1, p2, p4) > 0;
	}

	/**
	 * Which side of the line a-b the point p lies on.
	 */
	private static float cross(Point a, Point b, Point p) {
		return (b.getX() - a.getX()) * (p.getY() - a.getY())
				- (b.getY() - a.getY()) * (p.getX() - a.getX());
	}
}
