/*
 * Exercises engine pieces apart from the game: XML builders for images, absolute images and
 * strips, and the link and pivot rules. It also covers building an entity from XML,
 * FactoryException for unknown names, and a missing image giving a null bitmap and a log line.
 * Finally it tests the mover's speed, turning and step back, and the package scan.
 */
package dorvezo.pulsar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.velverel.floats.FloatEntity;
import com.velverel.floats.FloatsActicity;

import dorvezo.pulsar.common.ScanPackage;
import dorvezo.pulsar.factory.FactoryException;
import dorvezo.pulsar.factory.FactoryManager;
import dorvezo.pulsar.factory.XMLFactory;
import dorvezo.pulsar.fx.GElementFX;
import dorvezo.pulsar.gfx.GFactory;
import dorvezo.pulsar.gfx.gelement.AbsImage;
import dorvezo.pulsar.gfx.gelement.Animate;
import dorvezo.pulsar.gfx.gelement.BitmapElement;
import dorvezo.pulsar.gfx.gelement.Image;
import dorvezo.pulsar.model.common.Site;
import dorvezo.pulsar.model.common.mover.Mover;

/**
 * What the engine offers a caller beside the game.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	private static final String IMAGES = "/com/velverel/floats/res/img";

	@Test
	public void factoriesBuildFromXmlWithLinksAndBitmaps() {
		GFactory factory = new GFactory("/dorvezo/pulsar/builders", IMAGES,
				new Class[] { Animate.Builder.class, Image.Builder.class, AbsImage.Builder.class });
		Image centred = (Image) factory.getBuilder("centred").build();
		assertEquals(200, centred.getWidth(), 0);
		assertEquals(100, centred.getPivotX(), 0);
		AbsImage abs = (AbsImage) factory.getBuilder("abs").build();
		assertEquals(320, abs.getWidth(), 0);
		assertEquals(480, abs.getHeight(), 0);
		Animate strip = (Animate) factory.getBuilder("strip").build();
		assertEquals(50, strip.getWidth(), 0);
		assertEquals(120, strip.getHeight(), 0);
		int ticks = 0;
		while (strip.isAlive() && ticks < 100) {
			strip.tick();
			ticks++;
		}
		// The loop stops when the strip dies or after 100 ticks; more than 8 and at most 17 ticks
		// fits a strip of 8 played twice.
		assertTrue("a strip of 8 ticks played twice, not " + ticks, ticks > 8 && ticks <= 17);

		// This is installed into the shared FactoryManager before the float is built, and it stays
		// there after the test.
		FactoryManager.getInstance().setGFactory(new GFactory("/com/velverel/floats/xml/gfx", IMAGES,
				new Class[] { Animate.Builder.class, Image.Builder.class, AbsImage.Builder.class }));
		FloatEntity fe = new XMLFactory<FloatEntity.Builder>("/com/velverel/floats/xml/floats",
				new Class[] { FloatEntity.Builder.class }).getBuilder("testFloatg").build();
		BitmapElement body = (BitmapElement) ((GElementFX) fe.getFxSystem().getFx(0)).getFacade();
		assertEquals(200, body.getBitmap().getWidth());
		assertSame(fe.getSite(), ((GElementFX) fe.getFxSystem().getFx(0)).getSite().getParent());

		// Both an unknown builder name and an unknown factory name must raise FactoryException.
		assertThrows(() -> factory.getBuilder("nope"));
		assertThrows(() -> FactoryManager.getInstance().getFactory("nope"));
	}

	@Test
	public void aLinkFillsFirstAndAnExplicitPivotWins() {
		GFactory factory = new GFactory("/dorvezo/pulsar/builders", IMAGES,
				new Class[] { Animate.Builder.class, Image.Builder.class, AbsImage.Builder.class });
		BitmapElement corner = (BitmapElement) factory.getBuilder("corner").build();
		BitmapElement linked = (BitmapElement) factory.getBuilder("linked").build();
		BitmapElement linkedCentred = (BitmapElement) factory.getBuilder("linkedCentred").build();
		// linked's bitmap differs from corner's while linkedCentred's matches it, and
		// linkedCentred keeps the explicit pivot (60,30).
		assertEquals(0, linked.getPivotX(), 0);
		assertEquals(5, linked.getPivotY(), 0);
		assertFalse(linked.getBitmap().sameAs(corner.getBitmap()));
		assertTrue(linkedCentred.getBitmap().sameAs(corner.getBitmap()));
		assertEquals(60, linkedCentred.getPivotX(), 0);
		assertEquals(30, linkedCentred.getPivotY(), 0);
		assertEquals(7, ((BitmapElement) factory.getBuilder("abs").build()).getPivotX(), 0);
		assertEquals(240, ((BitmapElement) factory.getBuilder("abs").build()).getPivotY(), 0);
		// A missing image gives a null bitmap and a LoadBitmap log line instead of an exception.
		assertNull(((BitmapElement) factory.getBuilder("missing").build()).getBitmap());
		assertTrue(ShadowLog.getLogsForTag("LoadBitmap").stream()
				.anyMatch(log -> log.msg.equals("nosuchimage not found.")));
	}

	@Test
	public void aMoverSpeedsUpAndSlowsToItsTargetTurnsTheShortWayAndStepsBack() {
		Site site = new Site();
		Mover mover = new Mover(site);
		// Acceleration 2 toward a target of 5 gives 2, 4, then 5, capped at the target;
		// deceleration 3 toward 1 gives 5 - 3 = 2, then 1.
		mover.setMoveAcceleration(2);
		mover.setMoveDeceleration(3);
		mover.throttleMove(5);
		float[] speeds = new float[5];
		for (int i = 0; i < 3; i++) {
			mover.tick();
			speeds[i] = mover.getMoveSpeed();
		}
		mover.throttleMove(1);
		for (int i = 3; i < 5; i++) {
			mover.tick();
			speeds[i] = mover.getMoveSpeed();
		}
		assertEquals("[2.0, 4.0, 5.0, 2.0, 1.0]", Arrays.toString(speeds));

		mover.setTurnSpeed(4);
		site.setAngle(350);
		// With turn speed 4 toward 10, the angle goes from 350 to 354, the short way through 360,
		// and from 30 down to 26. At 9.5, half a degree away, it is left as it is.
		mover.turn(10);
		mover.tick();
		assertEquals(354, site.getAngle(), 0.001);
		site.setAngle(30);
		mover.tick();
		assertEquals(26, site.getAngle(), 0.001);
		site.setAngle(9.5f);
		mover.tick();
		assertEquals(9.5f, site.getAngle(), 0.001);

		Site parent = new Site();
		parent.setAngle(90);
		Site child = new Site();
		child.setParent(parent);
		Mover ahead = new Mover(child);
		ahead.setMoveSpeed(2);
		ahead.moveAhead();
		// With the child at angle 0, one step at speed 2 moves it to (0,-2), so angle 0 points
		// toward negative y.
		assertEquals(0, child.getX(), 0.001);
		assertEquals(-2, child.getY(), 0.001);
		ahead.moveAhead();
		// After a second step, moveToLastSite puts the child back one step to (0,-2) and keeps its
		// parent.
		ahead.moveToLastSite();
		assertEquals(-2, child.getY(), 0.001);
		assertSame(parent, child.getParent());
	}

	@Test
	public void scanPackageListsTheInstalledApplications() {
		Robolectric.buildActivity(FloatsActicity.class).setup();
		assertTrue(new ScanPackage().loadALLPackageInfo().stream()
				.anyMatch(app -> app.packageName.equals("com.velverel.floats")));
	}

	/**
	 * Passes only when call throws FactoryException; a normal return or any other exception fails
	 * the test.
	 */
	private static void assertThrows(Callable<?> call) {
		try {
			call.call();
			fail("no FactoryException");
		} catch (FactoryException e) {
		} catch (Exception e) {
			fail(e.toString());
		}
	}
}
