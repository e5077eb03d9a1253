package com.velverel.floats.effection;

import dorvezo.pulsar.effection.Effection;

/**
 * Picks a random turn in [-15, 15) degrees every 0 to 30 ticks and applies at most turn per tick;
 * with turn 4, a 10 becomes +4, +4, +2.
 */
public class RandomMoveE extends Effection {

	private float temp;
	
	private int time = 0;
	
	public float turn;
	
	@Override
	public void onEffect() {
		if(time > Math.random() * 30){
			temp = (float) (Math.random() * 30 - 15);
			time = 0;
		}else{
			time++;
		}
		if(temp <= turn && temp >= -turn && temp != 0){
			entity.getSite().setAngle(entity.getSite().getAngle() + temp);
			temp = 0;
		}else if(temp < -turn){
			entity.getSite().setAngle(
					entity.getSite().getAngle() - turn);
			temp += turn;
		}else if(temp > turn){
			entity.getSite().setAngle(
					entity.getSite().getAngle() + turn);
			temp -= turn;
		}
	}

}
