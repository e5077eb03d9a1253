/*
 * Holds a position and angle relative to an optional parent Site and converts between that local
 * frame and global coordinates. The global position is the local x and y rotated by the parent's
 * global angle and then offset by the parent's global position, applied up the parent chain.
 * getGlobal caches both the parent's data and its own result per value of Gfx.totaltime. Setters
 * for x, y and parent invalidate the relevant cache. A nested Builder fills a Site from XML
 * attributes through XStream.
 */
package dorvezo.pulsar.model.common;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import dorvezo.pulsar.common.MathLib;
import dorvezo.pulsar.factory.XMLBuilder;
import dorvezo.pulsar.gfx.Gfx;

public class Site {

	private Site parent;
	private float x;
	private float y;
	private float angle;

	/**
	 * Hold the Gfx.totaltime at which parentGlobal and result were last computed; -1 forces a
	 * recompute.
	 */
	public long parentTime = -1;
	public long resultTime = -1;
	private Point parentGlobal;
	private float parentAngle;
	private Point result;

	/**
	 * Matches another site's world position and heading while keeping this site's own parent,
	 * converting them into local values.
	 */
	public void copyGlobalFrom(Site s) {
		setGlobal(s.getGlobal());
		setGlobalAngle(s.getGlobalAngle());
	}

	/**
	 * Copies the parent link and the raw local values, so the two sites match globally only when
	 * they share a parent.
	 */
	public void copyFrom(Site s) {
		setParent(s.getParent());
		setX(s.getX());
		setY(s.getY());
		setAngle(s.getAngle());
	}

	public void turnTowards(float destX, float destY) {
		Point global = getGlobal();
		setGlobalAngle(MathLib.angle(global.getX(), global.getY(), destX, destY));
	}

	public void turnTowards(Point dest) {
		Point global = getGlobal();
		setGlobalAngle(MathLib.angle(global.getX(), global.getY(), dest.getX(), dest.getY()));
	}

	/**
	 * The result is not wrapped into a range: a bearing of 350 with a global angle of 10 gives
	 * 340.
	 */
	public float angleTo(float destX, float destY) {
		Point global = getGlobal();
		return MathLib.angle(global.getX(), global.getY(), destX, destY) - getGlobalAngle();
	}

	public float getGlobalAngle() {
		// Recomputed through the whole parent chain on each call; nothing here is cached.
		return parent != null ? parent.getGlobalAngle() + angle : angle;
	}

	public void setGlobalAngle(float angle) {
		// With a parent at 30 and a wanted global angle of 90, the local angle becomes 60.
		if (this.parent != null)
			this.angle = angle - this.parent.getGlobalAngle();
		else
			this.angle = angle;
	}

	public Point getParentGlobal() {
		Point parentGlobal;
		if (parent != null)
			parentGlobal = parent.getGlobal();
		else
			parentGlobal = new Point(0, 0);
		return parentGlobal;
	}

	public void setGlobal(float x, float y) {
		setGlobal(new Point(x, y));
	}

	/**
	 * Undoes getGlobal: it subtracts the parent's global position and unrotates by the parent's
	 * angle. With a parent at (10, 5) and angle 0, setGlobal(12, 9) stores local (2, 4).
	 */
	public void setGlobal(Point point) {
		Point parentGlobal = getParentGlobal();
		Point nlocal = new Point(point.getX() - parentGlobal.getX(), point.getY() - parentGlobal.getY());
		if (parent != null)
			unRotate(nlocal, parent.getGlobalAngle());
		setX(nlocal.getX());
		setY(nlocal.getY());
	}


	// Parent position and own result are cached once per frame of Gfx.totaltime
	public Point getGlobal() {

		// A parent moved again within the same totaltime is not re-read here until totaltime
		// changes or setParent runs.
		if (parentTime != Gfx.totaltime) {
			parentGlobal = getParentGlobal();
			if (parent != null) {
				parentAngle = parent.getGlobalAngle();
			}
			parentTime = Gfx.totaltime;
		}

		if (resultTime != Gfx.totaltime) {
			// Reuses the shared scratch point local instead of allocating.
			local.setX(x);
			local.setY(y);
			if (parent != null)
				rotate(local, parentAngle);
			result = new Point(local.getX() + parentGlobal.getX(), local.getY() + parentGlobal.getY());
			resultTime = Gfx.totaltime;
		}
		// The cached Point itself is returned, so a caller that changes it changes the cached
		// position too.
		return result;

	}

	public Point global2Local(float x, float y) {
		Point local = new Point(x, y);
		global2Local(local);
		return local;
	}

	/**
	 * Scratch point reused by getGlobal; global2Local's parameter of the same name shadows it.
	 */
	Point local = new Point();

	/**
	 * Works in this site's own frame, using its own global angle rather than the parent's.
	 */
	private void global2Local(Point local) {
		Point global = getGlobal();
		local.setX(local.getX() - global.getX());
		local.setY(local.getY() - global.getY());
		unRotate(local, getGlobalAngle());
	}

	public Point local2Global(float x, float y) {
		Point global = new Point(x, y);
		local2Global(global);
		return global;
	}

	private void local2Global(Point global) {
		Point gg = getGlobal();
		rotate(global, getGlobalAngle());
		global.setX(global.getX() + gg.getX());
		global.setY(global.getY() + gg.getY());
	}

	// Accumulated milliseconds spent in rotate/unRotate
	private static int rotate;
	private static int unRotate;

	/**
	 * The trig is skipped when the angle is a multiple of 360. With s and c the MathLib sine and
	 * cosine, (1, 0) becomes (c, -s).
	 */
	private static void rotate(Point point, float angle) {
		long s = System.currentTimeMillis();
		if (angle % 360 != 0) {
			float x = point.getX();
			float y = point.getY();
			float sin = MathLib.sin(angle);
			float cos = MathLib.cos(angle);
			point.setX(x * cos + y * sin);
			point.setY(-x * sin + y * cos);
		}

		rotate += System.currentTimeMillis() - s;

	}

	/**
	 * The inverse matrix of rotate, so rotating and then unrotating by the same angle returns the
	 * original point.
	 */
	private static void unRotate(Point point, float angle) {
		long s = System.currentTimeMillis();
		if (angle % 360 != 0) {
			float x = point.getX();
			float y = point.getY();
			float sin = MathLib.sin(angle);
			float cos = MathLib.cos(angle);
			point.setX(x * cos - y * sin);
			point.setY(x * sin + y * cos);
		}
		unRotate += System.currentTimeMillis() - s;
	}

	public void setLocation(float x, float y) {
		setX(x);
		setY(y);
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
		resultTime = -1;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
		resultTime = -1;
	}

	public float getAngle() {
		return angle;
	}

	/**
	 * No cache is reset, because a site's own angle does not move its own global position.
	 */
	public void setAngle(float angle) {
		this.angle = angle;
	}

	public Site getParent() {
		return parent;
	}

	public void setParent(Site parent) {
		this.parent = parent;
		parentTime = -1;
		resultTime = -1;
	}

	/**
	 * A null child is ignored.
	 */
	public void beParentOf(Site subSite) {
		if (subSite != null) {
			subSite.setParent(this);
			subSite.parentTime = -1;
		}
	}

	@XStreamAlias("site")
	public static class Builder extends XMLBuilder<Site> {

		@Override
		protected Site newObject() {
			return new Site();
		}

		/**
		 * Only attributes present in the XML overwrite the fields; missing ones keep the new
		 * Site's zero defaults.
		 */
		@Override
		public void doFill(Site site) {
			if (x != null)
				site.x = x;
			if (y != null)
				site.y = y;
			if (angle != null)
				site.angle = angle;
		}

		@XStreamAlias("x")
		@XStreamAsAttribute
		private Float x;
		@XStreamAlias("y")
		@XStreamAsAttribute
		private Float y;
		@XStreamAlias("angle")
		@XStreamAsAttribute
		private Float angle;

		@Override
		protected void doInit() {
		}

		/**
		 * Shared instance kept out of serialization.
		 */
		@XStreamOmitField
		private static Builder defaultBuilder = new Builder();

		public static Builder getDefault() {
			return defaultBuilder;
		}
	}
}
