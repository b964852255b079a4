/*
 * Runs a cannon physics game on AndEngine and Box2D: the player aims, drags for power and fires
 * balls to knock out the target boxes of one of 21 fixed levels. Startup shows a splash, then a
 * one-shot timer loads the assets and opens a level grid that is unlocked up to the level stored
 * in a Database. Each level start builds a new scene and physics world. Contact callbacks only
 * retag sprites, and a per-frame handler then destroys the tagged bodies, updates the score and
 * decides win or loss. Sprite user-data string prefixes serve as type tags, and every body carries
 * its sprite as its user data.
 */
package com.dordetix.adventure;

import android.graphics.Color;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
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
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Single activity that owns every scene, the physics world and all game state. Scenes are rebuilt
 * rather than reused, so fields such as sceneMain, txScore and spTopOn always point at the most
 * recently built instance. It also receives the pause menu's item clicks.
 */
public class sonla extends BaseGameActivity implements
		MenuScene.IOnMenuItemClickListener {
	// ===========================================================
	// Constants
	// ===========================================================
	static final int CAMERA_WIDTH = 1280;
	/**
	 * Virtual resolution in scene pixels; every layout coordinate below is in this 1280 by 768
	 * space, and the ratio policy scales it to the screen while keeping its 5:3 shape.
	 */
	static final int CAMERA_HEIGHT = 768;
	/**
	 * Menu item IDs matched in onMenuItemClicked: restart is 0, quit is 1 and level select is 2.
	 */
	protected static final int MENU_RESET = 0;
	protected static final int MENU_QUIT = MENU_RESET + 1;
	protected static final int MENU_LEVELS = 2;
	/**
	 * Used only on the win path to store score and level; the read helpers open their own
	 * short-lived Database instead.
	 */
	private Database myDB = new Database(this);
	/**
	 * Points earned in the current attempt: two per removed target box, multiplied on a win by
	 * shots left plus one, and reset to zero on a loss or a menu action.
	 */
	int inGameScore = 0;
	/**
	 * Balls currently in the world. actionController recounts it each frame, and each shot raises
	 * it by one so the loss check waits for a fired ball.
	 */
	int inGameOrtamdakiTop;
	/**
	 * Shots left and target boxes left for the running level. Each level branch sets both, and
	 * takipKalanBox must equal the number of boxes its BoxOlusturABody calls create, or the win
	 * check fires early or never.
	 */
	int takipKalanTop, takipKalanBox;
	/**
	 * Stored score read when the level starts; the on-screen score is this plus inGameScore.
	 */
	int generalGameScore;
	/**
	 * Current level number; a win raises it by one, so after a win it names the next level.
	 */
	int inGameLevel;
	/**
	 * Shot power from the last drag on the fire pad, where zero means no drag since the last
	 * release; a downward drag makes it negative.
	 */
	float powerLevel = 0;
	String gamePosition = "";
	/**
	 * Counter used while laying out the level grid; it runs from 1 and is left one past the last
	 * button.
	 */
	int iLevelNumber;
	float takipOrtamdakiTopHizA = 0;
	float takipOrtamdakiTopHizB = 0;
	float takipOrtamdakiTopHizC = 0;
	int takipOrtamdakiToplarinHiziBitti = 0;
	FrameLayout flWall;
	MenuScene mMenuScene;
	com.google.ads.AdView adView, adViewB;
	Scene sceneMain, sceneGameFinish, sceneLevelChoose, sceneSplash;
	org.andengine.engine.camera.Camera mCamera;
	private PhysicsWorld physicsWorld;
	Body bdBox, bdTop;
	/**
	 * Borders, structure blocks and moving platforms: density 1, elasticity 0.2 and a high
	 * friction of 10.4, in the order createFixtureDef takes them.
	 */
	private static final FixtureDef FIXTURE_WALL = PhysicsFactory
			.createFixtureDef(1, 0.2f, 10.4f);
	/**
	 * Target and hazard boxes: very light at density 0.05 with little bounce, so a ball shoves
	 * dynamic targets easily.
	 */
	private static final FixtureDef FIXTURE_BOX = PhysicsFactory
			.createFixtureDef(0.05f, 0.05f, 3f);
	Sound sndTopFire, sndBoxTouch, sndTopDie, sndError, sndButtonA,
			sndGameComplate, sndGameUnComplate;
	/**
	 * Cannon ball: density 1, elasticity 0.2, friction 2.9.
	 */
	private static final FixtureDef FIXTURE_TOP = PhysicsFactory
			.createFixtureDef(1f, 0.2f, 2.9f);
	BitmapTextureAtlas btaSplash, btaMenuRestart, btaMenuExit, btaMenuLevels,
			btaMenuNext, btaTop, btaTopArka, btaTopAlt, btaTouchArea,
			btaPowerLevel, btaTopNamlu, btaMenuBack, btaKalanTop, btaAreaVertical,
			btaAreaHorizontal, btaLevelChooseButton, btaLevelChoseBack,
			btaLevelChooseLock, btaYapiUcgenSolYukari, btaYapiUcgenSagYukari,
			btaYapiKare, btaLevelBarBack, btaScoreboard, btaGameFinishBack,
			btaLevelComplate, btaLevelUnComplate, btaTopX, btaBoxA,
			btaTouchFire, btaCloseAd, btaBoxDie, btaTirtir, btaBoxDieB,
			btaYapiDikdortgen;
	ITextureRegion trSplash, trMenuRestart, trMenuExit, trMenuLevels,
			trMenuNext, trTopArka, trTopAlt, trTopNamlu, trMenuBack,
			trKalanTop, trAreaVeryical, trAreaHorizontal, trLevelChooseButton,
			trLevelChoseBack, trLevelChooseLock, trYapiUcgenSolYukari,
			trYapiUcgenSagYukari, trYapiKare, trGameFinishBack,
			trLevelComplate, trLevelUnComplate, trTouchArea, trBoxA,
			trCloseAd, trBoxDie, trTirtir, trBoxDieB, trYapiDikdortgen;
	TiledTextureRegion ttrPowerLevel, ttrTouchArea, ttrScoreboard,
			ttrLevelBarBack, ttrTopX, ttrTouchFire, ttrTop;
	Sprite spTopOn, spX, spCloseAd, spBox;
	AnimatedSprite spLevelBarBack, spScoreboard, spTouchAngle, spTouchFire,
			spFireLevel, spTopX, spPause;
	/**
	 * Offset from the barrel origin to the muzzle at the last shot, in scene pixels; scaled by
	 * powerLevel, it gives the launch velocity.
	 */
	float powerAngelX, powerAngelY;
	private Font font, fontKalanTop, fontLevelChooseNumber;
	private Text txScore, txLevel, txKalanTop;

	/**
	 * A fixed landscape camera covers the whole 1280 by 768 scene, and the ratio policy
	 * letterboxes screens of another shape.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		this.mCamera = new org.andengine.engine.camera.Camera(0, 0,
				CAMERA_WIDTH, CAMERA_HEIGHT);
		Display phoneDisplay = getWindowManager().getDefaultDisplay();
		phoneDisplay.getWidth();
		phoneDisplay.getHeight();
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);

		engineOptions.getRenderOptions().setDithering(true);
		// Multi-touch lets the aim pad and the fire pad be dragged at the same time.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		// Only the splash and pause-menu textures load here, because the splash scene built next
		// calls createMenuScene; the rest waits for gameResources.
		splashResources();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	/**
	 * Builds the listener for a new physics world. Box2D does not allow bodies to be destroyed
	 * inside these callbacks, so beginContact only rewrites sprite tags and plays sounds, and
	 * actionController does the removal after the step. Every body's user data must be a Sprite
	 * whose own user data is a string of at least four characters, or the casts and substring
	 * calls throw.
	 */
	private ContactListener createContactListener() {
		ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
				// Each ball case below matches only when the ball is fixture B and the other body
				// is fixture A; only the border-and-target case is checked both ways round.
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				// A ball touching a kill box ends the level as a loss at once. The kill box tag is
				// KILL, matched here by its first three letters. Switching scene does not stop
				// this callback, so the later cases are still tested for this contact.
				if (((Sprite) x2.getBody().getUserData()).getUserData()
						.toString().substring(0, 3).equals("TOP")
						&& ((Sprite) x1.getBody().getUserData()).getUserData()
								.toString().substring(0, 3).equals("KIL")) {
					mEngine.setScene(createGameFinishScene(0));
					inGameScore = 0;
				}
				if (((Sprite) x2.getBody().getUserData()).getUserData()
						.toString().substring(0, 3).equals("TOP")
						&& ((Sprite) x1.getBody().getUserData()).getUserData()
								.toString().substring(0, 3).equals("DIE")) {
					// A penalty box is removed the way a spent ball is, so it changes neither the
					// boxes left nor the score.
					((Sprite) x1.getBody().getUserData())
							.setUserData("willBeDeletedBall");
					// The ball itself stays in play, but the hit costs one more shot. With 3
					// shots, firing once leaves 2 and a penalty hit leaves 1. With no shots left
					// the level is lost. Loop count 0 plays the sound once.
					if (takipKalanTop > 0) {
						takipKalanTop--;
						sndError.setLoopCount(0);
						sndError.play();
					} else {
						mEngine.setScene(createGameFinishScene(0));
						inGameScore = 0;
					}
				}
				// A ball hitting a target box retags the box, and the ball keeps flying, so one
				// shot can clear several boxes. Once retagged the box no longer starts with DATA,
				// so further contacts in the same step cannot count it twice.
				if (((Sprite) x2.getBody().getUserData()).getUserData()
						.toString().substring(0, 3).equals("TOP")
						&& ((Sprite) x1.getBody().getUserData()).getUserData()
								.toString().substring(0, 4).equals("DATA")) {
					((Sprite) x1.getBody().getUserData())
							.setUserData("willBeDeletedBox");
					sndBoxTouch.setLoopCount(0);
					sndBoxTouch.play();
				}
				// A ball reaching any border is queued for removal, and its new tag stops the
				// later ball cases from matching it.
				if (((Sprite) x2.getBody().getUserData()).getUserData()
						.toString().substring(0, 3).equals("TOP")
						&& ((Sprite) x1.getBody().getUserData()).getUserData()
								.toString().substring(0, 4).equals("AREA")) {
					((Sprite) x2.getBody().getUserData())
							.setUserData("willBeDeletedBall");
				}
				// Target boxes knocked into a border, in either fixture order, are removed too
				// and count toward the win exactly like boxes hit by the ball.
				if (((Sprite) x2.getBody().getUserData()).getUserData()
						.toString().substring(0, 4).equals("AREA")
						&& ((Sprite) x1.getBody().getUserData()).getUserData()
								.toString().substring(0, 4).equals("DATA")) {
					((Sprite) x1.getBody().getUserData())
							.setUserData("willBeDeletedBox");
					sndBoxTouch.setLoopCount(0);
					sndBoxTouch.play();
				}
				if (((Sprite) x1.getBody().getUserData()).getUserData()
						.toString().substring(0, 4).equals("AREA")
						&& ((Sprite) x2.getBody().getUserData()).getUserData()
								.toString().substring(0, 4).equals("DATA")) {
					((Sprite) x2.getBody().getUserData())
							.setUserData("willBeDeletedBox");
					sndBoxTouch.setLoopCount(0);
					sndBoxTouch.play();
				}
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		};

		return contactListener;
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		// The splash scene is shown first; onPopulateScene then schedules its replacement.
		pOnCreateSceneCallback.onCreateSceneFinished(this.createSplashScene());
	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// One-shot timer: it unregisters itself on its first tick, then loads the game assets and
		// opens the level grid about 0.1 s after start, while the splash is on screen.
		// gameResources must run before createLevelChooseScene, which needs its textures and
		// fonts.
		this.mEngine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);
						gameResources();
						mEngine.setScene(createLevelChooseScene());
					}
				}));

		this.mEngine.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
			}
		});

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Builds the level grid: 21 buttons in 3 rows of 7, numbered row by row and unlocked up to the
	 * stored level. Touching an unlocked button starts that level through createMainScene.
	 */
	public Scene createLevelChooseScene() {
		// With a connection both ads show: the medium rectangle and the banner.
		if (checkInternetConnection()) {
			setVisibilityWall(1, 1);
		}
		createMenuScene();
		sceneLevelChoose = new Scene();
		sceneLevelChoose
				.setBackground(new Background(1f, 245f / 255f, 227f / 255f));
		sceneLevelChoose.setBackgroundEnabled(true);
		Sprite spSceneBack = new Sprite(0, 0, trLevelChoseBack,
				this.getVertexBufferObjectManager());
		spSceneBack.setCullingEnabled(true);
		spSceneBack.setUserData("YAPI" + Long.toString(System.currentTimeMillis()));
		sceneLevelChoose.attachChild(spSceneBack);
		iLevelNumber = 1;
		// Button origin is 51 + column * (button width + 45) by 185 + row * (button height + 16).
		// Level 1 sits at (51, 185), and level 9, in row 1 and column 1, sits one button-plus-gap
		// right of it and one down.
		for (int iAdetY = 0; iAdetY < 3; iAdetY++) {
			for (int iAdetX = 0; iAdetX < 7; iAdetX++) {

				// A level is playable when the stored highest level is at least its number. The
				// number string becomes the user data that the scene listener parses.
				if (getLevel() >= iLevelNumber) {
					Sprite spSceneButton = new Sprite(
							51 + iAdetX
									* (trLevelChooseButton.getWidth() + 45),
							185 + iAdetY
									* (trLevelChooseButton.getHeight() + 16),
							trLevelChooseButton,
							this.getVertexBufferObjectManager());
					spSceneButton.setUserData(Integer.toString(iLevelNumber));
					spSceneButton.setCullingEnabled(true);
					sceneLevelChoose.attachChild(spSceneButton);
					sceneLevelChoose.registerTouchArea(spSceneButton);
				} else {
					Sprite spSceneButton = new Sprite(
							51 + iAdetX
									* (trLevelChooseButton.getWidth() + 45),
							185 + iAdetY
									* (trLevelChooseButton.getHeight() + 16),
							trLevelChooseButton,
							this.getVertexBufferObjectManager());
					// BOS marks a locked button. It is attached for display but never registered
					// as a touch area, so it gets no touches.
					spSceneButton.setUserData("BOS");
					spSceneButton.setCullingEnabled(true);
					sceneLevelChoose.attachChild(spSceneButton);
				}

				// The lock image covers each locked button at the same origin.
				if (getLevel() < iLevelNumber) {
					Sprite spSceneLock = new Sprite(51 + iAdetX
							* (trLevelChooseButton.getWidth() + 45), 185 + iAdetY
							* (trLevelChooseButton.getHeight() + 16),
							trLevelChooseLock,
							this.getVertexBufferObjectManager());
					spSceneLock.setCullingEnabled(true);
					sceneLevelChoose.attachChild(spSceneLock);
				}

				// The number label sits 20 px right of and 10 px below its button's origin, with
				// room for 500 characters.
				Text txLevelNumber = new Text(71 + iAdetX
						* (trLevelChooseButton.getWidth() + 45), 195 + iAdetY
						* (trLevelChooseButton.getHeight() + 16),
						fontLevelChooseNumber, Integer.toString(iLevelNumber),
						500, this.getVertexBufferObjectManager());
				sceneLevelChoose.attachChild(txLevelNumber);

				iLevelNumber++;
			}
		}

		// Close button 30 px in from the top-right corner. Pressing it hides both ads and detaches
		// the button; it is only attached when online.
		spCloseAd = new Sprite(CAMERA_WIDTH - trCloseAd.getWidth() - 30, 30,
				trCloseAd, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					setVisibilityWall(0, 1);
					sceneLevelChoose.detachChild(spCloseAd);
					break;
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		if (checkInternetConnection()) {
			spCloseAd.setCullingEnabled(true);
			sceneLevelChoose.attachChild(spCloseAd);
			sceneLevelChoose.registerTouchArea(spCloseAd);
		}
		// BOS keeps the scene's level listener from parsing this sprite as a level number.
		spCloseAd.setUserData("BOS");

		// Scene-wide area listener for the level buttons: on a finger down it reads the touched
		// area's string user data and starts that level.
		sceneLevelChoose.setOnAreaTouchListener(new IOnAreaTouchListener() {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final ITouchArea pTouchArea, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					Sprite mSprite = (Sprite) pTouchArea;
					String itemChosen = (String) mSprite.getUserData();
					if (!itemChosen.equals("BOS")) {
						sndButtonA.setLoopCount(0);
						sndButtonA.play();
						// inGameLevel must be set before the scene is built, since shot spin, ball
						// cleanup and the result screen read it.
						inGameLevel = Integer.parseInt(itemChosen);
						mEngine.setScene(createMainScene(Integer
								.parseInt(itemChosen)));
					}
				}
				return false;
			}
		});

		// Binding sends later move and up events to the area where the finger went down, even when
		// the finger leaves it.
		sceneLevelChoose.setTouchAreaBindingOnActionDownEnabled(true);
		sceneLevelChoose.setTouchAreaBindingOnActionMoveEnabled(true);

		return sceneLevelChoose;
	}

	/**
	 * Each call builds a fresh scene and a fresh physics world, and frees the previous world.
	 */
	public Scene createMainScene(int inputLevel) {
		// Ads are hidden during play.
		setVisibilityWall(0, 1);
		createMenuScene();
		sceneMain = new Scene();
		sceneMain
				.setBackground(new Background(1f, 245f / 255f, 227f / 255f));
		sceneMain.setBackgroundEnabled(true);
		// The previous world, with its bodies, is freed before the new one is made.
		if (this.physicsWorld != null) {
			this.physicsWorld.dispose();
		}
		// Gravity points down the screen because scene y grows downward. The second argument lets
		// resting bodies sleep, which the sleeping-ball test in actionController relies on.
		this.physicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), true);
		// Each new world gets its own listener instance, wired to this activity's fields.
		this.physicsWorld.setContactListener(createContactListener());
		// Snapshot of the stored score for the score label; it stays fixed until the next level
		// start.
		generalGameScore = getScore();
		// Each branch sets the shots and targets, then builds bodied blocks, decorative squares,
		// ramps, hazards and target boxes, and the cannon last. The target count matches the boxes
		// built: level 1 has one 3 by 2 group, so takipKalanBox is 6.
		if (inputLevel == 1) {
			takipKalanTop = 5;
			takipKalanBox = 6;
			// yapiOlusturKareli pieces have no body, so balls pass through them; only the Body
			// variants collide.
			yapiOlusturKareliBody(14, 1, 420, 10);
			yapiOlusturKareliBody(1, 9, 1200, 70);
			yapiOlusturKareliBody(19, 1, 120, 610);
			yapiOlusturKareliBody(9, 1, 420, 550);
			yapiOlusturKareliBody(3, 2, 480, 430);
			yapiOlusturKareliBody(9, 3, 660, 430);
			yapiOlusturKareliBody(6, 2, 840, 310);
			yapiOlusturKareli(1, 1, 420, 490);
			yapiOlusturKareli(1, 1, 360, 550);
			yapiOlusturKareli(1, 1, 660, 490);
			yapiOlusturUcgenliSolYukariBody(3, 420, 430);
			BoxOlusturABody(3, 2, 520, 370, "A");
			// The cannon comes last. Its base is also a bodiless row of squares, and it creates
			// the score labels and the six out-of-view borders that the contact rules rely on.
			topOlustur(0, 470, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 2) {
			// Two target groups, 3 by 2 plus 4 by 2, give the 14 boxes to clear.
			takipKalanTop = 3;
			takipKalanBox = 14;
			yapiOlusturKareliBody(14, 1, 420, 10);
			yapiOlusturKareliBody(1, 9, 1200, 70);
			yapiOlusturKareliBody(19, 1, 120, 610);
			yapiOlusturKareliBody(5, 1, 900, 310);
			yapiOlusturKareliBody(9, 1, 420, 550);
			yapiOlusturKareliBody(3, 2, 480, 430);
			yapiOlusturKareli(1, 1, 420, 490);
			yapiOlusturKareli(1, 1, 360, 550);
			yapiOlusturKareli(1, 1, 660, 490);
			yapiOlusturUcgenliSolYukariBody(3, 420, 430);
			yapiOlusturUcgenliSagYukariBody(2, 660, 430);
			BoxOlusturABody(3, 2, 520, 370, "A");
			BoxOlusturABody(4, 2, 960, 237, "A");
			topOlustur(0, 470, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 3) {
			takipKalanTop = 3;
			takipKalanBox = 16;
			yapiOlusturKareliBody(14, 1, 420, 10);
			yapiOlusturKareliBody(1, 9, 1200, 70);
			yapiOlusturKareliBody(19, 1, 120, 610);
			yapiOlusturKareliBody(5, 1, 900, 250);
			yapiOlusturKareliBody(5, 1, 900, 490);
			BoxOlusturABody(4, 2, 960, 160, "A");
			BoxOlusturABody(4, 2, 960, 420, "A");
			topOlustur(0, 470, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 4) {
			takipKalanTop = 3;
			takipKalanBox = 8;
			yapiOlusturKareliBody(14, 1, 420, 14);
			yapiOlusturKareliBody(1, 9, 1200, 70);
			yapiOlusturKareliBody(19, 1, 120, 610);
			yapiOlusturKareliBody(1, 5, 420, 370);
			yapiOlusturKareliBody(1, 5, 600, 370);
			yapiOlusturKareliBody(1, 5, 840, 370);
			yapiOlusturKareliBody(1, 5, 1020, 370);
			yapiOlusturUcgenliSolYukariBody(1, 600, 310);
			yapiOlusturUcgenliSolYukariBody(1, 1020, 310);
			BoxOlusturABody(2, 2, 510, 535, "A");
			BoxOlusturABody(2, 2, 929, 535, "A");
			// A base at y 550 puts the cannon body 128 px higher, at y 422.
			topOlustur(0, 550, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 5) {
			takipKalanTop = 4;
			takipKalanBox = 18;
			yapiOlusturKareliBody(14, 1, 420, 10);
			yapiOlusturKareliBody(1, 9, 1200, 70);
			yapiOlusturKareliBody(19, 1, 120, 610);
			yapiOlusturKareliBody(4, 3, 960, 490);
			yapiOlusturKareliBody(1, 1, 900, 610);
			yapiOlusturKareliBody(1, 4, 780, 70);
			yapiOlusturKareliBody(6, 1, 420, 250);
			yapiOlusturKareliBody(1, 3, 600, 310);
			yapiOlusturKareliBody(3, 1, 420, 430);
			yapiOlusturKareli(1, 1, 900, 550);
			yapiOlusturKareli(1, 1, 840, 610);
			yapiOlusturUcgenliSolYukariBody(2, 900, 490);
			BoxOlusturABody(3, 2, 645, 183, "A");
			BoxOlusturABody(3, 2, 1035, 422, "A");
			BoxOlusturABody(3, 2, 465, 363, "A");
			topOlustur(0, 550, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 6) {
			takipKalanTop = 3;
			takipKalanBox = 8;
			yapiOlusturKareliBody(14, 1, 420, 10);
			yapiOlusturKareliBody(1, 9, 1200, 70);
			yapiOlusturKareliBody(16, 1, 300, 610);
			yapiOlusturKareliBody(3, 2, 1020, 490);
			yapiOlusturKareliBody(1, 6, 600, 70);
			yapiOlusturKareliBody(3, 1, 420, 250);
			yapiOlusturKareliBody(4, 1, 660, 370);
			yapiOlusturUcgenliSolYukariBody(1, 960, 550);
			// A penalty box: a ball that touches it costs an extra shot.
			BoxDieOlusturBody(838, 90);
			BoxOlusturABody(1, 2, 868, 300, "A");
			BoxOlusturABody(3, 2, 465, 182, "A");
			topOlustur(0, 550, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 7) {
			takipKalanTop = 3;
			takipKalanBox = 12;
			yapiOlusturKareliBody(12, 1, 540, 10);
			yapiOlusturKareliBody(1, 9, 1200, 70);
			yapiOlusturKareliBody(16, 1, 300, 610);
			yapiOlusturKareliBody(2, 2, 1080, 490);
			yapiOlusturKareliBody(1, 1, 600, 550);
			yapiOlusturKareliBody(3, 1, 1020, 250);
			yapiOlusturKareliBody(1, 4, 360, 370);
			yapiOlusturKareli(1, 1, 1020, 550);
			yapiOlusturKareli(4, 1, 360, 550);
			yapiOlusturKareli(4, 1, 360, 490);
			yapiOlusturKareli(3, 1, 360, 430);
			yapiOlusturKareli(2, 1, 360, 370);
			yapiOlusturKareli(1, 1, 360, 310);
			yapiOlusturUcgenliSagYukariBody(5, 360, 250);
			yapiOlusturUcgenliSolYukariBody(2, 1020, 490);
			// A kill box: a ball that touches it ends the level as a loss.
			BoxKillOlusturBody(734, 226);
			BoxOlusturABody(3, 2, 1097, 181, "A");
			BoxOlusturABody(3, 2, 1097, 421, "A");
			topOlustur(0, 300, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 8) {
			takipKalanTop = 4;
			takipKalanBox = 10;
			yapiOlusturKareliBody(3, 1, 370, 490);
			yapiOlusturKareliBody(1, 4, 430, 550);
			yapiOlusturKareliBody(3, 1, 730, 370);
			yapiOlusturKareliBody(1, 6, 790, 430);
			yapiOlusturKareliBody(1, 8, 1150, 310);
			yapiOlusturKareliBody(3, 1, 1090, 250);
			yapiOlusturKareliBody(3, 1, 1090, 10);
			yapiOlusturKareliBody(1, 3, 1210, 70);
			yapiOlusturUcgenliSagYukariBody(1, 370, 430);
			yapiOlusturUcgenliSagYukariBody(1, 730, 310);
			yapiOlusturUcgenliSolYukariBody(1, 490, 430);
			yapiOlusturUcgenliSolYukariBody(1, 850, 310);
			BoxDieOlusturBody(600, 500);
			BoxOlusturABody(3, 2, 1107, 181, "A");
			BoxOlusturABody(1, 2, 444, 421, "A");
			BoxOlusturABody(1, 2, 804, 304, "A");
			topOlustur(0, 650, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 9) {
			takipKalanTop = 4;
			takipKalanBox = 12;
			// This top row starts at y -50, partly above the view; the out-of-view borders still
			// enclose it.
			yapiOlusturKareliBody(10, 1, 490, -50);
			yapiOlusturKareliBody(1, 4, 1270, 0);
			yapiOlusturKareliBody(5, 1, 610, 120);
			yapiOlusturKareliBody(12, 1, 300, 610);
			yapiOlusturKareliBody(1, 1, 540, 430);
			yapiOlusturKareliBody(1, 1, 660, 550);
			yapiOlusturKareliBody(2, 1, 1030, 240);
			yapiOlusturKareliBody(1, 1, 1210, 180);
			yapiOlusturUcgenliSagYukariBody(2, 910, 120);
			yapiOlusturUcgenliSagYukariBody(3, 540, 370);
			yapiOlusturUcgenliSolYukariBody(1, 1150, 180);
			yapiOlusturUcgenliSolYukariBody(1, 1020, 550);
			yapiOlusturKareliBody(4, 1, 1080, 550);
			BoxDieOlusturBody(260, 410);
			BoxKillOlusturBody(821, 350);
			BoxOlusturABody(2, 2, 568, 538, "A");
			BoxOlusturABody(3, 2, 1152, 470, "A");
			BoxOlusturABody(1, 2, 1208, 113, "A");
			topOlustur(0, 500, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 10) {
			takipKalanTop = 3;
			takipKalanBox = 12;
			yapiOlusturKareliBody(1, 10, 400, 190);
			yapiOlusturKareliBody(6, 1, 160, 550);
			yapiOlusturKareliBody(6, 1, 940, 250);
			yapiOlusturKareliBody(1, 5, 1240, 310);
			yapiOlusturKareliBody(1, 2, 610, 670);
			yapiOlusturKareliBody(1, 2, 1030, 670);
			yapiOlusturKareliBody(2, 1, 580, 610);
			yapiOlusturKareliBody(2, 1, 1000, 610);
			yapiOlusturKareliBody(3, 1, 760, 550);
			yapiOlusturKareliBody(1, 1, 1180, 550);
			yapiOlusturKareliBody(2, 1, 460, 250);
			yapiOlusturKareli(3, 1, 460, 310);
			yapiOlusturUcgenliSagYukariBody(1, 460, 190);
			yapiOlusturUcgenliSagYukariBody(2, 580, 250);
			yapiOlusturUcgenliSagYukariBody(1, 520, 550);
			yapiOlusturUcgenliSagYukariBody(1, 940, 550);
			yapiOlusturUcgenliSagYukariBody(1, 943, 190);
			yapiOlusturUcgenliSolYukariBody(1, 880, 190);
			yapiOlusturUcgenliSolYukariBody(1, 700, 550);
			yapiOlusturUcgenliSolYukariBody(1, 1120, 550);
			BoxKillOlusturBody(999, 413);
			BoxOlusturABody(3, 2, 1100, 184, "A");
			BoxOlusturABody(3, 2, 595, 543, "A");
			topOlustur(0, 250, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 11) {
			takipKalanTop = 3;
			takipKalanBox = 12;
			yapiOlusturKareliBody(19, 1, 160, 550);
			yapiOlusturKareliBody(2, 2, 700, 430);
			yapiOlusturKareliBody(2, 2, 700, 430);
			yapiOlusturKareliBody(1, 6, 1240, 190);
			yapiOlusturKareliBody(2, 1, 1120, 190);
			yapiOlusturKareliBody(3, 1, 790, 190);
			yapiOlusturKareliBody(4, 1, 400, 190);
			yapiOlusturKareliBody(1, 2, 400, 250);
			yapiOlusturKareliBody(5, 1, 160, 370);
			yapiOlusturKareliBody(3, 1, 640, 370);
			yapiOlusturKareliBody(4, 1, 1000, 370);
			yapiOlusturUcgenliSolYukariBody(1, 730, 190);
			yapiOlusturUcgenliSolYukariBody(1, 1060, 190);
			yapiOlusturUcgenliSolYukariBody(1, 580, 370);
			yapiOlusturUcgenliSolYukariBody(1, 940, 370);
			yapiOlusturUcgenliSagYukariBody(1, 820, 430);
			BoxKillOlusturBody(1140, 45);
			BoxOlusturABody(3, 2, 300, 490, "A");
			BoxOlusturABody(3, 2, 1043, 490, "A");
			topOlustur(0, 310, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 12) {
			takipKalanTop = 3;
			takipKalanBox = 12;
			yapiOlusturKareliBody(19, 1, 160, 690);
			yapiOlusturKareliBody(1, 13, 1240, -30);
			yapiOlusturKareliBody(6, 1, 880, 330);
			yapiOlusturKareliBody(5, 1, 940, 510);
			yapiOlusturKareliBody(4, 1, 520, 510);
			yapiOlusturKareliBody(2, 2, 520, 570);
			yapiOlusturKareliBody(1, 2, 460, 270);
			yapiOlusturKareli(1, 1, 520, 330);
			yapiOlusturKareli(1, 1, 880, 330);
			yapiOlusturKareliBody(1, 3, 940, 330);
			yapiOlusturUcgenliSolYukariBody(1, 820, 330);
			yapiOlusturUcgenliSagYukariBody(3, 460, 210);
			yapiOlusturUcgenliSagYukariBody(1, 760, 510);
			BoxKillOlusturBody(745, 22);
			BoxDieOlusturBody(337, 512);
			BoxOlusturABody(3, 2, 1048, 263, "A");
			BoxOlusturABody(3, 2, 1043, 623, "A");
			topOlustur(0, 330, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 13) {
			takipKalanTop = 3;
			takipKalanBox = 12;
			yapiOlusturKareliBody(1, 12, 1270, -30);
			yapiOlusturKareliBody(6, 1, 760, 210);
			yapiOlusturKareliBody(6, 1, 820, 450);
			yapiOlusturKareliBody(1, 1, 1120, 150);
			yapiOlusturKareliBody(1, 1, 1120, 510);
			yapiOlusturKareliBody(11, 1, 640, 690);
			yapiOlusturUcgenliSolYukariBody(1, 1060, 150);
			yapiOlusturUcgenliSolYukariBody(1, 1120, 390);
			yapiOlusturUcgenliSolYukariBody(1, 1210, 630);
			BoxDieOlusturBody(915, 538);
			BoxOlusturABody(3, 2, 897, 141, "A");
			BoxOlusturABody(3, 2, 957, 381, "A");
			topOlustur(0, 630, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 14) {
			takipKalanTop = 3;
			takipKalanBox = 12;
			yapiOlusturKareliBody(1, 13, 1240, -30);
			yapiOlusturKareliBody(16, 1, 340, 690);
			yapiOlusturKareliBody(1, 5, 340, 390);
			yapiOlusturKareliBody(5, 1, 820, 210);
			yapiOlusturKareliBody(4, 1, 880, 330);
			yapiOlusturKareliBody(2, 1, 1120, 570);
			yapiOlusturKareliBody(2, 1, 1120, 210);
			yapiOlusturKareliBody(1, 1, 1060, 270);
			yapiOlusturKareliBody(1, 1, 640, 630);
			yapiOlusturKareli(4, 1, 400, 630);
			yapiOlusturKareli(4, 1, 400, 570);
			yapiOlusturKareli(3, 1, 400, 510);
			yapiOlusturKareli(2, 1, 400, 450);
			yapiOlusturKareli(1, 1, 400, 390);
			yapiOlusturKareli(1, 1, 340, 330);
			yapiOlusturKareli(3, 1, 1060, 630);
			yapiOlusturUcgenliSagYukariBody(6, 340, 270);
			yapiOlusturUcgenliSolYukariBody(1, 760, 210);
			yapiOlusturUcgenliSolYukariBody(2, 1060, 570);
			BoxKillOlusturBody(660, 315);
			BoxOlusturABody(3, 2, 957, 141, "A");
			BoxOlusturABody(3, 2, 1133, 503, "A");
			topOlustur(0, 500, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 15) {
			takipKalanTop = 4;
			takipKalanBox = 12;
			yapiOlusturKareliBody(1, 10, 1240, 90);
			yapiOlusturKareliBody(1, 8, 1090, 210);
			yapiOlusturKareliBody(2, 5, 880, 390);
			yapiOlusturKareliBody(1, 5, 730, 390);
			yapiOlusturKareliBody(16, 1, 340, 690);
			yapiOlusturKareli(1, 1, 940, 330);
			yapiOlusturUcgenliSolYukariBody(1, 1240, 30);
			yapiOlusturUcgenliSolYukariBody(2, 940, 270);
			yapiOlusturUcgenliSolYukariBody(1, 1090, 150);
			yapiOlusturUcgenliSagYukariBody(1, 730, 330);
			BoxKillOlusturBody(462, 522);
			BoxOlusturABody(2, 2, 805, 623, "A");
			BoxOlusturABody(2, 2, 1016, 623, "A");
			BoxOlusturABody(2, 2, 1166, 623, "A");
			topOlustur(0, 600, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 16) {
			takipKalanTop = 3;
			takipKalanBox = 12;
			yapiOlusturKareliBody(1, 8, 1270, 210);
			yapiOlusturKareliBody(1, 9, 310, 210);
			yapiOlusturKareliBody(12, 1, 610, 690);
			yapiOlusturKareliBody(13, 1, 370, 540);
			yapiOlusturKareliBody(4, 1, 490, 390);
			yapiOlusturKareliBody(4, 1, 910, 390);
			yapiOlusturKareliBody(3, 1, 310, 210);
			yapiOlusturKareliBody(2, 1, 880, 210);
			yapiOlusturKareliBody(1, 1, 640, 210);
			yapiOlusturKareliBody(2, 1, 1150, 210);
			yapiOlusturKareliBody(1, 2, 640, 270);
			yapiOlusturKareliBody(1, 2, 940, 270);
			yapiOlusturUcgenliSolYukariBody(1, 580, 210);
			yapiOlusturUcgenliSolYukariBody(1, 580, 330);
			yapiOlusturUcgenliSolYukariBody(1, 820, 210);
			yapiOlusturUcgenliSolYukariBody(1, 1090, 210);
			yapiOlusturUcgenliSolYukariBody(1, 850, 390);
			yapiOlusturUcgenliSolYukariBody(1, 1210, 630);
			yapiOlusturUcgenliSagYukariBody(1, 700, 330);
			yapiOlusturUcgenliSagYukariBody(1, 1000, 330);
			yapiOlusturUcgenliSagYukariBody(1, 370, 480);
			BoxKillOlusturBody(425, 632);
			BoxOlusturABody(3, 2, 567, 471, "A");
			BoxOlusturABody(3, 2, 927, 621, "A");
			topOlustur(0, 300, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 17) {
			takipKalanTop = 3;
			takipKalanBox = 16;
			// Moves the platform built below up and down for the life of the scene. Each frame it
			// scans every body for the DIKD tag; when the platform's y drops under 190 it is sent
			// down at 3 m/s, and when y passes 460 it is sent up at 3 m/s, so it bounces between
			// them.
			sceneMain.registerUpdateHandler(new IUpdateHandler() {
				@Override
				public void reset() {
				}

				@Override
				public void onUpdate(float pSecondsElapsed) {
					if (physicsWorld != null) {
						Iterator<Body> allMyBodies = physicsWorld.getBodies();
						while (allMyBodies.hasNext()) {
							Body currentBody = allMyBodies.next();
							Sprite sP = (Sprite) currentBody.getUserData();
							if (sP.getUserData().toString().substring(0, 4)
									.equals("DIKD")) {
								if (sP.getY() < 190) {
									physicsWorld
											.getPhysicsConnectorManager()
											.findBodyByShape(sP)
											.setLinearVelocity(0f, 3f);
								}
								if (sP.getY() > 460) {
									physicsWorld
											.getPhysicsConnectorManager()
											.findBodyByShape(sP)
											.setLinearVelocity(0f, -3f);
								}
							}
						}
					}
				}
			});
			yapiOlusturKareliBody(15, 1, 390, -50);
			// The platform starts at y 490, already past 460, so the mover sends it up at 3 m/s
			// from the first frame instead of the initial 4 m/s.
			YapiOlusturDikdortgen(450, 490, 0, -4, 1);
			yapiOlusturKareliBody(1, 9, 1230, 10);
			yapiOlusturKareliBody(5, 1, 930, 250);
			yapiOlusturKareliBody(5, 1, 930, 490);
			BoxOlusturABody(4, 2, 990, 160, "A");
			BoxOlusturABody(4, 2, 990, 420, "A");
			topOlustur(0, 520, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 18) {
			takipKalanTop = 3;
			takipKalanBox = 12;
			// Same bounce, here between y 150 and 460 at 3 m/s. At the bottom turn the platform is
			// also given a spin of 4 rad/s, which a kinematic body keeps, so it rotates as it
			// moves.
			sceneMain.registerUpdateHandler(new IUpdateHandler() {
				@Override
				public void reset() {
				}

				@Override
				public void onUpdate(float pSecondsElapsed) {
					if (physicsWorld != null) {
						Iterator<Body> allMyBodies = physicsWorld.getBodies();
						while (allMyBodies.hasNext()) {
							Body currentBody = allMyBodies.next();
							Sprite sP = (Sprite) currentBody.getUserData();
							if (sP.getUserData().toString().substring(0, 4)
									.equals("DIKD")) {
								if (sP.getY() < 150) {
									physicsWorld
											.getPhysicsConnectorManager()
											.findBodyByShape(sP)
											.setLinearVelocity(0f, 3f);
								}
								if (sP.getY() > 460) {
									physicsWorld
											.getPhysicsConnectorManager()
											.findBodyByShape(sP)
											.setLinearVelocity(0f, -3f);
									physicsWorld
											.getPhysicsConnectorManager()
											.findBodyByShape(sP)
											.setAngularVelocity(4f);
								}
							}
						}
					}
				}
			});
			yapiOlusturKareliBody(15, 1, 390, -50);
			YapiOlusturDikdortgen(450, 490, 0, -4, 1);
			yapiOlusturKareliBody(1, 9, 1230, 10);
			yapiOlusturKareliBody(5, 1, 1050, 250);
			yapiOlusturKareliBody(5, 1, 1050, 490);
			BoxOlusturABody(3, 2, 1100, 160, "A");
			BoxOlusturABody(3, 2, 1100, 420, "A");
			topOlustur(0, 520, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 19) {
			takipKalanTop = 3;
			takipKalanBox = 8;
			// Horizontal bounce: left of x 0 the platform is sent right at 5 m/s, and past x 980
			// it is sent left. It starts at x 920, already moving left at 5 m/s.
			sceneMain.registerUpdateHandler(new IUpdateHandler() {
				@Override
				public void reset() {
				}

				@Override
				public void onUpdate(float pSecondsElapsed) {
					if (physicsWorld != null) {
						Iterator<Body> allMyBodies = physicsWorld.getBodies();
						while (allMyBodies.hasNext()) {
							Body currentBody = allMyBodies.next();
							Sprite sP = (Sprite) currentBody.getUserData();
							if (sP.getUserData().toString().substring(0, 4)
									.equals("DIKD")) {
								if (sP.getX() < 0) {
									physicsWorld
											.getPhysicsConnectorManager()
											.findBodyByShape(sP)
											.setLinearVelocity(5f, 0f);
								}
								if (sP.getX() > 980) {
									physicsWorld
											.getPhysicsConnectorManager()
											.findBodyByShape(sP)
											.setLinearVelocity(-5f, 0f);
								}
							}
						}
					}
				}
			});
			YapiOlusturDikdortgen(920, 170, -5, 0, 1);
			yapiOlusturKareliBody(1, 6, 1200, 250);
			yapiOlusturKareliBody(19, 1, 120, 610);
			yapiOlusturKareliBody(1, 5, 420, 370);
			yapiOlusturKareliBody(1, 5, 600, 370);
			yapiOlusturKareliBody(1, 5, 840, 370);
			yapiOlusturKareliBody(1, 5, 1020, 370);
			yapiOlusturUcgenliSolYukariBody(1, 600, 310);
			yapiOlusturUcgenliSolYukariBody(1, 1020, 310);
			BoxKillOlusturBody(687, 450);
			BoxOlusturABody(2, 2, 510, 535, "A");
			BoxOlusturABody(2, 2, 929, 535, "A");
			topOlustur(0, 550, inputLevel, getScore(), takipKalanTop);
		} else if (inputLevel == 20) {
			// Only two shots in this level.
			takipKalanTop = 2;
			takipKalanBox = 12;
			yapiOlusturKareliBody(1, 9, 1200, 70);
			yapiOlusturKareliBody(16, 1, 300, 610);
			yapiOlusturKareliBody(2, 2, 1080, 490);
			yapiOlusturKareliBody(1, 1, 600, 550);
			yapiOlusturKareliBody(3, 1, 1020, 250);
			yapiOlusturKareliBody(1, 4, 360, 370);
			yapiOlusturKareli(1, 1, 1020, 550);
			yapiOlusturKareli(4, 1, 360, 550);
			yapiOlusturKareli(4, 1, 360, 490);
			yapiOlusturKareli(3, 1, 360, 430);
			yapiOlusturKareli(2, 1, 360, 370);
			yapiOlusturKareli(1, 1, 360, 310);
			yapiOlusturUcgenliSagYukariBody(5, 360, 250);
			yapiOlusturUcgenliSolYukariBody(2, 1020, 490);
			YapiOlusturDikdortgen(750, 490, 0, -4, 1);
			BoxOlusturABody(3, 2, 1097, 181, "A");
			BoxOlusturABody(3, 2, 1097, 421, "A");
			topOlustur(0, 300, inputLevel, getScore(), takipKalanTop);
			// Vertical bounce between y 50 and 460 at 4.5 m/s, with a spin of 5 rad/s set at the
			// bottom turn.
			sceneMain.registerUpdateHandler(new IUpdateHandler() {
				@Override
				public void reset() {
				}

				@Override
				public void onUpdate(float pSecondsElapsed) {
					if (physicsWorld != null) {
						Iterator<Body> allMyBodies = physicsWorld.getBodies();
						while (allMyBodies.hasNext()) {
							Body currentBody = allMyBodies.next();
							Sprite sP = (Sprite) currentBody.getUserData();
							if (sP.getUserData().toString().substring(0, 4)
									.equals("DIKD")) {
								if (sP.getY() < 50) {
									physicsWorld
											.getPhysicsConnectorManager()
											.findBodyByShape(sP)
											.setLinearVelocity(0f, 4.5f);
								}
								if (sP.getY() > 460) {
									physicsWorld
											.getPhysicsConnectorManager()
											.findBodyByShape(sP)
											.setLinearVelocity(0f, -4.5f);
									physicsWorld
											.getPhysicsConnectorManager()
											.findBodyByShape(sP)
											.setAngularVelocity(5f);
								}
							}
						}
					}
				}
			});
		} else if (inputLevel == 21) {
			takipKalanTop = 3;
			takipKalanBox = 10;
			yapiOlusturKareliBody(3, 1, 370, 490);
			yapiOlusturKareliBody(1, 4, 430, 550);
			yapiOlusturKareliBody(3, 1, 730, 370);
			yapiOlusturKareliBody(1, 6, 790, 430);
			yapiOlusturKareliBody(1, 8, 1150, 310);
			yapiOlusturKareliBody(3, 1, 1090, 250);
			yapiOlusturKareliBody(3, 1, 1090, 10);
			yapiOlusturKareliBody(1, 3, 1210, 70);
			yapiOlusturUcgenliSagYukariBody(1, 370, 430);
			yapiOlusturUcgenliSagYukariBody(1, 730, 310);
			yapiOlusturUcgenliSolYukariBody(1, 490, 430);
			yapiOlusturUcgenliSolYukariBody(1, 850, 310);
			BoxKillOlusturBody(600, 500);
			// Static targets: they neither fall nor get pushed, but a ball hit still removes them
			// and counts them.
			BoxOlusturABodySTA(3, 2, 1107, 181, "A");
			BoxOlusturABodySTA(1, 2, 444, 421, "A");
			BoxOlusturABodySTA(1, 2, 804, 304, "A");
			topOlustur(0, 650, inputLevel, getScore(), takipKalanTop);
			// Platform at 0.7 scale, starting at (280, 420) and moving 6 m/s right and 3 m/s up.
			YapiOlusturDikdortgen(280, 420, 6, -3, 0.7f);
			// Diagonal bounce: left of x 150 the platform is sent right and up, and right of x
			// 1050 it is sent left and down. At each edge the spin toggles: under 0.1 rad/s it
			// becomes 7, otherwise 0. This runs on every frame the platform is past the edge, so
			// the spin can flip more than once per turn.
			sceneMain.registerUpdateHandler(new IUpdateHandler() {
				@Override
				public void reset() {
				}

				@Override
				public void onUpdate(float pSecondsElapsed) {
					if (physicsWorld != null) {
						Iterator<Body> allMyBodies = physicsWorld.getBodies();
						while (allMyBodies.hasNext()) {
							Body currentBody = allMyBodies.next();
							Sprite sP = (Sprite) currentBody.getUserData();
							if (sP.getUserData().toString().substring(0, 4)
									.equals("DIKD")) {
								if (sP.getX() < 150) {
									physicsWorld
											.getPhysicsConnectorManager()
											.findBodyByShape(sP)
											.setLinearVelocity(6f, -3f);
									if (physicsWorld
											.getPhysicsConnectorManager()
											.findBodyByShape(sP)
											.getAngularVelocity() < 0.1f) {
										physicsWorld
												.getPhysicsConnectorManager()
												.findBodyByShape(sP)
												.setAngularVelocity(7f);
									} else {
										physicsWorld
												.getPhysicsConnectorManager()
												.findBodyByShape(sP)
												.setAngularVelocity(0f);
									}
								}
								if (sP.getX() > 1050) {
									physicsWorld
											.getPhysicsConnectorManager()
											.findBodyByShape(sP)
											.setLinearVelocity(-6f, 3f);
									if (physicsWorld
											.getPhysicsConnectorManager()
											.findBodyByShape(sP)
											.getAngularVelocity() < 0.1f) {
										physicsWorld
												.getPhysicsConnectorManager()
												.findBodyByShape(sP)
												.setAngularVelocity(7f);
									} else {
										physicsWorld
												.getPhysicsConnectorManager()
												.findBodyByShape(sP)
												.setAngularVelocity(0f);
									}
								}
							}
						}
					}
				}
			});
		}

		// Registering the world here makes the scene advance physics each frame while it is the
		// active scene; the pause menu stops it by blocking the scene's updates.
		sceneMain.registerUpdateHandler(this.physicsWorld);

		// Per-frame game rules: the win and loss checks, a label refresh, then cleanup of queued
		// bodies.
		sceneMain.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Win once every target is gone. For example, 6 boxes give an inGameScore of 12,
				// and with 2 shots left the stored score rises by 12 * 3 = 36. The level number is
				// then raised, and it is stored as the new highest level only if it beats the
				// stored one, which unlocks the next button.
				if (takipKalanBox <= 0) {
					int newScore = getScore() + inGameScore
							* (takipKalanTop + 1);
					myDB.updateScore(newScore, 1);
					inGameLevel++;
					if (getLevel() < inGameLevel)
						myDB.updateLevel(inGameLevel, 1);
					myDB.close();
					inGameScore = 0;
					txScore.setText("Score: " + Integer.toString(getScore()));
					// Switching scene stops this handler, since only the active scene updates, so
					// the win is recorded once.
					mEngine.setScene(createGameFinishScene(1));
				}
				// Loss: no shots left, targets remain and no ball is still in play.
				// inGameOrtamdakiTop is refreshed by actionController every frame and raised by a
				// shot.
				if (takipKalanTop == 0 && takipKalanBox > 0
						&& inGameOrtamdakiTop == 0) {
					mEngine.setScene(createGameFinishScene(0));
					inGameScore = 0;
					txScore.setText("Score: " + Integer.toString(getScore()));
				}
				// Labels refresh every frame; the score shows the stored points plus the points of
				// this attempt.
				txKalanTop.setText(Integer.toString(takipKalanTop) + "x");
				txScore.setText("Score: "
						+ Integer.toString(inGameScore + generalGameScore));
				// Exceptions and errors from the cleanup pass are discarded. A frame whose cleanup
				// throws leaves the remaining tagged sprites to be tried on the next frame.
				try {
					actionController();
				} catch (Exception e) {
				} catch (Error e) {
				}
			}
		});
		sceneMain.registerUpdateHandler(new TimerHandler(0.01f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final float startHizA = takipOrtamdakiTopHizA;
						float startHizB = takipOrtamdakiTopHizB;
						sceneMain.registerUpdateHandler(new TimerHandler(
								0.001f, false, new ITimerCallback() {
									@Override
									public void onTimePassed(
											TimerHandler pTimerHandler) {
										float currentHizA = takipOrtamdakiTopHizA;
										float currentHizB = takipOrtamdakiTopHizB;
										if ((currentHizA - startHizA) > 0f
												&& (currentHizA - startHizA) < 0.01) {
										} else if ((currentHizA - startHizA) < 0f) {
										}
									}
								}));
					}
				}));

		return sceneMain;
	}

	/**
	 * Builds the result screen. winLose 0 shows the fail banner with Levels and Restart; 1 shows
	 * the success banner with Levels, Restart and, when a level follows, Next. Only the banner ad
	 * is shown here when online.
	 */
	public Scene createGameFinishScene(int winLose) {
		createMenuScene();
		if (checkInternetConnection()) {
			setVisibilityWall(1, 2);
		}
		sceneGameFinish = new Scene();
		sceneGameFinish
				.setBackground(new Background(1f, 245f / 255f, 227f / 255f));
		sceneGameFinish.setBackgroundEnabled(true);
		// On a loss inGameLevel still names the level just played, so Restart replays it
		// unchanged.
		if (winLose == 0) {
			sndGameUnComplate.setLoopCount(0);
			sndGameUnComplate.setVolume(0.8f);
			sndGameUnComplate.play();
			Sprite spBack = new Sprite(0, 0, trGameFinishBack,
					this.getVertexBufferObjectManager());
			spBack.setCullingEnabled(true);
			sceneGameFinish.attachChild(spBack);

			Sprite spLevelComplate = new Sprite(135, 155, trLevelUnComplate,
					this.getVertexBufferObjectManager());
			spLevelComplate.setCullingEnabled(true);
			spLevelComplate.setScale(1.4f);
			sceneGameFinish.attachChild(spLevelComplate);

			Sprite spLevels = new Sprite(125, 340, trMenuLevels,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						sndButtonA.setLoopCount(0);
						sndButtonA.play();
						mEngine.setScene(createLevelChooseScene());
						break;
					}
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			spLevels.setUserData("YAPI"
					+ Long.toString(System.currentTimeMillis()));
			spLevels.setCullingEnabled(true);
			// Each button acts through its own onAreaTouched override on a finger down, since this
			// scene has no scene-wide listener.
			sceneGameFinish.registerTouchArea(spLevels);
			sceneGameFinish.attachChild(spLevels);

			Sprite spRestart = new Sprite(650, 340, trMenuRestart,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						sndButtonA.setLoopCount(0);
						sndButtonA.play();
						mEngine.setScene(createMainScene(inGameLevel));
						break;
					}
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			spRestart.setUserData("YAPI"
					+ Long.toString(System.currentTimeMillis()));
			spRestart.setCullingEnabled(true);
			sceneGameFinish.registerTouchArea(spRestart);
			sceneGameFinish.attachChild(spRestart);

		} else if (winLose == 1) {
			// On a win the loss branch is skipped and the success sound plays.
			sndGameComplate.setLoopCount(0);
			sndGameComplate.play();

			Sprite spBack = new Sprite(0, 0, trGameFinishBack,
					this.getVertexBufferObjectManager());
			spBack.setCullingEnabled(true);
			sceneGameFinish.attachChild(spBack);

			Sprite spLevelComplate = new Sprite(135, 155, trLevelComplate,
					this.getVertexBufferObjectManager());
			spLevelComplate.setCullingEnabled(true);
			spLevelComplate.setScale(1.4f);
			sceneGameFinish.attachChild(spLevelComplate);

			Sprite spLevels = new Sprite(125, 340, trMenuLevels,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						sndButtonA.setLoopCount(0);
						sndButtonA.play();
						mEngine.setScene(createLevelChooseScene());
						break;
					}
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			spLevels.setUserData("YAPI"
					+ Long.toString(System.currentTimeMillis()));
			spLevels.setCullingEnabled(true);
			sceneGameFinish.registerTouchArea(spLevels);
			sceneGameFinish.attachChild(spLevels);

			Sprite spRestart = new Sprite(400, 480, trMenuRestart,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						sndButtonA.setLoopCount(0);
						sndButtonA.play();
						// After a win inGameLevel already points one past the cleared level, so
						// Restart steps it back first. After clearing level 5 it replays 5, while
						// Next uses 6.
						inGameLevel--;
						mEngine.setScene(createMainScene(inGameLevel));
						break;
					}
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			spRestart.setUserData("YAPI"
					+ Long.toString(System.currentTimeMillis()));
			spRestart.setCullingEnabled(true);
			sceneGameFinish.registerTouchArea(spRestart);
			sceneGameFinish.attachChild(spRestart);

			// Next appears while inGameLevel is below 22; clearing level 21 raises it to 22, so
			// the last level shows no Next button.
			if (inGameLevel < 22) {
				Sprite spNext = new Sprite(650, 340, trMenuNext,
						this.getVertexBufferObjectManager()) {
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							sndButtonA.setLoopCount(0);
							sndButtonA.play();
							mEngine.setScene(createMainScene(inGameLevel));
							break;
						}
						return super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY);
					}
				};
				spNext.setUserData("YAPI"
						+ Long.toString(System.currentTimeMillis()));
				spNext.setCullingEnabled(true);
				sceneGameFinish.registerTouchArea(spNext);
				sceneGameFinish.attachChild(spNext);
			}

		}

		// Binding keeps a touch that went down on a button tied to that button while it moves.
		sceneGameFinish.setTouchAreaBindingOnActionDownEnabled(true);
		sceneGameFinish.setTouchAreaBindingOnActionMoveEnabled(true);

		return sceneGameFinish;
	}

	/**
	 * Shows the splash image with ads hidden. The pause menu is built here too, so mMenuScene
	 * exists from the start.
	 */
	public Scene createSplashScene() {
		createMenuScene();
		sceneSplash = new Scene();
		sceneSplash
				.setBackground(new Background(1f, 245f / 255f, 227f / 255f));
		sceneSplash.setBackgroundEnabled(true);

		setVisibilityWall(0, 1);
		Sprite spEntity = new Sprite(0, 0, trSplash,
				this.getVertexBufferObjectManager());
		spEntity.setUserData("YAPIX"
				+ Long.toString(System.currentTimeMillis()));
		spEntity.setCullingEnabled(true);
		sceneSplash.attachChild(spEntity);
		return sceneSplash;
	}

	/**
	 * Builds a new pause menu whenever a scene is created, with Restart, Levels and Quit sprite
	 * items whose IDs go to onMenuItemClicked. Its background is disabled so the paused game stays
	 * visible behind the menu image.
	 */
	protected void createMenuScene() {
		this.mMenuScene = new MenuScene(this.mCamera);

		Sprite spMenuBack = new Sprite(0, 0, trMenuBack,
				this.getVertexBufferObjectManager());
		spMenuBack.setCullingEnabled(true);
		this.mMenuScene.attachChild(spMenuBack);

		final SpriteMenuItem resetMenuItem = new SpriteMenuItem(MENU_RESET,
				trMenuRestart, this.getVertexBufferObjectManager());
		// Standard alpha blending, so the item images draw with their transparency.
		resetMenuItem
				.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(resetMenuItem);

		final SpriteMenuItem levelMenuItem = new SpriteMenuItem(MENU_LEVELS,
				trMenuLevels, this.getVertexBufferObjectManager());
		levelMenuItem
				.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(levelMenuItem);

		final SpriteMenuItem quitMenuItem = new SpriteMenuItem(MENU_QUIT,
				trMenuExit, this.getVertexBufferObjectManager());
		quitMenuItem
				.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(quitMenuItem);

		// buildAnimations lays out the added items, so it must follow every addMenuItem call.
		this.mMenuScene.buildAnimations();

		this.mMenuScene.setBackgroundEnabled(false);

		this.mMenuScene.setOnMenuItemClickListener(this);
	}

	/**
	 * Builds the player's side of a level on sceneMain: a cannon at (pAltX, pAkltY) on a bodiless
	 * base of three squares, plus the power bar, scoreboard, aim and fire pads, score, level and
	 * shot labels, and six static border bodies outside the view. level and kalanTop only seed the
	 * labels. physicsWorld and sceneMain must already exist.
	 */
	public void topOlustur(int pAltX, int pAkltY, int level, int score,
			int kalanTop) {
		// The cannon body sits 50 px right of and 128 px above the base; for a base at (0, 470)
		// that is (50, 342).
		int pX = pAltX + 50;
		int pY = pAkltY - 128;
		yapiOlusturKareli(3, 1, pAltX, pAkltY);
		Sprite spTopArka = new Sprite(pX - 60, pY - 1, trTopArka,
				this.getVertexBufferObjectManager());
		spTopArka.setCullingEnabled(true);
		sceneMain.attachChild(spTopArka);
		// The barrel pivots about (20, 50) in its own pixels and starts at -45 degrees. spTopX
		// rides on it as the muzzle marker, and its scene centre is the launch point.
		spTopOn = new Sprite(pX + 45, pY + 50, trTopNamlu,
				this.getVertexBufferObjectManager());
		spTopOn.setCullingEnabled(true);
		spTopOn.setRotationCenter(20, 50);
		spTopOn.setRotation(-45);
		sceneMain.attachChild(spTopOn);
		spTopX = new AnimatedSprite(spTopOn.getX(), 0, ttrTopX,
				this.getVertexBufferObjectManager());
		spTopX.setCullingEnabled(true);
		spTopOn.attachChild(spTopX);
		Sprite spTopAlt = new Sprite(pX, pY, trTopAlt,
				this.getVertexBufferObjectManager());
		spTopAlt.setCullingEnabled(true);
		sceneMain.attachChild(spTopAlt);
		spFireLevel = new AnimatedSprite(612, 675, ttrPowerLevel,
				this.getVertexBufferObjectManager());
		spFireLevel.setCullingEnabled(true);
		// The power bar starts empty: frame 0 held for a long span with no looping, and a width of
		// 20.
		spFireLevel.animate(new long[] { 10000 }, new int[] { 0 }, false);
		spFireLevel.setWidth(20);
		sceneMain.attachChild(spFireLevel);
		spLevelBarBack = new AnimatedSprite(610, 675, ttrLevelBarBack,
				this.getVertexBufferObjectManager());
		spLevelBarBack.setCullingEnabled(true);
		sceneMain.attachChild(spLevelBarBack);
		spScoreboard = new AnimatedSprite(-130, -1, ttrScoreboard,
				this.getVertexBufferObjectManager());
		spScoreboard.setCullingEnabled(true);
		sceneMain.attachChild(spScoreboard);
		// Dragging sideways on the aim pad sets the barrel angle from dx, the finger's x distance
		// from the pad's left edge: angle = (dx - 30) / 3 * 7 / -8 degrees. dx 30 gives 0 and dx
		// 150 gives -35. Only ACTION_MOVE changes the angle.
		spTouchAngle = new AnimatedSprite(40, 635, ttrTouchArea,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_MOVE:
					float pValueX = pSceneTouchEvent.getX();
					float touchBaslaX = spTouchAngle.getX();
					float angle = (((pValueX - touchBaslaX - 30) / 3) * 7) / -8;
					// The limit is tested on the raw distance, so dx 299 still turns the barrel to
					// about -78 degrees, while 300 or more is ignored.
					if ((pValueX - touchBaslaX) < 300) {
						spTopOn.setRotationCenter(20, 50);
						spTopOn.setRotation(angle);
					}
					break;
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		spTouchAngle.setCullingEnabled(true);
		// Four frames loop: three short ones, then a 2 s hold.
		spTouchAngle.animate(new long[] { 220, 220, 220, 2000 }, new int[] { 0,
				1, 2, 3 }, true);
		sceneMain.registerTouchArea(spTouchAngle);
		// Binding sends later moves and the release to the pad where the finger went down, so a
		// drag can leave the pad and still set aim or power, and the release still fires.
		sceneMain.setTouchAreaBindingOnActionDownEnabled(true);
		sceneMain.setTouchAreaBindingOnActionMoveEnabled(true);
		sceneMain.attachChild(spTouchAngle);

		// Dragging down on the fire pad sets the power; lifting the finger fires if a shot
		// remains.
		spTouchFire = new AnimatedSprite(1155, 302, ttrTouchFire,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_MOVE:
					float pValueY = pSceneTouchEvent.getY();
					float touchBaslaY = spTouchFire.getY();
					// Same formula as the aim pad, on dy, the y distance from the pad's top: power
					// = -(dy - 30) * 7 / 24, and powerLevel = power / 400. A drag to dy 270 gives
					// power -70 and powerLevel -0.175.
					float power = (((pValueY - touchBaslaY - 30) / 3) * 7) / -8;

					powerLevel = power / 400;

					// powerLevel is set even with no shots left, but the bar only grows while a
					// shot remains.
					if (takipKalanTop > 0) {
						// The bar grows to -power * 4 px once that reaches 20, which takes dy of
						// about 47 or more. dy 270 gives a width of 280 and frame 2; widths of 50
						// or less, or over 550, keep the previous frame.
						if (-power * 4 >= 20) {
							spFireLevel.setWidth(-power * 4);
							if (spFireLevel.getWidth() <= 200
									& spFireLevel.getWidth() > 50) {
								spFireLevel.animate(
										new long[] { 10000 },
										new int[] { 1 }, false);
							} else if (spFireLevel.getWidth() <= 300
									& spFireLevel.getWidth() > 200) {
								spFireLevel.animate(
										new long[] { 10000 },
										new int[] { 2 }, false);
							} else if (spFireLevel.getWidth() <= 400
									& spFireLevel.getWidth() > 300) {
								spFireLevel.animate(
										new long[] { 10000 },
										new int[] { 3 }, false);
							} else if (spFireLevel.getWidth() <= 550
									& spFireLevel.getWidth() > 400) {
								spFireLevel.animate(
										new long[] { 10000 },
										new int[] { 4 }, false);
							}
						}
					}
					break;
				case TouchEvent.ACTION_UP:
					// A release fires only after some drag since the last release, since every
					// release clears powerLevel.
					if (takipKalanTop > 0 && powerLevel != 0f) {

						float canonX = spTopX.getSceneCenterCoordinates()[0];
						float canonY = spTopX.getSceneCenterCoordinates()[1];
						// The ball texture is 64 px, so subtracting 32 centres the ball on the
						// muzzle. Its tag starts with TOPU, which the contact cases and the
						// resting check look for.
						Sprite spTop = new Sprite(canonX - 32, canonY - 32,
								ttrTop, this.getVertexBufferObjectManager());
						spTop.setUserData("TOPU"
								+ Long.toString(System.currentTimeMillis()));
						sceneMain.attachChild(spTop);
						// bdTop keeps only the newest ball; earlier balls are reached through the
						// world's body list.
						bdTop = PhysicsFactory.createCircleBody(physicsWorld,
								spTop, BodyType.DynamicBody, FIXTURE_TOP);
						bdTop.setUserData(spTop);
						// The connector copies the body's position and rotation onto the sprite on
						// each step.
						physicsWorld
								.registerPhysicsConnector(new PhysicsConnector(
										spTop, bdTop, true, true));

						// Launch velocity is -powerLevel times the offset from the barrel origin
						// to the muzzle, less 16 px on each axis. With powerLevel -0.175 and an
						// offset of (80, -60), the ball leaves at (14, -10.5) m/s, so both the
						// drag length and the barrel geometry set the speed.
						powerAngelX = (canonX - 16) - spTopOn.getX();
						powerAngelY = (canonY - 16) - spTopOn.getY();
						bdTop.setLinearVelocity(-powerLevel * powerAngelX,
								-powerLevel * powerAngelY);

						// These levels spin the ball one way and the rest the other way, at 40
						// times powerLevel rad/s.
						if (inGameLevel == 15 || inGameLevel == 16
								|| inGameLevel == 4 || inGameLevel == 8
								|| inGameLevel == 19) {
							bdTop.setAngularVelocity(40 * powerLevel);
						} else {
							bdTop.setAngularVelocity(-40 * powerLevel);
						}

						sndTopFire.setLoopCount(0);
						sndTopFire.play();
						// The shot is counted at release, so another release sees the new count;
						// the ball counts as in play until actionController next counts it.
						takipKalanTop--;
						inGameOrtamdakiTop++;

						// Recoil: the barrel shrinks to 0.8 of its width, then regrows over three
						// chained timers, to 0.85 after 0.1 s, 0.9 after 0.2 s more and full width
						// after 0.17 s more, since 0.8 * 85/80 * 90/85 * 100/90 = 1.
						spTopOn.setWidth(spTopOn.getWidth() * 8 / 10);
						sceneMain.registerUpdateHandler(new TimerHandler(0.1f,
								false, new ITimerCallback() {
									@Override
									public void onTimePassed(
											TimerHandler pTimerHandler) {
										spTopOn.setWidth(spTopOn.getWidth()
												* 85 / 80);
										sceneMain
												.registerUpdateHandler(new TimerHandler(
														0.2f, false,
														new ITimerCallback() {
															@Override
															public void onTimePassed(
																	TimerHandler pTimerHandler) {
																spTopOn.setWidth(spTopOn
																		.getWidth()
																		* 90
																		/ 85);
																sceneMain
																		.registerUpdateHandler(new TimerHandler(
																				0.17f,
																				false,
																				new ITimerCallback() {
																					@Override
																					public void onTimePassed(
																							TimerHandler pTimerHandler) {
																						spTopOn.setWidth(spTopOn
																								.getWidth()
																								* 100
																								/ 90);

																						// The power bar is emptied once more when the recoil
																						// ends.
																						spFireLevel
																								.setWidth(20);
																						spFireLevel
																								.animate(
																										new long[] { 10000 },
																										new int[] { 0 },
																										false);
																					}
																				}));
															}
														}));
									}
								}));
					}
					// Every release clears the power and empties the bar, whether or not a ball
					// was fired.
					powerLevel = 0f;
					spFireLevel.setWidth(20);
					spFireLevel.animate(new long[] { 10000 },
							new int[] { 0 }, false);
					break;
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		spTouchFire.setCullingEnabled(true);
		spTouchFire.animate(new long[] { 200, 200, 200, 2000 }, new int[] { 0,
				1, 2, 3 }, true);
		sceneMain.registerTouchArea(spTouchFire);
		sceneMain.setTouchAreaBindingOnActionDownEnabled(true);
		sceneMain.setTouchAreaBindingOnActionMoveEnabled(true);
		sceneMain.attachChild(spTouchFire);

		// ### TEXT ###
		txScore = new Text(40, 24, font, "Score: " + Integer.toString(score),
				500, this.getVertexBufferObjectManager());
		sceneMain.attachChild(txScore);
		txScore.setColor(new org.andengine.util.color.Color(10f / 255f,
				56f / 255f, 31f / 255f, 1f));

		txLevel = new Text(40, 70, font,
				"Level: " + Integer.toString(level), 500,
				this.getVertexBufferObjectManager());
		sceneMain.attachChild(txLevel);
		txLevel.setColor(new org.andengine.util.color.Color(10f / 255f,
				56f / 255f, 31f / 255f, 1f));

		// Shot counter beside the scoreboard; the main update handler rewrites it each frame as
		// the count followed by x.
		txKalanTop = new Text(262, 43, fontKalanTop,
				Integer.toString(kalanTop) + "x", 500,
				this.getVertexBufferObjectManager());
		sceneMain.attachChild(txKalanTop);
		// ### TEXT ###

		// AREA
		Sprite spLeft = new Sprite(-60, -196, trAreaVeryical,
				this.getVertexBufferObjectManager());
		// Six static border bodies surround the view: the left one at x -60, the right one at x
		// 1340 beyond the 1280 width, two horizontal strips at y -196 above and two at y 828 below
		// the 768 height. Their AREA tags make a ball that touches them vanish, and a target box
		// that reaches them counts as removed.
		spLeft.setCullingEnabled(true);
		spLeft.setUserData("AREAA");
		sceneMain.attachChild(spLeft);
		Body bdLeft = PhysicsFactory.createBoxBody(physicsWorld, spLeft,
				BodyType.StaticBody, FIXTURE_WALL);
		bdLeft.setUserData(spLeft);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spLeft,
				bdLeft, true, true));

		Sprite spRight = new Sprite(1340, -196, trAreaVeryical,
				this.getVertexBufferObjectManager());
		spRight.setCullingEnabled(true);
		spRight.setUserData("AREAB");
		sceneMain.attachChild(spRight);
		Body bdRight = PhysicsFactory.createBoxBody(physicsWorld, spRight,
				BodyType.StaticBody, FIXTURE_WALL);
		bdRight.setUserData(spRight);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spRight,
				bdRight, true, true));

		Sprite spTopA = new Sprite(-60, -196, trAreaHorizontal,
				this.getVertexBufferObjectManager());
		spTopA.setCullingEnabled(true);
		spTopA.setUserData("AREAC");
		sceneMain.attachChild(spTopA);
		Body bdTopA = PhysicsFactory.createBoxBody(physicsWorld, spTopA,
				BodyType.StaticBody, FIXTURE_WALL);
		bdTopA.setUserData(spTopA);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spTopA,
				bdTopA, true, true));

		// Two strips per edge, starting at -60 and 964, span the full width, since each strip is
		// at most 1024 px, its atlas width.
		Sprite spTopB = new Sprite(964, -196, trAreaHorizontal,
				this.getVertexBufferObjectManager());
		spTopB.setCullingEnabled(true);
		spTopB.setUserData("AREAD");
		sceneMain.attachChild(spTopB);
		Body bdTopB = PhysicsFactory.createBoxBody(physicsWorld, spTopB,
				BodyType.StaticBody, FIXTURE_WALL);
		bdTopB.setUserData(spTopB);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spTopB,
				bdTopB, true, true));

		Sprite spBottomA = new Sprite(-60, 828, trAreaHorizontal,
				this.getVertexBufferObjectManager());
		spBottomA.setCullingEnabled(true);
		spBottomA.setUserData("AREAE");
		sceneMain.attachChild(spBottomA);
		Body bdBottomA = PhysicsFactory.createBoxBody(physicsWorld, spBottomA,
				BodyType.StaticBody, FIXTURE_WALL);
		bdBottomA.setUserData(spBottomA);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spBottomA,
				bdBottomA, true, true));

		Sprite spBottomB = new Sprite(964, 828, trAreaHorizontal,
				this.getVertexBufferObjectManager());
		spBottomB.setCullingEnabled(true);
		spBottomB.setUserData("AREAF");
		sceneMain.attachChild(spBottomB);
		Body bdBottomB = PhysicsFactory.createBoxBody(physicsWorld, spBottomB,
				BodyType.StaticBody, FIXTURE_WALL);
		bdBottomB.setUserData(spBottomB);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spBottomB,
				bdBottomB, true, true));
		// AREA

	}

	/**
	 * Lays out adetX by adetY static square blocks from (pBaslaX, pBaslaY), row by row. The step
	 * is the texture width minus 4, so neighbours overlap by 4 px; a 64 px tile gives a step of
	 * 60. Their YAPIK tag matches no contact case, so balls and boxes simply bounce off.
	 */
	public void yapiOlusturKareliBody(int adetX, int adetY, int pBaslaX,
			int pBaslaY) {
		int iY = 0;
		// A count of zero or less creates nothing.
		for (int iAdetY = adetY; iAdetY > 0; iAdetY--) {
			int iX = 0;
			for (int iAdetX = adetX; iAdetX > 0; iAdetX--) {
				// Both axes step by the width, so the tile is treated as square.
				Sprite spEntity = new Sprite((int) (trYapiKare.getWidth() - 4)
						* iX + pBaslaX,
						(int) (trYapiKare.getWidth() - 4) * iY + pBaslaY,
						trYapiKare, this.getVertexBufferObjectManager());
				spEntity.setCullingEnabled(true);
				spEntity.setUserData("YAPIK"
						+ Long.toString(System.currentTimeMillis()));
				sceneMain.attachChild(spEntity);
				Body bdEntity = PhysicsFactory.createBoxBody(physicsWorld,
						spEntity, BodyType.StaticBody, FIXTURE_WALL);
				bdEntity.setUserData(spEntity);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(
						spEntity, bdEntity, true, true));
				iX++;
			}
			iY++;
		}
	}

	/**
	 * Same grid as yapiOlusturKareliBody, but sprites only with no body: decoration that balls
	 * pass through.
	 */
	public void yapiOlusturKareli(int adetX, int adetY, int pBaslaX, int pBaslaY) {
		int iY = 0;
		for (int iAdetY = adetY; iAdetY > 0; iAdetY--) {
			int iX = 0;
			for (int iAdetX = adetX; iAdetX > 0; iAdetX--) {
				Sprite spEntity = new Sprite((int) (trYapiKare.getWidth() - 4)
						* iX + pBaslaX,
						(int) (trYapiKare.getWidth() - 4) * iY + pBaslaY,
						trYapiKare, this.getVertexBufferObjectManager());
				spEntity.setCullingEnabled(true);
				spEntity.setUserData("YAPI"
						+ Long.toString(System.currentTimeMillis()));
				sceneMain.attachChild(spEntity);
				iX++;
			}
			iY++;
		}
	}

	/**
	 * Stacks adetY static triangle ramps diagonally from (pBaslaX, pBaslaY), each one step left
	 * and one step down. With a 64 px tile, 2 ramps at (900, 490) sit at (900, 490) and (840,
	 * 550).
	 */
	public void yapiOlusturUcgenliSolYukariBody(int adetY, int pBaslaX,
			int pBaslaY) {
		int iY = 0;
		for (int iAdetY = adetY; iAdetY > 0; iAdetY--) {
			Sprite spEntity = new Sprite(pBaslaX
					- (int) (trYapiUcgenSolYukari.getWidth() - 4) * iY,
					(int) (trYapiUcgenSolYukari.getWidth() - 4) * iY
							+ pBaslaY, trYapiUcgenSolYukari,
					this.getVertexBufferObjectManager());
			spEntity.setCullingEnabled(true);
			spEntity.setUserData("XYAPIU"
					+ Long.toString(System.currentTimeMillis()));
			sceneMain.attachChild(spEntity);

			// Half sizes in metres, since Box2D polygon vertices are given in metres relative to
			// the body centre.
			float halfWidth = spEntity.getWidthScaled() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			float halfHeight = spEntity.getHeightScaled() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			// Screen y points down, so these are the top-right, bottom-right and bottom-left
			// corners: the right angle sits bottom-right and the slope faces up-left. The third
			// vertex uses halfHeight for x, which equals halfWidth only for a square sprite.
			final Vector2[] vertices = { new Vector2(halfWidth, -halfHeight),
					new Vector2(halfWidth, halfHeight),
					new Vector2(-halfHeight, halfHeight), };
			Body bdEntity = PhysicsFactory.createPolygonBody(physicsWorld,
					spEntity, vertices, BodyType.StaticBody, FIXTURE_WALL);
			bdEntity.setUserData(spEntity);
			// The connector copies position only, not rotation; the body is static either way.
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity,
					bdEntity, true, false));
			iY++;
		}
	}

	/**
	 * Mirror stack: each ramp sits one step right and one step down from the previous one.
	 */
	public void yapiOlusturUcgenliSagYukariBody(int adetY, int pBaslaX,
			int pBaslaY) {
		int iY = 0;
		for (int iAdetY = adetY; iAdetY > 0; iAdetY--) {
			Sprite spEntity = new Sprite((int) (trYapiUcgenSagYukari.getWidth() - 4)
					* iY + pBaslaX,
					(int) (trYapiUcgenSagYukari.getWidth() - 4) * iY
							+ pBaslaY, trYapiUcgenSagYukari,
					this.getVertexBufferObjectManager());
			spEntity.setCullingEnabled(true);
			spEntity.setUserData("XYAPIU"
					+ Long.toString(System.currentTimeMillis()));
			sceneMain.attachChild(spEntity);

			float halfWidth = spEntity.getWidthScaled() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			float halfHeight = spEntity.getHeightScaled() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			// Top-left, bottom-right and bottom-left corners: the right angle sits bottom-left and
			// the slope faces up-right.
			final Vector2[] vertices = { new Vector2(-halfWidth, -halfHeight),
					new Vector2(halfWidth, halfHeight),
					new Vector2(-halfWidth, halfHeight), };
			Body bdEntity = PhysicsFactory.createPolygonBody(physicsWorld,
					spEntity, vertices, BodyType.StaticBody, FIXTURE_WALL);
			bdEntity.setUserData(spEntity);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity,
					bdEntity, true, false));
			iY++;
		}
	}

	/**
	 * Builds adetX by adetY dynamic target boxes, spaced by the full box width with no overlap.
	 * Tags are DATA, then data, then a 1-based index within this call, such as DATAA1 to DATAA6
	 * for a 3 by 2 group; only the DATA prefix is read, so repeated tags across calls do not
	 * matter.
	 */
	public void BoxOlusturABody(int adetX, int adetY, int pBaslaX, int pBaslaY,
			String data) {
		int iData = 1;
		int iY = 0;
		for (int iAdetY = adetY; iAdetY > 0; iAdetY--) {
			int iX = 0;
			for (int iAdetX = adetX; iAdetX > 0; iAdetX--) {
				Sprite spEntity = new Sprite((int) trBoxA.getWidth() * iX
						+ pBaslaX,
						(int) trBoxA.getWidth() * iY + pBaslaY, trBoxA,
						this.getVertexBufferObjectManager());
				spEntity.setCullingEnabled(true);
				spEntity.setUserData("DATA" + data + Integer.toString(iData));
				sceneMain.attachChild(spEntity);
				Body bdEntity = PhysicsFactory.createBoxBody(physicsWorld,
						spEntity, BodyType.DynamicBody, FIXTURE_BOX);
				bdEntity.setUserData(spEntity);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(
						spEntity, bdEntity, true, true));
				iData++;
				iX++;
			}
			iY++;
		}
	}

	/**
	 * Same grid with static bodies: targets that stay put until a ball removes them.
	 */
	public void BoxOlusturABodySTA(int adetX, int adetY, int pBaslaX,
			int pBaslaY, String data) {
		int iData = 1;
		int iY = 0;
		for (int iAdetY = adetY; iAdetY > 0; iAdetY--) {
			int iX = 0;
			for (int iAdetX = adetX; iAdetX > 0; iAdetX--) {
				Sprite spEntity = new Sprite((int) trBoxA.getWidth() * iX
						+ pBaslaX,
						(int) trBoxA.getWidth() * iY + pBaslaY, trBoxA,
						this.getVertexBufferObjectManager());
				spEntity.setCullingEnabled(true);
				spEntity.setUserData("DATA" + data + Integer.toString(iData));
				sceneMain.attachChild(spEntity);
				Body bdEntity = PhysicsFactory.createBoxBody(physicsWorld,
						spEntity, BodyType.StaticBody, FIXTURE_BOX);
				bdEntity.setUserData(spEntity);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(
						spEntity, bdEntity, true, true));
				iData++;
				iX++;
			}
			iY++;
		}
	}

	/**
	 * Moving platform: a kinematic body tagged DIKDORTGEN, which the level movers find by its DIKD
	 * prefix. Kinematic bodies ignore gravity and collisions and keep the velocity they are given,
	 * so zero velocity leaves the platform still.
	 */
	public void YapiOlusturDikdortgen(int pBaslaX, int pBaslaY, int velocityX,
			int velocityY, float scale) {
		Sprite spEntity = new Sprite(pBaslaX, pBaslaY, trYapiDikdortgen,
				this.getVertexBufferObjectManager());
		spEntity.setCullingEnabled(true);
		spEntity.setUserData("DIKDORTGEN"
				+ Long.toString(System.currentTimeMillis()));
		// The scale is set before the body is built from the sprite.
		spEntity.setScale(scale);
		sceneMain.attachChild(spEntity);
		Body bdEntity = PhysicsFactory.createBoxBody(physicsWorld, spEntity,
				BodyType.KinematicBody, FIXTURE_WALL);
		bdEntity.setUserData(spEntity);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity,
				bdEntity, true, true));
		if (velocityX != 0 || velocityY != 0) {
			bdEntity.setLinearVelocity(velocityX, velocityY);
		}
	}

	/**
	 * Kinematic trapezoid tagged TIR, with a top edge half the sprite width and a bottom edge the
	 * full width. No contact case matches TIR, so balls just bounce off it.
	 */
	public void YapiOlusturTirtir(int pBaslaX, int pBaslaY, int velocityX,
			int velocityY, float scale) {
		Sprite spEntity = new Sprite(pBaslaX, pBaslaY, trTirtir,
				this.getVertexBufferObjectManager());
		spEntity.setCullingEnabled(true);
		spEntity.setUserData("TIR" + Long.toString(System.currentTimeMillis()));
		spEntity.setScale(scale);
		sceneMain.attachChild(spEntity);

		// BoluDortX is a quarter of the width and BoluIkiX a half, in metres; the top corners sit
		// at plus or minus a quarter and the bottom corners at plus or minus a half.
		float BoluDortX = spEntity.getWidthScaled() * 0.25f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float BoluIkiX = spEntity.getWidthScaled() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float BoluIkiY = spEntity.getHeightScaled() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		final Vector2[] vertices = { new Vector2(-BoluDortX, -BoluIkiY),
				new Vector2(BoluDortX, -BoluIkiY),
				new Vector2(BoluIkiX, BoluIkiY),
				new Vector2(-BoluIkiX, BoluIkiY), };

		Body bdEntity = PhysicsFactory.createPolygonBody(physicsWorld,
				spEntity, vertices, BodyType.KinematicBody, FIXTURE_WALL);
		bdEntity.setUserData(spEntity);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity,
				bdEntity, true, false));
		if (velocityX != 0 || velocityY != 0) {
			bdEntity.setLinearVelocity(velocityX, velocityY);
		}
	}

	/**
	 * Static penalty box tagged DIE: a ball touching it costs an extra shot, and the box is then
	 * removed.
	 */
	public void BoxDieOlusturBody(int pBaslaX, int pBaslaY) {
		Sprite spEntity = new Sprite(pBaslaX, pBaslaY, trBoxDie,
				this.getVertexBufferObjectManager());
		spEntity.setCullingEnabled(true);
		spEntity.setUserData("DIE" + Long.toString(System.currentTimeMillis()));
		sceneMain.attachChild(spEntity);
		Body bdEntity = PhysicsFactory.createBoxBody(physicsWorld, spEntity,
				BodyType.StaticBody, FIXTURE_BOX);
		bdEntity.setUserData(spEntity);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity,
				bdEntity, true, true));
	}

	/**
	 * Static kill box tagged KILL: a ball touching it loses the level at once.
	 */
	public void BoxKillOlusturBody(int pBaslaX, int pBaslaY) {
		Sprite spEntity = new Sprite(pBaslaX, pBaslaY, trBoxDieB,
				this.getVertexBufferObjectManager());
		spEntity.setCullingEnabled(true);
		spEntity.setUserData("KILL"
				+ Long.toString(System.currentTimeMillis()));
		sceneMain.attachChild(spEntity);
		Body bdEntity = PhysicsFactory.createBoxBody(physicsWorld, spEntity,
				BodyType.StaticBody, FIXTURE_BOX);
		bdEntity.setUserData(spEntity);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity,
				bdEntity, true, true));
	}

	/**
	 * Removes a queued sprite and its body. The connector is unregistered before the body is
	 * destroyed, so no connector is left reading a destroyed body, and the sprite is detached
	 * last. Only a box removal changes game state, with one target fewer and two points more; any
	 * other neSilinecek value does nothing.
	 */
	private void deleteMachine(Sprite entity, String neSilinecek) {
		if (neSilinecek.equals("box")) {
			final PhysicsConnector facePhysicsConnector = physicsWorld
					.getPhysicsConnectorManager().findPhysicsConnectorByShape(
							entity);
			physicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			physicsWorld.destroyBody(facePhysicsConnector.getBody());
			sceneMain.detachChild(entity);
			takipKalanBox--;
			inGameScore += 2;
			System.gc();
		} else if (neSilinecek.equals("ball")) {

			final PhysicsConnector facePhysicsConnector = physicsWorld
					.getPhysicsConnectorManager().findPhysicsConnectorByShape(
							entity);
			physicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			physicsWorld.destroyBody(facePhysicsConnector.getBody());
			sceneMain.detachChild(entity);
			// A ball removal plays the loss sound quietly, at 0.27 volume.
			sndTopDie.setLoopCount(0);
			sndTopDie.setVolume(0.27f);
			sndTopDie.play();
			System.gc();
		}
	}

	private void actionController() {
		if (physicsWorld != null) {
			// This runs from the scene update after the physics step, where destroying bodies is
			// allowed. It performs the deletions queued by the contact listener.
			// The bodies are copied first, since destroying one while walking the world's own list
			// breaks the walk.
			final ArrayList<Body> bodies = new ArrayList<Body>();
			for (Iterator<Body> it = physicsWorld.getBodies(); it.hasNext();) {
				bodies.add(it.next());
			}
			Iterator<Body> allMyBodies = bodies.iterator();
			// Counts balls still in play. A queued ball was retagged and drops out at once, while
			// a ball removed below for resting was counted in this frame and drops out on the
			// next.
			int iCounter = 0;
			while (allMyBodies.hasNext()) {
				Body currentBody = allMyBodies.next();
				Sprite sP = (Sprite) currentBody.getUserData();
				if (sP.getUserData().equals("willBeDeletedBox")) {
					deleteMachine(sP, "box");
				}
				if (sP.getUserData().equals("willBeDeletedBall")) {
					deleteMachine(sP, "ball");
				}
				if (sP.getUserData().toString().substring(0, 3).equals("TOP")) {
					iCounter++;
				}
				// ### ÇOK KRİTİK ###
				if (sP.getUserData().toString().substring(0, 4).equals("TOPU")) {
					// A fired ball is removed once it comes to rest. These levels wait until Box2D
					// puts the body to sleep; the others remove it when its squared speed falls
					// under 0.1, that is, under about 0.32 m/s.
					if (inGameLevel == 8 || inGameLevel == 11
							|| inGameLevel == 4 || inGameLevel == 13
							|| inGameLevel == 14 || inGameLevel == 15
							|| inGameLevel == 16) {
						Body sPbody = physicsWorld.getPhysicsConnectorManager()
								.findBodyByShape(sP);
						if (!sPbody.isAwake()) {
							deleteMachine(sP, "ball");
						}
					} else {
						Body sPbody = physicsWorld.getPhysicsConnectorManager()
								.findBodyByShape(sP);
						Vector2 bodyNextVel = sPbody.getLinearVelocity();
						if (bodyNextVel.len2() < 0.1f) {
							deleteMachine(sP, "ball");
						}
					}
				}
			}
			inGameOrtamdakiTop = iCounter;
		}
	}

	/**
	 * Stored score read with argument 1 through a new Database that is opened and closed on each
	 * call.
	 */
	private int getScore() {
		int myReturn;
		Database myDBc = new Database(this);
		myReturn = myDBc.getScore(1);
		myDBc.close();
		return myReturn;
	}

	/**
	 * Highest unlocked level, read with argument 1 in the same open, read and close pattern.
	 */
	private int getLevel() {
		int myReturn;
		Database myDBc = new Database(this);
		myReturn = myDBc.getLevel(1);
		myDBc.close();
		return myReturn;
	}

	/**
	 * First-use value read with argument 1 in the same pattern.
	 */
	private int getFirstUse() {
		int myReturn;
		Database myDBc = new Database(this);
		myReturn = myDBc.getFirstUse(1);
		myDBc.close();
		return myReturn;
	}

	/**
	 * Decorative square grid on the result scene; sceneGameFinish must already exist.
	 */
	public void yapiOlusturKareliBodyB(int adetX, int adetY, int pBaslaX,
			int pBaslaY) {
		int iY = 0;
		for (int iAdetY = adetY; iAdetY > 0; iAdetY--) {
			int iX = 0;
			for (int iAdetX = adetX; iAdetX > 0; iAdetX--) {
				Sprite spEntity = new Sprite((int) (trYapiKare.getWidth() - 4)
						* iX + pBaslaX,
						(int) (trYapiKare.getWidth() - 4) * iY + pBaslaY,
						trYapiKare, this.getVertexBufferObjectManager());
				spEntity.setCullingEnabled(true);
				spEntity.setUserData("YAPI"
						+ Long.toString(System.currentTimeMillis()));
				sceneGameFinish.attachChild(spEntity);
				iX++;
			}
			iY++;
		}
	}

	/**
	 * Back key: during play it opens or closes the pause menu, on the level grid it closes the
	 * activity, on the result screen it returns to the level grid, and on the splash it does
	 * nothing. Back presses are always consumed; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if ((pKeyCode == KeyEvent.KEYCODE_BACK)
				&& (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {

			if (mEngine.getScene() == sceneMain) {
				if (mEngine.getScene().hasChildScene()) {

					mMenuScene.back();

				} else {

					// The menu is shown modal for updates and touches but not for drawing, so the
					// game stays visible behind it while physics and game touches stop.
					mEngine.getScene().setChildScene(this.mMenuScene, false,
							true, true);
				}
			} else {
				if (mEngine.getScene() == sceneLevelChoose) {
					finish();
				} else if (mEngine.getScene() == sceneGameFinish) {
					mEngine.setScene(createLevelChooseScene());
				}
			}
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
		return true;
	}

	/**
	 * Handles the pause menu. Restart and Levels drop the points of this attempt, reset the
	 * current scene and clear the menu from it, then build a new scene; Quit closes the activity.
	 */
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene,
			final IMenuItem pMenuItem, final float pMenuItemLocalX,
			final float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {
		case MENU_RESET:
			/* Restart the level. */
			sndButtonA.setLoopCount(0);
			sndButtonA.play();
			inGameScore = 0;
			txScore.setText("Score: " + Integer.toString(getScore()));
			mEngine.getScene().reset();
			this.mEngine.getScene().clearChildScene();
			// inGameLevel still names the running level, since it only changes on a win or a level
			// pick.
			this.mEngine.setScene(createMainScene(inGameLevel));
			return true;
		case MENU_QUIT:
			/* End Activity. */
			inGameScore = 0;
			txScore.setText("Score: " + Integer.toString(getScore()));
			sndButtonA.setLoopCount(0);
			sndButtonA.play();
			finish();
			return true;
		case MENU_LEVELS:
			sndButtonA.setLoopCount(0);
			sndButtonA.play();
			inGameScore = 0;
			txScore.setText("Score: " + Integer.toString(getScore()));
			mEngine.getScene().reset();
			this.mEngine.getScene().clearChildScene();
			this.mEngine.setScene(createLevelChooseScene());
			return true;
		default:
			return false;
		}
	}

	/**
	 * Loads only what the splash and pause menu need, each image in its own atlas from gfx/. The
	 * full-screen images use 2048 by 1024 atlases, because an atlas must be large enough to hold
	 * its image.
	 */
	public void splashResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		this.btaSplash = new BitmapTextureAtlas(this.getTextureManager(), 2048,
				1024, TextureOptions.BILINEAR);
		this.trSplash = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.btaSplash, this, "splash.png", 0, 0);
		this.btaSplash.load();

		btaMenuRestart = new BitmapTextureAtlas(this.getTextureManager(), 512,
				128, TextureOptions.BILINEAR);
		trMenuRestart = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btaMenuRestart, this, "menu_restart.png", 0, 0);
		btaMenuRestart.load();
		btaMenuExit = new BitmapTextureAtlas(this.getTextureManager(), 512,
				128, TextureOptions.BILINEAR);
		trMenuExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				btaMenuExit, this, "menu_exit.png", 0, 0);
		btaMenuExit.load();
		btaMenuLevels = new BitmapTextureAtlas(this.getTextureManager(), 512,
				128, TextureOptions.BILINEAR);
		trMenuLevels = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				btaMenuLevels, this, "menu_levels.png", 0, 0);
		btaMenuLevels.load();
		btaMenuNext = new BitmapTextureAtlas(this.getTextureManager(), 512,
				128, TextureOptions.BILINEAR);
		trMenuNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				btaMenuNext, this, "menu_next.png", 0, 0);
		btaMenuNext.load();
		btaMenuBack = new BitmapTextureAtlas(this.getTextureManager(), 2048,
				1024, TextureOptions.BILINEAR);
		trMenuBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				btaMenuBack, this, "menu_back.png", 0, 0);
		btaMenuBack.load();
	}

	/**
	 * Loads the sounds, fonts and remaining textures. It runs from the startup timer and must
	 * finish before any level grid or level is built. If a sound fails to load, the exception is
	 * only printed and that sound field stays null.
	 */
	public void gameResources() {
		try {
			sndError = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this.getApplicationContext(),
					"snd/error.wav");
			sndTopFire = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this.getApplicationContext(),
					"snd/top_fire.wav");
			sndBoxTouch = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this.getApplicationContext(),
					"snd/box_touch.wav");
			sndButtonA = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this.getApplicationContext(),
					"snd/button_a.wav");
			// Button clicks play at a quarter of full volume.
			sndButtonA.setVolume(0.25f);
			sndGameComplate = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this.getApplicationContext(),
					"snd/game_complate.wav");
			sndTopDie = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this.getApplicationContext(),
					"snd/top_die.wav");
			sndGameUnComplate = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this.getApplicationContext(),
					"snd/game_uncomplate.wav");
		} catch (final IOException e) {
			e.printStackTrace();
		}

		// Fonts use 256 by 256 atlases: white at 40 and 48 px for the game labels, black at 40 px
		// for the level numbers.
		this.font = FontFactory.createFromAsset(this.getFontManager(),
				this.getTextureManager(), 256, 256, this.getAssets(),
				"fonts/font.ttf", 40, true, 0xFFFFFFFF);
		this.font.load();

		this.fontKalanTop = FontFactory.createFromAsset(this.getFontManager(),
				this.getTextureManager(), 256, 256, this.getAssets(),
				"fonts/font.ttf", 48, true, 0xFFFFFFFF);
		this.fontKalanTop.load();

		this.fontLevelChooseNumber = FontFactory.createFromAsset(
				this.getFontManager(), this.getTextureManager(), 256, 256,
				this.getAssets(), "fonts/font.ttf", 40, true, 0xFF000000);
		this.fontLevelChooseNumber.load();

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		this.btaLevelBarBack = new BitmapTextureAtlas(this.getTextureManager(),
				512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Tiled regions are cut into columns by rows; 1 by 1 gives a single frame.
		this.ttrLevelBarBack = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.btaLevelBarBack, this.getAssets(),
						"level_bar_back.png", 0, 0, 1, 1);
		this.btaLevelBarBack.load();

		this.btaScoreboard = new BitmapTextureAtlas(this.getTextureManager(),
				512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.ttrScoreboard = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.btaScoreboard, this.getAssets(),
						"scorboard.png", 0, 0, 1, 1);
		this.btaScoreboard.load();

		this.btaTop = new BitmapTextureAtlas(this.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.ttrTop = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.btaTop, this.getAssets(), "top.png",
						0, 0, 1, 1);
		this.btaTop.load();

		this.btaTopX = new BitmapTextureAtlas(this.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.ttrTopX = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.btaTopX, this.getAssets(),
						"top_x.png", 0, 0, 1, 1);
		this.btaTopX.load();

		this.btaTouchFire = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Four frames side by side, the ones the fire pad animates.
		this.ttrTouchFire = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.btaTouchFire, this.getAssets(),
						"touch_area_fire.png", 0, 0, 4, 1);
		this.btaTouchFire.load();

		this.btaTouchArea = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Four frames stacked vertically, for the aim pad.
		this.ttrTouchArea = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.btaTouchArea, this.getAssets(),
						"touch_area.png", 0, 0, 1, 4);
		this.btaTouchArea.load();

		this.btaPowerLevel = new BitmapTextureAtlas(this.getTextureManager(),
				8, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Eight frames in one row of an 8 px wide atlas. The power bar uses frames 0 to 4 and is
		// stretched with setWidth.
		this.ttrPowerLevel = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.btaPowerLevel, this.getAssets(),
						"power_level.png", 0, 0, 8, 1);
		this.btaPowerLevel.load();

		this.btaBoxA = new BitmapTextureAtlas(this.getTextureManager(), 32, 32,
				TextureOptions.BILINEAR);
		this.trBoxA = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.btaBoxA, this, "box_a.png", 0, 0);
		this.btaBoxA.load();

		this.btaYapiUcgenSolYukari = new BitmapTextureAtlas(
				this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
		this.trYapiUcgenSolYukari = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.btaYapiUcgenSolYukari, this,
						"yapi_ucgen_sol_yukari.png", 0, 0);
		this.btaYapiUcgenSolYukari.load();

		this.btaYapiUcgenSagYukari = new BitmapTextureAtlas(
				this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
		this.trYapiUcgenSagYukari = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.btaYapiUcgenSagYukari, this,
						"yapi_ucgen_sag_yukari.png", 0, 0);
		this.btaYapiUcgenSagYukari.load();

		this.btaYapiKare = new BitmapTextureAtlas(this.getTextureManager(), 64,
				64, TextureOptions.BILINEAR);
		this.trYapiKare = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.btaYapiKare, this, "yapi_kare.png", 0, 0);
		this.btaYapiKare.load();

		btaLevelChoseBack = new BitmapTextureAtlas(this.getTextureManager(),
				2048, 1024, TextureOptions.BILINEAR);
		trLevelChoseBack = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btaLevelChoseBack, this,
						"level_choose_back.png", 0, 0);
		btaLevelChoseBack.load();
		btaTopArka = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,
				TextureOptions.BILINEAR);
		trTopArka = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				btaTopArka, this, "top_arka.png", 0, 0);
		btaTopArka.load();
		btaTopAlt = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,
				TextureOptions.BILINEAR);
		trTopAlt = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				btaTopAlt, this, "top_alt.png", 0, 0);
		btaTopAlt.load();
		btaTopNamlu = new BitmapTextureAtlas(this.getTextureManager(), 128, 64,
				TextureOptions.BILINEAR);
		trTopNamlu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				btaTopNamlu, this, "top_namlu.png", 0, 0);
		btaTopNamlu.load();
		btaKalanTop = new BitmapTextureAtlas(this.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR);
		// Loads top.png again as a plain region.
		trKalanTop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				btaKalanTop, this, "top.png", 0, 0);
		btaKalanTop.load();
		// Atlases of 2 by 1024 and 1024 by 2 hold the thin border strips.
		btaAreaVertical = new BitmapTextureAtlas(this.getTextureManager(), 2,
				1024, TextureOptions.BILINEAR);
		trAreaVeryical = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btaAreaVertical, this, "area_vertical.png", 0,
						0);
		btaAreaVertical.load();
		btaAreaHorizontal = new BitmapTextureAtlas(this.getTextureManager(),
				1024, 2, TextureOptions.BILINEAR);
		trAreaHorizontal = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btaAreaHorizontal, this,
						"area_horizontal.png", 0, 0);
		btaAreaHorizontal.load();
		btaLevelChooseButton = new BitmapTextureAtlas(this.getTextureManager(),
				128, 128, TextureOptions.BILINEAR);
		trLevelChooseButton = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btaLevelChooseButton, this,
						"level_choose_button.png", 0, 0);
		btaLevelChooseButton.load();
		btaLevelChooseLock = new BitmapTextureAtlas(this.getTextureManager(),
				128, 128, TextureOptions.BILINEAR);
		trLevelChooseLock = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btaLevelChooseLock, this,
						"level_choose_locked.png", 0, 0);
		btaLevelChooseLock.load();
		btaGameFinishBack = new BitmapTextureAtlas(this.getTextureManager(),
				2048, 1024, TextureOptions.BILINEAR);
		trGameFinishBack = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btaGameFinishBack, this,
						"game_finish_back.png", 0, 0);
		btaGameFinishBack.load();
		btaLevelComplate = new BitmapTextureAtlas(this.getTextureManager(),
				1024, 128, TextureOptions.BILINEAR);
		trLevelComplate = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btaLevelComplate, this, "level_complate.png",
						0, 0);
		btaLevelComplate.load();
		btaLevelUnComplate = new BitmapTextureAtlas(this.getTextureManager(),
				1024, 128, TextureOptions.BILINEAR);
		trLevelUnComplate = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btaLevelUnComplate, this,
						"level_uncomplate.png", 0, 0);
		btaLevelUnComplate.load();
		btaBoxDie = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,
				TextureOptions.BILINEAR);
		trBoxDie = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				btaBoxDie, this, "box_die.png", 0, 0);
		btaBoxDie.load();
		btaBoxDieB = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,
				TextureOptions.BILINEAR);
		trBoxDieB = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				btaBoxDieB, this, "box_die_b.png", 0, 0);
		btaBoxDieB.load();
		btaYapiDikdortgen = new BitmapTextureAtlas(this.getTextureManager(),
				256, 64, TextureOptions.BILINEAR);
		trYapiDikdortgen = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btaYapiDikdortgen, this,
						"yapi_dikdortgen.png", 0, 0);
		btaYapiDikdortgen.load();
		btaTirtir = new BitmapTextureAtlas(this.getTextureManager(), 128, 32,
				TextureOptions.BILINEAR);
		trTirtir = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				btaTirtir, this, "tirtir.png", 0, 0);
		btaTirtir.load();
		btaCloseAd = new BitmapTextureAtlas(this.getTextureManager(), 512, 64,
				TextureOptions.BILINEAR);
		trCloseAd = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				btaCloseAd, this, "close_ad.png", 0, 0);
		btaCloseAd.load();

	}

	/**
	 * Returns true only when an active network exists and is both available and connected; no
	 * network info counts as offline.
	 */
	private boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE);
		if ((cm.getActiveNetworkInfo() != null)
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Replaces the default content view with a black FrameLayout that holds the render surface and
	 * two ad views on top: a medium rectangle in the centre and a banner centred at the bottom.
	 * Both start visible, and each scene then shows or hides them through setVisibilityWall.
	 */
	@Override
	protected void onSetContentView() {
		this.flWall = new FrameLayout(this);

		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		this.adView = new com.google.ads.AdView(this, AdSize.IAB_MRECT,
				"YOUR_AD_UNIT_ID_MRECT");
		this.adViewB = new com.google.ads.AdView(this, AdSize.IAB_BANNER,
				"YOUR_AD_UNIT_ID_BANNER");

		adView.refreshDrawableState();
		adView.setVisibility(View.VISIBLE);
		adViewB.refreshDrawableState();
		adViewB.setVisibility(View.VISIBLE);

		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		final FrameLayout.LayoutParams adViewLayoutParamsB = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER);
		// 50 dp in pixels, a tenth of which becomes the rectangle's bottom margin; at density 2.0
		// that is 100 px, so the margin is 10 px.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				50, getResources().getDisplayMetrics());
		adViewLayoutParams.bottomMargin = px / 10;

		AdRequest adRequest = new AdRequest();
		// Both requests are marked as coming from the emulator test device.
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		adView.loadAd(adRequest);
		AdRequest adRequestB = new AdRequest();
		adRequestB.addTestDevice(AdRequest.TEST_EMULATOR);
		adViewB.loadAd(adRequestB);

		// The surface is created and bound to the engine here because this override replaces the
		// base class's own view setup.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				createSurfaceViewLayoutParams());

		flWall.setBackgroundColor(Color.BLACK);

		// Child order sets drawing order: the surface first, then the ads over it.
		this.flWall.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		this.flWall.addView(adView, adViewLayoutParams);
		this.flWall.addView(adViewB, adViewLayoutParamsB);

		this.setContentView(this.flWall, frameLayoutLayoutParams);
	}

	/**
	 * Shows or hides the ads on the UI thread, since callers run on the engine's threads and
	 * Android views may only be changed from the UI thread. visible 0 hides both. Any other value
	 * shows the banner, and shows the rectangle only when scene is 1, as on the level grid, hiding
	 * it otherwise, as on the result screen.
	 */
	private void setVisibilityWall(final int visible, final int scene) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (visible == 0) {
					adView.setVisibility(View.INVISIBLE);
					adViewB.setVisibility(View.INVISIBLE);
				} else {
					adViewB.setVisibility(View.VISIBLE);
					if (scene == 1) {
						adView.setVisibility(View.VISIBLE);
					} else {
						adView.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
	}
}
