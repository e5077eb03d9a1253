/*
 * A minimal mover with no easing or history: moveAhead steps by moveSpeed along the site's local
 * angle at once, and turnTowards sets the angle directly. The throttle, turn, tick and undo
 * methods do nothing. The acceleration, deceleration and turn-speed getters always report 0, and
 * their setters store nothing.
 */
package dorvezo.pulsar.model.common.mover;

import dorvezo.pulsar.ITick;
import dorvezo.pulsar.common.MathLib;
import dorvezo.pulsar.model.common.Site;

public class SampleMover implements ITick, BaseMover {

	private float moveSpeed;
	private Site site;

	public SampleMover(Site site) {
		setSite(site);
	}

	@Override
	public void throttleMove(float moveSpeed) {

	}

	@Override
	public void throttleMoveToIdle() {

	}

	@Override
	public void throttleTurn(float turnSpeed) {

	}

	@Override
	public void throttleTurnToIdle() {

	}

	@Override
	public void tick() {

	}

	@Override
	public void moveAhead() {
		// Unlike Mover, this uses the local angle and saves no previous site.
		site.setLocation(site.getX() + moveSpeed * MathLib.cos(site.getAngle()), site.getY() - moveSpeed * MathLib.sin(site.getAngle()));
	}

	@Override
	public void turn(float targetAngle) {

	}

	@Override
	public void turnTowards(float x, float y) {
		// The angle is set at once instead of becoming a target reached over several ticks.
		site.setAngle(MathLib.angle(site.getX(), site.getY(), x, y));
	}

	@Override
	public void moveToLastSite() {

	}

	@Override
	public float getMoveAcceleration() {
		return 0;
	}

	@Override
	public void setMoveAcceleration(float moveAcceleration) {

	}

	@Override
	public float getMoveDeceleration() {
		return 0;
	}

	@Override
	public void setMoveDeceleration(float moveDeceleration) {
    }

	@Override
	public Site getSite() {
		return null;
	}

	@Override
	public void setSite(Site site) {
		this.site = site;
	}

	@Override
	public float getMoveSpeed() {
		return moveSpeed;
	}

	@Override
	public float getTurnSpeed() {
		return 0;
	}

	@Override
	public void setMoveSpeed(float speed) {
		this.moveSpeed = speed;
	}

	@Override
	public void setTurnSpeed(float turnSpeed) {
	}

}
