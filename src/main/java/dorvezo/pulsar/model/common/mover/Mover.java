/*
 * Moves a Site with eased speed and gradual turning. tick brings moveSpeed toward the throttled
 * target by the acceleration or deceleration, then turns the site's local angle toward targetAngle
 * by at most turnSpeed the short way round. tick never changes position; moveAhead takes one step
 * of moveSpeed along the global angle. Before each step the site's parent and local values are
 * copied into lastSite, so moveToLastSite can undo that one step.
 */
package dorvezo.pulsar.model.common.mover;

import dorvezo.pulsar.ITick;
import dorvezo.pulsar.common.MathLib;
import dorvezo.pulsar.model.common.Point;
import dorvezo.pulsar.model.common.Site;

public class Mover implements ITick, BaseMover {

	private Site site;

	private float moveSpeed;
	private float turnSpeed;
	private float moveAcceleration;
	private float moveDeceleration;
	private float targetMoveSpeed;
	public float targetAngle;

	Point global;

	public Mover() {
	}

	public Mover(Site site) {
		setSite(site);
	}

	/**
	 * Only the target is set; tick reaches it gradually.
	 */
	public void throttleMove(float moveSpeed) {
		targetMoveSpeed = moveSpeed;
	}

	public void throttleMoveToIdle() {
		throttleMove(0);
	}

	/**
	 * Unlike throttleMove, this takes effect at once with no easing.
	 */
	public void throttleTurn(float turnSpeed) {
		this.turnSpeed = turnSpeed;
	}

	public void throttleTurnToIdle() {
		throttleTurn(0);
	}

	/**
	 * Speed 1, target 3 and acceleration 1.5 give 2.5 and then 3, capped at the target.
	 */
	private void moveAcc() {
		moveSpeed += moveAcceleration;
		if (moveSpeed > targetMoveSpeed)
			moveSpeed = targetMoveSpeed;
	}

	/**
	 * The floor is targetMoveSpeed, e.g. speed 5, target 2, deceleration 1 gives 4.
	 */
	private void moveDec() {
		moveSpeed -= moveDeceleration;
		if (moveSpeed < targetMoveSpeed)
			moveSpeed = targetMoveSpeed;
	}

	@Override
	public void tick() {
		if (moveSpeed < targetMoveSpeed)
			moveAcc();
		else if (moveSpeed > targetMoveSpeed)
			moveDec();

		float angle = site.getAngle();
		// The difference is brought into 0 to 360. Angle 350 and target 10 give -340, then 20, so
		// the site turns by min(turnSpeed, 20); with turnSpeed 5 it reaches 355. Angle 10 and
		// target 350 give 340, over 180, so it turns by max(-5, -20) to 5. Differences of 1 or
		// less are ignored, and the stored angle is not wrapped.
		float angleDiff = targetAngle - angle;
		angleDiff = angleDiff % 360;
		if (angleDiff < 0) {
			angleDiff += 360;
		}
		if (angleDiff > 1) {
			if (angleDiff > 180)
				site.setAngle(MathLib.max(-turnSpeed, angleDiff - 360) + angle);
			else
				site.setAngle(MathLib.min(turnSpeed, angleDiff) + angle);
		}

	}

	@Override
	public void moveAhead() {
		move(site.getGlobalAngle());
	}

	@Override
	public void turn(float targetAngle) {
		this.targetAngle = targetAngle;
	}

	@Override
	public void turnTowards(float x, float y) {
		// The bearing is taken from the site's local x and y.
		targetAngle = MathLib.angle(site.getX(), site.getY(), x, y);
	}

	private void move(float theta) {
		// Positive sine lowers y, so the step along angle theta is (cos, -sin) times moveSpeed.
		moveTo(site.getX() + (moveSpeed * MathLib.cos(theta)), site.getY() - (moveSpeed * MathLib.sin(theta)));
	}

	private void moveTo(float nx, float ny) {
		// Only one step of history is kept; calling moveToLastSite twice does not go further back.
		lastSite.copyFrom(site);
		site.setLocation(nx, ny);
	}

	private Site lastSite = new Site();

	@Override
	public void moveToLastSite() {
		site.copyFrom(lastSite);
	}

	@Override
	public float getMoveAcceleration() {
		return moveAcceleration;
	}

	@Override
	public void setMoveAcceleration(float moveAcceleration) {
		this.moveAcceleration = moveAcceleration;
	}

	@Override
	public float getMoveDeceleration() {
		return moveDeceleration;
	}

	@Override
	public void setMoveDeceleration(float moveDeceleration) {
		this.moveDeceleration = moveDeceleration;
	}

	@Override
	public Site getSite() {
		return site;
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
		return turnSpeed;
	}

	@Override
	public void setMoveSpeed(float speed) {
		this.moveSpeed = speed;
	}

	@Override
	public void setTurnSpeed(float turnSpeed) {
		this.turnSpeed = turnSpeed;
	}

}
