/*
 * Builds and runs a single-screen Android cannon game on AndEngine with Box2D physics. After the
 * engine settings and textures are ready, createMainScene makes the physics world and its contact
 * listener, lays out static square and triangle blocks, eight dynamic target boxes and off-screen
 * boundary strips, and then topOlustur adds the cannon, power bar, texts and two touch areas.
 * Dragging on the left touch area turns the barrel; dragging down on the right one sets a shared
 * power value, and lifting the finger launches a ball from the muzzle. Contacts only tag sprites
 * through their user-data strings, and a per-frame handler on the main scene destroys the tagged
 * bodies, counting boxes down until an engine-level handler switches the shown scene.
 */
package com.dordetix.adventure;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;

/**
 * AndEngine calls onCreateEngineOptions, then onCreateResources, then onCreateScene, so every
 * texture region the scene builders use exists before any sprite is made.
 */
public class SonYedek extends SimpleBaseGameActivity {

	BitmapTextureAtlas btaLevelBarBack;
	ITextureRegion trTopAlt, trTopArka, trTopNamlu, trKalanTop;
	TiledTextureRegion ttrTopX, ttrLevelBarBack, ttrScoreboard, ttrTouchFire, ttrTouchArea, ttrTop, ttrPowerLevel;
	AnimatedSprite spTopX, spLevelBarBack, spScoreboard, spTouchFire, spTouchAngle, spPause, spFireLevel;
	Sprite spTopOn, spTop, spX;
	BitmapTextureAtlas btaScoreboard, btaTopNamlu, btaKalanTop;
	BitmapTextureAtlas btaTopX, btaPowerLevel;
	BitmapTextureAtlas btaTouchFire, btaTouchArea, btaTop;

	BitmapTextureAtlas btaBoxA, btaYapiUcgenC, btaTopArka, btaTopAlt, btaYapiKare;
	ITextureRegion trBoxA, trYapiUcgenC, trYapiKare, trAreaHorizontal, trAreaVeryical;
	Sprite spBox;
	BitmapTextureAtlas btaAreaHorizontal, btaAreaVertical;

	/**
	 * Each definition takes density, elasticity and friction in that order; target boxes get a
	 * very light, barely bouncy fixture, balls a ten times denser one with moderate bounce.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 0.3f, 1.5f);
	private static final FixtureDef FIXTURE_WALL = PhysicsFactory.createFixtureDef(1f, 0.1f, 0.5f);
	private static final FixtureDef FIXTURE_BOX = PhysicsFactory.createFixtureDef(0.05f, 0.05f, 0.05f);
	private static final FixtureDef FIXTURE_TOP = PhysicsFactory.createFixtureDef(0.5f, 0.3f, 0.5f);
	private PhysicsWorld physicsWorld;
	Body bdBox, bdTop;
	FixtureDef WALL_FIX = PhysicsFactory.createFixtureDef(0, 0, 0);
	/**
	 * Shared between the fire area's move and release events: every drag move sets powerLevel, a
	 * release reads it to scale the launch and then zeroes it, and the two powerAngel values keep
	 * the last launch direction.
	 */
	float powerAngelX, powerAngelY, powerLevel = 0;
	/**
	 * Counters of target boxes still in play and balls still available; 8 matches the 4 by 2 grid
	 * built in createMainScene.
	 */
	int takipKalanBox = 8, takipKalanTop = 3;

	static final int CAMERA_WIDTH = 1280;
	static final int CAMERA_HEIGHT = 768;

	private Text txLevel, txScore, txKalanTop;
	private Font font, fontKalanTop;

	Scene sceneMain, sceneGameFinish;
	/**
	 * Read each frame by the engine-level handler; only MAIN and GAME_FINISH are tested, and
	 * nothing in this class sets it back to MAIN.
	 */
	String sceneSelector = "MAIN";
	Camera mCamera;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera covers a fixed 1280 by 768 world, and every hard-coded position below is in
		// these units.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// RatioResolutionPolicy keeps the 1280 to 768 aspect ratio on any screen, letterboxing
		// when the device's ratio differs.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		// Multi-touch lets one finger aim on the angle area while another drags on the fire area.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
		this.font = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 256, 256, this.getAssets(),
				"fonts/font.ttf", 40, true, -1);
		this.font.load();

		fontKalanTop = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 256, 256,
				this.getAssets(), "fonts/font.ttf", 48, true, -1);
		this.fontKalanTop.load();

		// Must come before the region factory calls below, since every asset name is resolved
		// under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		btaLevelBarBack = new BitmapTextureAtlas(this.getTextureManager(), 512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The last two arguments are column and row counts; a 1 by 1 tiling gives an
		// AnimatedSprite with a single frame.
		ttrLevelBarBack = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.btaLevelBarBack, this.getAssets(),
				"level_bar_back.png", 0, 0, 1, 1);
		btaLevelBarBack.load();

		btaScoreboard = new BitmapTextureAtlas(this.getTextureManager(), 512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ttrScoreboard = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.btaScoreboard, this.getAssets(),
				"scorboard.png", 0, 0, 1, 1);
		btaScoreboard.load();

		btaTop = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ttrTop = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.btaTop, this.getAssets(), "top.png", 0,
				0, 1, 1);
		btaTop.load();

		btaTopX = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ttrTopX = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.btaTopX, this.getAssets(), "top_x.png", 0,
				0, 1, 1);
		btaTopX.load();

		btaTouchFire = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Cut into 4 columns by 1 row, giving frames 0 to 3 that the fire area loops through.
		ttrTouchFire = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.btaTouchFire, this.getAssets(),
				"touch_area_fire.png", 0, 0, 4, 1);
		btaTouchFire.load();

		btaTouchArea = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Cut into 1 column by 4 rows, so the angle area's frames are stacked vertically.
		ttrTouchArea = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.btaTouchArea, this.getAssets(),
				"touch_area.png", 0, 0, 1, 4);
		btaTouchArea.load();

		btaPowerLevel = new BitmapTextureAtlas(this.getTextureManager(), 8, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Cut into 8 columns; the bar sprite is stretched with setWidth, and frames 0 to 4 are
		// picked by drag strength.
		ttrPowerLevel = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.btaPowerLevel, this.getAssets(),
				"power_level.png", 0, 0, 8, 1);
		btaPowerLevel.load();

		btaBoxA = new BitmapTextureAtlas(this.getTextureManager(), 32, 32, TextureOptions.BILINEAR);
		trBoxA = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.btaBoxA, this, "box_a.png", 0, 0);
		btaBoxA.load();

		btaYapiUcgenC = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
		trYapiUcgenC = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.btaYapiUcgenC, this, "yapi_ucgen_c.png",
				0, 0);
		btaYapiUcgenC.load();

		btaYapiKare = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
		trYapiKare = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.btaYapiKare, this, "yapi_kare.png", 0, 0);
		btaYapiKare.load();

		btaTopArka = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		trTopArka = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.btaTopArka, this, "top_arka.png", 0, 0);
		btaTopArka.load();

		btaTopAlt = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		trTopAlt = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.btaTopAlt, this, "top_alt.png", 0, 0);
		btaTopAlt.load();

		btaTopNamlu = new BitmapTextureAtlas(this.getTextureManager(), 128, 64, TextureOptions.BILINEAR);
		trTopNamlu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.btaTopNamlu, this, "top_namlu.png", 0, 0);
		btaTopNamlu.load();

		btaKalanTop = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
		trKalanTop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.btaKalanTop, this, "top.png", 0, 0);
		btaKalanTop.load();

		// Regions from this and the horizontal atlas below give the sizes of the off-screen
		// boundary bodies built in topOlustur.
		btaAreaVertical = new BitmapTextureAtlas(this.getTextureManager(), 2, 1024, TextureOptions.BILINEAR);
		trAreaVeryical = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.btaAreaVertical, this,
				"area_vertical.png", 0, 0);
		btaAreaVertical.load();

		btaAreaHorizontal = new BitmapTextureAtlas(this.getTextureManager(), 1024, 2, TextureOptions.BILINEAR);
		trAreaHorizontal = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.btaAreaHorizontal, this,
				"area_horizontal.png", 0, 0);
		btaAreaHorizontal.load();
	}

	@Override
	protected Scene onCreateScene() {

		mEngine.registerUpdateHandler(new FPSLogger());

		// Registered on the engine, not on a scene, so it keeps ticking whichever scene is shown;
		// each frame it re-applies the scene chosen by sceneSelector.
		mEngine.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				// takipKalanBox reaches 0 only through box deletions in deleteMachine; once the
				// selector flips it stays flipped.
				if (takipKalanBox == 0) {
					sceneSelector = "GAME_FINISH";
				}

				if (sceneSelector.equals("GAME_FINISH")) {
					mEngine.setScene(sceneGameFinish);
				}

				if (sceneSelector.equals("MAIN")) {
					mEngine.setScene(sceneMain);
				}
			}
		});
		// The finish scene is made up front so the handler above has it to switch to.
		this.createGameFinishScene();
		// The main scene, its physics world and all of its bodies are built here and returned as
		// the first scene.
		return this.createMainScene();
	}

	private ContactListener createContactListener() {
		// The listener only tags sprites and never destroys bodies, because Box2D does not allow
		// bodies to be destroyed while the world is stepping and firing these callbacks.
		final ContactListener contactListener = new ContactListener() {

			// Marks hit boxes and out-of-area balls; deleteFactory removes them on the next update
			@SuppressWarnings("unused")
			@Override
			public void beginContact(final Contact pContact) {
				// Every body in this world holds its Sprite as user data and every such sprite
				// holds a string of at least four characters; the casts and substring calls below
				// rely on both.
				final Fixture x1 = pContact.getFixtureA();
				final Fixture x2 = pContact.getFixtureB();

				// A ball, tagged with a TOP prefix, as fixture B touching a target box, tagged
				// DATA, as fixture A tags the box; this rule checks only that fixture order.
				if (((Sprite) x2.getBody().getUserData()).getUserData().toString().substring(0, 3).equals("TOP")) {
					if (((Sprite) x1.getBody().getUserData()).getUserData().toString().substring(0, 4).equals("DATA")) {
						((Sprite) x1.getBody().getUserData()).setUserData("willBeDeletedBox");
					}
				}

				// A ball as fixture B touching a boundary strip, tagged AREA, as fixture A tags
				// the ball itself, so balls that leave the screen get removed.
				if (((Sprite) x2.getBody().getUserData()).getUserData().toString().substring(0, 3).equals("TOP")) {
					if (((Sprite) x1.getBody().getUserData()).getUserData().toString().substring(0, 4).equals("AREA")) {
						((Sprite) x2.getBody().getUserData()).setUserData("willBeDeletedBall");
					}
				}

				// A box touching a boundary strip tags the box, in either fixture order. A tagged
				// sprite's text starts with will, which matches no prefix here, so each sprite is
				// tagged at most once.
				if (((Sprite) x2.getBody().getUserData()).getUserData().toString().substring(0, 4).equals("AREA")) {
					if (((Sprite) x1.getBody().getUserData()).getUserData().toString().substring(0, 4).equals("DATA")) {
						((Sprite) x1.getBody().getUserData()).setUserData("willBeDeletedBox");
					}
				}
				if (((Sprite) x1.getBody().getUserData()).getUserData().toString().substring(0, 4).equals("AREA")) {
					if (((Sprite) x2.getBody().getUserData()).getUserData().toString().substring(0, 4).equals("DATA")) {
						((Sprite) x2.getBody().getUserData()).setUserData("willBeDeletedBox");
					}
				}
			}

			@Override
			public void endContact(final Contact pContact) {

			}

			@Override
			public void preSolve(final Contact pContact, final Manifold pOldManifold) {

			}

			@Override
			public void postSolve(final Contact pContact, final ContactImpulse pImpulse) {

			}
		};
		return contactListener;
	}

	public void topOlustur(int pAltX, int pAkltY, int level, int score, int kalanTop) {
		// The cannon is placed relative to the given base point: the call topOlustur(0, 550, ...)
		// gives pX 50 and pY 422.
		int pX = pAltX + 50, pY = pAkltY - 128;

		// Attach order sets draw order: the back piece first, then the barrel, then the base on
		// top. With pX 50 and pY 422 the back sits at (-10, 421) and the barrel at (95, 472).
		Sprite spTopArka = new Sprite(pX - 60, pY - 1, this.trTopArka, this.getVertexBufferObjectManager());
		this.sceneMain.attachChild(spTopArka);

		spTopOn = new Sprite(pX + 45, pY + 50, this.trTopNamlu, this.getVertexBufferObjectManager());
		// Rotation pivot in the barrel's own coordinates; the angle handler sets the same pivot
		// again before each turn.
		spTopOn.setRotationCenter(20, 50);
		spTopOn.setRotation(-45f);
		this.sceneMain.attachChild(spTopOn);

		// The muzzle marker is a child of the barrel, so its position is in the barrel's local
		// space and it turns with the barrel; the fire handler reads its scene center to know
		// where a ball appears.
		spTopX = new AnimatedSprite(spTopOn.getX(), 0, ttrTopX, this.getVertexBufferObjectManager());
		spTopOn.attachChild(spTopX);

		Sprite spTopAlt = new Sprite(pX, pY, this.trTopAlt, this.getVertexBufferObjectManager());
		this.sceneMain.attachChild(spTopAlt);

		this.spFireLevel = new AnimatedSprite(612, 675, this.ttrPowerLevel, this.getVertexBufferObjectManager());
		// Frame 0 for 10 seconds without looping holds the bar on its empty frame at 20 pixels
		// wide; every release repeats this same reset.
		this.spFireLevel.animate(new long[] { 10000 }, new int[] { 0 }, false);
		this.spFireLevel.setWidth(20);
		this.sceneMain.attachChild(spFireLevel);

		this.spLevelBarBack = new AnimatedSprite(610, 675, this.ttrLevelBarBack, this.getVertexBufferObjectManager());
		this.sceneMain.attachChild(this.spLevelBarBack);

		this.spScoreboard = new AnimatedSprite(-130, -1, this.ttrScoreboard, this.getVertexBufferObjectManager());
		this.sceneMain.attachChild(this.spScoreboard);

		// With touch binding enabled below, move events keep arriving here after the finger leaves
		// this sprite, so the x offset can fall outside its width.
		this.spTouchAngle = new AnimatedSprite(40, 635, this.ttrTouchArea, this.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					break;
				case TouchEvent.ACTION_MOVE:
					float pValueX = pSceneTouchEvent.getX();
					// Maps the horizontal offset from the area's left edge to degrees as -(offset
					// - 30) * 7 / 24: an offset of 30 gives 0, 270 gives -70, and 0 gives 8.75.
					float angle = ((pValueX - spTouchAngle.getX() - 30) / 3 * 7) / -8;

					// Offsets of 300 or more are ignored, which stops the turn at about -78.75
					// degrees; offsets left of the area have no limit here.
					if ((pValueX - spTouchAngle.getX()) < 300) {
						spTopOn.setRotationCenter(20, 50);
						spTopOn.setRotation(angle);
					}
					break;
				case TouchEvent.ACTION_CANCEL:
					break;
				case TouchEvent.ACTION_UP:
					break;
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		// Frames 0 to 2 show for 220 ms each and frame 3 for 5 seconds, looping.
		this.spTouchAngle.animate(new long[] { 220, 220, 220, 5000 }, new int[] { 0, 1, 2, 3 }, true);

		this.sceneMain.registerTouchArea(this.spTouchAngle);
		// Binding makes the area that got ACTION_DOWN keep receiving that pointer's moves even off
		// its bounds; both settings are scene-wide and are set again for the fire area.
		this.sceneMain.setTouchAreaBindingOnActionDownEnabled(true);
		this.sceneMain.setTouchAreaBindingOnActionMoveEnabled(true);
		this.sceneMain.attachChild(this.spTouchAngle);

		// Dragging here sets powerLevel and the bar; lifting the finger launches a ball only if
		// balls remain and power is non-zero.
		this.spTouchFire = new AnimatedSprite(1155, 302, this.ttrTouchFire, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					// powerLevel becomes non-zero only through a move event, so a tap with no drag
					// fires nothing.
					if ((takipKalanTop > 0) && (powerLevel != 0)) {
						float[] objCenterPos = new float[2];
						// The muzzle's scene center already includes the barrel's rotation, so the
						// ball starts at the barrel tip for any angle; the sprite's top-left goes
						// 32 pixels up and left of that point.
						spTopX.getSceneCenterCoordinates(objCenterPos);
						float canonX = objCenterPos[0];
						float canonY = objCenterPos[1];
						spTop = new Sprite(canonX - 32, canonY - 32, ttrTop, getVertexBufferObjectManager());
						// The TOP prefix is what the contact listener matches; the millisecond
						// suffix only varies the text.
						spTop.setUserData("TOP" + Long.toString(System.currentTimeMillis()));
						sceneMain.attachChild(spTop);
						// The circle body takes its size and position from the sprite; holding the
						// sprite as the body's user data lets the listener and deleteFactory get
						// from a body back to its sprite.
						bdTop = PhysicsFactory.createCircleBody(physicsWorld, spTop, BodyType.DynamicBody, FIXTURE_TOP);
						bdTop.setUserData(spTop);
						physicsWorld.registerPhysicsConnector(new PhysicsConnector(spTop, bdTop, true, true));


						// The direction is the vector from the barrel's top-left to a point 16
						// pixels up and left of the muzzle center, so its length as well as its
						// angle scales the launch: a vector of (100, -50) with powerLevel -0.175
						// gives a velocity of (17.5, -8.75) meters per second.
						powerAngelX = (canonX - 16) - spTopOn.getX();
						powerAngelY = (canonY - 16) - spTopOn.getY();

						// A downward drag makes powerLevel negative, so the negation sends the
						// ball out along the barrel; a drag ending above the 30 pixel mark gives a
						// positive powerLevel and a launch the other way.
						bdTop.setLinearVelocity(-(powerLevel * powerAngelX), -(powerLevel * powerAngelY));
						// Spin grows with power: powerLevel -0.175 gives 10.5 radians per second.
						bdTop.setAngularVelocity(-60 * (powerLevel));
						// The ball count drops with the shot, so a release during the recoil sees the
						// new count; the main scene's per-frame handler then shows it.
						takipKalanTop--;


						// Recoil: shrink the barrel, then restore it in steps
						spTopOn.setWidth(spTopOn.getWidth() * 8 / 10);

						// Three chained timers restore the barrel width after 0.45, 0.2 and 0.17
						// seconds; each factor applies to the already shrunken width, so a 100
						// pixel barrel goes 80, 85, 90 and back to 100.
						sceneMain.registerUpdateHandler(new TimerHandler(0.45f, false, new ITimerCallback() {

							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								spTopOn.setWidth(spTopOn.getWidth() * 85 / 80);

								sceneMain.registerUpdateHandler(new TimerHandler(0.2f, false, new ITimerCallback() {

									@Override
									public void onTimePassed(TimerHandler pTimerHandler) {
										spTopOn.setWidth(spTopOn.getWidth() * 90 / 85);

										sceneMain.registerUpdateHandler(new TimerHandler(0.17f, false,
												new ITimerCallback() {

													@Override
													public void onTimePassed(TimerHandler pTimerHandler) {
														spTopOn.setWidth(spTopOn.getWidth() * 100 / 90);
														spFireLevel.setWidth(20);
														spFireLevel.animate(new long[] { 10000 }, new int[] { 0 },
																false);
													}
												}));
									}
								}));
							}
						}));
					}
					// Runs on every release, fired or not, so the next drag starts from zero power
					// and an empty bar.
					powerLevel = 0;
					spFireLevel.setWidth(20);
					spFireLevel.animate(new long[] { 10000 }, new int[] { 0 }, false);
					break;
				case TouchEvent.ACTION_MOVE:
					float pValueY = pSceneTouchEvent.getY();
					// Same mapping as the angle area but on the vertical offset from this area's
					// top: an offset of 30 gives power 0, and dragging down to 270 gives -70, so
					// powerLevel is -70 / 400 = -0.175.
					float power = ((pValueY - spTouchFire.getY() - 30) / 3 * 7) / -8;
					powerLevel = power / 400;
					// The bar changes only while balls remain and the width -(power * 4) is at
					// least 20, which needs power of -5 or less, that is an offset past about 47
					// pixels.
					if ((takipKalanTop > 0) && (-(power * 4) >= 20)) {
						spFireLevel.setWidth(-(power * 4));
						// Width picks the frame: over 50 up to 200 is frame 1, up to 300 frame 2,
						// up to 400 frame 3, up to 550 frame 4, while widths from 20 to 50 or over
						// 550 keep the previous frame; an offset of 270 gives width 280 and frame
						// 2.
						if ((spFireLevel.getWidth() <= 200) && (spFireLevel.getWidth() > 50)) {
							spFireLevel.animate(new long[] { 10000 }, new int[] { 1 }, false);
						} else if ((spFireLevel.getWidth() <= 300) && (spFireLevel.getWidth() > 200)) {
							spFireLevel.animate(new long[] { 10000 }, new int[] { 2 }, false);
						} else if ((spFireLevel.getWidth() <= 400) && (spFireLevel.getWidth() > 300)) {
							spFireLevel.animate(new long[] { 10000 }, new int[] { 3 }, false);
						} else if ((spFireLevel.getWidth() <= 550) && (spFireLevel.getWidth() > 400)) {
							spFireLevel.animate(new long[] { 10000 }, new int[] { 4 }, false);
						}
					}
					break;
				case TouchEvent.ACTION_CANCEL:
					break;
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		// Frames 0 to 2 show for 200 ms each and frame 3 for 5 seconds, looping.
		this.spTouchFire.animate(new long[] { 200, 200, 200, 5000 }, new int[] { 0, 1, 2, 3 }, true);

		this.sceneMain.registerTouchArea(this.spTouchFire);
		this.sceneMain.setTouchAreaBindingOnActionDownEnabled(true);
		this.sceneMain.setTouchAreaBindingOnActionMoveEnabled(true);
		this.sceneMain.attachChild(this.spTouchFire);


		// txLevel shows the level and txScore the score; both take this method's arguments and
		// are never updated afterwards.
		txLevel = new Text(40, 24, font, "Level: " + Integer.toString(level), this.getVertexBufferObjectManager());
		this.sceneMain.attachChild(txLevel);
		txLevel.setColor(new Color(0.03921568627450980392f, 0.21960784313725490196f, 0.12156862745098039215f));
		txScore = new Text(40, 70, font, "Score: " + Integer.toString(score), this.getVertexBufferObjectManager());
		this.sceneMain.attachChild(txScore);
		txScore.setColor(new Color(0.03921568627450980392f, 0.21960784313725490196f, 0.12156862745098039215f));

		// Starts from the kalanTop argument, 8 in createMainScene, but the main scene's per-frame
		// handler overwrites it from takipKalanTop, so it soon reads 3x.
		txKalanTop = new Text(262, 43, fontKalanTop, Integer.toString(kalanTop) + "x", this.getVertexBufferObjectManager());
		this.sceneMain.attachChild(txKalanTop);

		// Static boundary strips outside the screen; balls touching them get removed
		Sprite spLeft = new Sprite(-60, -60, this.trAreaVeryical, this.getVertexBufferObjectManager());
		// The six strips sit 60 pixels beyond the 1280 by 768 camera on every side, with two
		// horizontal strips for each of the top and bottom edges to span the width; the AREA
		// prefix is what the contact listener matches, and the letter after it only tells them
		// apart.
		spLeft.setUserData("AREAA");
		this.sceneMain.attachChild(spLeft);
		Body bdLeft = PhysicsFactory.createBoxBody(physicsWorld, spLeft, BodyType.StaticBody, FIXTURE_WALL);
		bdLeft.setUserData(spLeft);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spLeft, bdLeft, true, true));

		Sprite spRight = new Sprite(1340, -60, this.trAreaVeryical, this.getVertexBufferObjectManager());
		spRight.setUserData("AREAB");
		this.sceneMain.attachChild(spRight);
		Body bdRight = PhysicsFactory.createBoxBody(physicsWorld, spRight, BodyType.StaticBody, FIXTURE_WALL);
		bdRight.setUserData(spRight);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spRight, bdRight, true, true));

		Sprite spTopA = new Sprite(-60, -60, this.trAreaHorizontal, this.getVertexBufferObjectManager());
		spTopA.setUserData("AREAC");
		this.sceneMain.attachChild(spTopA);
		Body bdTopA = PhysicsFactory.createBoxBody(physicsWorld, spTopA, BodyType.StaticBody, FIXTURE_WALL);
		bdTopA.setUserData(spTopA);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spTopA, bdTopA, true, true));

		Sprite spTopB = new Sprite(964, -60, this.trAreaHorizontal, this.getVertexBufferObjectManager());
		spTopB.setUserData("AREAD");
		this.sceneMain.attachChild(spTopB);
		Body bdTopB = PhysicsFactory.createBoxBody(physicsWorld, spTopB, BodyType.StaticBody, FIXTURE_WALL);
		bdTopB.setUserData(spTopB);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spTopB, bdTopB, true, true));

		Sprite spBottomA = new Sprite(-60, 828, this.trAreaHorizontal, this.getVertexBufferObjectManager());
		spBottomA.setUserData("AREAE");
		this.sceneMain.attachChild(spBottomA);
		Body bdBottomA = PhysicsFactory.createBoxBody(physicsWorld, spBottomA, BodyType.StaticBody, FIXTURE_WALL);
		bdBottomA.setUserData(spBottomA);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spBottomA, bdBottomA, true, true));

		Sprite spBottomB = new Sprite(964, 828, this.trAreaHorizontal, this.getVertexBufferObjectManager());
		spBottomB.setUserData("AREAF");
		this.sceneMain.attachChild(spBottomB);
		Body bdBottomB = PhysicsFactory.createBoxBody(physicsWorld, spBottomB, BodyType.StaticBody, FIXTURE_WALL);
		bdBottomB.setUserData(spBottomB);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spBottomB, bdBottomB, true, true));


	}


	/**
	 * Lays out a grid of static square blocks, adetX across and adetY down from the given
	 * top-left; zero or negative counts make no blocks.
	 */
	public void yapiOlusturKareliBody(int adetX, int adetY, int pBaslaX, int pBaslaY) {
		// Each loop counts its remaining amount down while its index counts up, so the index runs
		// from 0 to count minus 1.
		for (int iY = 0, iAdetY = adetY; iAdetY > 0; iAdetY--, iY++) {
			for (int iX = 0, iAdetX = adetX; iAdetX > 0; iAdetX--, iX++) {
				// The step is the texture width minus 4, so neighbours overlap by 4 pixels; with a
				// 64 pixel texture, 12 blocks from x 450 step by 60 and end at 1174.
				Sprite spEntity = new Sprite((((int) this.trYapiKare.getWidth() - 4) * iX) + pBaslaX, (((int) this.trYapiKare
						.getWidth() - 4) * iY) + pBaslaY, this.trYapiKare, this.getVertexBufferObjectManager());
				spEntity.setUserData("YAPI" + Long.toString(System.currentTimeMillis()));
				this.sceneMain.attachChild(spEntity);

				// Their sprites carry YAPI tags, which match no contact rule, so balls and boxes
				// only bounce off these bodies.
				Body bdEntity = PhysicsFactory.createBoxBody(this.physicsWorld, spEntity, BodyType.StaticBody, FIXTURE_WALL);
				bdEntity.setUserData(spEntity);
				this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity, bdEntity, true, true));
			}
		}
	}

	/**
	 * Builds a diagonal of adetY static triangles, each one texture width minus 4 further left and
	 * further down than the last; with a 64 pixel texture, createMainScene's call places them at
	 * (950, 184), (890, 244), (830, 304) and (770, 364).
	 */
	public void yapiOlusturUcgenliCBody(int adetY, int pBaslaX, int pBaslaY) {
		for (int iY = 0, iAdetY = adetY; iAdetY > 0; iAdetY--, iY++) {
			Sprite spEntity = new Sprite(pBaslaX - (((int) this.trYapiUcgenC.getWidth() - 4) * iY), (((int) this.trYapiUcgenC
					.getWidth() - 4) * iY) + pBaslaY, this.trYapiUcgenC, this.getVertexBufferObjectManager());
			spEntity.setUserData("YAPIB" + Long.toString(System.currentTimeMillis()));
			this.sceneMain.attachChild(spEntity);

			// Triangle vertices in physics units (32 pixels per meter)
			float halfWidth = spEntity.getWidthScaled() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			float halfHeight = spEntity.getHeightScaled() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			// Vertices relative to the body center in the y-down frame: top right, bottom right
			// and bottom left, a right triangle with its square corner at the bottom right; the
			// third x uses halfHeight, which equals halfWidth for a square texture.
			Vector2[] vertices = { new Vector2(halfWidth, -halfHeight), new Vector2(halfWidth, halfHeight),
					new Vector2(-halfHeight, halfHeight) };
			Body bdEntity = PhysicsFactory.createPolygonBody(this.physicsWorld, spEntity, vertices, BodyType.StaticBody,
					FIXTURE_WALL);
			bdEntity.setUserData(spEntity);
			// Only position is copied from the body to the sprite, not rotation.
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity, bdEntity, true, false));

		}
	}


	/**
	 * Builds adetX by adetY dynamic target boxes with no gap between them, tagging each with DATA,
	 * the given letter and a running index from 1 in row order, so 4 by 2 with A gives DATAA1 to
	 * DATAA8.
	 */
	public void BoxOlusturABody(int adetX, int adetY, int pBaslaX, int pBaslaY, String data) {
		for (int iY = 0, iAdetY = adetY, iData = 1; iAdetY > 0; iAdetY--, iY++) {
			for (int iX = 0, iAdetX = adetX; iAdetX > 0; iAdetX--, iX++) {
				Sprite spEntity = new Sprite((((int) this.trBoxA.getWidth()) * iX) + pBaslaX, (((int) this.trBoxA.getWidth())
						* iY) + pBaslaY, this.trBoxA, this.getVertexBufferObjectManager());
				spEntity.setCullingEnabled(true);
				spEntity.setUserData("DATA" + data + Integer.toString(iData));
				this.sceneMain.attachChild(spEntity);

				// The very light box fixture lets a ball knock these around; their deletions are
				// what count takipKalanBox down.
				Body bdEntity = PhysicsFactory.createBoxBody(this.physicsWorld, spEntity, BodyType.DynamicBody, FIXTURE_BOX);
				bdEntity.setUserData(spEntity);
				this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity, bdEntity, true, true));
				iData++;
			}
		}
	}


	/**
	 * Destroys one tagged sprite's body and detaches the sprite; box deletions also decrement
	 * takipKalanBox, ball deletions do not, and any other string does nothing.
	 */
	private void deleteMachine(final Sprite entity, String neSilinecek) {
		if (neSilinecek.equals("box")) {
			// The connector links the sprite to its body, so it is found by sprite and
			// unregistered before the body is destroyed, leaving nothing that reads the destroyed
			// body.
			final PhysicsConnector facePhysicsConnector = this.physicsWorld.getPhysicsConnectorManager()
					.findPhysicsConnectorByShape(entity);
			this.physicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			this.physicsWorld.destroyBody(facePhysicsConnector.getBody());
			this.sceneMain.detachChild(entity);
			// When this reaches 0 the engine-level handler switches scenes on its next frame.
			takipKalanBox--;


			System.gc();

		} else if (neSilinecek.equals("ball")) {

			final PhysicsConnector facePhysicsConnector = this.physicsWorld.getPhysicsConnectorManager()
					.findPhysicsConnectorByShape(entity);
			this.physicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			this.physicsWorld.destroyBody(facePhysicsConnector.getBody());
			this.sceneMain.detachChild(entity);

			System.gc();
		}
	}

	// Removes every body whose sprite was marked for deletion by the contact listener
	@SuppressWarnings("unchecked")
	private void deleteFactory() {
		// physicsWorld stays null until createMainScene runs.
		if (physicsWorld != null) {
			// Walks every body in the world; each body's user data is its Sprite, and that
			// sprite's string tag decides whether it is removed.
			// The bodies are copied first, since destroying one while walking the world's own list
			// breaks the walk.
			final ArrayList<Body> bodies = new ArrayList<Body>();
			for (Iterator<Body> it = physicsWorld.getBodies(); it.hasNext();) {
				bodies.add(it.next());
			}
			Iterator<Body> allMyBodies = bodies.iterator();
			while (allMyBodies.hasNext()) {
				Sprite sP = (Sprite) allMyBodies.next().getUserData();
				if (sP.getUserData().equals("willBeDeletedBox")) {
					deleteMachine(sP, "box");
				}
				if (sP.getUserData().equals("willBeDeletedBall")) {
					deleteMachine(sP, "ball");
				}
			}
		}
	}

	/**
	 * Same grid layout as yapiOlusturKareliBody but sprites only, with no bodies, attached to
	 * sceneGameFinish, which createGameFinishScene must have created first.
	 */
	public void yapiOlusturKareliBodyB(int adetX, int adetY, int pBaslaX, int pBaslaY) {
		for (int iY = 0, iAdetY = adetY; iAdetY > 0; iAdetY--, iY++) {
			for (int iX = 0, iAdetX = adetX; iAdetX > 0; iAdetX--, iX++) {
				Sprite spEntity = new Sprite((((int) this.trYapiKare.getWidth() - 4) * iX) + pBaslaX, (((int) this.trYapiKare
						.getWidth() - 4) * iY) + pBaslaY, this.trYapiKare, this.getVertexBufferObjectManager());
				spEntity.setUserData("YAPI" + Long.toString(System.currentTimeMillis()));
				this.sceneGameFinish.attachChild(spEntity);

			}
		}
	}


	public Scene createMainScene() {
		this.sceneMain = new Scene();
		// Color channels are floats from 0 to 1: full red, 245/255 green, 227/255 blue, opaque.
		this.sceneMain.setBackground(new Background(1, 245f / 255f, 227f / 255f, 1));
		this.sceneMain.setBackgroundEnabled(true);

		// Positive y gravity pulls bodies toward the bottom of the y-down scene; the false flag
		// keeps bodies from ever sleeping.
		this.physicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		// The world and its listener must exist before the builder calls below, which all create
		// bodies in it, just as sceneMain must exist because they attach sprites to it.
		this.physicsWorld.setContactListener(createContactListener());

		// Fixed level layout: four rows of square blocks, a column of five at x 1050, the 4 by 2
		// target boxes at (500, 350) and a diagonal of four triangles.
		yapiOlusturKareliBody(3, 1, 0, 550);
		yapiOlusturKareliBody(12, 1, 450, 30);
		yapiOlusturKareliBody(11, 1, 480, 420);
		yapiOlusturKareliBody(12, 1, 420, 560);

		yapiOlusturKareliBody(1, 5, 1050, 90);
		BoxOlusturABody(4, 2, 500, 350, "A");

		yapiOlusturUcgenliCBody(4, 950, 184);

		// Level 17, score 2145 and 8 are only passed on as display text; the count that limits
		// firing is takipKalanTop.
		topOlustur(0, 550, 17, 2145, 8);

		// Stepping the world fires the contact callbacks; the handler below then deletes what they
		// tagged in its own update, outside the step.
		this.sceneMain.registerUpdateHandler(this.physicsWorld);
		this.sceneMain.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The count is shown only while it is not negative.
				if (takipKalanTop >= 0) {
					txKalanTop.setText(Integer.toString(takipKalanTop) + "x");
				}

				// Any exception or error from the deletion pass is swallowed; tags still on their
				// sprites are picked up again by the next frame's pass.
				try {
					deleteFactory();
				} catch (Exception | Error E) {
				}

			}
		});

		return this.sceneMain;
	}

	public Scene createGameFinishScene() {
		// Same background as the main scene; this scene gets no physics world and no touch areas
		// here.
		this.sceneGameFinish = new Scene();
		this.sceneGameFinish.setBackground(new Background(1, 245f / 255f, 227f / 255f, 1));
		this.sceneGameFinish.setBackgroundEnabled(true);


		return this.sceneGameFinish;
	}

}
