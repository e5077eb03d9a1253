/*
 * Taps the start menu's exit button and checks that the activity finishes and that exit is asked
 * for with status 0. A security manager catches the System.exit call so that it does not end the
 * test JVM.
 */
package com.velverel.floats.model;

import static org.junit.Assert.assertTrue;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.velverel.floats.GameHost;

@RunWith(RobolectricTestRunner.class)
public class ExitButtonTest {
	private static volatile Integer exitStatus;

	@Test
	@SuppressWarnings("removal")
	public void exitFinishesTheActivityAndEndsTheProcess() throws Exception {
		GameHost host = GameHost.startMenu();
		// stops System.exit where it is reached, so that the test JVM lives on
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			host.tap(160, 405);
			GameHost.waitFor("the exit", () -> exitStatus != null);
		} finally {
			// This is reset in finally so that a failed wait does not leave exits blocked for
			// later tests.
			System.setSecurityManager(null);
		}
		assertTrue(exitStatus == 0);
		assertTrue(host.activity.isFinishing());
	}
}
