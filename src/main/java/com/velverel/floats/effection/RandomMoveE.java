/*
 * Gives an entity a wandering heading. A counter picks a new random pending turn between -15 and
 * 15 degrees at random intervals of up to about 30 ticks, and each tick applies at most turn
 * degrees of it; with turn 4 and a pending 10, the heading changes by 4, 4, then 2.
 */
package com.velverel.floats.effection;

import dorvezo.pulsar.effection.Effection;

public class RandomMoveE extends Effection {

	private float pendingTurn;
	
	private int time = 0;
	
	public float turn;
	
	@Override
	public void onEffect() {
		if(time > Math.random() * 30){
			pendingTurn = (float) (Math.random() * 30 - 15);
			time = 0;
		}else{
			time++;
		}
		// A pending turn within plus or minus turn is applied whole in one step and cleared.
		if(pendingTurn <= turn && pendingTurn >= -turn && pendingTurn != 0){
			entity.getSite().setAngle(entity.getSite().getAngle() + pendingTurn);
			pendingTurn = 0;
		}else if(pendingTurn < -turn){
			entity.getSite().setAngle(
					entity.getSite().getAngle() - turn);
			pendingTurn += turn;
		}else if(pendingTurn > turn){
			entity.getSite().setAngle(
					entity.getSite().getAngle() + turn);
			pendingTurn -= turn;
		}
	}

}
