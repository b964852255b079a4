/*
 * Plays Main, which fires balls from a turning barrel at boxes, from its splash screen through the
 * level grid, the levels, the pause menu and the finish screen, with progress kept in row 1 of
 * Database. The helpers turn a level number into its grid button and a shot into an aim drag and a
 * power drag. They also count scene children by the prefix of their user data. Tests set the
 * stored level before the grid is built, and read score and level back through new Database
 * objects, so they check what a later launch would see.
 */
package com.dordetix.adventure;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	// Shots as {aim drag to x = 40 + off, power drag to y = 302 + d, seconds to play after}, found by exploration.
	private static final float[] WIN_1 = { 30, 220 };
	/**
	 * THREE_BOXES_1 removes some but not all of level 1's boxes.
	 */
	private static final float[] THREE_BOXES_1 = { 60, 260 };
	/**
	 * WEAK leaves the boxes standing, so five such shots lose level 1 with all 6 boxes left.
	 */
	private static final float[] WEAK = { 30, 31 };
	private static final float[] KILL_7 = { 80, 300 };
	private static final float[] SIX_BOXES_7 = { 90, 390 };
	private static final float[] DIE_8 = { 200, 300 };
	/**
	 * Three shots that win level 21, each followed by its own wait.
	 */
	private static final float[][] WIN_21 = { { 192, 385, 7.5f }, { 220, 400, 6.5f }, { 200, 250, 2.5f } };

	private static Main open(final int pStoredLevel) {
		final Main m = Player.start(Main.class);
		// The level is stored before the 0.2 s that bring up the grid, so the grid shows it as
		// open.
		new Database(m).updateLevel(pStoredLevel, 1);
		Player.play(0.2);
		return m;
	}

	private static void choose(final Main m, final int pLevel) {
		// Aims 64 px into the button at column (n-1) % 7 and row (n-1) / 7; level 9 gives (51 +
		// 173 + 64, 185 + 144 + 64) = (288, 393).
		Player.tap(m, 51 + (pLevel - 1) % 7 * 173 + 64, 185 + (pLevel - 1) / 7 * 144 + 64);
	}

	private static Main level(final int pLevel) {
		final Main m = open(pLevel);
		choose(m, pLevel);
		return m;
	}

	private static void shoot(final Main m, final float[] pShot) {
		// The aim drag goes from (70, 700) to the right by 40 + off px.
		Player.drag(m, 70, 700, 40 + pShot[0], 700);
		// The power drag pulls down from (1215, 332) to 302 + d, and its release fires.
		Player.drag(m, 1215, 332, 1215, 302 + pShot[1]);
	}

	private static void weakShots(final Main m, final int pCount, final double pSeconds) {
		for (int i = 0; i < pCount; i++) {
			shoot(m, WEAK);
			Player.play(pSeconds);
		}
	}

	private static int count(final Entity pParent, final String pPrefix) {
		int n = 0;
		for (int i = 0; i < pParent.getChildCount(); i++) {
			// String.valueOf turns null user data into "null", so children without user data match
			// none of these prefixes.
			if (String.valueOf(pParent.getChildByIndex(i).getUserData()).startsWith(pPrefix)) {
				n++;
			}
		}
		return n;
	}

	private static Entity find(final Entity pParent, final String pPrefix) {
		for (int i = 0; i < pParent.getChildCount(); i++) {
			if (String.valueOf(pParent.getChildByIndex(i).getUserData()).startsWith(pPrefix)) {
				return pParent.getChildByIndex(i);
			}
		}
		// null when no child matches.
		return null;
	}

	private static Scene scene(final Main m) {
		return m.getEngine().getScene();
	}

	@Test
	public void startShowsSplashThenGridWithOpenAndLockedButtons() {
		final Main m = Player.start(Main.class);
		new Database(m).updateLevel(3, 1);
		// The splash shows first, and 0.2 s later the grid.
		assertSame(m.sceneSplash, scene(m));
		Player.play(0.2);
		assertSame(m.sceneLevelChoose, scene(m));
		for (int n = 1; n <= 21; n++) {
			boolean found = false;
			for (int i = 0; i < m.sceneLevelChoose.getChildCount(); i++) {
				final Entity e = m.sceneLevelChoose.getChildByIndex(i);
				// Buttons are found at their grid corner and must carry user data; locked ones
				// carry BOS.
				if (e.getX() == 51 + (n - 1) % 7 * 173 && e.getY() == 185 + (n - 1) / 7 * 144 && e.getUserData() != null) {
					assertEquals(n <= 3 ? Integer.toString(n) : "BOS", e.getUserData());
					found = true;
				}
			}
			assertTrue("button " + n, found);
		}
	}

	@Test
	public void tapOnOpenButtonBuildsLevelAndLockedDoesNothing() {
		final Main m = open(2);
		// Level 3 is locked while level 2 is stored, so tapping it leaves the grid in place.
		choose(m, 3);
		assertSame(m.sceneLevelChoose, scene(m));
		choose(m, 2);
		assertSame(m.sceneMain, scene(m));
		assertEquals(2, m.inGameLevel);
		assertEquals(3, m.takipKalanTop);
		assertEquals(14, m.takipKalanBox);
		// Each box is a scene child tagged DATA and counted in takipKalanBox.
		assertEquals(14, count(m.sceneMain, "DATA"));
	}

	@Test
	public void aimDragTurnsBarrelAndDragsFrom300PxAreIgnored() {
		final Main m = level(1);
		Player.drag(m, 70, 700, 190, 700);
		// A 120 px aim drag turns the barrel to -35 degrees.
		assertEquals(-35f, m.spTopOn.getRotation(), 0.01f);
		Player.drag(m, 70, 700, 340, 700);
		// A drag ending at x 340 is ignored and keeps -35, while one ending at 338 turns the
		// barrel to -78.17.
		assertEquals(-35f, m.spTopOn.getRotation(), 0.01f);
		Player.drag(m, 70, 700, 338, 700);
		assertEquals(-78.17f, m.spTopOn.getRotation(), 0.01f);
	}

	@Test
	public void powerDragSetsBarAndReleaseFiresBallFromMuzzle() {
		final Main m = level(1);
		Player.touch(m, MotionEvent.ACTION_DOWN, new float[] { 1215, 332 });
		Player.touch(m, MotionEvent.ACTION_MOVE, new float[] { 1215, 572 });
		// A 240 px pull gives a 280 px bar on tile 2.
		assertEquals(280f, m.spFireLevel.getWidth(), 0.01f);
		assertEquals(2, m.spFireLevel.getCurrentTileIndex());
		Player.touch(m, MotionEvent.ACTION_UP, new float[] { 1215, 572 });
		assertNotNull(m.bdTop);
		final float[] muzzle = m.spTopX.getSceneCenterCoordinates();
		// The ball starts at the centre of the muzzle sprite, body metres × 32 in pixels, within 1
		// px.
		assertEquals(muzzle[0], m.bdTop.getPosition().x * 32, 1);
		assertEquals(muzzle[1], m.bdTop.getPosition().y * 32, 1);
		assertTrue(m.bdTop.getLinearVelocity().x > 0 && m.bdTop.getLinearVelocity().y < 0);
		assertEquals(7f, m.bdTop.getAngularVelocity(), 0.01f);
		// After firing the bar resets to 20 px on tile 0, and one of the 5 balls is spent.
		assertEquals(20f, m.spFireLevel.getWidth(), 0.01f);
		assertEquals(0, m.spFireLevel.getCurrentTileIndex());
		assertEquals(4, m.takipKalanTop);
	}

	@Test
	public void releaseWithoutDragOrWithNoBallLeftFiresNothing() {
		final Main m = level(1);
		// Down and up at the same point make no pull, so no ball is fired.
		Player.tap(m, 1215, 500);
		Player.play(0.2);
		assertNull(m.bdTop);
		assertEquals(5, m.takipKalanTop);
		weakShots(m, 4, 0.4);
		shoot(m, THREE_BOXES_1);
		Player.play(0.3);
		// Five shots use every ball; the sixth finds none, leaves bdTop as it was and leaves one
		// ball in the scene.
		assertEquals(0, m.takipKalanTop);
		final Object last = m.bdTop;
		shoot(m, WIN_1);
		assertSame(last, m.bdTop);
		assertEquals(1, count(m.sceneMain, "TOPU"));
	}

	@Test
	public void ballHitsRemoveBoxesAddTwoEachAndSpentBallIsRemoved() {
		final Main m = level(1);
		shoot(m, THREE_BOXES_1);
		Player.play(4);
		assertSame(m.sceneMain, scene(m));
		assertTrue(m.takipKalanBox > 0 && m.takipKalanBox < 6);
		assertEquals(m.takipKalanBox, count(m.sceneMain, "DATA"));
		// Each box removed adds 2 to the round score, counted from the 6 boxes at the start.
		assertEquals(2 * (6 - m.takipKalanBox), m.inGameScore);
		assertEquals(0, count(m.sceneMain, "TOPU"));
		assertEquals(4, m.takipKalanTop);
	}

	@Test
	public void winStoresScoreUnlocksNextAndItsButtonsWork() {
		final Main m = level(1);
		shoot(m, WIN_1);
		Player.play(4);
		assertSame(m.sceneGameFinish, scene(m));
		final Database db = new Database(m);
		// Stored score 60 = round score 12 (6 boxes × 2) × (4 balls left + 1), and level 2 is now
		// open.
		assertEquals(60, db.getScore(1));
		assertEquals(2, db.getLevel(1));
		// On the finish screen (600, 530) replays the level.
		Player.tap(m, 600, 530);
		assertSame(m.sceneMain, scene(m));
		assertEquals(1, m.inGameLevel);
		assertEquals(6, m.takipKalanBox);
		shoot(m, WIN_1);
		Player.play(4);
		assertSame(m.sceneGameFinish, scene(m));
		// After a win, (850, 390) goes to the next level.
		Player.tap(m, 850, 390);
		assertSame(m.sceneMain, scene(m));
		assertEquals(2, m.inGameLevel);
		assertEquals(14, m.takipKalanBox);
	}

	@Test
	public void loseScreenAfterLastBallAndItsButtonsWork() {
		final Main m = level(1);
		weakShots(m, 5, 0.4);
		assertSame(m.sceneGameFinish, scene(m));
		assertEquals(6, m.takipKalanBox);
		// After a loss, (850, 390) restarts the same level with all 5 balls and 6 boxes.
		Player.tap(m, 850, 390);
		assertSame(m.sceneMain, scene(m));
		assertEquals(5, m.takipKalanTop);
		assertEquals(6, m.takipKalanBox);
		weakShots(m, 5, 0.4);
		assertSame(m.sceneGameFinish, scene(m));
		// (325, 390) leads back to the grid, and a loss stores no score.
		Player.tap(m, 325, 390);
		assertSame(m.sceneLevelChoose, scene(m));
		assertEquals(0, new Database(m).getScore(1));
	}

	@Test
	public void backTogglesMenuInLevelGoesToGridFromFinishAndClosesOnGrid() {
		final Main m = level(1);
		// In a level, back opens the menu as the main scene's child scene and a second back closes
		// it; on the finish screen back goes to the grid, and on the grid it finishes the
		// activity.
		Player.back(m);
		assertSame(m.sceneMain, scene(m));
		assertSame(m.mMenuScene, m.sceneMain.getChildScene());
		Player.back(m);
		assertFalse(m.sceneMain.hasChildScene());
		weakShots(m, 5, 0.4);
		assertSame(m.sceneGameFinish, scene(m));
		Player.back(m);
		assertSame(m.sceneLevelChoose, scene(m));
		assertFalse(m.isFinishing());
		Player.back(m);
		assertTrue(m.isFinishing());
	}

	@Test
	public void levelStandsStillWhileMenuIsShownAndGoesOnAfter() {
		final Main m = level(1);
		shoot(m, WIN_1);
		Player.play(0.3);
		Player.back(m);
		final Vector2 at = m.bdTop.getPosition().cpy();
		Player.play(1);
		// While the menu shows, the ball stands still.
		assertEquals(at, m.bdTop.getPosition());
		Player.back(m);
		Player.play(0.2);
		assertNotEquals(at, m.bdTop.getPosition());
	}

	@Test
	public void menuRestartLevelsAndExit() {
		final Main m = level(1);
		shoot(m, THREE_BOXES_1);
		Player.play(0.3);
		final Scene old = m.sceneMain;
		Player.back(m);
		// Menu taps: (640, 284) restarts with a new main scene, (640, 384) goes to the grid and
		// (640, 484) exits.
		Player.tap(m, 640, 284);
		assertNotSame(old, m.sceneMain);
		assertSame(m.sceneMain, scene(m));
		assertFalse(m.sceneMain.hasChildScene());
		assertEquals(5, m.takipKalanTop);
		assertEquals(0, count(m.sceneMain, "TOPU"));
		Player.back(m);
		Player.tap(m, 640, 384);
		assertSame(m.sceneLevelChoose, scene(m));
		choose(m, 1);
		Player.back(m);
		Player.tap(m, 640, 484);
		assertTrue(m.isFinishing());
	}

	@Test
	public void winAddsRoundScoreTimesBallsLeftPlusOneAndNeverLowersStoredLevel() {
		final Main m = open(5);
		new Database(m).updateScore(100, 1);
		choose(m, 1);
		weakShots(m, 1, 0.4);
		shoot(m, WIN_1);
		Player.play(4);
		assertSame(m.sceneGameFinish, scene(m));
		// 100 stored + round score 12 × (3 balls left + 1) = 148, and winning level 1 does not
		// lower the stored level 5.
		assertEquals(100 + 12 * (3 + 1), new Database(m).getScore(1));
		assertEquals(5, new Database(m).getLevel(1));
		Player.tap(m, 325, 390);
		assertSame(m.sceneLevelChoose, scene(m));
		int open = 0;
		for (int i = 0; i < m.sceneLevelChoose.getChildCount(); i++) {
			// Open buttons carry their number; there are five of them for stored level 5.
			open += String.valueOf(m.sceneLevelChoose.getChildByIndex(i).getUserData()).matches("\\d+") ? 1 : 0;
		}
		assertEquals(5, open);
	}

	@Test
	public void dieBoxCostsABallOrLosesWhenNoneIsLeft() {
		final Main m = level(8);
		final int boxes = m.takipKalanBox;
		shoot(m, DIE_8);
		Player.play(2.5);
		assertSame(m.sceneMain, scene(m));
		// On level 8 the shot uses one ball and the die box another, leaving 2, and the DIE box is
		// gone.
		assertEquals(2, m.takipKalanTop);
		assertNull(find(m.sceneMain, "DIE"));
		assertEquals(count(m.sceneMain, "DATA"), m.takipKalanBox);
		assertEquals(2 * (boxes - m.takipKalanBox), m.inGameScore);
		Player.back(m);
		Player.tap(m, 640, 284);
		assertEquals(4, m.takipKalanTop);
		// Restarted with 4 balls, three weak shots leave 1; the die shot then spends it and the
		// die box finds none, so the level is lost.
		weakShots(m, 3, 1.5);
		assertEquals(1, m.takipKalanTop);
		shoot(m, DIE_8);
		Player.play(2.5);
		assertSame(m.sceneGameFinish, scene(m));
	}

	@Test
	public void killBoxLosesAtOnceWithBallsLeftAndRestartBeginsTheRoundScoreAtZero() {
		final Main m = level(7);
		shoot(m, SIX_BOXES_7);
		Player.play(3);
		// Six boxes × 2.
		assertEquals(12, m.inGameScore);
		shoot(m, KILL_7);
		Player.play(1.5);
		assertSame(m.sceneGameFinish, scene(m));
		// The kill box ends the level with a ball still left.
		assertEquals(1, m.takipKalanTop);
		assertEquals(6, m.takipKalanBox);
		Player.tap(m, 850, 390);
		assertSame(m.sceneMain, scene(m));
		// Restart begins the round score at 0.
		assertEquals(0, m.inGameScore);
	}

	@Test
	public void winningLastLevelOffersNoNext() {
		final Main m = level(21);
		for (final float[] shot : WIN_21) {
			shoot(m, shot);
			Player.play(shot[2]);
		}
		assertSame(m.sceneGameFinish, scene(m));
		// Winning level 21 moves inGameLevel and the stored level to 22, and the next button then
		// does nothing.
		assertEquals(22, m.inGameLevel);
		assertEquals(22, new Database(m).getLevel(1));
		Player.tap(m, 850, 390);
		assertSame(m.sceneGameFinish, scene(m));
	}

	@Test
	public void movingBarTurnsBackAtItsLimitsAndSpins() {
		final Main m = level(18);
		final Entity bar = find(m.sceneMain, "DIKD");
		float top = 1000, bottom = 0;
		final float rotation = bar.getRotation();
		// 400 steps of 0.02 s make 8 s; bottom is only taken after the bar has reached its top, so
		// its starting height does not count.
		for (int i = 0; i < 400; i++) {
			Player.play(0.02);
			top = Math.min(top, bar.getY());
			if (top < 150) {
				bottom = Math.max(bottom, bar.getY());
			}
		}
		assertTrue("top " + top, top < 150 && top > 140);
		assertTrue("bottom " + bottom, bottom > 460 && bottom < 470);
		// At the end the bar sits above its lowest point, so it has turned back up.
		assertTrue(bar.getY() < bottom);
		assertNotEquals(rotation, bar.getRotation(), 1);
	}

	@Test
	public void adsPerSceneAndCloseButtonHidesThemUntilNextTick() {
		final Main m = Player.start(Main.class);
		// Both ad views start hidden and show on the grid after 5 s.
		assertEquals(View.INVISIBLE, m.adView.getVisibility());
		assertEquals(View.INVISIBLE, m.adViewB.getVisibility());
		Player.play(5);
		assertEquals(View.VISIBLE, m.adView.getVisibility());
		assertEquals(View.VISIBLE, m.adViewB.getVisibility());
		// The close button hides both and leaves the scene; 4.7 s later both show again.
		Player.tap(m, 1150, 55);
		assertEquals(View.INVISIBLE, m.adView.getVisibility());
		assertEquals(View.INVISIBLE, m.adViewB.getVisibility());
		assertNull(m.spCloseAd.getParent());
		Player.play(4.7);
		assertEquals(View.VISIBLE, m.adView.getVisibility());
		assertEquals(View.VISIBLE, m.adViewB.getVisibility());
		choose(m, 1);
		// In a level both are hidden; on the finish screen only adViewB shows.
		assertEquals(View.INVISIBLE, m.adView.getVisibility());
		assertEquals(View.INVISIBLE, m.adViewB.getVisibility());
		weakShots(m, 5, 0.4);
		assertSame(m.sceneGameFinish, scene(m));
		assertEquals(View.INVISIBLE, m.adView.getVisibility());
		assertEquals(View.VISIBLE, m.adViewB.getVisibility());
	}

	@Test
	public void offlineGridHasNoCloseButtonAndNoAdTimer() {
		final Main m = Player.start(Main.class);
		// No active network.
		shadowOf((ConnectivityManager) m.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Player.play(5);
		assertSame(m.sceneLevelChoose, scene(m));
		assertNull(m.spCloseAd.getParent());
		Player.tap(m, 1150, 55);
		assertSame(m.sceneLevelChoose, scene(m));
		assertEquals(View.INVISIBLE, m.adView.getVisibility());
		assertEquals(View.INVISIBLE, m.adViewB.getVisibility());
	}

	@Test
	public void progressSurvivesRestartOfTheActivity() {
		final Main first = level(1);
		shoot(first, WIN_1);
		Player.play(4);
		assertSame(first.sceneGameFinish, scene(first));
		// A second activity reads the stored level 2 and score 60.
		final Main m = Player.start(Main.class);
		Player.play(0.2);
		choose(m, 2);
		assertSame(m.sceneMain, scene(m));
		assertEquals(2, m.inGameLevel);
		assertEquals(60, m.generalGameScore);
	}
}
