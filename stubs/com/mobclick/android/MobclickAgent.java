package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the usage analytics service, which cannot be had here: it records nothing.
 */
public class MobclickAgent {

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
