/*
 * Drives the mainAX game through Player with touches on its on-screen buttons, then checks the
 * character's body, sprite and camera. After 5 s of play in setUp the character stands on the
 * ground. Each press swaps in a new sprite and body, so the helpers check that the old sprite has
 * left both the scene and the physics world, and that only the ground and the new body remain.
 * walk is the shared press, hold and release sequence for left and right.
 */
package com.dordetix.adventure;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.Iterator;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainAXTest {
	/**
	 * Screen points of the right and left buttons.
	 */
	private static final float[] RIGHT = { 1120, 640 }, LEFT = { 998, 640 };

	private mainAX game;

	@Before
	public void setUp() {
		// Regions are loaded with an empty asset base path, set before the game starts.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		game = Player.start(mainAX.class);
		Player.play(5);
	}

	private void assertCameraFollows() {
		// The camera centre keeps 200 px right of and 100 px below the sprite's position, within 6
		// px.
		assertEquals(game.aspCharacter.getX() + 200, game.mCamera.getCenterX(), 6);
		assertEquals(game.aspCharacter.getY() + 100, game.mCamera.getCenterY(), 6);
	}

	/** The old sprite keeps no connector, and the world holds the ground and the one character body. */
	private void assertOnlyTheNewBody(final AnimatedSprite pOld) throws Exception {
		// physicsWorld is private, so it is read by reflection.
		final Field field = mainAX.class.getDeclaredField("physicsWorld");
		field.setAccessible(true);
		final PhysicsWorld world = (PhysicsWorld) field.get(game);
		assertNull(world.getPhysicsConnectorManager().findPhysicsConnectorByShape(pOld));
		assertSame(game.bdCharacter, world.getPhysicsConnectorManager().findBodyByShape(game.aspCharacter));
		int bodies = 0;
		for (final Iterator<?> it = world.getBodies(); it.hasNext(); it.next()) {
			bodies++;
		}
		// Two bodies: the ground and the current character body.
		assertEquals(2, bodies);
	}

	private void walk(final float[] pButton, final float pVelocityX, final Object pFrames) throws Exception {
		final AnimatedSprite standing = game.aspCharacter;
		Player.touch(game, MotionEvent.ACTION_DOWN, pButton);
		assertNull(standing.getParent());
		assertOnlyTheNewBody(standing);
		assertSame(pFrames, game.aspCharacter.getTextureRegion());
		final float x = game.aspCharacter.getX();
		Player.play(1);
		assertEquals(pVelocityX, game.bdCharacter.getLinearVelocity().x, 0.001f);
		// One second at the set speed at 32 px a metre, e.g. 7 × 32 = 224 px for the right button,
		// within 8 px.
		assertEquals(x + pVelocityX * 32, game.aspCharacter.getX(), 8);
		assertCameraFollows();
		Player.touch(game, MotionEvent.ACTION_UP, pButton);
		final float stop = game.aspCharacter.getX();
		// Within half a second of release the body has stopped and the sprite stays where it was.
		Player.play(0.5);
		assertEquals(0, game.bdCharacter.getLinearVelocity().len(), 0.001f);
		assertEquals(stop, game.aspCharacter.getX(), 0.5f);
	}

	@Test
	public void startLetsTheCharacterFallOntoTheGroundUnderTheCameraWithThreeButtons() {
		// At rest on the ground: body y × 32 + 40 gives 960 px, and there is no velocity.
		assertEquals(960, game.bdCharacter.getPosition().y * 32 + 40, 1);
		assertEquals(0, game.bdCharacter.getLinearVelocity().len(), 0.001f);
		assertCameraFollows();
		// The HUD holds the three buttons.
		assertEquals(3, game.mCamera.getHUD().getChildCount());
	}

	@Test
	public void rightWalksRightAtSevenWhileHeld() throws Exception {
		walk(RIGHT, 7, game.ttrCharacter);
	}

	@Test
	public void leftWalksLeftAtTenWhileHeld() throws Exception {
		// The left walk starts from where a 1.5 s right walk stopped.
		Player.touch(game, MotionEvent.ACTION_DOWN, RIGHT);
		Player.play(1.5);
		Player.touch(game, MotionEvent.ACTION_UP, RIGHT);
		walk(LEFT, -10, game.ttrCharacterBack);
	}

	@Test
	public void upJumpsAndGravityBringsTheCharacterDown() throws Exception {
		final float ground = game.aspCharacter.getY();
		final AnimatedSprite standing = game.aspCharacter;
		// Tap on the up button.
		Player.tap(game, 1073, 543);
		assertOnlyTheNewBody(standing);
		assertSame(game.ttrCharacterUp, game.aspCharacter.getTextureRegion());
		assertEquals(5, game.bdCharacter.getLinearVelocity().x, 0.001f);
		assertEquals(-10, game.bdCharacter.getLinearVelocity().y, 0.001f);
		Player.play(1);
		// Screen y grows downward, so a smaller y means the character is more than 150 px above
		// the ground.
		assertTrue(game.aspCharacter.getY() < ground - 150);
		assertCameraFollows();
		Player.play(2);
		// Two more seconds bring it back to ground height within 1 px.
		assertEquals(ground, game.aspCharacter.getY(), 1);
	}

	@Test
	public void eachPressStartsFromWhereTheCharacterStandsWithNoEarlierBodyInTheWay() throws Exception {
		// Each repeated press replaces sprite and body, and walk checks that no earlier body stays
		// in the world.
		walk(RIGHT, 7, game.ttrCharacter);
		walk(RIGHT, 7, game.ttrCharacter);
		walk(LEFT, -10, game.ttrCharacterBack);
		walk(RIGHT, 7, game.ttrCharacter);
	}
}
