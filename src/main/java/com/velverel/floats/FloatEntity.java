/*
 * Drives one floating creature that either moves freely or, once set to combine, homes in on
 * another creature and merges into it. Each tick runs its effects and mover, then either notifies
 * listeners of the move or takes one combining step. A combine target can itself start combining
 * later, so targets form chains, and a merging entity always heads for the end of its chain. On
 * arrival the merging entity dies, its child count is added to the target, the target grows, a
 * short sprite burst plays on it, and it gains two wings the first time its zoom passes 0.14.
 */
package com.velverel.floats;

import com.velverel.floats.model.MainModel;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import dorvezo.pulsar.Entity;
import dorvezo.pulsar.common.MathLib;
import dorvezo.pulsar.factory.FactoryManager;
import dorvezo.pulsar.fx.GElementFX;
import dorvezo.pulsar.fx.SpriteGElementFX;
import dorvezo.pulsar.gfx.gelement.GElement;
import dorvezo.pulsar.model.common.mover.SampleMover;

public class FloatEntity extends Entity {

	/**
	 * 是否是在融合的途中，否的话就正常动，是的话向目标进发
	 */
	public boolean isCombine = false;
	
	/**
	 * 融合的目标
	 */
	public FloatEntity combineTarget;
	
	/**
	 * 有几个子元素
	 */
	public int child = 1;
	
	/**
	 * Created only on an entity that is a merge target, once its zoom passes 0.14; its offset is
	 * rescaled on every later merge.
	 */
	private SpriteGElementFX wingfx;
	
	private SpriteGElementFX wingfx2;
	
	/**
	 * 是否已经拥有翅膀
	 */
	private boolean haveWing = false;
	
	/**
	 * 虫虫吃掉别其他虫的数量
	 */
	public int score = 0;
	
	public FloatEntity() {
		// The mover is bound to this entity's own site, so its turns and moves change this
		// entity's position directly.
		mover = new SampleMover(this.site);
	}
	
	@Override
	public void tick() {
		fxSystem.tick();
		mover.tick();
		if(!isCombine){
			notifyOnMove();
		}else{
			combination();
		}
	}
	
	/**
	 * Walks to the end of the chain so the target is the final one at call time; for chain A to B
	 * to C, calling with A stores C.
	 */
	public void setCombine(FloatEntity fe){
		isCombine = true;
		while(fe.combineTarget != null){
			fe = fe.combineTarget;
		}
		combineTarget = fe;
		mover.setMoveSpeed(15f);
	}
	
	public void combination(){
		// Re-follows one link per tick, because the stored target may have started combining after
		// setCombine ran.
		if(combineTarget.combineTarget != null){
			combineTarget = combineTarget.combineTarget;
		}
		mover.turnTowards(combineTarget.getSite().getX(),
				combineTarget.getSite().getY());
		mover.moveAhead();
		// A gap under 10 units counts as arrival; before that each tick only turns toward the
		// target and steps ahead.
		if(MathLib.distance(site, combineTarget.getSite()) < 10){
			MainModel.sp.play(MainModel.hitOkSfx, 1, 1, 1, 0, 1.5f);
			alive = false;
			combineTarget.child += child;
			GElementFX gfx = (GElementFX)combineTarget.fxSystem.getFx(0);
			GElementFX ownGfx = (GElementFX)getFxSystem().getFx(0);
			// The target's child count already includes this entity's here; with both zooms at 0.1
			// and both counts at 1, the target ends at 2 children and zoom max(0.12, 0.11) = 0.12.
			gfx.getFacade().setZoomX(MathLib
					.max(gfx.getFacade().getZoomX()
							+ combineTarget.child * 0.01f,
							ownGfx.getFacade().getZoomX()
							+ child * 0.01f));
			gfx.getFacade()
					.setZoomY(MathLib
							.max(gfx.getFacade().getZoomY()
									+ combineTarget.child * 0.01f,
									ownGfx.getFacade().getZoomY()
									+ child * 0.01f));
			// Three sprite frames are built at the target's new zoom and placed on its site,
			// played as one effect with repeat set to 10.
			GElement[] ge = new GElement[] {
					FactoryManager.getInstance()
							.getGFactory().getBuilder("chongchong").build(),
					FactoryManager.getInstance()
							.getGFactory().getBuilder("chongchongyellow")
							.build(),
					FactoryManager.getInstance()
							.getGFactory().getBuilder("chongchonggreen")
							.build() };
			ge[0].setZoomX(gfx.getFacade().getZoomX());
			ge[0].setZoomY(gfx.getFacade().getZoomY());
			ge[1].setZoomX(gfx.getFacade().getZoomX());
			ge[1].setZoomY(gfx.getFacade().getZoomY());
			ge[2].setZoomX(gfx.getFacade().getZoomX());
			ge[2].setZoomY(gfx.getFacade().getZoomY());
			SpriteGElementFX gfx1 = new SpriteGElementFX(ge);
			gfx1.repeat = 10;
			ge[0].setSite(combineTarget.site);
			ge[1].setSite(combineTarget.site);
			ge[2].setSite(combineTarget.site);
			combineTarget.fxSystem.addFX(gfx1);
			// The wing check runs after the zoom update, so the merge that lifts zoom past 0.14 is
			// the one that adds wings.
			if (!combineTarget.haveWing
					&& gfx.getFacade().getZoomX() > 0.14f) {
				GElement[] wings = new GElement[] {
						FactoryManager.getInstance()
								.getGFactory().getBuilder("chibang1")
								.build(),
						FactoryManager.getInstance()
								.getGFactory().getBuilder("chibang2")
								.build() };
				// Wing size is fixed at 0.09 whatever the body zoom; only their offsets follow the
				// body.
				wings[0].setZoomX(0.09f);
				wings[0].setZoomY(0.09f);
				wings[1].setZoomX(0.09f);
				wings[1].setZoomY(0.09f);
				combineTarget.wingfx = new SpriteGElementFX(wings);
				// The offset scales with body zoom; at zoom 0.15 the first wing sits at (3,
				// -12.3).
				combineTarget.wingfx.getSite().setLocation(
						20 * gfx.getFacade().getZoomX(),
						-82 * gfx.getFacade().getZoomY());
				combineTarget.wingfx.repeat = -1;
				combineTarget.fxSystem.addFX(combineTarget.wingfx);
				GElement[] wing2s = new GElement[] {
						FactoryManager.getInstance()
								.getGFactory().getBuilder("chibang1")
								.build(),
						FactoryManager.getInstance()
								.getGFactory().getBuilder("chibang2")
								.build() };
				wing2s[0].setZoomX(0.09f);
				wing2s[0].setZoomY(0.09f);
				wing2s[1].setZoomX(0.09f);
				wing2s[1].setZoomY(0.09f);
				combineTarget.wingfx2 = new SpriteGElementFX(wing2s);
				combineTarget.wingfx2.getSite().setLocation(
						31 * gfx.getFacade().getZoomX(),
						82 * gfx.getFacade().getZoomY());
				// The second wing is rotated 180 degrees and placed on the opposite side, at a
				// positive y offset.
				combineTarget.wingfx2.getSite().setAngle(-180f);
				combineTarget.wingfx2.repeat = -1;
				combineTarget.fxSystem.addFX(combineTarget.wingfx2);
				combineTarget.haveWing = true;
			}else if(combineTarget.haveWing){
				combineTarget.wingfx.getSite().setLocation(
						20 * gfx.getFacade().getZoomX(),
						-82 * gfx.getFacade().getZoomY());
				combineTarget.wingfx2.getSite().setLocation(
						31 * gfx.getFacade().getZoomX(),
						82 * gfx.getFacade().getZoomY());
			}
		}
	}

	/**
	 * The alias lets XStream map a "float" element to this builder; doFill adds nothing beyond the
	 * base fill.
	 */
	@XStreamAlias("float")
	public static class Builder extends Entity.Builder<FloatEntity> {

		@Override
		protected FloatEntity newObject() {
			return new FloatEntity();
		}

		@Override
		public void doFill(FloatEntity t) {
			super.doFill(t);
		}

	}

}
