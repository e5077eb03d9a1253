/*
 * Contract for objects that move and turn a Site, with speed and turn throttles, single steps
 * forward, turning toward a point, undoing the last step, and a per-frame tick.
 */
package dorvezo.pulsar.model.common.mover;

import dorvezo.pulsar.model.common.Site;

public interface BaseMover {
	void throttleMove(float moveSpeed);

	void throttleMoveToIdle();

	void throttleTurn(float turnSpeed);

	void throttleTurnToIdle();

	void moveAhead();

	void turn(float targetAngle);

	void turnTowards(float x, float y);

	void moveToLastSite();

	float getMoveAcceleration();

	void setMoveAcceleration(float moveAcceleration);

	float getMoveDeceleration();

	void setMoveDeceleration(float moveDeceleration);

	Site getSite();

	void setSite(Site site);

	float getMoveSpeed();

	float getTurnSpeed();

	void setMoveSpeed(float moveSpeed);

	void setTurnSpeed(float turnSpeed);

	/**
	 * Advances any per-frame easing; the shown implementations do not move the site here.
	 */
	void tick();

}
