/*
 * Plays the opening logo as a frame-counted sequence while loading goes on. Frames 0 to 59 fade
 * the first image in, frame 60 swaps to the second image on a white background, frames 61 to 89
 * hold, and frames 90 to 149 fade out. After that it waits each tick until the wait message stack
 * reports all steps done, then switches to the start model and disposes itself.
 */
package com.velverel.floats.model;

import android.graphics.Color;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.common.WaitMessageStack;
import dorvezo.pulsar.factory.FactoryManager;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.Graphics;
import dorvezo.pulsar.gfx.gelement.BitmapElement;
import dorvezo.pulsar.ui.ImageViewer;

public class LogoModel extends WaitModel {

	ImageViewer iv = null;
	ImageViewer ship = null;

	private float step = 0;

	@Override
	public void doPause() {
	}

	@Override
	public void doResume() {
	}

	@Override
	public void doShutdown() {
	}

	@Override
	public void doStart() {// 将需要显示的图片放大
		iv = new ImageViewer();
		iv.setFacade(FactoryManager.getInstance()
				.getGFactory().getBuilder("velverel").build());
		iv.setWidth(Gfx.width);
		iv.setHeight(Gfx.height);
		this.addUIItem(iv);

	}

	@Override
	protected void doTick() {//将需要显示的图片渐变显示，渐变消失停，顺便接受load的回调
		if (step < 60) {
			// The alpha is set on the shared static paint, so it applies to every bitmap drawn
			// with that paint; step 59 gives about 250.
			BitmapElement.filterPaint.setAlpha((int) (step * 4.25f));
			step += 1;
		} else if (step < 61) {
			iv.setFacade(FactoryManager.getInstance()
					.getGFactory().getBuilder("velverel1").build());
			Graphics.clearColor = Color.WHITE;
			step += 1;
		} else if (step < 90) {
			step += 1;
		} else if (step < 150) {
			// Fades from 255 at frame 90 down to about 4 at frame 149.
			BitmapElement.filterPaint.setAlpha(255 - (int) ((step - 90) * 4.25f));
			step += 1;
		} else {
			if (WaitMessageStack.nowStep >= WaitMessageStack.maxStep) {
				Pulsar.switchModel(startName);//跳转到startModel
				// The name must match the one the activity used to register this model.
				Pulsar.disposeModel("logoModel");//释放logoModel包含的资源
			}
		}
	}

}
