package com.wiyun.game;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the social game service (sign-in, leaderboards, achievements), which cannot be had
 * here. It signs nobody in and sends nothing: it only logs what it is asked, under the tag
 * "WiGame", so that a run can read it.
 */
public class WiGame {
	private static final String TAG = "WiGame";

	public static void init(Activity activity, String appKey, String appSecret, boolean landscape,
			boolean hideToolbar) {
		Log.i(TAG, "init " + appKey);
	}

	public static void destroy(Activity activity) {
		Log.i(TAG, "destroy");
	}

	public static void startUI() {
		Log.i(TAG, "startUI");
	}

	public static void submitScore(String leaderboardId, int score, byte[] blob, boolean silent) {
		Log.i(TAG, "submitScore " + leaderboardId + " " + score);
	}

	public static void unlockAchievement(String achievementId) {
		Log.i(TAG, "unlockAchievement " + achievementId);
	}
}
