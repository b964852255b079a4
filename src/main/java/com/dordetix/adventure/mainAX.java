/*
 * Builds an AndEngine game scene driven by a Box2D physics world, with a static ground strip and
 * an animated character sprite riding a circular dynamic body, steered by three HUD buttons.
 * Engine options are built first, then textures are loaded into atlases, then the scene links
 * sprites to bodies through physics connectors. Each button press swaps in a new character sprite
 * with a different tiled region, rebuilds its body at the old spot, re-points the camera chase and
 * sets a velocity. Releasing left or right zeroes velocity and stops animation. The camera, scene,
 * world, current sprite and body are shared fields that all three handlers read or replace.
 */
package com.dordetix.adventure;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;

public class mainAX extends SimpleBaseGameActivity {

	/**
	 * Used both as the resolution ratio and for the ground size; 3200:1920 is 5:3, the same ratio
	 * as the 1200x720 camera.
	 */
	static final int SCENE_HEIGHT = 1920;
	static final int SCENE_WIDTH = 3200;
	/**
	 * Arguments are density, elasticity and friction, all zero; every character body, initial or
	 * rebuilt, uses this one definition.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(0, 0, 0);

	private BitmapTextureAtlas btaCharacterBack;
	private BitmapTextureAtlas btaCharacterUp;
	private BitmapTextureAtlas btaCharacter;
	private BitmapTextureAtlas btaRightButton;
	private BitmapTextureAtlas btaLeftButton;
	private BitmapTextureAtlas btaUpButton;

	/**
	 * The three tiled regions hold 6, 6 and 3 frames in a single row respectively.
	 */
	TiledTextureRegion ttrCharacterBack;
	TiledTextureRegion ttrCharacterUp;
	TiledTextureRegion ttrCharacter;
	TextureRegion trRightButton;
	TextureRegion trLeftButton;
	TextureRegion trUpButton;

	/**
	 * Replaced on every button press, so code must read these fields fresh rather than keep old
	 * references.
	 */
	AnimatedSprite aspCharacter;
	Body bdCharacter;

	BoundCamera mCamera;
	Scene sceneMain;
	private PhysicsWorld physicsWorld;

	@Override
	public EngineOptions onCreateEngineOptions() {

		// The override ignores the coordinates it is given and reads the aspCharacter field at
		// call time, so it tracks whichever sprite a button installed last.
		mCamera = new BoundCamera(0, 0, 1200, 720) {
			@Override
			public void setCenter(float pCenterX, float pCenterY) {

				// Always centre on a fixed offset from the character
				super.setCenter(aspCharacter.getX() + 200, aspCharacter.getY()
						+ 100);

			}
		};

		// The ratio policy keeps the 5:3 aspect on any screen rather than stretching.
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR,
				new RatioResolutionPolicy(SCENE_WIDTH, SCENE_HEIGHT), mCamera);
	}

	@Override
	protected void onCreateResources() {

		// Atlas sizes must be large enough to hold the whole asset placed at 0,0.
		btaCharacter = new BitmapTextureAtlas(this.getTextureManager(), 512,
				256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		btaCharacterBack = new BitmapTextureAtlas(this.getTextureManager(),
				512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		btaCharacterUp = new BitmapTextureAtlas(this.getTextureManager(), 256,
				256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		btaRightButton = new BitmapTextureAtlas(this.getTextureManager(), 256,
				256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		btaLeftButton = new BitmapTextureAtlas(this.getTextureManager(), 256,
				256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		btaUpButton = new BitmapTextureAtlas(this.getTextureManager(), 256,
				256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// A 6 by 1 tiled split makes each frame one sixth of the image width.
		ttrCharacter = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(btaCharacter, this.getAssets(),
						"gfx/characterNewX.png", 0, 0, 6, 1);
		ttrCharacterBack = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(btaCharacterBack, this.getAssets(),
						"gfx/characterNewXback.png", 0, 0, 6, 1);
		ttrCharacterUp = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(btaCharacterUp, this.getAssets(),
						"gfx/characterNewXUp.png", 0, 0, 3, 1);
		trRightButton = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btaRightButton, this, "gfx/right.png", 0, 0);
		trLeftButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				btaLeftButton, this, "gfx/left.png", 0, 0);
		trUpButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				btaUpButton, this, "gfx/up.png", 0, 0);
		// Loading uploads the atlases; it comes after all regions are placed so every region is
		// included.
		btaCharacter.load();
		btaCharacterBack.load();
		btaRightButton.load();
		btaLeftButton.load();
		btaUpButton.load();
		btaCharacterUp.load();

	}

	@Override
	protected Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		sceneMain = new Scene();
		sceneMain.setBackground(new Background(1, 1, 1));

		// Gravity acts along positive y at about 9.81; the false flag keeps bodies from sleeping.
		this.physicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);

		// Registering the world as an update handler steps the simulation every frame.
		sceneMain.registerUpdateHandler(this.physicsWorld);

		final FixtureDef WALL_FIX = PhysicsFactory.createFixtureDef(0, 0, 0);

		// Ground spans the full 3200 width, 100 tall, with its y set to half the scene height,
		// 960.
		final Rectangle ground = new Rectangle(0, SCENE_HEIGHT/2, SCENE_WIDTH, 100, mEngine.getVertexBufferObjectManager());

		ground.setColor(new Color(15 / 255f, 50 / 255f, 0));

		// A static body is not moved by gravity, so the character lands on it.
		PhysicsFactory.createBoxBody(this.physicsWorld, ground,
				BodyDef.BodyType.StaticBody, WALL_FIX);

		this.sceneMain.attachChild(ground);

		aspCharacter = new AnimatedSprite(0, 0, ttrCharacter,
				this.getVertexBufferObjectManager());
		aspCharacter.stopAnimation();
		// Chasing makes the camera recentre on this sprite each update through the overridden
		// setCenter.
		mCamera.setChaseEntity(aspCharacter);

		bdCharacter = PhysicsFactory.createCircleBody(this.physicsWorld,
				aspCharacter, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

		sceneMain.attachChild(aspCharacter);

		// Position is synced but rotation is not, so the first sprite never spins; sprites made by
		// the buttons pass true for rotation as well.
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				aspCharacter, bdCharacter, true, false));

		// create the sprites and add them to the HUD
		final Sprite btRight = new Sprite(1072, 592, trRightButton,
				this.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Actions other than down and up fall through untouched but are still consumed by
				// the return below.
				switch (pAreaTouchEvent.getAction()) {
				
				case TouchEvent.ACTION_DOWN:{
				    this.setScale(1.25f);
				    this.setAlpha(0.5f);
					// Replace the character with a freshly animated sprite and body at the same spot;
					// the old sprite's connector and body leave the world.
					sceneMain.detachChild(aspCharacter);
					// The connector is looked up by the old shape, so this must run before
					// aspCharacter is reassigned.
					physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(aspCharacter));
					// The constructor arguments read the old sprite's position before the field is
					// overwritten.
					aspCharacter = new AnimatedSprite(aspCharacter.getX(), aspCharacter.getY(), ttrCharacter,
							getVertexBufferObjectManager());
					aspCharacter.animate(110);
					mCamera.setChaseEntity(aspCharacter);
					// The old body is destroyed only after its connector is gone; the new body
					// starts from the new sprite's position with no carried velocity.
					physicsWorld.destroyBody(bdCharacter);
					bdCharacter = PhysicsFactory.createCircleBody(physicsWorld,
							aspCharacter, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

					sceneMain.attachChild(aspCharacter);
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(
							aspCharacter, bdCharacter, true, true));
					// Right moves at 7 units while left uses -10, so the two directions differ in
					// speed.
					bdCharacter.setLinearVelocity(7, 0);

					break;} 
				case TouchEvent.ACTION_UP:{
					this.setScale(1.0f);
					this.setAlpha(1);
					// Both components are zeroed, so any falling speed is also cancelled at
					// release.
					bdCharacter.setLinearVelocity(0, 0);

					aspCharacter.stopAnimation();
					break;}
				}
				// Returning true consumes the touch so no other area receives it.
				return true;
			}
		};
		
		final Sprite btLeft = new Sprite(950, 592, trLeftButton,
				this.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pAreaTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:{
				    this.setScale(1.25f);
				    this.setAlpha(0.5f);
					sceneMain.detachChild(aspCharacter);
					physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(aspCharacter));
					aspCharacter = new AnimatedSprite(aspCharacter.getX(), aspCharacter.getY(), ttrCharacterBack,
							getVertexBufferObjectManager());
					aspCharacter.animate(110);
					mCamera.setChaseEntity(aspCharacter);
					physicsWorld.destroyBody(bdCharacter);
					bdCharacter = PhysicsFactory.createCircleBody(physicsWorld,
							aspCharacter, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

					sceneMain.attachChild(aspCharacter);
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(
							aspCharacter, bdCharacter, true, true));
					bdCharacter.setLinearVelocity(-10, 0);
					break;}
				case TouchEvent.ACTION_UP:{
					this.setScale(1.0f);
					this.setAlpha(1);
					bdCharacter.setLinearVelocity(0, 0);
					aspCharacter.stopAnimation();
					break;}
				}
				return true;
			}
		};
		
		final Sprite btUp = new Sprite(1025, 495,trUpButton,this.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pAreaTouchEvent.getAction()) {
				
				case TouchEvent.ACTION_DOWN:{
				    this.setScale(1.25f);
				    this.setAlpha(0.5f);
					sceneMain.detachChild(aspCharacter);
					physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(aspCharacter));
					aspCharacter = new AnimatedSprite(aspCharacter.getX(), aspCharacter.getY(), ttrCharacterUp,
							getVertexBufferObjectManager());
					// Frames last 200 ms with a loop count of 0, unlike the indefinite looping of
					// the left and right animations.
					aspCharacter.animate(200,0);
					mCamera.setChaseEntity(aspCharacter);
					physicsWorld.destroyBody(bdCharacter);
					bdCharacter = PhysicsFactory.createCircleBody(physicsWorld,
							aspCharacter, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

					sceneMain.attachChild(aspCharacter);
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(
							aspCharacter, bdCharacter, true, true));
					// Negative y is opposite to gravity here, so the character rises and drifts
					// right until gravity pulls it back.
					bdCharacter.setLinearVelocity(new Vector2(5,-10));
					break;}
				// Unlike the other buttons, release leaves velocity and animation alone so the
				// jump carries on.
				case TouchEvent.ACTION_UP:{
					this.setScale(1.0f);
					this.setAlpha(1);
					break;}
				}
				return true;
			}
		};

		// HUD children stay at fixed screen positions inside the 1200x720 view regardless of where
		// the camera moves.
		final HUD hud = new HUD();
		hud.attachChild(btLeft);
		// Without registering the touch area, onAreaTouched would never be called for the button.
		hud.registerTouchArea(btLeft);
		
		hud.attachChild(btRight);
		hud.registerTouchArea(btRight);
	
		hud.attachChild(btUp);
		hud.registerTouchArea(btUp);
		
		mCamera.setHUD(hud);

		return sceneMain;
	}

}
