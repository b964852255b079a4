/*
 * Plays MainOLD and checks its start layout, the joystick that drives the aim body, the fire
 * button that swaps the aim sprite, and the discs that cross the screen. field reads private
 * fields by reflection. sprites collects scene children by texture region, so each check compares
 * against the very region objects the game uses. Timings rest on Player.play in seconds and on 32
 * px a metre.
 */
package com.dordetix.adventure;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainOLDTest {
	/**
	 * Screen points: the joystick base centre, a drag up and left, a drag straight up, and the
	 * fire button.
	 */
	private static final float[] BASE_CENTRE = { 95, 385 }, UP_LEFT = { 0, 300 }, UP = { 95, 300 }, FIRE = { 720, 400 };

	private MainOLD game;

	@Before
	public void setUp() {
		game = Player.start(MainOLD.class);
	}

	/**
	 * Reads a private field of the current game by name; a wrong name throws NoSuchFieldException.
	 */
	private Object field(final String pName) throws Exception {
		final Field field = MainOLD.class.getDeclaredField(pName);
		field.setAccessible(true);
		return field.get(game);
	}

	private List<Sprite> sprites(final Object pRegion) {
		final List<Sprite> sprites = new ArrayList<Sprite>();
		for (int i = 0; i < game.sceneMain.getChildCount(); i++) {
			final Entity child = game.sceneMain.getChildByIndex(i);
			// Matching is by identity of the texture region, so a swapped-in sprite with another
			// region is not counted.
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == pRegion) {
				sprites.add((Sprite) child);
			}
		}
		return sprites;
	}

	@Test
	public void startShowsWallsAimRopeJoystickAndFireButton() throws Exception {
		Player.play(1);
		final Scene scene = game.getEngine().getScene();
		assertSame(game.sceneMain, scene);
		int walls = 0;
		for (int i = 0; i < scene.getChildCount(); i++) {
			walls += scene.getChildByIndex(i) instanceof Rectangle ? 1 : 0;
		}
		// Four Rectangle children: the walls.
		assertEquals(4, walls);
		assertSame(scene, ((Sprite) field("aspAim")).getParent());
		assertEquals(BodyType.DynamicBody, ((Body) field("bdAim")).getType());
		final List<Sprite> rope = sprites(field("trRope"));
		// Twenty rope sprites, the first at (600, 100) and the last hanging below y 200.
		assertEquals(20, rope.size());
		assertEquals(600, rope.get(0).getX(), 0.01f);
		assertEquals(100, rope.get(0).getY(), 0.01f);
		assertTrue(rope.get(19).getY() > 200);
		assertEquals(1, sprites(field("trBtFire")).size());
		// The joystick is the main scene's child scene.
		assertTrue(scene.getChildScene() instanceof AnalogOnScreenControl);
	}

	@Test
	public void joystickMovesTheAimAtUpToTwentyByTwelveAndReleasedItStopsIt() throws Exception {
		final Body aim = (Body) field("bdAim");
		Player.play(0.5);
		Player.touch(game, MotionEvent.ACTION_DOWN, BASE_CENTRE);
		Player.touch(game, MotionEvent.ACTION_MOVE, UP_LEFT);
		float vy = 0;
		// Twelve ticks of 0.016 s, with vy keeping the most negative (upward) speed seen.
		for (int tick = 0; tick < 12; tick++) {
			Player.play(0.016);
			vy = Math.min(vy, aim.getLinearVelocity().y);
		}
		// Full deflection left gives -20 m/s on x, and up gives about -12 on y.
		assertEquals(-20, aim.getLinearVelocity().x, 0.001f);
		assertEquals(-12, vy, 0.7f);
		Player.touch(game, MotionEvent.ACTION_UP, UP_LEFT);
		Player.play(0.12);
		assertEquals(0, aim.getLinearVelocity().x, 0.001f);
		// Within 0.12 s of release the x speed is 0 and the y speed stays under 2.1.
		assertTrue(aim.getLinearVelocity().y < 2.1f);
	}

	@Test
	public void fireButtonPressShowsTheAimOnLookAndReleaseSwapsItBack() throws Exception {
		final Sprite off = (Sprite) field("aspAim");
		Player.play(0.5);
		Player.touch(game, MotionEvent.ACTION_DOWN, FIRE);
		final Sprite on = (Sprite) field("aspAim");
		// Pressing fire replaces the sprite with one on ttrAimOn and removes the old sprite from
		// the scene and the physics world.
		assertSame(field("ttrAimOn"), on.getTextureRegion());
		assertNull(off.getParent());
		final PhysicsWorld world = (PhysicsWorld) field("physicsWorld");
		assertNull(world.getPhysicsConnectorManager().findPhysicsConnectorByShape(off));
		assertSame(game.sceneMain, on.getParent());
		Player.play(0.5);
		final Body aim = (Body) field("bdAim");
		// The new sprite follows the body: body y × 32 minus 16 px.
		assertEquals(aim.getPosition().y * 32 - 16, on.getY(), 0.01f);
		Player.touch(game, MotionEvent.ACTION_UP, FIRE);
		final Sprite back = (Sprite) field("aspAim");
		assertSame(field("ttrAim"), back.getTextureRegion());
		assertNull(on.getParent());
		assertNull(world.getPhysicsConnectorManager().findPhysicsConnectorByShape(on));
		// Release swaps back to a ttrAim sprite at the same height.
		assertEquals(on.getY(), back.getY(), 0.01f);
	}

	@Test
	public void discsEnterEveryTenSecondsMovingRightAndAppearUpLeftOfTheAimEveryFiveMovingLeft() throws Exception {
		final Object region = field("ttrFrizby");
		// Play stops just short of 5 s, so the aim's height is read before the first disc appears.
		Player.play(4.99);
		final Sprite aim = (Sprite) field("aspAim");
		final float aimY = aim.getY();
		Player.play(0.06);
		assertEquals(1, sprites(region).size());
		final Sprite left = sprites(region).get(0);
		// The first disc appears 100 px above the aim and more than 100 px left of it, moving left
		// at 5.5 m/s.
		assertEquals(aimY - 100, left.getY(), 0.5f);
		assertTrue(left.getX() < aim.getX() - 100);
		assertEquals(-5.5f, ((Body) field("bdFrizby")).getLinearVelocity().x, 0.001f);
		Player.play(5);
		// the first disc has left the screen and goes as the next ones come: sprite, connector and body
		assertNull(left.getParent());
		assertNull(((PhysicsWorld) field("physicsWorld")).getPhysicsConnectorManager().findPhysicsConnectorByShape(left));
		// Two discs now: one that appeared at 10 s moving left, and one entering at y 240.
		assertEquals(2, sprites(region).size());
		Sprite entering = null;
		for (final Sprite disc : sprites(region)) {
			// The entering disc is the one at y 240; the loop keeps the last such disc.
			entering = Math.abs(disc.getY() - 240) < 0.5f ? disc : entering;
		}
		final float x = entering.getX();
		assertTrue(x < 80);
		// 10.5 m/s at 32 px a metre, the world stepped once a tick
		Player.play(0.5);
		// In 0.5 s that makes 10.5 × 32 × 0.5 = 168 px, within 12.
		assertEquals(x + 168, entering.getX(), 12);
	}

	@Test
	public void theDiscThatTheAimTouchesStopsWhileANewerOneMovesOn() throws Exception {
		Player.play(9);
		Player.touch(game, MotionEvent.ACTION_DOWN, BASE_CENTRE);
		Player.touch(game, MotionEvent.ACTION_MOVE, UP);
		double seconds = 9;
		// Holds the joystick up until the aim reaches y 250 or above, adding up the seconds used.
		for (; ((Sprite) field("aspAim")).getY() > 250; seconds += 0.016) {
			Player.play(0.016);
		}
		Player.touch(game, MotionEvent.ACTION_UP, UP);
		// Plays on to 10.05 s so that the entering disc at y 240 meets the raised aim.
		Player.play(10.05 - seconds);
		Sprite entering = null;
		for (final Sprite disc : sprites(field("ttrFrizby"))) {
			entering = Math.abs(disc.getY() - 240) < 0.5f ? disc : entering;
		}
		final Body touched = ((PhysicsWorld) field("physicsWorld")).getPhysicsConnectorManager().findBodyByShape(entering);
		final Body newest = (Body) field("bdFrizby");
		// The touched disc is not bdFrizby, the newest disc.
		assertNotSame(touched, newest);
		Player.play(1.5);
		// 1.5 s later the touched disc has stopped, while the newest still moves left at 5.5.
		assertEquals(0, touched.getLinearVelocity().x, 0);
		assertEquals(-5.5f, newest.getLinearVelocity().x, 0);
	}

	@Test
	public void aMoveOnTheFireButtonSwapsTheAimBackLikeARelease() throws Exception {
		Player.touch(game, MotionEvent.ACTION_DOWN, FIRE);
		// A move 2 px off the fire point acts as a release.
		Player.touch(game, MotionEvent.ACTION_MOVE, new float[] { 722, 402 });
		assertSame(field("ttrAim"), ((Sprite) field("aspAim")).getTextureRegion());
		// Exactly one aim sprite is left in the scene, so the swap added none.
		assertEquals(1, sprites(field("ttrAim")).size() + sprites(field("ttrAimOn")).size());
	}
}
