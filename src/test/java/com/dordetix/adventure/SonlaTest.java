/*
 * Robolectric tests of the sonla activity's flow: a splash, then a grid of level buttons unlocked
 * from the stored level, then levels played with aim and power drags. They also cover the finish
 * scene, a pause menu opened with Back, ads that follow the scenes, and progress kept in Database.
 * The start helper writes score and level after the activity exists and only then plays 0.2 s; by
 * that time the splash has given way to a grid built from those values. Scenes are compared by
 * identity with the engine's current scene. Children are found by user-data tag, by prefix in
 * tagged and by whole-string regex in count.
 */
package com.dordetix.adventure;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SonlaTest {
	// level 1: a flat shot with this power clears all 6 boxes in about 2.5 s
	private static final float WIN_AIM = 70, WIN_POWER = 522;
	// level 1: flat backwards into the left border
	private static final float OUT_AIM = 70, OUT_POWER = 0, OUT_TIME = 0.5f;
	// level 7: straight into the kill box, or 6 boxes off the right; level 8: onto the penalty box
	private static final float KILL_AIM = 100, KILL_POWER = 660, SIX_BOXES_AIM = 128, SIX_BOXES_POWER = 710, DIE_AIM = 240, DIE_POWER = 640;

	// level 21, fired 0.05 s after it is built: right pocket, middle cup, left cup {aim x, power y, seconds}
	private static final float[][] LAST_LEVEL_SHOTS = { { 230, 685, 7 }, { 250, 681, 5 }, { 245, 560, 5 } };

	private static sonla start(int pScore, int pLevel) {
		// Database needs the activity as context, so the writes come after start and before the
		// grid is built. The second argument, 1, is the same one stored() reads with.
		final sonla a = Player.start(sonla.class);
		final Database db = new Database(a);
		db.updateScore(pScore, 1);
		db.updateLevel(pLevel, 1);
		db.close();
		Player.play(0.2);
		return a;
	}

	private static int[] stored(sonla a) {
		final Database db = new Database(a);
		final int[] result = { db.getScore(1), db.getLevel(1) };
		db.close();
		return result;
	}

	private static Scene scene(sonla a) {
		return a.getEngine().getScene();
	}

	private static void choose(sonla a, int n) {
		// Seven buttons per row, 173 apart from x 115, with rows 144 apart from y 249. So n = 9
		// taps (288, 393) and n = 21 taps (1153, 537).
		Player.tap(a, 115 + (n - 1) % 7 * 173, 249 + (n - 1) / 7 * 144);
	}

	private static void shoot(sonla a, float pAimX, float pPowerY) {
		Player.drag(a, 70, 700, pAimX, 700);
		Player.drag(a, 1215, 332, 1215, pPowerY);
	}

	/** A shot so weak that the ball comes to rest at once. */
	private static void dud(sonla a) {
		// The power drag ends 2 units below its start at 332, yet each dud still uses up a ball.
		shoot(a, 70, 334);
		Player.play(0.3);
	}

	private static void win(sonla a) {
		shoot(a, WIN_AIM, WIN_POWER);
		Player.play(4);
	}

	private static Entity tagged(Scene s, String pTag) {
		// Searching from the last child backwards returns the most recently added match.
		for (int i = s.getChildCount() - 1; i >= 0; i--) {
			final Object tag = s.getChildByIndex(i).getUserData();
			if (tag != null && tag.toString().startsWith(pTag)) {
				return s.getChildByIndex(i);
			}
		}
		return null;
	}

	private static int count(Scene s, String pTag) {
		int n = 0;
		for (int i = 0; i < s.getChildCount(); i++) {
			final Object tag = s.getChildByIndex(i).getUserData();
			// String.matches needs the whole tag to match, hence patterns like "DATA.*"; \d+
			// counts tags made only of digits.
			if (tag != null && tag.toString().matches(pTag)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void startShowsSplashThenLevelGrid() {
		final sonla a = Player.start(sonla.class);
		final Database db = new Database(a);
		db.updateLevel(3, 1);
		db.close();
		assertSame(a.sceneSplash, scene(a));
		Player.play(0.05);
		assertSame(a.sceneSplash, scene(a));
		Player.play(0.15);
		assertSame(a.sceneLevelChoose, scene(a));
		assertEquals(3, count(a.sceneLevelChoose, "\\d+"));
		// 18 locked buttons and the close-ad button
		assertEquals(19, count(a.sceneLevelChoose, "BOS"));
	}

	@Test
	public void openButtonBuildsLevelLockedDoesNothing() {
		final sonla a = start(0, 2);
		// With level 2 stored, button 3 is locked and the tap leaves the grid in place.
		choose(a, 3);
		assertSame(a.sceneLevelChoose, scene(a));
		choose(a, 2);
		assertSame(a.sceneMain, scene(a));
		assertEquals(2, a.inGameLevel);
		assertEquals(3, a.takipKalanTop);
		assertEquals(14, a.takipKalanBox);
		assertEquals(14, count(a.sceneMain, "DATA.*"));
		assertEquals(-45, a.spTopOn.getRotation(), 0);
	}

	@Test
	public void aimDragTurnsBarrelAndDragsFromThreeHundredPixelsAreIgnored() {
		final sonla a = start(0, 1);
		choose(a, 1);
		Player.drag(a, 70, 700, 190, 700);
		// Fits -(x - 70) * 7 / 24 degrees: 190 gives -35 and 339 gives -78.46. The drag to 340 is
		// ignored, so the earlier value stays.
		assertEquals(-35, a.spTopOn.getRotation(), 0.01);
		Player.drag(a, 70, 700, 339, 700);
		assertEquals(-78.46, a.spTopOn.getRotation(), 0.01);
		Player.drag(a, 70, 700, 340, 700);
		assertEquals(-78.46, a.spTopOn.getRotation(), 0.01);
	}

	@Test
	public void powerDragSetsBarAndReleaseFires() {
		final sonla a = start(0, 1);
		choose(a, 1);
		Player.drag(a, 70, 700, 70, 700);
		Player.touch(a, MotionEvent.ACTION_DOWN, new float[] { 1215, 332 });
		Player.touch(a, MotionEvent.ACTION_MOVE, new float[] { 1215, 522 });
		// A drag of 190 units, from 332 to 522, gives a width of 221.67 and tile 2.
		assertEquals(221.67, a.spFireLevel.getWidth(), 0.01);
		assertEquals(2, a.spFireLevel.getCurrentTileIndex());
		Player.touch(a, MotionEvent.ACTION_UP, new float[] { 1215, 522 });
		// The release spawns one ball tagged TOPU and takes one of the five balls, leaving 4; the
		// bar goes back to 20.
		assertEquals(1, count(a.sceneMain, "TOPU.*"));
		assertEquals(13.16, a.bdTop.getLinearVelocity().x, 0.01);
		assertEquals(0, a.bdTop.getLinearVelocity().y, 0.01);
		assertEquals(5.54, a.bdTop.getAngularVelocity(), 0.01);
		assertEquals(20, a.spFireLevel.getWidth(), 0);
		assertEquals(4, a.takipKalanTop);
	}

	@Test
	public void releaseWithoutDragFiresNothing() {
		final sonla a = start(0, 1);
		choose(a, 1);
		// Down and up with no move in between: no ball is fired and all five remain.
		Player.tap(a, 1215, 500);
		Player.play(0.2);
		assertEquals(0, count(a.sceneMain, "TOPU.*"));
		assertEquals(5, a.takipKalanTop);
	}

	@Test
	public void ballsHitBoxesAndLeaveWhenOutOrAtRest() {
		final sonla a = start(0, 1);
		choose(a, 1);
		dud(a);
		assertEquals(0, count(a.sceneMain, "TOPU.*"));
		shoot(a, OUT_AIM, OUT_POWER);
		// The out shot's ball exists at 0.1 s and is gone 0.5 s later. The dud and this shot leave
		// 3 of 5 balls.
		Player.play(0.1);
		assertEquals(1, count(a.sceneMain, "TOPU.*"));
		Player.play(OUT_TIME);
		assertEquals(0, count(a.sceneMain, "TOPU.*"));
		assertEquals(3, a.takipKalanTop);
		shoot(a, WIN_AIM, WIN_POWER);
		Player.play(1.7);
		assertTrue(a.takipKalanBox < 6);
		assertEquals(a.takipKalanBox, count(a.sceneMain, "DATA.*"));
		// Two points per box struck, so with 4 boxes left the round score is 4.
		assertEquals(2 * (6 - a.takipKalanBox), a.inGameScore);
	}

	@Test
	public void winStoresScoreUnlocksNextLevelAndItsButtonsWork() {
		final sonla a = start(0, 1);
		choose(a, 1);
		// A win at level 1 stores 60 and opens level 2: 6 boxes at 2 points is 12, times 4 balls
		// left plus one, which is 5. On the finish scene, (600, 530) replays the level, (325, 390)
		// opens the grid and (850, 390) starts the next level.
		win(a);
		assertSame(a.sceneGameFinish, scene(a));
		assertArrayEquals(new int[] { 60, 2 }, stored(a));
		Player.tap(a, 600, 530);
		assertSame(a.sceneMain, scene(a));
		assertEquals(1, a.inGameLevel);
		assertEquals(6, a.takipKalanBox);
		win(a);
		// A replayed win adds another 60, while the stored level stays 2.
		assertArrayEquals(new int[] { 120, 2 }, stored(a));
		Player.tap(a, 325, 390);
		assertSame(a.sceneLevelChoose, scene(a));
		choose(a, 1);
		win(a);
		Player.tap(a, 850, 390);
		assertSame(a.sceneMain, scene(a));
		assertEquals(2, a.inGameLevel);
		assertEquals(14, a.takipKalanBox);
	}

	@Test
	public void winAddsRoundScoreTimesBallsLeftPlusOneAndNeverLowersLevel() {
		final sonla a = start(100, 5);
		choose(a, 1);
		dud(a);
		dud(a);
		win(a);
		assertSame(a.sceneGameFinish, scene(a));
		// Two duds and the winning shot leave 2 balls, so 12 * (2 + 1) = 36 is added to 100.
		// Winning level 1 does not lower the stored 5.
		assertArrayEquals(new int[] { 100 + 12 * 3, 5 }, stored(a));
		Player.tap(a, 325, 390);
		assertEquals(5, count(a.sceneLevelChoose, "\\d+"));
	}

	@Test
	public void nextOfferedOnlyBelowLevel22() {
		final sonla a = start(0, 21);
		choose(a, 21);
		Player.play(0.05);
		for (final float[] shot : LAST_LEVEL_SHOTS) {
			shoot(a, shot[0], shot[1]);
			Player.play(shot[2]);
		}
		assertSame(a.sceneGameFinish, scene(a));
		assertEquals(22, stored(a)[1]);
		// At stored level 22 the next button does nothing, while restart still works.
		Player.tap(a, 850, 390);
		assertSame(a.sceneGameFinish, scene(a));
		Player.tap(a, 600, 530);
		assertSame(a.sceneMain, scene(a));
		assertEquals(21, a.inGameLevel);
	}

	@Test
	public void loseShowsLevelsAndRestartAndBackGoesToGridThenCloses() {
		final sonla a = start(0, 3);
		choose(a, 3);
		// Level 3 starts with three balls, so the third dud loses it. On that finish scene (850,
		// 390) restarts with 3 balls and 16 boxes, and (325, 390) returns to the grid.
		dud(a);
		dud(a);
		assertSame(a.sceneMain, scene(a));
		dud(a);
		assertSame(a.sceneGameFinish, scene(a));
		Player.tap(a, 850, 390);
		assertSame(a.sceneMain, scene(a));
		assertEquals(3, a.takipKalanTop);
		assertEquals(16, a.takipKalanBox);
		dud(a);
		dud(a);
		dud(a);
		Player.tap(a, 325, 390);
		assertSame(a.sceneLevelChoose, scene(a));
		choose(a, 3);
		dud(a);
		dud(a);
		dud(a);
		// Back on the lose scene goes to the grid, and Back on the grid finishes the activity.
		Player.back(a);
		assertSame(a.sceneLevelChoose, scene(a));
		assertFalse(a.isFinishing());
		Player.back(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void backInLevelPausesAndBackAgainResumes() {
		final sonla a = start(0, 1);
		choose(a, 1);
		shoot(a, WIN_AIM, WIN_POWER);
		Player.play(0.3);
		// Back while the ball flies opens the pause menu as a child scene. The ball holds still
		// for a second and moves again once a second Back closes the menu.
		Player.back(a);
		assertSame(a.mMenuScene, a.sceneMain.getChildScene());
		final Entity ball = tagged(a.sceneMain, "TOPU");
		final float x = ball.getX();
		Player.play(1);
		assertEquals(x, ball.getX(), 0);
		Player.back(a);
		assertFalse(a.sceneMain.hasChildScene());
		Player.play(0.2);
		assertTrue(ball.getX() > x);
	}

	@Test
	public void pauseMenuRestartsLevelGoesToGridAndExits() {
		final sonla a = start(0, 1);
		choose(a, 1);
		dud(a);
		final Scene level = a.sceneMain;
		Player.back(a);
		// The pause menu items at y 284, 384 and 484 restart the level with a new sceneMain, open
		// the grid, and exit.
		Player.tap(a, 640, 284);
		assertNotSame(level, scene(a));
		assertSame(a.sceneMain, scene(a));
		assertFalse(level.hasChildScene());
		assertEquals(5, a.takipKalanTop);
		Player.back(a);
		Player.tap(a, 640, 384);
		assertSame(a.sceneLevelChoose, scene(a));
		choose(a, 1);
		Player.back(a);
		Player.tap(a, 640, 484);
		assertTrue(a.isFinishing());
	}

	@Test
	public void penaltyBoxCostsABallOrLosesWithNoneLeft() {
		final sonla a = start(0, 8);
		choose(a, 8);
		final int boxes = a.takipKalanBox;
		shoot(a, DIE_AIM, DIE_POWER);
		Player.play(3);
		assertEquals(0, count(a.sceneMain, "DIE.*"));
		// Level 8 starts with 4 balls: one fired and one taken by the penalty box leave 2, and
		// that box itself is removed.
		assertEquals(2, a.takipKalanTop);
		assertEquals(count(a.sceneMain, "DATA.*"), a.takipKalanBox);
		assertEquals(2 * (boxes - a.takipKalanBox), a.inGameScore);
		assertSame(a.sceneMain, scene(a));
		Player.back(a);
		Player.tap(a, 640, 284);
		dud(a);
		dud(a);
		dud(a);
		// After a restart, three duds leave 1 ball. The penalty then comes with none left, and the
		// level is lost.
		assertEquals(1, a.takipKalanTop);
		shoot(a, DIE_AIM, DIE_POWER);
		Player.play(3);
		assertSame(a.sceneGameFinish, scene(a));
	}

	@Test
	public void killBoxLosesAtOnceAndRestartBeginsTheRoundScoreAtZero() {
		final sonla a = start(0, 7);
		choose(a, 7);
		shoot(a, SIX_BOXES_AIM, SIX_BOXES_POWER);
		Player.play(3);
		assertEquals(12, a.inGameScore);
		shoot(a, KILL_AIM, KILL_POWER);
		Player.play(1.2);
		assertSame(a.sceneGameFinish, scene(a));
		// The kill box loses at once even with 1 ball and 6 boxes left. Restarting from the finish
		// scene sets the round score back to 0.
		assertEquals(1, a.takipKalanTop);
		assertEquals(6, a.takipKalanBox);
		Player.tap(a, 850, 390);
		assertSame(a.sceneMain, scene(a));
		assertEquals(0, a.inGameScore);
	}

	@Test
	public void movingBarsTurnAtLimitsAndSpin() {
		final sonla a = start(0, 18);
		choose(a, 17);
		final Entity bar = tagged(a.sceneMain, "DIKD");
		final List<Float> turns = new ArrayList<Float>();
		float last = bar.getY();
		boolean up = true;
		// 140 steps of 50 ms make 7 s in all. up tracks whether y fell in the last step, and each
		// change of direction records the y before it.
		for (int i = 0; i < 140; i++) {
			Player.play(0.05);
			if (up != bar.getY() < last) {
				up = !up;
				turns.add(last);
			}
			last = bar.getY();
		}
		assertEquals(2, turns.size());
		assertEquals(190, turns.get(0), 5);
		assertEquals(460, turns.get(1), 5);
		assertEquals(0, bar.getRotation(), 0);
		Player.back(a);
		Player.tap(a, 640, 384);
		choose(a, 18);
		final Entity bar18 = tagged(a.sceneMain, "DIKD");
		Player.play(1);
		// The rotation is more than 1 degree away from 0, so level 18's bar spins while level 17's
		// does not.
		assertNotEquals(0, bar18.getRotation(), 1);
	}

	@Test
	public void adsFollowScenesAndCloseButtonHidesThemUntilGridIsBuiltAgain() {
		final sonla a = Player.start(sonla.class);
		assertEquals(View.INVISIBLE, a.adView.getVisibility());
		assertEquals(View.INVISIBLE, a.adViewB.getVisibility());
		Player.play(0.2);
		assertEquals(View.VISIBLE, a.adView.getVisibility());
		assertEquals(View.VISIBLE, a.adViewB.getVisibility());
		// The close button at (1150, 55) hides both banners and is removed. They stay hidden over
		// 5 s, until a rebuilt grid shows them again.
		Player.tap(a, 1150, 55);
		assertEquals(View.INVISIBLE, a.adView.getVisibility());
		assertEquals(View.INVISIBLE, a.adViewB.getVisibility());
		assertNull(a.spCloseAd.getParent());
		Player.play(5);
		assertEquals(View.INVISIBLE, a.adViewB.getVisibility());
		choose(a, 1);
		Player.back(a);
		Player.tap(a, 640, 384);
		assertEquals(View.VISIBLE, a.adView.getVisibility());
		assertEquals(View.VISIBLE, a.adViewB.getVisibility());
		choose(a, 1);
		assertEquals(View.INVISIBLE, a.adView.getVisibility());
		assertEquals(View.INVISIBLE, a.adViewB.getVisibility());
		// A level hides both banners; the finish scene shows only adViewB.
		win(a);
		assertEquals(View.INVISIBLE, a.adView.getVisibility());
		assertEquals(View.VISIBLE, a.adViewB.getVisibility());
	}

	@Test
	public void offlineGridHasNoCloseButtonAndShowsNoAds() {
		final sonla a = Player.start(sonla.class);
		final ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network counts as offline. A network that is present but disconnected counts
		// as offline too, so the rebuilt grid still has no close button.
		shadowOf(cm).setActiveNetworkInfo(null);
		Player.play(0.2);
		assertNull(a.spCloseAd.getParent());
		assertEquals(View.INVISIBLE, a.adView.getVisibility());
		assertEquals(View.INVISIBLE, a.adViewB.getVisibility());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		choose(a, 1);
		Player.back(a);
		Player.tap(a, 640, 384);
		assertNull(a.spCloseAd.getParent());
		assertEquals(View.INVISIBLE, a.adViewB.getVisibility());
	}

	@Test
	public void progressSurvivesRestart() {
		final sonla a = start(0, 1);
		choose(a, 1);
		win(a);
		Player.back(a);
		Player.back(a);
		assertTrue(a.isFinishing());
		final sonla b = Player.start(sonla.class);
		// The new activity reads what the first one stored: two open buttons and a total score of
		// 60.
		Player.play(0.2);
		assertEquals(2, count(b.sceneLevelChoose, "\\d+"));
		choose(b, 2);
		assertEquals(60, b.generalGameScore);
	}
}
