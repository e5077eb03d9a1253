package com.velverel.floats.model;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.common.WaitMessageStack;
import dorvezo.pulsar.model.Model;

/**
 * The plain waiting screen, shown while another model loads; it switches to startName once the
 * loading is done.
 */
public class WaitModel extends Model {

	public String startName;

	@Override
	protected void doStart() {
	}

	@Override
	public void doShutdown() {
	}

	@Override
	public void doPause() {
	}

	@Override
	public void doResume() {
	}

	@Override
	protected void doTick() {
		if (WaitMessageStack.nowStep >= WaitMessageStack.maxStep)
			Pulsar.switchModel(startName);
	}
}
