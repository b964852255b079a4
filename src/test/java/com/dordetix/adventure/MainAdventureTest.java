/*
 * Plays MainAdventure, whose runner moves right by itself, and checks the laid-out road, the
 * runner's physics shape and state, jumps, the stop button and the falling stones. State is read
 * from the body's user data, its velocity and the sprite's tile index. Positions are compared in
 * scene pixels at 32 px a metre. Each test starts a fresh game and advances it with Player.play in
 * seconds before pressing the jump or stop button.
 */
package com.dordetix.adventure;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.lang.reflect.Field;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainAdventureTest {
	/**
	 * Screen points of the jump and stop buttons.
	 */
	private static final float[] JUMP = { 1202, 642 }, STOP = { 142, 642 };

	private MainAdventure game;

	@Before
	public void setUp() {
		game = Player.start(MainAdventure.class);
	}

	private void assertRunning() {
		// A runner on the ground has this user data, 8 m/s to the right, no vertical speed and a
		// tile below 12.
		assertEquals("character_yuruyor", game.bdCharacter.getUserData());
		assertEquals(8, game.bdCharacter.getLinearVelocity().x, 0.001f);
		assertEquals(0, game.bdCharacter.getLinearVelocity().y, 0.01f);
		assertTrue(game.aspCharacter.getCurrentTileIndex() < 12);
	}

	@Test
	public void startLaysTheRoadAndTheRunnerLandsAndRunsRightUnderTheCamera() {
		int road = 0, raised = 0;
		for (int i = 0; i < game.sceneMain.getChildCount(); i++) {
			final Entity child = game.sceneMain.getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion().getWidth() == 64 && child != game.aspCharacter) {
				road += child.getY() == 500 ? 1 : 0;
				// Raised tiles at y 320 lie between x 2048 and 2688, a 640 px stretch, so ten 64
				// px tiles.
				raised += child.getY() == 320 && child.getX() >= 2048 && child.getX() < 2688 ? 1 : 0;
			}
		}
		// 128 road tiles of 64 px span 8192 px.
		assertEquals(128, road);
		assertEquals(10, raised);
		// the runner's triangle stands on a base as wide as its 64 px scaled sprite: 1 m each side of the centre
		final PolygonShape triangle = (PolygonShape) game.bdCharacter.getFixtureList().get(0).getShape();
		float left = 0, right = 0;
		for (int i = 0; i < triangle.getVertexCount(); i++) {
			final Vector2 corner = new Vector2();
			triangle.getVertex(i, corner);
			left = Math.min(left, corner.x);
			right = Math.max(right, corner.x);
		}
		assertEquals(-1, left, 0.001f);
		assertEquals(1, right, 0.001f);
		Player.play(2);
		assertRunning();
		// The sprite's top sits 192 px above the road line at y 500.
		assertEquals(500, game.aspCharacter.getY() + 192, 1);
		final float x = game.aspCharacter.getX();
		final int tile = game.aspCharacter.getCurrentTileIndex();
		Player.play(0.5);
		// 8 m/s × 32 px × 0.5 s = 128 px, within 5 px, and the animation has moved on to another
		// tile.
		assertEquals(x + 128, game.aspCharacter.getX(), 5);
		assertNotEquals(tile, game.aspCharacter.getCurrentTileIndex());
		// The camera centre stays 250 px right of the sprite's x and level with its y.
		assertEquals(game.aspCharacter.getX() + 250, game.mBoundCamera.getCenterX(), 6);
		assertEquals(game.aspCharacter.getY(), game.mBoundCamera.getCenterY(), 6);
	}

	@Test
	public void jumpWhileWalkingLeapsAndLandsBackIntoWalking() {
		Player.play(2);
		final float road = game.aspCharacter.getY();
		Player.tap(game, JUMP[0], JUMP[1]);
		assertEquals("character_havada", game.bdCharacter.getUserData());
		assertEquals(8, game.bdCharacter.getLinearVelocity().x, 0.001f);
		// A jump keeps the 8 m/s run and adds 12 m/s upward, since negative y is up.
		assertEquals(-12, game.bdCharacter.getLinearVelocity().y, 0.001f);
		Player.play(1);
		assertTrue(game.aspCharacter.getY() < road - 150);
		// Tile 18 is the frame shown in the air.
		assertEquals(18, game.aspCharacter.getCurrentTileIndex());
		Player.play(2);
		assertRunning();
		assertEquals(road, game.aspCharacter.getY(), 1);
		// by 16 s the first stone has broken on the road and been removed; its ended contact is not the runner's
		Player.play(11);
		assertNull(game.aspTas.getParent());
		assertRunning();
		Player.tap(game, JUMP[0], JUMP[1]);
		assertEquals(-12, game.bdCharacter.getLinearVelocity().y, 0.001f);
		Player.play(0.5);
		assertEquals(18, game.aspCharacter.getCurrentTileIndex());
	}

	@Test
	public void aJumpOntoTheRaisedRoadLandsWalkingAndRunningOffItsEndFallsBackToTheRoad() {
		// A jump made at 6.2 s lands on the raised stretch.
		Player.play(6.2);
		final float road = game.aspCharacter.getY();
		Player.tap(game, JUMP[0], JUMP[1]);
		Player.play(2);
		assertRunning();
		// The raised road is 180 px above the road (500 - 320).
		assertEquals(road - 180, game.aspCharacter.getY(), 1);
		// Running on for 2.25 s carries the runner past the end of the raised stretch, so it is in
		// the air again.
		Player.play(2.25);
		assertEquals("character_havada", game.bdCharacter.getUserData());
		assertEquals(18, game.aspCharacter.getCurrentTileIndex());
		Player.play(2);
		assertRunning();
		assertEquals(road, game.aspCharacter.getY(), 1);
	}

	@Test
	public void stopHaltsTheRunnerWhileHeldAndReleaseResumesRunning() {
		Player.play(2);
		// While stop is held the runner halts within a second on tile 12, and 0.5 s after release
		// it is back at full speed.
		Player.touch(game, MotionEvent.ACTION_DOWN, STOP);
		final float x = game.aspCharacter.getX();
		Player.play(1);
		assertEquals(0, game.bdCharacter.getLinearVelocity().len(), 0.01f);
		assertEquals(x, game.aspCharacter.getX(), 1);
		assertEquals(12, game.aspCharacter.getCurrentTileIndex());
		Player.touch(game, MotionEvent.ACTION_UP, STOP);
		Player.play(0.5);
		assertRunning();
		assertEquals(x + 128, game.aspCharacter.getX(), 5);
	}

	@Test
	public void aStoneAppearsEveryEightAndAHalfSecondsShakesFallsBreaksAndIsRemoved() throws Exception {
		// The first stone is in place at 8.6 s, at (800, 130) on tile 0.
		Player.play(8.6);
		final AnimatedSprite stone = game.aspTas;
		assertSame(game.sceneMain, stone.getParent());
		assertEquals(800, stone.getX(), 0);
		assertEquals(130, stone.getY(), 0);
		assertEquals(0, stone.getCurrentTileIndex());
		Player.play(2.9);
		// At 11.5 s it shakes on tile 1 or 2, still in place and still without a body.
		assertTrue(stone.getCurrentTileIndex() == 1 || stone.getCurrentTileIndex() == 2);
		assertEquals(130, stone.getY(), 0);
		assertNull(game.bdTas);
		Player.play(2);
		// By 13.5 s it has a falling body.
		assertEquals("tas_havada", game.bdTas.getUserData());
		assertTrue(stone.getY() > 150);
		Player.play(2);
		assertNull(stone.getParent());
		final Field world = MainAdventure.class.getDeclaredField("physicsWorld");
		world.setAccessible(true);
		// Removal takes its physics connector with it.
		assertNull(((PhysicsWorld) world.get(game)).getPhysicsConnectorManager().findPhysicsConnectorByShape(stone));
		Player.play(2);
		// By 17.5 s, past two 8.5 s periods, a new stone is in the scene.
		assertNotSame(stone, game.aspTas);
		assertSame(game.sceneMain, game.aspTas.getParent());
	}

	@Test
	public void jumpAndStopPressesAreIgnoredWhileAirborne() {
		// At 0.1 s the runner is still falling (positive y velocity), so the jump tap leaves it
		// unchanged.
		Player.play(0.1);
		Player.tap(game, JUMP[0], JUMP[1]);
		assertTrue(game.bdCharacter.getLinearVelocity().y > 0);
		Player.play(1.9);
		// This jump, made at 2 s on the road, lifts off; 0.3 s later the runner is airborne, and
		// further jump or stop presses leave its velocity unchanged.
		Player.tap(game, JUMP[0], JUMP[1]);
		Player.play(0.3);
		final float vy = game.bdCharacter.getLinearVelocity().y;
		Player.tap(game, JUMP[0], JUMP[1]);
		assertEquals(vy, game.bdCharacter.getLinearVelocity().y, 0);
		Player.touch(game, MotionEvent.ACTION_DOWN, STOP);
		assertEquals(8, game.bdCharacter.getLinearVelocity().x, 0);
		assertEquals(vy, game.bdCharacter.getLinearVelocity().y, 0);
	}
}
