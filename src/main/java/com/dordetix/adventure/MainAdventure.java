/*
 * A side-scrolling runner built on AndEngine with Box2D physics, where the framework calls
 * onCreateEngineOptions, onCreateResources and onCreateScene in turn. The engine options set up a
 * camera that chases the character, the resource step loads texture atlases, and the scene step
 * builds a physics world with boundary walls, two road strips, a walking character, a stone that
 * spawns on a timer and falls, and two HUD buttons. The character's state is the string stored as
 * its body's user data: "character_yuruyor" while walking and "character_havada" while airborne.
 * The jump and stop buttons and the contact listener read and switch that string, and each switch
 * also changes the animation, the velocity and the sprite-to-body connector. The public helpers
 * tile sprites across the scene, so they need sceneMain and the texture regions they use to exist
 * first.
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

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;

public class MainAdventure extends SimpleBaseGameActivity {

	/**
	 * Camera size in pixels; HUD buttons are placed in these coordinates, while SCENE_WIDTH and
	 * SCENE_HEIGHT only give the 800:480 aspect ratio to the resolution policy.
	 */
	static final int CAMERA_WIDTH = 1280;
	static final int CAMERA_HEIGHT = 720;
	static final int SCENE_HEIGHT = 480;
	static final int SCENE_WIDTH = 800;

	Scene sceneMain;
	AnimatedSprite aspCharacter;
	Sprite spGold;

	BitmapTextureAtlas btaCharacter;
	TiledTextureRegion ttrCharacter;

	BitmapTextureAtlas btaTas;
	TiledTextureRegion ttrTas;

	BitmapTextureAtlas btaTasOtsuz, btaTasOtsuzBig, btaKarliYolA,
			btaKarliYolB, btaKarliYolC, btaKarliYolD, btaBTJump, btaGold,
			btaWaterA, btaWaterB, btaWaterC, btaOren, btaBulutB, btaOrenBeyaz,
			btaKapi, btaBtIleri, btaBulutA, btaTasOtlu, btaTasOtluBig,
			btaToprakOtluMini;
	ITextureRegion trKarliYolA, trKarliYolB, trKarliYolC, trKarliYolD,
			trBTJump, trGold, trTasOtsuz, trTasOtsuzBig, trWaterA, trWaterB,
			trWaterC, trOren, trOrenBeyaz, trBulutB, trKapi, trBtIleri,
			trBulutA, trTasOtlu, trTasOtluBig, trToprakOtluMini;

	private ITextureRegion mOnScreenControlBaseTextureRegion;
	private ITextureRegion mOnScreenControlKnobTextureRegion;
	private BitmapTextureAtlas mOnScreenControlTexture;

	AnimatedSprite aspTas;
	Body bdCharacter, bdTas, bdKasa, bdGold, bdTeker, bdTekerB;
	Sprite spTeker, spKasa, spTekerB;

	SmoothCamera mBoundCamera;

	/**
	 * createFixtureDef takes density, elasticity and friction, so the character body gets 0.5 for
	 * each.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(0.5f, 0.5f, 0.5f);
	/**
	 * Zero density, elasticity and friction; used for the static walls and roads and also for the
	 * coin and stone bodies.
	 */
	FixtureDef WALL_FIX = PhysicsFactory.createFixtureDef(0, 0, 0);
	private PhysicsWorld physicsWorld;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Starts at the origin and limits camera movement to 8096 px/s horizontally and 1024 px/s
		// vertically, with a zoom change rate of 0.
		mBoundCamera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
				8096, 1024, 0.0f) {
			// always follow the character, keeping it left of the screen centre
			@Override
			public void setCenter(float pCenterX, float pCenterY) {
				// Ignores the requested centre on every call, including calls made while chasing;
				// a character at x = 1000 puts the camera centre at x = 1250.
				super.setCenter(MainAdventure.this.aspCharacter.getX() + 250,
						MainAdventure.this.aspCharacter.getY());
			}
		};

		// Fullscreen, landscape following the sensor, letterboxed to the 800:480 ratio.
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR,
				new RatioResolutionPolicy(SCENE_WIDTH, SCENE_HEIGHT),
				mBoundCamera);
	}

	@Override
	protected void onCreateResources() {
		// Every asset name below resolves under the gfx/ folder of the app assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// 1024x768 split into 8 columns and 3 rows gives 24 frames of 128x256 px; the scene uses
		// frames 0–11 for walking, 12 for standing and 16–18 for jumping.
		btaCharacter = new BitmapTextureAtlas(getTextureManager(), 1024, 768,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ttrCharacter = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaCharacter,
						getAssets(), "character.png", 0, 0, 8, 3);
		btaCharacter.load();

		// 512x64 split into 8 columns and 1 row gives eight 64x64 stone frames: 0 at rest, 1–2 for
		// shaking, 3–7 for breaking.
		btaTas = new BitmapTextureAtlas(getTextureManager(), 512, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ttrTas = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaTas,
						getAssets(), "tas.png", 0, 0, 8, 1);
		btaTas.load();

		// Each single image gets its own atlas sized to hold it, and load() must run before
		// sprites using the region can be drawn.
		btaKarliYolA = new BitmapTextureAtlas(getTextureManager(), 64, 64,
				TextureOptions.BILINEAR);
		trKarliYolA = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btaKarliYolA, this, "yol_karli_a.png", 0, 0);
		btaKarliYolA.load();

		btaKarliYolB = new BitmapTextureAtlas(getTextureManager(), 64, 64,
				TextureOptions.BILINEAR);
		trKarliYolB = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btaKarliYolB, this, "yol_karli_b.png", 0, 0);
		btaKarliYolB.load();

		btaKarliYolC = new BitmapTextureAtlas(getTextureManager(), 64, 64,
				TextureOptions.BILINEAR);
		trKarliYolC = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btaKarliYolC, this, "yol_karli_c.png", 0, 0);
		btaKarliYolC.load();

		btaKarliYolD = new BitmapTextureAtlas(getTextureManager(), 64, 64,
				TextureOptions.BILINEAR);
		trKarliYolD = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btaKarliYolD, this, "yol_karli_d.png", 0, 0);
		btaKarliYolD.load();

		btaBTJump = new BitmapTextureAtlas(getTextureManager(), 64, 64,
				TextureOptions.BILINEAR);
		trBTJump = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				btaBTJump, this, "bt_jump.png", 0, 0);
		btaBTJump.load();

		btaGold = new BitmapTextureAtlas(getTextureManager(), 64, 64,
				TextureOptions.BILINEAR);
		trGold = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaGold,
				this, "gold.png", 0, 0);
		btaGold.load();
		
		btaTasOtsuz = new BitmapTextureAtlas(getTextureManager(), 64, 64,
				TextureOptions.BILINEAR);
		trTasOtsuz = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaTasOtsuz,
				this, "tas_otsuz.png", 0, 0);
		btaTasOtsuz.load();
		
		btaTasOtsuzBig = new BitmapTextureAtlas(getTextureManager(), 256, 256,
				TextureOptions.BILINEAR);
		trTasOtsuzBig = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaTasOtsuzBig,
				this, "tas_otsuz_big.png", 0, 0);
		btaTasOtsuzBig.load();
		
		btaOren = new BitmapTextureAtlas(getTextureManager(), 128, 128,
				TextureOptions.BILINEAR);
		trOren = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaOren,
				this, "oren.png", 0, 0);
		btaOren.load();
		
		btaOrenBeyaz = new BitmapTextureAtlas(getTextureManager(), 256, 256,
				TextureOptions.BILINEAR);
		trOrenBeyaz = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaOrenBeyaz,
				this, "orenbeyaz.png", 0, 0);
		btaOrenBeyaz.load();
		
		btaBulutB = new BitmapTextureAtlas(getTextureManager(), 256, 256,
				TextureOptions.BILINEAR);
		trBulutB = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaBulutB,
				this, "bulut_b.png", 0, 0);
		btaBulutB.load();
		
		btaKapi = new BitmapTextureAtlas(getTextureManager(), 128, 128,
				TextureOptions.BILINEAR);
		trKapi = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaKapi,
				this, "kapi.png", 0, 0);
		btaKapi.load();
	}

	@Override
	protected Scene onCreateScene() {
		// Logs the frame rate periodically while the engine runs.
		mEngine.registerUpdateHandler(new FPSLogger());
		sceneMain = new Scene();

		sceneMain.setBackground(new Background(0.8039216f, 0.92156863f, 0.9607843f,
				1.0f));
		sceneMain.setBackgroundEnabled(true);

		// 60 fixed steps per second, at most 1 step per engine update, gravity of about 9.8 m/s²
		// pointing down the screen, sleeping disabled, 8 velocity and 1 position iteration.
		physicsWorld = new FixedStepPhysicsWorld(60, 1, new Vector2(0,
				SensorManager.GRAVITY_EARTH), false, 8, 1);
		// The listener must be set before bodies start touching, because it is what turns a
		// landing into walking.
		this.physicsWorld.setContactListener(this.createContactListener());
		// Registering the world on the scene makes it step along with scene updates.
		sceneMain.registerUpdateHandler(physicsWorld);

		// Four 1-px static walls enclose the playfield from (0,0) to (8192,1024), so nothing can
		// leave it.
		Rectangle groundTop = new Rectangle(0, 0, 8192, 1, mEngine.getVertexBufferObjectManager());
		groundTop.setColor(new Color(15 / 255f, 50 / 255f, 0));
		PhysicsFactory.createBoxBody(physicsWorld, groundTop, BodyType.StaticBody, WALL_FIX);
		
		Rectangle groundBottom = new Rectangle(0, 1024, 8192, 1, mEngine.getVertexBufferObjectManager());
		groundBottom.setColor(new Color(15 / 255f, 50 / 255f, 0));
		PhysicsFactory.createBoxBody(physicsWorld, groundBottom, BodyType.StaticBody, WALL_FIX);
		
		Rectangle groundRight = new Rectangle(8192, 0, 1, 1024, mEngine.getVertexBufferObjectManager());
		groundRight.setColor(new Color(15 / 255f, 50 / 255f, 0));
		PhysicsFactory.createBoxBody(physicsWorld, groundRight, BodyType.StaticBody, WALL_FIX);
		
		Rectangle groundLeft = new Rectangle(0, 0, 1, 1024, mEngine.getVertexBufferObjectManager());
		groundLeft.setColor(new Color(15 / 255f, 50 / 255f, 0));
		PhysicsFactory.createBoxBody(physicsWorld, groundLeft, BodyType.StaticBody, WALL_FIX);
		
		// Main road collider, 5 px tall at y = 500, spanning 8096 px.
		Rectangle groundA = new Rectangle(0, 500, 8096, 5, mEngine.getVertexBufferObjectManager());
		groundA.setColor(new Color(0, 0, 0));
		Body bdGroundA = PhysicsFactory.createBoxBody(physicsWorld, groundA, BodyType.StaticBody, WALL_FIX);
		// The contact listener identifies roads only by these strings, so a new road body needs
		// one of them to let the character land on it.
		bdGroundA.setUserData("yolA");
		
		// Raised platform from x = 2048 to 2688 at y = 320.
		Rectangle groundB = new Rectangle(2048, 320, 640, 1, mEngine.getVertexBufferObjectManager());
		groundB.setColor(new Color(15 / 255f, 50 / 255f, 0));
		Body bdGroundB = PhysicsFactory.createBoxBody(physicsWorld, groundB, BodyType.StaticBody, WALL_FIX);
		bdGroundB.setUserData("yolB");
		
		// 128 tiles of 64 px cover 8192 px of road graphics on groundA, and 10 tiles cover
		// groundB's 640 px.
		yolYapNoBody(128, 0, 500);
		yolYapNoBody(10, 2048, 320);

		// every 8.5 s a stone appears, shakes and then falls
		sceneMain.registerUpdateHandler(new TimerHandler(8.5f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// Each tick creates a fresh stone sprite and overwrites aspTas, which the
						// later callbacks and the contact listener all use.
						aspTas = new AnimatedSprite(800, 130, ttrTas,
								getVertexBufferObjectManager());
						// Holds frame 0 without looping, so the stone shows at rest until the
						// shake begins.
						aspTas.animate(new long[] { 50 }, new int[] { 0 }, false);
						aspTas.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);

						sceneMain.attachChild(aspTas);

						// One-shot timer: the shake starts 2.4 s after the stone appears.
						sceneMain.registerUpdateHandler(new TimerHandler(2.4f, false,
										new ITimerCallback() {
											@Override
											public void onTimePassed(TimerHandler timerhandler) {
												// Slow shake over frames 1 and 2 at 300 ms each with
												// a loop count of 2, followed by a faster shake when
												// it finishes.
												aspTas.animate(new long[] { 300, 300 },
														new int[] { 1, 2 }, 2,new IAnimationListener() {
															@Override
															public void onAnimationStarted(AnimatedSprite arg0,
																	int arg1) {
															}

															@Override
															public void onAnimationLoopFinished(
																	AnimatedSprite arg0,
																	int arg1, int arg2) {
															}

															@Override
															public void onAnimationFrameChanged(
																	AnimatedSprite arg0,
																	int arg1, int arg2) {
															}

															@Override
															public void onAnimationFinished(AnimatedSprite arg0) {
																	// Faster shake at 100 ms per frame with a loop count
																	// of 5, and only after it ends does the stone get a
																	// body.
																	aspTas.animate(new long[] { 100, 100 },
																			new int[] { 1, 2 }, 5, new IAnimationListener() {

																				@Override
																				public void onAnimationStarted(AnimatedSprite arg0,	int arg1) {	}
																				@Override
																				public void onAnimationLoopFinished(AnimatedSprite arg0, int arg1,int arg2) { }
						
																				@Override
																				public void onAnimationFrameChanged(AnimatedSprite arg0, int arg1, int arg2) { }
						
																				@Override
																				public void onAnimationFinished(AnimatedSprite arg0) {
																					// Resets to the rest frame before the fall.
																					aspTas.animate(new long[] { 50 }, new int[] { 0 }, false);

																					// A circle body fitted to the 64x64 sprite, tagged
																					// "tas_havada" so the contact listener can break it
																					// when it hits the road.
																					bdTas = PhysicsFactory.createCircleBody(physicsWorld,aspTas, BodyType.DynamicBody, WALL_FIX);
																					bdTas.setUserData("tas_havada");
																					physicsWorld.registerPhysicsConnector(new PhysicsConnector(aspTas, bdTas, true, false));																					
																					// 3 m/s downward, which is 96 px/s at AndEngine's
																					// default 32 px per metre, on top of gravity.
																					bdTas.setLinearVelocity(0, 3);
																				}
																});
															}

														});
											}
										}));
						
					}
				}));


		// At scale 0.5 a 128x256 frame draws as 64x128 px.
		aspCharacter = new AnimatedSprite(50, 0, ttrCharacter,
				getVertexBufferObjectManager());
		aspCharacter.setScale(0.5f);
		// The walk cycle is 12 frames at 50 ms each, 600 ms per loop, repeating without end.
		aspCharacter.animate(new long[] { 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50 }, new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 });
		aspCharacter.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Makes the camera's update call setCenter each frame, and the override above turns that
		// into character x + 250.
		mBoundCamera.setChaseEntity(aspCharacter);

		// triangular body around the scaled sprite, in metres
		final float width = aspCharacter.getWidthScaled() * 0.5f	/ PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		final float height = aspCharacter.getHeightScaled() * 0.5f	/ PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		final float top = -height;
		final float bottom = height;
		final float right = width;
		final float left = -width;

		// A triangle with its apex at (0, -2) and base corners at (±1, 2) in metres, relative to
		// the body centre.
		final Vector2[] vectors = new Vector2[] { new Vector2(0, top),
				new Vector2(right, bottom), new Vector2(left, bottom), };
		bdCharacter = PhysicsFactory.createPolygonBody(physicsWorld, aspCharacter,vectors, BodyType.DynamicBody, FIXTURE_DEF);
		// Starts airborne, so its first contact with a tagged road switches it to walking.
		bdCharacter.setUserData("character_havada");
		
		sceneMain.attachChild(aspCharacter);
		// Syncs position only and not rotation, so the sprite stays upright however the triangle
		// turns.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(aspCharacter, bdCharacter, true, false));
		// 8 m/s to the right is 256 px/s; every return to walking resets to this same velocity.
		bdCharacter.setLinearVelocity(8, 0);
		
		// Jump button in HUD coordinates near the lower-right of the 1280x720 camera.
		final Sprite btJump = new Sprite(1170, 610, trBTJump,getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch (pAreaTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN: {
						// Pressed look: enlarged and half transparent until ACTION_UP restores it.
						this.setScale(1.25f);
						this.setAlpha(0.5f);
						
						// Jumping works only while walking, so a second jump in mid-air is
						// ignored.
						if(bdCharacter.getUserData().equals("character_yuruyor")){
							aspCharacter.animate(new long[] { 60, 60, 60 }, new int[] { 16,17,18 }, false);

							// Replaces the character's connector with a new one that again syncs
							// position but not rotation.
							physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(aspCharacter));			
							physicsWorld.registerPhysicsConnector(new PhysicsConnector(
									aspCharacter, bdCharacter, true,false));
							bdCharacter.setUserData("character_havada");
							// Negative y points up the screen, so this launches up and to the
							// right at 12 m/s vertically.
							bdCharacter.setLinearVelocity(8, -12);
						}
						break;
					}
				case TouchEvent.ACTION_UP:
					this.setScale(1);
					this.setAlpha(1.0f);
					break;
				}

				return true;
			};
		};
		
		// Stop button on the lower left, reusing the jump button image.
		final Sprite btStop = new Sprite(110, 610, trBTJump, getVertexBufferObjectManager())  {
			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch (pAreaTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN: {
					this.setScale(1.25f);
					this.setAlpha(0.5f);
					
						if(bdCharacter.getUserData().equals("character_yuruyor")){
							// Standing frame 12; it is switched to "character_havada" so that a
							// later road contact can restart walking.
							aspCharacter.animate(new long[] { 60  }, new int[] { 12 }, false);

							physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(aspCharacter));
							physicsWorld.registerPhysicsConnector(new PhysicsConnector(
									aspCharacter, bdCharacter, true,false));
							bdCharacter.setUserData("character_havada");
							bdCharacter.setLinearVelocity(0, 0);
						}
						
						
					break;

				}
				// Release always restores walking at 8 m/s, whatever state the press left,
				// including while airborne.
				case TouchEvent.ACTION_UP: {
					
					this.setScale(1);
					this.setAlpha(1.0f);
					
					aspCharacter.animate(new long[] { 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50 }, new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 });
					physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(aspCharacter));
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(
							aspCharacter, bdCharacter, true,false));
					bdCharacter.setUserData("character_yuruyor");
					bdCharacter.setLinearVelocity(8, 0);

					break;
				}

				}
				return true;
			};
		};
		
		// Buttons on the HUD stay fixed on screen while the camera scrolls, and each one only
		// receives touches after registerTouchArea.
		HUD hud = new HUD();
		hud.attachChild(btJump);
		hud.attachChild(btStop);
		hud.registerTouchArea(btJump);
		hud.registerTouchArea(btStop);
		mBoundCamera.setHUD(hud);
		return sceneMain;
	}

	/**
	 * Builds the listener that ties collisions to the string state in the bodies' user data;
	 * beginContact is called by Box2D during the world step.
	 */
	private ContactListener createContactListener() {
		ContactListener contactListener = new ContactListener() {
			public void beginContact(Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				// Matches only when fixture B's body is the airborne character and fixture A's
				// body is tagged "yolA"; landing restarts the walk cycle and the 8 m/s walking
				// speed.
				if ("character_havada".equals(x2.getBody().getUserData()) && "yolA".equals(x1.getBody().getUserData()))	{
					aspCharacter.animate(new long[] { 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50 }, new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 });
					physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(aspCharacter));
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(aspCharacter, bdCharacter, true, false));
					bdCharacter.setUserData("character_yuruyor");
					bdCharacter.setLinearVelocity(8, 0);
				}
				// Same landing handling for the raised road tagged "yolB".
				if ("character_havada".equals(x2.getBody().getUserData()) && "yolB".equals(x1.getBody().getUserData()))	{
					aspCharacter.animate(new long[] { 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50 }, new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 });
					physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(aspCharacter));
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(aspCharacter, bdCharacter, true, false));
					bdCharacter.setUserData("character_yuruyor");
					bdCharacter.setLinearVelocity(8, 0);
				}
				// A walking character touching a body tagged "altin" kicks bdGold, which is the
				// coin created last by altinEkleBody, and keeps the character at walking speed.
				if ("character_yuruyor".equals(x2.getBody().getUserData()) && "altin".equals(x1.getBody().getUserData())) {
					bdGold.setLinearVelocity(10, -12);
					bdCharacter.setLinearVelocity(8, 0);
				}
				// A falling stone hitting the main road plays frames 3–7 once at 100 ms each
				// before it is removed.
				if ("tas_havada".equals(x2.getBody().getUserData()) && "yolA".equals(x1.getBody().getUserData())) {

					aspTas.animate(new long[] { 100, 100, 100,100,100 }, new int[] { 3, 4, 5,6,7 }, false,new IAnimationListener() {
						@Override
						public void onAnimationStarted(AnimatedSprite arg0, int arg1) {}
						@Override
						public void onAnimationLoopFinished(AnimatedSprite arg0, int arg1, int arg2) {}
						@Override
						public void onAnimationFrameChanged(AnimatedSprite arg0, int arg1,int arg2) {}
						@Override
						public void onAnimationFinished(AnimatedSprite arg0) {
							// Removes the connector first, then the body, then the sprite, so
							// nothing tries to sync a detached sprite with a body that no longer
							// exists.
							physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(aspTas));
							physicsWorld.destroyBody(bdTas);
							sceneMain.detachChild(aspTas);
						}
					});
					
				}
			
			}

			public void endContact(Contact contact) {
				// A contact of the character's own body ending while it walks (leaving the road)
				// switches it to airborne and the jump frames.
				if (bdCharacter.getUserData().equals("character_yuruyor") && (contact.getFixtureA().getBody() == bdCharacter || contact.getFixtureB().getBody() == bdCharacter)){
					aspCharacter.animate(new long[] { 60, 60, 60 }, new int[] { 16,17,18 }, false);
					bdCharacter.setUserData("character_havada");
				}			
			}

			// Collision response is left entirely to Box2D.
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		};
		return contactListener;
	}
	
	
	/**
	 * Lays a grid of decorative sprites with no bodies, row by row from the start point; 3 columns
	 * by 2 rows of a 64x64 region at (100,200) places sprites at x = 100, 164, 228 on rows y = 200
	 * and 264.
	 */
	public void nesneEkleNoBady(ITextureRegion trEntity,int adetSutun,int adetSatir,int pBaslaX,int pBaslaY) {
		
		int iSutun = 0;
		int iSatir = 0;
		int pBaslaXIlk,iSutunIlk=0;
		// iSutun stays 0, so each row starts its column count again from zero and its x again from
		// pBaslaX.
		while (adetSatir > iSatir) {
			pBaslaXIlk = pBaslaX;
			iSutunIlk = iSutun;
			while (adetSutun > iSutunIlk) {
				Sprite spBackground = new Sprite(pBaslaXIlk, pBaslaY, trEntity,getVertexBufferObjectManager());
				sceneMain.attachChild(spBackground);
				pBaslaXIlk = pBaslaXIlk + (int) trEntity.getWidth();
				iSutunIlk++;
				}
				iSatir++;
				pBaslaY = pBaslaY + (int) trEntity.getHeight();
		}
	}
	
	/**
	 * Runs the same grid loop as nesneEkleNoBady and attaches plain sprites only, with no physics
	 * bodies.
	 */
	public void nesneEkleBady(ITextureRegion trEntity,int adetSutun,int adetSatir,int pBaslaX,int pBaslaY) {
		
		int iSutun = 0;
		int iSatir = 0;
		int pBaslaXIlk,iSutunIlk=0;
		while (adetSatir > iSatir) {
			pBaslaXIlk = pBaslaX;
			iSutunIlk = iSutun;
			while (adetSutun > iSutunIlk) {
				Sprite spBackground = new Sprite(pBaslaXIlk, pBaslaY, trEntity,getVertexBufferObjectManager());
				sceneMain.attachChild(spBackground);
				pBaslaXIlk = pBaslaXIlk + (int) trEntity.getWidth();
				iSutunIlk++;
				}
				iSatir++;
				pBaslaY = pBaslaY + (int) trEntity.getHeight();
			}
	}
	
	// lays road tiles A, B, C, D in turn
	public void yolYapNoBody(int adet,int pBaslaX,int pBaslaY) {
		// Each tile's x is the width of its own region times i plus pBaslaX, so with 64 px tiles
		// and adet = 6 the tiles are A, B, C, D, A, B at offsets 0, 64, 128, 192, 256 and 320.
		int i = 0;
		int iCounter = 1;

		while (adet > i) {
			if (iCounter == 1) {
				Sprite spBackground = new Sprite((int) trKarliYolA.getWidth()* i + pBaslaX, pBaslaY, trKarliYolA,getVertexBufferObjectManager());
				sceneMain.attachChild(spBackground);
				i++;
				iCounter = 2; 
			} else if (iCounter == 2) {
					Sprite spBackground = new Sprite((int) trKarliYolB.getWidth()* i + pBaslaX, pBaslaY, trKarliYolB,getVertexBufferObjectManager());
					sceneMain.attachChild(spBackground);
					i++;
					iCounter = 3; 
			} else if (iCounter == 3) {
					Sprite spBackground = new Sprite((int) trKarliYolC.getWidth()* i + pBaslaX, pBaslaY, trKarliYolC,getVertexBufferObjectManager());
					sceneMain.attachChild(spBackground);
					i++;
					iCounter = 4; 
			} else if (iCounter == 4) {
					Sprite spBackground = new Sprite((int) trKarliYolD.getWidth()* i + pBaslaX, pBaslaY, trKarliYolD,getVertexBufferObjectManager());
					sceneMain.attachChild(spBackground);
					i++;
					iCounter = 1; 
			}
		}
	}
	
	/**
	 * Places adet coins in a row, 10 px in from pBaslaX and one coin width apart, each tagged with
	 * arguman; spGold and bdGold end up referring to the last coin made.
	 */
	public void altinEkleBody(int adet,int pBaslaX,int pBaslaY,String arguman) {
		int i = 0;
	
		while (adet > i) {
				spGold = new Sprite((int)trGold.getWidth() * i + 10 + pBaslaX,pBaslaY, trGold,getVertexBufferObjectManager());
				// Kinematic bodies ignore gravity and collisions, so coins stay put until a
				// velocity is set on them.
				bdGold = PhysicsFactory.createCircleBody(physicsWorld, spGold,BodyType.KinematicBody, WALL_FIX);
				bdGold.setUserData(arguman);
				sceneMain.attachChild(spGold);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(spGold, bdGold, true, false));
				i++;
			}
	}

	/**
	 * Cycles the water regions A, B, C in turn along a row, with x computed the same way as in
	 * yolYapNoBody; adet = 4 gives A, B, C, A.
	 */
	public void waterEkleBody(int adet,int pBaslaX,int pBaslaY) {
		int i = 0;
		int iCounter = 1;
	
		while (adet > i) {
			if (iCounter == 1) {
					Sprite spBackground = new Sprite((int) trWaterA.getWidth()* i + pBaslaX, pBaslaY, trWaterA,getVertexBufferObjectManager());
					sceneMain.attachChild(spBackground);
					i++;
					iCounter = 2; 
				} else if (iCounter == 2) {
						Sprite spBackground = new Sprite((int) trWaterB.getWidth()* i + pBaslaX, pBaslaY, trWaterB,getVertexBufferObjectManager());
						sceneMain.attachChild(spBackground);
						i++;
						iCounter = 3; 
				} else if (iCounter == 3) {
						Sprite spBackground = new Sprite((int) trWaterC.getWidth()* i + pBaslaX, pBaslaY, trWaterC,getVertexBufferObjectManager());
						sceneMain.attachChild(spBackground);
						i++;
						iCounter = 1; 
				}
			}
	}
	
	// same as nesneEkleNoBady, shifted 4096 px to the right
	public void nesneEkleNoBadyB(ITextureRegion trEntity,int adetSutun,int adetSatir,int pBaslaX,int pBaslaY) {
		
		int iSutun = 0;
		int iSatir = 0;
		int pBaslaXIlk,iSutunIlk=0;
		while (adetSatir > iSatir) {
			// The 4096 px shift is reapplied at the start of every row, so all rows line up at the
			// same x.
			pBaslaXIlk = pBaslaX+4096;
			iSutunIlk = iSutun;
			while (adetSutun > iSutunIlk) {
				Sprite spBackground = new Sprite(pBaslaXIlk, pBaslaY, trEntity,getVertexBufferObjectManager());
				sceneMain.attachChild(spBackground);
				pBaslaXIlk = pBaslaXIlk + (int) trEntity.getWidth();
				iSutunIlk++;
				}
				iSatir++;
				pBaslaY = pBaslaY + (int) trEntity.getHeight();
		}
	}
	// same as waterEkleBody, shifted 4096 px to the right
	public void waterEkleBodyB(int adet,int pBaslaX,int pBaslaY) {
		int i = 0;
		int iCounter = 1;
		// The shift is added once to the parameter before the loop, so every tile's x includes it.
		pBaslaX = pBaslaX+4096;
		while (adet > i) {
			if (iCounter == 1) {
					Sprite spBackground = new Sprite((int) trWaterA.getWidth()* i + pBaslaX, pBaslaY, trWaterA,getVertexBufferObjectManager());
					sceneMain.attachChild(spBackground);
					i++;
					iCounter = 2; 
				} else if (iCounter == 2) {
						Sprite spBackground = new Sprite((int) trWaterB.getWidth()* i + pBaslaX, pBaslaY, trWaterB,getVertexBufferObjectManager());
						sceneMain.attachChild(spBackground);
						i++;
						iCounter = 3; 
				} else if (iCounter == 3) {
						Sprite spBackground = new Sprite((int) trWaterC.getWidth()* i + pBaslaX, pBaslaY, trWaterC,getVertexBufferObjectManager());
						sceneMain.attachChild(spBackground);
						i++;
						iCounter = 1; 
				}
			}
	}
}
