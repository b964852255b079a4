/*
 * Robolectric tests of the SonYedek activity, each run on a fresh instance started in setUp and
 * driven through Player. A shot is two instant drags: one across the aim area on the left sets the
 * barrel, and one down the power bar on the right fires when it is released. Time passes only
 * through Player.play. Results are read straight from the activity's fields and from sceneMain's
 * direct children, whose user-data tag prefixes and Text labels are counted and compared.
 */
package com.dordetix.adventure;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SonYedekTest {
	// aim drag to x 140 turns the barrel to -20.42 deg; power drag to y 705 gives power -0.272: a shot into the boxes
	private static final float AIM_X = 140, POWER_Y = 705;
	// almost straight up at full power: the ball leaves the screen at the top
	private static final float OUT_X = 300, OUT_Y = 760;

	private SonYedek game;

	@Before
	public void setUp() {
		game = Player.start(SonYedek.class);
	}

	private void shoot(final float pAimX, final float pPowerY) {
		// Both drags happen with no time passing; only the second one's release launches the ball.
		Player.drag(game, 60, 650, pAimX, 650);
		Player.drag(game, 1200, 320, 1200, pPowerY);
	}

	/**
	 * Only direct children are seen. A child with no user data is skipped, and the tag's toString
	 * is matched by prefix.
	 */
	private int count(final String pTagPrefix) {
		int n = 0;
		for (int i = 0; i < game.sceneMain.getChildCount(); i++) {
			final Object tag = game.sceneMain.getChildByIndex(i).getUserData();
			n += tag != null && tag.toString().startsWith(pTagPrefix) ? 1 : 0;
		}
		return n;
	}

	private String texts() {
		// Labels are joined in child order after a leading '|', each followed by '|', as in
		// "|Level: 17|Score: 2145|3x|". With no Text children the result is just "|".
		final StringBuilder texts = new StringBuilder("|");
		for (int i = 0; i < game.sceneMain.getChildCount(); i++) {
			if (game.sceneMain.getChildByIndex(i) instanceof Text) {
				texts.append(((Text) game.sceneMain.getChildByIndex(i)).getText()).append('|');
			}
		}
		return texts.toString();
	}

	@Test
	public void startShowsTheLevelWithEightBoxesTheCannonAndThreeBalls() {
		Player.play(0.5);
		assertSame(game.sceneMain, game.getEngine().getScene());
		assertEquals(8, count("DATA"));
		assertEquals(47, count("YAPI"));
		assertSame(game.sceneMain, game.spTopOn.getParent());
		assertEquals("|Level: 17|Score: 2145|3x|", texts());
		assertEquals(3, game.takipKalanTop);
	}

	@Test
	public void aimPowerAndFireLaunchASpinningBallAlongTheBarrelAndTheCountDropsWithTheShot() {
		shoot(AIM_X, POWER_Y);
		assertEquals(-20.4167f, game.spTopOn.getRotation(), 0.001f);
		final float[] muzzle = game.spTopX.getSceneCenterCoordinates();
		// The ball's top-left corner sits 32 units left of and above the muzzle's scene centre.
		assertEquals(muzzle[0] - 32, game.spTop.getX(), 0.01f);
		assertEquals(muzzle[1] - 32, game.spTop.getY(), 0.01f);
		final Vector2 velocity = game.bdTop.getLinearVelocity();
		assertEquals(-20.4, Math.toDegrees(Math.atan2(velocity.y, velocity.x)), 1);
		// Spin is 60 times the shot's power: 60 * 0.27198 ≈ 16.32.
		assertEquals(60 * 0.27198f, game.bdTop.getAngularVelocity(), 0.01f);
		// The count drops at the moment of firing, from 3 to 2, and stays there while the ball
		// flies.
		assertEquals(2, game.takipKalanTop);
		Player.play(0.9);
		assertEquals(2, game.takipKalanTop);
		assertTrue(texts().endsWith("|2x|"));
	}

	@Test
	public void hitsRemoveBoxesBallsLeavingTheScreenAreRemovedAndTheBallCountShows() {
		shoot(OUT_X, OUT_Y);
		// Held before play so the first ball can still be checked after spTop may point at another
		// sprite.
		final Sprite ball = game.spTop;
		Player.play(1.5);
		assertNull(ball.getParent());
		assertEquals(8, game.takipKalanBox);
		shoot(AIM_X, POWER_Y);
		Player.play(1.5);
		// Only checks that some box fell; how many depends on the physics.
		assertTrue(game.takipKalanBox < 8);
		assertEquals(game.takipKalanBox, count("DATA"));
		assertTrue(texts().endsWith("|1x|"));
	}

	@Test
	public void clearingAllEightBoxesShowsTheGameFinishScene() {
		for (int shot = 0; shot < 3; shot++) {
			shoot(AIM_X, POWER_Y);
			Player.play(5);
		}
		assertEquals(0, game.takipKalanBox);
		assertNotNull(game.sceneGameFinish);
		assertSame(game.sceneGameFinish, game.getEngine().getScene());
	}

	@Test
	public void aimIgnoresDragsThreeHundredPixelsOrMoreFromTheLeftEdge() {
		// Both expected rotations fit -(x - 70) * 7 / 24 degrees: 140 gives -20.4167 and 339 gives
		// -78.4583. The drag ending at 340 leaves the first value in place.
		Player.drag(game, 60, 650, AIM_X, 650);
		Player.drag(game, 60, 650, 340, 650);
		assertEquals(-20.4167f, game.spTopOn.getRotation(), 0.001f);
		Player.drag(game, 60, 650, 339, 650);
		assertEquals(-78.4583f, game.spTopOn.getRotation(), 0.001f);
	}

	@Test
	public void powerBarFollowsTheDragAndResetsOnReleaseAndAReleaseWithoutADragFiresNothing() {
		// Split into single events so the bar can be read while the finger is still down.
		Player.touch(game, MotionEvent.ACTION_DOWN, new float[] { 1200, 320 });
		Player.touch(game, MotionEvent.ACTION_MOVE, new float[] { 1200, 572 });
		assertEquals(280, game.spFireLevel.getWidth(), 0.01f);
		assertEquals(2, game.spFireLevel.getCurrentTileIndex());
		Player.touch(game, MotionEvent.ACTION_UP, new float[] { 1200, 572 });
		// This release fired a ball, so the count reads 2 below. The tap that follows has no move,
		// so it fires nothing and spTop stays the same sprite.
		assertEquals(20, game.spFireLevel.getWidth(), 0.01f);
		assertEquals(0, game.spFireLevel.getCurrentTileIndex());
		final Sprite ball = game.spTop;
		assertNotNull(ball);
		Player.tap(game, 1200, 320);
		Player.play(1);
		assertSame(ball, game.spTop);
		assertEquals(2, game.takipKalanTop);
	}

	@Test
	public void withNoBallLeftTheBarStaysEmptyAndNothingFiresEvenDuringTheLastShotsRecoil() {
		for (int shot = 0; shot < 3; shot++) {
			// One second passes before each shot, so the third ball is still in flight when the
			// bar is tried.
			Player.play(1);
			shoot(OUT_X, OUT_Y);
		}
		assertEquals(0, game.takipKalanTop);
		final Sprite ball = game.spTop;
		Player.touch(game, MotionEvent.ACTION_DOWN, new float[] { 1200, 320 });
		Player.touch(game, MotionEvent.ACTION_MOVE, new float[] { 1200, OUT_Y });
		// With no ball left, a drag to OUT_Y leaves the bar at its 20-unit minimum.
		assertEquals(20, game.spFireLevel.getWidth(), 0.01f);
		Player.touch(game, MotionEvent.ACTION_UP, new float[] { 1200, OUT_Y });
		Player.play(1);
		assertSame(ball, game.spTop);
		assertEquals(0, game.takipKalanTop);
		assertTrue(texts().endsWith("|0x|"));
	}
}
