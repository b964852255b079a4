/*
 * Runs a Box2D cannon game on AndEngine: a splash scene, a grid for choosing a level, a play scene
 * built per level, and a win or loss scene, all sharing this activity's fields. onCreateResources
 * loads only the splash textures and onCreateScene shows the splash; a one-shot timer in
 * onPopulateScene then loads the game assets and opens the level grid. Choosing a level calls
 * createMainScene, which makes a fresh PhysicsWorld, builds that level from the block, box and
 * platform builders, and adds the cannon, HUD and boundary through topOlustur. Each frame a scene
 * update handler checks for a win or loss and runs actionController, which removes bodies the
 * contact listener has flagged by rewriting their sprite's user data string. Progress is read and
 * written through Database under id 1, and two ad views over the render surface are shown or
 * hidden through setVisibilityWall.
 */
package com.dordetix.adventure;

import android.content.Context;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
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
import org.andengine.util.color.Color;

/**
 * The activity is also the click listener for the pause menu that createMenuScene rebuilds on each
 * scene change, so onMenuItemClicked handles restart, level list and exit.
 */
public class Main extends BaseGameActivity implements MenuScene.IOnMenuItemClickListener {

	/**
	 * Every sprite position in the level layouts and HUD is in this fixed 1280 by 768 camera
	 * space; RatioResolutionPolicy scales it to the screen while keeping its aspect ratio.
	 */
	static final int CAMERA_WIDTH = 1280;
	static final int CAMERA_HEIGHT = 768;
	
	AdView adView;
	AdView adViewB;
	FrameLayout flWall;
	/**
	 * Shared handle used only by the win branch of the play loop, which writes score and level
	 * through it and then closes it; reads go through fresh Database instances in getScore and
	 * getLevel.
	 */
	private Database myDB = new Database(this);
	/**
	 * Level being played: set from the tapped grid button, raised by one on a win so the Next
	 * button loads the following level, and lowered again by the Restart button on the win screen.
	 */
	int inGameLevel;
	/**
	 * Number of ball bodies still in the world, recounted every frame by actionController and
	 * raised by one at each shot; the loss rule needs it at zero.
	 */
	int inGameOrtamdakiTop;
	/**
	 * Stored total score read once when a play scene is built; the HUD shows it plus the points
	 * earned in the current level.
	 */
	int generalGameScore;
	/**
	 * Points earned in the current level: two per removed target box. It is cleared on a loss and
	 * by the menu actions, and folded into the stored score on a win.
	 */
	int inGameScore = 0;
	/**
	 * Launch power set by vertical drags on the fire area and cleared on each release; zero means
	 * no drag happened, so a release fires nothing.
	 */
	float powerLevel = 0.0f;
	/**
	 * Balls the player may still fire in this level, shown on the HUD as a count followed by "x";
	 * a shot and each hit on a DIE box take one.
	 */
	int takipKalanTop;
	/**
	 * Target boxes still to clear; each level sets it to the number of DATA boxes it builds, for
	 * example 6 for level 1's single 3 by 2 grid, and reaching zero wins the level.
	 */
	int takipKalanBox;
	
	String gamePosition = "";
	
	private Font font;
	private Font fontKalanTop;
	private Font fontLevelChooseNumber;
	Camera mCamera;
	/**
	 * Launch direction: offset from the barrel sprite's origin to the muzzle point, in pixels,
	 * scaled by the power to give the ball's velocity.
	 */
	float powerAngelX;
	float powerAngelY;
	Body bdTop;
	Body bdBox;
	/**
	 * Running level number while the 3 by 7 grid of level buttons is laid out, from 1 up to 21.
	 */
	int iLevelNumber;
	
	float takipOrtamdakiTopHizA = 0.0f;
	float takipOrtamdakiTopHizB = 0.0f;
	float takipOrtamdakiTopHizC = 0.0f;
	int takipOrtamdakiToplarinHiziBitti = 0;
	Scene sceneSplash;
	MenuScene mMenuScene;
	Scene sceneMain;
	Scene sceneGameFinish;
	Scene sceneLevelChoose;
	/**
	 * Touch strips created per play scene in topOlustur: one aims the barrel with horizontal
	 * drags, the other sets power with vertical drags and fires on release.
	 */
	AnimatedSprite spTouchAngle;
	AnimatedSprite spTouchFire;
	/**
	 * Marker attached to the barrel so that it turns with it; its scene centre is where a new ball
	 * is spawned.
	 */
	AnimatedSprite spTopX;
	AnimatedSprite spFireLevel;
	AnimatedSprite spLevelBarBack;
	AnimatedSprite spScoreboard;
	AnimatedSprite spPause;
	private Text txScore;
	private Text txLevel;
	private Text txKalanTop;
    Sprite spCloseAd;
	/**
	 * Barrel sprite, rotated about local point (20, 50) by the aiming strip and briefly narrowed
	 * as recoil after each shot.
	 */
	Sprite spTopOn;
	Sprite spBox;
	Sprite spX;
	Sound sndError;
	Sound sndTopFire;
	Sound sndBoxTouch;
	Sound sndButtonA;
	Sound sndGameComplate;
	Sound sndTopDie;
	Sound sndGameUnComplate;
	BitmapTextureAtlas btaGameFinishBack;
	BitmapTextureAtlas btaLevelUnComplate;
	BitmapTextureAtlas btaLevelComplate;
	BitmapTextureAtlas btaKalanTop;
	BitmapTextureAtlas btaCloseAd;
	BitmapTextureAtlas btaMenuExit;
	BitmapTextureAtlas btaMenuNext;
	BitmapTextureAtlas btaMenuLevels;
	BitmapTextureAtlas btaMenuBack;
	BitmapTextureAtlas btaYapiDikdortgen;
	BitmapTextureAtlas btaMenuRestart;
	BitmapTextureAtlas btaTirtir;
	BitmapTextureAtlas btaBoxDie;
	BitmapTextureAtlas btaBoxDieB;
	BitmapTextureAtlas btaLevelChooseLock;
	BitmapTextureAtlas btaLevelChooseButton;
	BitmapTextureAtlas btaAreaVertical;
	BitmapTextureAtlas btaAreaHorizontal;
	BitmapTextureAtlas btaPowerLevel;
	BitmapTextureAtlas btaTopAlt;
	BitmapTextureAtlas btaTopArka;
	BitmapTextureAtlas btaTopNamlu;
	BitmapTextureAtlas btaTopX;
	BitmapTextureAtlas btaTop;
	BitmapTextureAtlas btaBoxA;
	BitmapTextureAtlas btaLevelChoseBack;
	BitmapTextureAtlas btaLevelBarBack;
	BitmapTextureAtlas btaScoreboard;
	BitmapTextureAtlas btaSplash;
	BitmapTextureAtlas btaYapiUcgenSolYukari;
	BitmapTextureAtlas btaYapiUcgenSagYukari;
	BitmapTextureAtlas btaYapiKare;
	BitmapTextureAtlas btaTouchArea;
	BitmapTextureAtlas btaTouchFire;
	ITextureRegion trGameFinishBack;
	ITextureRegion trLevelUnComplate;
	ITextureRegion trLevelComplate;
	ITextureRegion trKalanTop;
	ITextureRegion trCloseAd;
	ITextureRegion trMenuExit;
	ITextureRegion trMenuNext;
	ITextureRegion trMenuLevels;
	ITextureRegion trMenuRestart;
	ITextureRegion trMenuBack;
	ITextureRegion trYapiDikdortgen;
	ITextureRegion trTirtir;
	ITextureRegion trBoxDie;
	ITextureRegion trBoxDieB;
	ITextureRegion trLevelChooseLock;
	ITextureRegion trLevelChooseButton;
	ITextureRegion trAreaHorizontal;
	ITextureRegion trAreaVeryical;
	ITextureRegion trTopArka;
	ITextureRegion trTopAlt;
	ITextureRegion trTopNamlu;
	ITextureRegion trLevelChoseBack;
	ITextureRegion trBoxA;
	ITextureRegion trSplash;
	ITextureRegion trTouchArea;
	ITextureRegion trYapiKare;
	ITextureRegion trYapiUcgenSolYukari;
	ITextureRegion trYapiUcgenSagYukari;
	TiledTextureRegion ttrScoreboard;
	TiledTextureRegion ttrPowerLevel;
	TiledTextureRegion ttrLevelBarBack;
	TiledTextureRegion ttrTop;
	TiledTextureRegion ttrTopX;
	TiledTextureRegion ttrTouchArea;
	TiledTextureRegion ttrTouchFire;
	/**
	 * Density 1, restitution 0.2 and high friction 10.4 for static blocks, boundary strips and
	 * moving platforms.
	 */
	private static final FixtureDef FIXTURE_WALL = PhysicsFactory.createFixtureDef(1, 0.2f, 10.4f);
	/**
	 * Very low density 0.05 so a ball of density 1 easily knocks the target boxes about; also used
	 * for the static DIE and KILL boxes.
	 */
	private static final FixtureDef FIXTURE_BOX = PhysicsFactory.createFixtureDef(0.05f, 0.05f, 3f);
	/**
	 * Ball fixture: density 1 and restitution 0.2, so it outweighs the boxes it hits.
	 */
	private static final FixtureDef FIXTURE_TOP = PhysicsFactory.createFixtureDef(1f, 0.2f, 2.9f);
	/**
	 * Menu item ids matched in onMenuItemClicked; the items are added in the order restart,
	 * levels, exit.
	 */
	protected static final int MENU_RESET = 0;
	protected static final int MENU_QUIT = 1;
	protected static final int MENU_LEVELS = 2;
	/**
	 * One world per play scene, replaced each time createMainScene runs; the contact listener, the
	 * platform handlers and actionController all reach it through this field.
	 */
	private PhysicsWorld physicsWorld;

	
	
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera covers the whole 1280 by 768 layout space starting at the origin.
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		Display phoneDisplay = getWindowManager().getDefaultDisplay();
		phoneDisplay.getWidth();
		phoneDisplay.getHeight();
		
		// Full screen, with LANDSCAPE_SENSOR letting the device flip between the two landscape
		// orientations.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
		engineOptions.getRenderOptions().setDithering(true);
		// Multi-touch lets the player hold the aiming strip and the fire strip at the same time.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// Only the splash and menu textures load here, so the splash can appear quickly; the
		// heavier game assets load in onPopulateScene.
		splashResources();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// Bodies are told apart by the prefix of their sprite's user data:
	// TOP = ball, KIL = kill box, DIE = die box, DATA = target box, AREA = outer boundary.
	private ContactListener createContactListener() {
		// Fixture order matters here: every rule expects the ball (TOP) as fixture B and the other
		// body as fixture A, while a target box (DATA) and a boundary (AREA) are matched in either
		// order. Each user data string must be at least 3 or 4 characters long for the substring
		// checks.
		ContactListener contactListener = new ContactListener()
		{
			// Runs during the physics step. Every body in the world must carry a Sprite as user
			// data whose own user data is a string, because each rule below casts and cuts that
			// string without checks.
			@Override
			public void beginContact(Contact contact) {
				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();
				// A ball touching a KILL box (its "KILL" prefix matches "KIL") ends the level at
				// once as a loss and drops the points earned in it.
				if (((Sprite) x2.getBody().getUserData()).getUserData().toString().substring(0, 3).equals("TOP") && ((Sprite) x1.getBody().getUserData()).getUserData().toString().substring(0, 3).equals("KIL")) {
					mEngine.setScene(createGameFinishScene(0));
					inGameScore = 0;
				}
				// Touching a DIE box flags the box for removal the way a spent ball is, so it
				// changes neither the boxes left nor the score, and costs one extra ball. If no
				// balls are left, the level is lost.
				if (((Sprite) x2.getBody().getUserData()).getUserData().toString().substring(0, 3).equals("TOP") && ((Sprite) x1.getBody().getUserData()).getUserData().toString().substring(0, 3).equals("DIE")) {
					((Sprite) x1.getBody().getUserData()).setUserData("willBeDeletedBall");
					// Example: with 2 balls left a DIE hit leaves 1 and plays the error sound;
					// with 0 left the loss screen opens instead.
					if (takipKalanTop > 0){
						takipKalanTop--;
						sndError.setLoopCount(0);
						sndError.play();
					} else {
						mEngine.setScene(createGameFinishScene(0));
						inGameScore = 0;
					}
				}
				// The box is only flagged here; actionController removes it after the step, since
				// Box2D forbids destroying bodies inside a contact callback. The new name no
				// longer starts with DATA, so a second contact cannot count the same box twice.
				if (((Sprite) x2.getBody().getUserData()).getUserData().toString().substring(0, 3).equals("TOP") && ((Sprite) x1.getBody().getUserData()).getUserData().toString().substring(0, 4).equals("DATA")) {
					((Sprite) x1.getBody().getUserData()).setUserData("willBeDeletedBox");
					sndBoxTouch.setLoopCount(0);
					sndBoxTouch.play();
				}
                 // A ball that reaches one of the off-screen boundary strips is flagged for
                 // removal; its new name no longer starts with TOP, so actionController stops
                 // counting it.
                 if (((Sprite) x2.getBody().getUserData()).getUserData().toString().substring(0, 3).equals("TOP") && ((Sprite) x1.getBody().getUserData()).getUserData().toString().substring(0, 4).equals("AREA")) {
                     ((Sprite) x2.getBody().getUserData()).setUserData("willBeDeletedBall");
                 }
                // A target box knocked or fallen onto a boundary strip counts as cleared just like
                // a box hit by a ball; this rule and the next cover both fixture orders.
                if (((Sprite) x2.getBody().getUserData()).getUserData().toString().substring(0, 4).equals("AREA") && ((Sprite) x1.getBody().getUserData()).getUserData().toString().substring(0, 4).equals("DATA")) {
                    ((Sprite) x1.getBody().getUserData()).setUserData("willBeDeletedBox");
                    sndBoxTouch.setLoopCount(0);
                    sndBoxTouch.play();
                }
                if (((Sprite) x1.getBody().getUserData()).getUserData().toString().substring(0, 4).equals("AREA") && ((Sprite) x2.getBody().getUserData()).getUserData().toString().substring(0, 4).equals("DATA")) {
                    ((Sprite) x2.getBody().getUserData()).setUserData("willBeDeletedBox");
                    sndBoxTouch.setLoopCount(0);
                    sndBoxTouch.play();
                }
			}
			// Only contact begin matters; ending, pre-solve and post-solve contacts are ignored.
			@Override
			public void endContact(Contact contact) {
			};
			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			};
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			};
		};
		return contactListener;
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// The splash scene is the first scene shown; the game scenes need assets that are not
		// loaded yet.
		pOnCreateSceneCallback.onCreateSceneFinished(this.createSplashScene());
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		
		// One-shot 0.1 second timer that lets the splash render before the slow asset loading
		// blocks the update thread.
		mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Unregistering itself first keeps the timer from firing again and reloading
				// everything.
				mEngine.unregisterUpdateHandler(pTimerHandler);

				// All sounds, fonts and game textures must be loaded before the level grid is
				// built, because the grid uses the button, lock and font assets.
				gameResources();
				
				mEngine.setScene(createLevelChooseScene());
			}
		}));
		
		mEngine.registerUpdateHandler(new IUpdateHandler() {
			public void reset() { }
			public void onUpdate(float pSecondsElapsed) { }
		});
	     
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	public Scene createLevelChooseScene(){
		// The pause menu is rebuilt with every scene, so mMenuScene always belongs to the latest
		// scene for onKeyDown.
		createMenuScene();
		
		sceneLevelChoose = new Scene();
		sceneLevelChoose.setBackground(new Background(1.0f, 0.9607843f, 0.8901961f, 1.0f));
		sceneLevelChoose.setBackgroundEnabled(true);
		
		// When online, a repeating 4.7 second timer on this scene re-shows both ads; as a scene
		// handler it only ticks while this scene is current, so a tap on the close button lasts
		// until the next tick.
		if (checkInternetConnection()) {
			sceneLevelChoose.registerUpdateHandler(new TimerHandler(4.7f, true, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					setVisibilityWall(1, 1);
				}
			}));
		}
		
		Sprite spSceneBack = new Sprite(0, 0, trLevelChoseBack, getVertexBufferObjectManager());
		spSceneBack.setCullingEnabled(true);
		spSceneBack.setUserData("YAPI" + Long.toString(System.currentTimeMillis()));
		sceneLevelChoose.attachChild(spSceneBack);
		// 21 buttons numbered row by row, 7 per row over 3 rows; button n is playable when the
		// stored unlocked level is at least n. Example: stored level 3 makes buttons 1 to 3
		// touchable and locks 4 to 21.
		iLevelNumber = 1;
		for (int iAdetY = 0; iAdetY < 3; iAdetY++) {
			for (int iAdetX = 0; iAdetX < 7; iAdetX++) {
				if (getLevel() >= iLevelNumber) {
					// Buttons are spaced 45 pixels apart horizontally and 16 vertically; column 2
					// of row 1 sits at x 51 + 2*(45 + width) and y 185 + 16 + height.
					Sprite spSceneButton = new Sprite(51 + iAdetX*(45.0f+trLevelChooseButton.getWidth()), 185 +iAdetY*(16+trLevelChooseButton.getHeight()), trLevelChooseButton, getVertexBufferObjectManager());
					spSceneButton.setUserData(Integer.toString(iLevelNumber));
					spSceneButton.setCullingEnabled(true);
					sceneLevelChoose.attachChild(spSceneButton);
					sceneLevelChoose.registerTouchArea(spSceneButton);
				} else {
					Sprite spSceneButton = new Sprite(51 + iAdetX*(45.0f+trLevelChooseButton.getWidth()), 185 +iAdetY*(16+trLevelChooseButton.getHeight()), trLevelChooseButton, getVertexBufferObjectManager());
					// "BOS" marks a locked button; it is never registered as a touch area, and the
					// scene listener skips this value anyway.
					spSceneButton.setUserData("BOS");
					spSceneButton.setCullingEnabled(true);
					sceneLevelChoose.attachChild(spSceneButton);
				}
				// The lock image is drawn over the same spot as the locked button, sharing its
				// top-left corner.
				if (getLevel() < iLevelNumber) {
					Sprite spSceneLock = new Sprite(51 + iAdetX*(45.0f+trLevelChooseButton.getWidth()), 185 +iAdetY*(16+trLevelChooseButton.getHeight()), trLevelChooseLock, getVertexBufferObjectManager());
					spSceneLock.setCullingEnabled(true);
					sceneLevelChoose.attachChild(spSceneLock);
				}
				// The level number is drawn 20 pixels right of and 10 pixels below the button's
				// corner, on every button whether locked or not.
				Text txLevelNumber = new Text(71 + iAdetX*(45.0f+trLevelChooseButton.getWidth()), 195 + iAdetY*(16+trLevelChooseButton.getHeight()), fontLevelChooseNumber, Integer.toString(iLevelNumber), 500, getVertexBufferObjectManager());
				sceneLevelChoose.attachChild(txLevelNumber);
				
				iLevelNumber++;
			}
		}
        // Close button in the top-right corner, 30 pixels in from the edges: touching it hides
        // both ads and removes the button from the scene.
        spCloseAd = new Sprite(CAMERA_WIDTH - trCloseAd.getWidth() -30, 30, trCloseAd, getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                switch(pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
            			setVisibilityWall(0, 1);
            			sceneLevelChoose.detachChild(spCloseAd);
                }
                return super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
		// The close button is only shown and touchable when an ad could be loading, that is while
		// a network is connected.
		if (checkInternetConnection()) {
        	spCloseAd.setCullingEnabled(true);
			sceneLevelChoose.attachChild(spCloseAd);
			sceneLevelChoose.registerTouchArea(spCloseAd);
		}
		// The scene listener below also receives touches on the close button, so "BOS" stops it
		// from parsing the button's user data as a level number.
		spCloseAd.setUserData("BOS");
		sceneLevelChoose.setOnAreaTouchListener(new IOnAreaTouchListener() {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only a touch down chooses a level; the touched area's user data, the button's
				// level number as text, is turned into the level to build.
				if (pSceneTouchEvent.isActionDown()) {
					Sprite mSprite = (Sprite) pTouchArea;
					final String itemChosen = (String) mSprite.getUserData();
					if (!itemChosen.equals("BOS")) {
						sndButtonA.setLoopCount(0);
						sndButtonA.play();
						// inGameLevel must be set before createMainScene, because the win, restart
						// and next logic work from it.
						inGameLevel = Integer.parseInt(itemChosen);
						mEngine.setScene(createMainScene(Integer.parseInt(itemChosen)));
					}
				}
				return false;
			}
		});
		// Binding keeps move and up events going to the area that got the touch down, even if the
		// finger leaves it.
		sceneLevelChoose.setTouchAreaBindingOnActionDownEnabled(true);
		sceneLevelChoose.setTouchAreaBindingOnActionMoveEnabled(true);
		return sceneLevelChoose;
	}
	
	/**
	 * Builds a play scene for levels 1 to 21; any other number gets only the cannon, HUD and
	 * boundary and no targets, so takipKalanBox keeps its old value.
	 */
	public Scene createMainScene(int inputLevel) {
		// Both ads are hidden while a level is played.
		setVisibilityWall(0, 1);
		createMenuScene();
		sceneMain = new Scene();
		sceneMain.setBackground(new Background(1.0f, 0.9607843f, 0.8901961f, 1.0f));
		sceneMain.setBackgroundEnabled(true);
		// The previous level's world, with its bodies, is freed before the new one is made.
		if (physicsWorld != null) {
			physicsWorld.dispose();
		}
		// Gravity of 9.81 along positive y, which points down the screen in this world; the second
		// argument lets resting bodies sleep, which the sleep-based ball removal in
		// actionController depends on.
		physicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), true);
		// Each new world gets its own contact listener; the listener itself keeps no state and
		// works only through the shared fields.
		physicsWorld.setContactListener(createContactListener());
		// Snapshot of the stored total so the HUD can add this level's points to it every frame
		// without reading the database each time.
		generalGameScore = getScore();
		// Each level branch sets the ball and box counts, builds static walls with the block
		// builders, adds target boxes and optional DIE, KILL or moving pieces, and calls
		// topOlustur last with the cannon base position.
		if (inputLevel == 1) {
			// Level 1 allows 5 shots; 6 boxes matches its single 3 by 2 box grid.
			takipKalanTop = 5;
			takipKalanBox = 6;
			// The first three rows form the upper wall, right wall and floor that several levels
			// reuse with small changes.
			yapiOlusturKareliBody(14, 1, 420, 10);
			yapiOlusturKareliBody(1, 9, 1200, 70);
			yapiOlusturKareliBody(19, 1, 120, 610);
			
			yapiOlusturKareliBody(9, 1, 420, 550);
			yapiOlusturKareliBody(3, 2, 480, 430);
			yapiOlusturKareliBody(9, 3, 660, 430);
			yapiOlusturKareliBody(6, 2, 840, 310);
			// Plain blocks without bodies are decoration only: a ball passes through them.
			yapiOlusturKareli(1, 1, 420, 490);
			yapiOlusturKareli(1, 1, 360, 550);
			yapiOlusturKareli(1, 1, 660, 490);
			yapiOlusturUcgenliSolYukariBody(3, 420, 430);

			// The last argument becomes part of each box's user data, so these boxes are named
			// DATAA1 to DATAA6.
			BoxOlusturABody(3, 2, 520, 370, "A");
			
			// The cannon sits at the left edge; passing the new takipKalanTop sets the starting
			// ball count shown on the HUD.
			topOlustur(0, 470, inputLevel, getScore(), takipKalanTop);

		} else if (inputLevel == 2) {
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

			// Static DIE box: hitting it costs an extra ball and removes the DIE box from the
			// scene.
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

			// Static KILL box: any ball touching it loses the level immediately.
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
			// Each frame, before the physics step, any body named DIKD... is turned around between
			// screen y 190 and 460 at 3 m/s; y is the sprite's top edge and negative speed moves
			// up.
			sceneMain.registerUpdateHandler(new IUpdateHandler() {
				public void reset() { }
				public void onUpdate(float pSecondsElapsed) {
					Sprite sP;
					if (physicsWorld != null) {
						Iterator<Body> allMyBodies = physicsWorld.getBodies();
						while(allMyBodies.hasNext()) {
							sP = (Sprite)allMyBodies.next().getUserData();
							if (sP.getUserData().toString().substring(0, 4).equals("DIKD")) {
								if (sP.getY() < 190) {
									physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).setLinearVelocity(0f, 3f);
								}
								if (sP.getY() > 460) {
									physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).setLinearVelocity(0f, -3f);
								}
							}
						}
					}
				}
			});
			yapiOlusturKareliBody(15, 1, 390, -50);
			// The kinematic platform starts at y 490 moving up at 4 m/s, which is already past the
			// lower turning point, so the handler above keeps pushing it up at 3 m/s until it
			// passes y 190.
			YapiOlusturDikdortgen(450, 490, 0, -4, 1.0f);
			yapiOlusturKareliBody(1, 9, 1230, 10);
			yapiOlusturKareliBody(5, 1, 930, 250);
			yapiOlusturKareliBody(5, 1, 930, 490);

			BoxOlusturABody(4, 2, 990, 160, "A");
			BoxOlusturABody(4, 2, 990, 420, "A");
			
			topOlustur(0, 520, inputLevel, getScore(), takipKalanTop);

		} else if (inputLevel == 18) {
			takipKalanTop = 3;
			takipKalanBox = 12;
			sceneMain.registerUpdateHandler(new IUpdateHandler() {
				public void reset() { }
				public void onUpdate(float pSecondsElapsed) {
					Sprite sP;
					if (physicsWorld != null) {
						Iterator<Body> allMyBodies = physicsWorld.getBodies();
						while(allMyBodies.hasNext()) {
							sP = (Sprite)allMyBodies.next().getUserData();
							if (sP.getUserData().toString().substring(0, 4).equals("DIKD")) {
								if (sP.getY() < 150) {
									physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).setLinearVelocity(0f, 3f);
								}
								if (sP.getY() > 460) {
									physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).setLinearVelocity(0f, -3f);
									// Level 18 bounces between y 150 and 460, and at the lower
									// turn the platform is also set spinning at 4 rad/s; the spin
									// is never cleared afterwards.
									physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).setAngularVelocity(4.0f);
								}
							}
						}
					}
				}
			});
			yapiOlusturKareliBody(15, 1, 390, -50);
			YapiOlusturDikdortgen(450, 490, 0, -4, 1.0f);
			yapiOlusturKareliBody(1, 9, 1230, 10);
			yapiOlusturKareliBody(5, 1, 1050, 250);
			yapiOlusturKareliBody(5, 1, 1050, 490);

			BoxOlusturABody(3, 2, 1100, 160, "A");
			BoxOlusturABody(3, 2, 1100, 420, "A");

			topOlustur(0, 520, inputLevel, getScore(), takipKalanTop);
			
		} else if (inputLevel == 19) {
			takipKalanTop = 3;
			takipKalanBox = 8;
			sceneMain.registerUpdateHandler(new IUpdateHandler() {
				public void reset() { }
				public void onUpdate(float pSecondsElapsed) {
					Sprite sP;
					if (physicsWorld != null) {
						Iterator<Body> allMyBodies = physicsWorld.getBodies();
						while(allMyBodies.hasNext()) {
							sP = (Sprite)allMyBodies.next().getUserData();
							if (sP.getUserData().toString().substring(0, 4).equals("DIKD")) {
								// Level 19 moves the platform sideways between x 0 and 980 at 5
								// m/s instead of up and down.
								if (sP.getX() < 0) {
									physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).setLinearVelocity(5f, 0f);
								}
								if (sP.getX() > 980) {
									physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).setLinearVelocity(-5f, 0f);
								}
							}
						}
					}
				}
			});
			// Starts at x 920 heading left at 5 m/s, so it sweeps over the row of posts below it.
			YapiOlusturDikdortgen(920, 170, -5, 0, 1.0f);			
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
			// Level 20 reuses level 7's layout without the KILL box and adds a platform bouncing
			// between y 50 and 460 at 4.5 m/s.
			YapiOlusturDikdortgen(750, 490, 0, -4, 1.0f);
			
			BoxOlusturABody(3, 2, 1097, 181, "A");
			BoxOlusturABody(3, 2, 1097, 421, "A");
			
			topOlustur(0, 300, inputLevel, getScore(), takipKalanTop);
			// Registering this handler after topOlustur makes no difference to the motion: it
			// still runs before the world's step, which is registered last.
			sceneMain.registerUpdateHandler(new IUpdateHandler() {
				public void reset() { }
				public void onUpdate(float pSecondsElapsed) {
					Sprite sP;
					if (physicsWorld != null) {
						Iterator<Body> allMyBodies = physicsWorld.getBodies();
						while(allMyBodies.hasNext()) {
							sP = (Sprite)allMyBodies.next().getUserData();
							if (sP.getUserData().toString().substring(0, 4).equals("DIKD")) {
								if (sP.getY() < 50) {
									physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).setLinearVelocity(0f, 4.5f);
								}
								if (sP.getY() > 460) {
									physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).setLinearVelocity(0f, -4.5f);
									physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).setAngularVelocity(5.0f);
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
			// The STA variant makes target boxes static, so they stay put until a ball touches
			// them.
			BoxOlusturABodySTA(3, 2, 1107, 181, "A");
			BoxOlusturABodySTA(1, 2, 444, 421, "A");
			BoxOlusturABodySTA(1, 2, 804, 304, "A");
			
			topOlustur(0, 650, inputLevel, getScore(), takipKalanTop);
			// Level 21's platform is scaled to 0.7 and moves diagonally at 6 m/s across and 3 m/s
			// vertically, reversing beyond x 150 and 1050.
			YapiOlusturDikdortgen(280, 420, 6, -3, 0.7f);
			sceneMain.registerUpdateHandler(new IUpdateHandler() {
				public void reset() { }
				public void onUpdate(float pSecondsElapsed) {
					Sprite sP;
					if (physicsWorld != null) {
						Iterator<Body> allMyBodies = physicsWorld.getBodies();
						while(allMyBodies.hasNext()) {
							sP = (Sprite)allMyBodies.next().getUserData();
							if (sP.getUserData().toString().substring(0, 4).equals("DIKD")) {
								if (sP.getX() < 150) {
									physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).setLinearVelocity(6f, -3f);
									
									// On each frame spent beyond an edge the spin toggles: below
									// 0.1 rad/s it is set to 7, otherwise it is cleared to 0.
									if (physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).getAngularVelocity() < 0.1f) {
										physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).setAngularVelocity(7.0f);
									} else {
										physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).setAngularVelocity(0.0f);
									}
								}
								if (sP.getX() > 1050) {
									physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).setLinearVelocity(-6f, 3f);
									
									if (physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).getAngularVelocity() < 0.1f) {
										physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).setAngularVelocity(7.0f);
									} else {
										physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).setAngularVelocity(0.0f);
									}
								}
							}
						}
					}
				}
			});
		}
		
		// The world steps as a scene update handler; because it is registered after the level
		// handlers, their velocity changes apply to the same frame's step.
		sceneMain.registerUpdateHandler(physicsWorld);
		// Registered after the world, this handler runs after each physics step and so sees the
		// flags the contact listener set during that step.
		sceneMain.registerUpdateHandler(new IUpdateHandler() {
			public void reset() { }
			public void onUpdate(float pSecondsElapsed) {
				// Win: no target boxes left. The check runs before the loss check, so clearing the
				// last box with the last ball still counts as a win.
				if (takipKalanBox <= 0 ) {
					// Unused balls multiply the level's points. Example: 6 boxes give 12 points;
					// with 2 balls left the stored score grows by 12 * (2 + 1) = 36.
					int newScore = getScore() + ( inGameScore * ( takipKalanTop + 1) );

					// Score and level are stored under record id 1, the same id that getScore and
					// getLevel read.
					myDB.updateScore(newScore, 1);
					// Raising inGameLevel first lets the Next button load the following level; the
					// unlocked level is only raised, so replaying an earlier level never lowers
					// progress.
					inGameLevel++;
					if (getLevel() < inGameLevel) {
						myDB.updateLevel(inGameLevel, 1);
					}
					myDB.close();
					inGameScore = 0;
					
					// Once the finish scene replaces this one, this handler stops running, because
					// scene handlers only tick for the current scene.
					txScore.setText("Score: " + Integer.toString(getScore()));
					mEngine.setScene(createGameFinishScene(1));
				}
				// Loss: no balls left to fire, no ball still in play, and boxes remain.
				// inGameOrtamdakiTop is set by actionController, which runs below in this frame, and
				// raised by a shot.
				if (takipKalanTop == 0 && takipKalanBox > 0 && inGameOrtamdakiTop == 0) {
					mEngine.setScene(createGameFinishScene(0));
					inGameScore = 0;
					txScore.setText("Score: " + Integer.toString(getScore()));
				}
				// HUD refresh every frame: balls left as "Nx" and the stored snapshot plus the
				// level's points.
				txKalanTop.setText(Integer.toString(takipKalanTop)+"x");
				txScore.setText("Score: " + Integer.toString(inGameScore + generalGameScore));
				// Any exception or error from actionController is swallowed, so the frame ends
				// normally and the game loop carries on.
				try {
					actionController();
				} catch (Exception e) {
				} catch (java.lang.Error  e) {
				}
			}
		});
		
		sceneMain.registerUpdateHandler(new TimerHandler(0.01f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				final float startHizA = takipOrtamdakiTopHizA;
				final float startHizB = takipOrtamdakiTopHizB;
				
				sceneMain.registerUpdateHandler(new TimerHandler(0.001f, false, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						final float currentHizA = takipOrtamdakiTopHizA;
						final float currentHizB = takipOrtamdakiTopHizB;
						if ((currentHizA-startHizA) > 0 && (currentHizA-startHizA) < 0.01 || (currentHizA-startHizA) < 0) {
						}
					}
				}));
			}
		}));
		

		return sceneMain;
	
	}
	
	/**
	 * winLose 0 builds the loss screen with Levels and Restart; 1 builds the win screen with
	 * Levels, Restart and, for levels 1 to 20, Next.
	 */
	public Scene createGameFinishScene(final int winLose) {
		createMenuScene();
		
		// Online, only the bottom banner is shown on this screen; the larger centred ad stays
		// hidden.
		if (checkInternetConnection()) {
			setVisibilityWall(1, 2);
		}
		
		sceneGameFinish = new Scene();
		sceneGameFinish.setBackground(new Background(1.0f, 0.9607843f, 0.8901961f, 1.0f));
		sceneGameFinish.setBackgroundEnabled(true);
		
		// On a loss inGameLevel was not raised, so Restart below rebuilds the same level.
		if (winLose == 0) {
			sndGameUnComplate.setLoopCount(0);
			sndGameUnComplate.setVolume(0.8f);
			sndGameUnComplate.play();
			
			Sprite spBack = new Sprite(0, 0, trGameFinishBack, getVertexBufferObjectManager());
			spBack.setCullingEnabled(true);
			sceneGameFinish.attachChild(spBack);

			Sprite spLevelComplate = new Sprite(135, 155, trLevelUnComplate, getVertexBufferObjectManager());
			spLevelComplate.setCullingEnabled(true);
			spLevelComplate.setScale(1.4f);
			sceneGameFinish.attachChild(spLevelComplate);
			// Each button acts on its own touch down; these sprites are touch areas whose
			// onAreaTouched override switches the scene.
			Sprite spLevels = new Sprite(125, 340, trMenuLevels, getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						sndButtonA.setLoopCount(0);
						sndButtonA.play();
						mEngine.setScene(createLevelChooseScene());
						break;
					}
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			spLevels.setUserData("YAPI" + Long.toString(System.currentTimeMillis()));
			spLevels.setCullingEnabled(true);
			sceneGameFinish.registerTouchArea(spLevels);
			sceneGameFinish.attachChild(spLevels);
			Sprite spRestart = new Sprite(650, 340, trMenuRestart, getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						sndButtonA.setLoopCount(0);
						sndButtonA.play();
						// After a loss inGameLevel still holds the level just played, so this
						// replays it.
						mEngine.setScene(createMainScene(inGameLevel));
						break;
					}
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			spRestart.setUserData("YAPI" + Long.toString(System.currentTimeMillis()));
			spRestart.setCullingEnabled(true);
			sceneGameFinish.registerTouchArea(spRestart);
			sceneGameFinish.attachChild(spRestart);
		}
		else if (winLose == 1) {
			// Win screen: the same back and heading layout as the loss screen, with the
			// level-complete image instead.
			sndGameComplate.setLoopCount(0);
			sndGameComplate.play();
			
			Sprite spBack = new Sprite(0, 0, trGameFinishBack, getVertexBufferObjectManager());
			spBack.setCullingEnabled(true);
			sceneGameFinish.attachChild(spBack);

			Sprite spLevelComplate = new Sprite(135, 155, trLevelComplate, getVertexBufferObjectManager());
			spLevelComplate.setCullingEnabled(true);
			spLevelComplate.setScale(1.4f);
			sceneGameFinish.attachChild(spLevelComplate);
			Sprite spLevels = new Sprite(125, 340, trMenuLevels, getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						sndButtonA.setLoopCount(0);
						sndButtonA.play();
						mEngine.setScene(createLevelChooseScene());
						break;
					}
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			spLevels.setUserData("YAPI" + Long.toString(System.currentTimeMillis()));
			spLevels.setCullingEnabled(true);
			sceneGameFinish.registerTouchArea(spLevels);
			sceneGameFinish.attachChild(spLevels);
			Sprite spRestart = new Sprite(400, 480, trMenuRestart, getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						sndButtonA.setLoopCount(0);
						sndButtonA.play();
						// The win branch of the play loop already raised inGameLevel, so it is
						// lowered first. Example: winning level 5 leaves 6; Restart takes it back
						// to 5, while Next would load 6.
						inGameLevel--;
						mEngine.setScene(createMainScene(inGameLevel));
						break;
					}
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			spRestart.setUserData("YAPI" + Long.toString(System.currentTimeMillis()));
			spRestart.setCullingEnabled(true);
			sceneGameFinish.registerTouchArea(spRestart);
			sceneGameFinish.attachChild(spRestart);
			// After winning level 21 inGameLevel is 22, so no Next button is added because no 22nd
			// level is built.
			if (inGameLevel < 22) {
				Sprite spNext = new Sprite(650, 340, trMenuNext, getVertexBufferObjectManager()) {
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							sndButtonA.setLoopCount(0);
							sndButtonA.play();
							mEngine.setScene(createMainScene(inGameLevel));
							break;
						}
						return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					}
				};
				spNext.setUserData("YAPI" + Long.toString(System.currentTimeMillis()));
				spNext.setCullingEnabled(true);
				sceneGameFinish.registerTouchArea(spNext);
				sceneGameFinish.attachChild(spNext);
			}
		}
		// Binding keeps move and up events on the button that got the touch down.
		sceneGameFinish.setTouchAreaBindingOnActionDownEnabled(true);
		sceneGameFinish.setTouchAreaBindingOnActionMoveEnabled(true);
		
		return sceneGameFinish;
	}
	
	/**
	 * The splash is a single full-screen image; the pause menu is built here too so that
	 * mMenuScene exists before any back key press.
	 */
	public Scene createSplashScene(){
		createMenuScene();
		sceneSplash = new Scene();
		sceneSplash.setBackground(new Background(1.0f, 0.9607843f, 0.8901961f, 1.0f));
		sceneSplash.setBackgroundEnabled(true);
		
		// Ads are hidden while the splash shows.
		setVisibilityWall(0, 1);
		
		Sprite spEntity = new Sprite(0,0,trSplash, getVertexBufferObjectManager());
		spEntity.setUserData("YAPIX" + Long.toString(System.currentTimeMillis()));
		spEntity.setCullingEnabled(true);
		sceneSplash.attachChild(spEntity);
		
		return sceneSplash;
	}

	/**
	 * Builds a new pause menu over a full-screen back image: restart, levels and exit items, shown
	 * as a child scene of the play scene by onKeyDown.
	 */
	protected void createMenuScene() {
		this.mMenuScene = new MenuScene(this.mCamera);
		Sprite spMenuBack = new Sprite(0,0,trMenuBack, getVertexBufferObjectManager());
		spMenuBack.setCullingEnabled(true);
		mMenuScene.attachChild(spMenuBack);
		
		// Alpha blending lets the item images keep their transparent edges over the back image.
		final SpriteMenuItem resetMenuItem = new SpriteMenuItem(MENU_RESET, trMenuRestart, getVertexBufferObjectManager());
		resetMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(resetMenuItem);
		final SpriteMenuItem levelMenuItem = new SpriteMenuItem(MENU_LEVELS, trMenuLevels, getVertexBufferObjectManager());
		levelMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(levelMenuItem);
		final SpriteMenuItem quitMenuItem = new SpriteMenuItem(MENU_QUIT, trMenuExit, getVertexBufferObjectManager());
		quitMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(quitMenuItem);

		// buildAnimations lays the items out and sets their appearance; it must come after all
		// items are added.
		this.mMenuScene.buildAnimations();
		
		// No background colour, so the menu's own back image and the game beneath stay visible.
		this.mMenuScene.setBackgroundEnabled(false);

		this.mMenuScene.setOnMenuItemClickListener(this);
	}
	
	/**
	 * Builds the cannon at a base point, the power bar, scoreboard, aiming and fire strips, HUD
	 * texts and six boundary strips; it needs sceneMain and physicsWorld already created for the
	 * current level.
	 */
	public void topOlustur(int pAltX, int pAkltY, int level, int score, int kalanTop) {
		// The barrel mount sits 50 pixels right of and 128 above the base blocks. Example: base
		// (0, 470) gives a mount at (50, 342) and a barrel at (95, 392).
		int pX = pAltX +50;
		int pY = pAkltY - 128;
		yapiOlusturKareli(3, 1, pAltX, pAkltY);
		
		Sprite spTopArka = new Sprite(pX-60, pY-1, trTopArka, getVertexBufferObjectManager());
		spTopArka.setCullingEnabled(true);
		sceneMain.attachChild(spTopArka);
		
		// Sprites attached later are drawn on top, so the mount covers the barrel's pivot end.
		spTopOn = new Sprite(pX + 45, pY + 50, trTopNamlu, getVertexBufferObjectManager());
		spTopOn.setCullingEnabled(true);
		// The barrel turns about local point (20, 50) and starts at -45 degrees; the aiming strip
		// sets the same pivot again before each rotation.
		spTopOn.setRotationCenter(20, 50);
		spTopOn.setRotation(-45.0f);
		sceneMain.attachChild(spTopOn);
		
		// Child of the barrel, placed at local x equal to the barrel's scene x and y 0, so it
		// follows the barrel's rotation and marks the muzzle.
		spTopX = new AnimatedSprite(spTopOn.getX(), 0, ttrTopX, getVertexBufferObjectManager());
		spTopX.setCullingEnabled(true);
		spTopOn.attachChild(spTopX);
		
		Sprite spTopAlt = new Sprite(pX, pY, trTopAlt, getVertexBufferObjectManager());
		spTopAlt.setCullingEnabled(true);
		sceneMain.attachChild(spTopAlt);
		
		// Power bar: frame 0 at 20 pixels wide is the empty state restored after each shot and
		// each release.
		spFireLevel = new AnimatedSprite(612, 675, ttrPowerLevel, getVertexBufferObjectManager());
		spFireLevel.setCullingEnabled(true);
		spFireLevel.animate(new long[] { 10000 }, new int[] {0 }, false);
		spFireLevel.setWidth(20);
		sceneMain.attachChild(spFireLevel);
		
		spLevelBarBack = new AnimatedSprite(610, 675, ttrLevelBarBack, getVertexBufferObjectManager());
		spLevelBarBack.setCullingEnabled(true);
		sceneMain.attachChild(spLevelBarBack);

		// The scoreboard starts 130 pixels left of the screen edge, so only part of it is on
		// screen behind the HUD texts.
		spScoreboard = new AnimatedSprite(-130, -1, ttrScoreboard, getVertexBufferObjectManager());
		spScoreboard.setCullingEnabled(true);
		
		sceneMain.attachChild(spScoreboard);
		
		// Dragging sideways over this area aims the barrel.
		spTouchAngle = new AnimatedSprite(40, 635, ttrTouchArea, getVertexBufferObjectManager()) {
			// Horizontal drags over the strip give the barrel angle from the touch's distance to
			// the strip's left edge.
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_MOVE:
					float pValueX = pSceneTouchEvent.getX();
					// Angle = ((dx - 30) / 3 * 7) / -8, with dx the touch x minus the strip's x.
					// Example: dx 30 gives 0 degrees; dx 270 gives (80 * 7) / -8 = -70 degrees.
					float angle = (((pValueX-spTouchAngle.getX()-30)/3)*7)/-8;
					// Touches 300 or more pixels right of the strip's edge are ignored, capping
					// how far the barrel turns that way.
					if (pValueX-spTouchAngle.getX() < 300) {
						spTopOn.setRotationCenter(20, 50);
						spTopOn.setRotation(angle);
					}
					break;

				default:
					break;
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				};
		};
		spTouchAngle.setCullingEnabled(true);
		// Frames 0 to 2 show for 220 ms each and frame 3 for 2 seconds, looping as a hint to drag.
		spTouchAngle.animate(new long[] { 220, 220, 220, 2000 }, new int[] {0,1,2,3}, true);
		sceneMain.registerTouchArea(spTouchAngle);
		// Binding keeps a drag that leaves the strip still steering the barrel until the finger
		// lifts.
		sceneMain.setTouchAreaBindingOnActionDownEnabled(true);
		sceneMain.setTouchAreaBindingOnActionMoveEnabled(true);
		sceneMain.attachChild(spTouchAngle);

		// Dragging vertically sets the power; releasing fires a ball.
		spTouchFire = new AnimatedSprite(1155, 302, ttrTouchFire, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					// A release fires only with balls left and a nonzero power, so a tap without a
					// drag fires nothing and spends no ball.
					if (takipKalanTop > 0 && powerLevel != 0.0f) {
						float[] objCenterPos = new float[2];
						// The muzzle marker's centre in scene coordinates is the spawn point,
						// which follows the barrel's current angle.
						spTopX.getSceneCenterCoordinates(objCenterPos);
						float canonX = objCenterPos[0];
						float canonY = objCenterPos[1];
						
						// The ball sprite is moved back 32 pixels in each axis so that it is
						// centred on the muzzle point.
						Sprite spTop = new Sprite(canonX - 32, canonY - 32, ttrTop, getVertexBufferObjectManager());
						// The "TOP" prefix lets the contact rules recognise the ball; the full
						// "TOPU" prefix is what actionController checks for resting balls.
						spTop.setUserData("TOPU"+ Long.toString(System.currentTimeMillis()));
						sceneMain.attachChild(spTop);
						
						// The sprite must be attached and given user data before its body is made,
						// because contact rules and actionController read the body's sprite.
						bdTop = PhysicsFactory.createCircleBody(physicsWorld, spTop, BodyType.DynamicBody, FIXTURE_TOP);
						bdTop.setUserData(spTop);
						physicsWorld.registerPhysicsConnector(new PhysicsConnector(spTop, bdTop, true, true));
						
						powerAngelX = (canonX - 16) - spTopOn.getX();
						powerAngelY = (canonY - 16) - spTopOn.getY();
						// Velocity is minus power times direction, and power is negative when
						// dragging down the strip, so the ball flies along the barrel. Example:
						// power -0.175 and direction (40, -30) gives (7, -5.25).
						bdTop.setLinearVelocity(-(powerLevel * powerAngelX), -(powerLevel * powerAngelY));
						
						// Levels 4, 8, 15, 16 and 19 give the ball spin of one sign, proportional
						// to power; every other level uses the opposite sign.
						if (inGameLevel == 15 || inGameLevel == 16 || inGameLevel == 4 || inGameLevel == 8 || inGameLevel == 19) {
							bdTop.setAngularVelocity(40.0f * powerLevel);
						} else {
							bdTop.setAngularVelocity(-40.0f * powerLevel);
						}
						
						sndTopFire.setLoopCount(0);
						sndTopFire.play();
						// The ball count drops with the shot, so a second release sees the new
						// count; the ball counts as in play until actionController next counts it.
						takipKalanTop--;
						inGameOrtamdakiTop++;
						
						// Recoil: the barrel is narrowed to 0.8 of its width, then widened by
						// three timers in steps to 0.85, 0.9 and back to 1.0 of its width.
						spTopOn.setWidth(spTopOn.getWidth()*8/10);
						
						// Each step is registered from the previous one's callback, so they run
						// 0.1, 0.3 and 0.47 seconds after the shot.
						sceneMain.registerUpdateHandler(new TimerHandler(0.1f, false, new ITimerCallback(){
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler) {
								spTopOn.setWidth(spTopOn.getWidth()*85/80);
								sceneMain.registerUpdateHandler(new TimerHandler(0.2f, false, new ITimerCallback(){
									@Override
									public void onTimePassed(final TimerHandler pTimerHandler) {
										spTopOn.setWidth(spTopOn.getWidth()*90/85);
										sceneMain.registerUpdateHandler(new TimerHandler(0.17f, false, new ITimerCallback(){
											@Override
											public void onTimePassed(final TimerHandler pTimerHandler) {
												spTopOn.setWidth(spTopOn.getWidth()*100/90);
												spFireLevel.setWidth(20);
												spFireLevel.animate(new long[] { 10000 }, new int[] {0 }, false);
											}
										}));
									}
								}));
							}
						}));
					}
					
		            // Power and the bar are reset on every release, fired or not, so a new shot
		            // needs a fresh drag.
		            powerLevel = 0.0f;
		            spFireLevel.setWidth(20);
		            spFireLevel.animate(new long[] { 10000 }, new int[] {0 }, false);
					break;
				case TouchEvent.ACTION_MOVE:
					float pValueY = pSceneTouchEvent.getY();
		            // Same formula as the aiming angle, with dy the touch y minus the strip's top.
		            // Example: dy 270 gives -70, so powerLevel is -70 / 400 = -0.175; a drag above
		            // dy 30 gives positive power.
		            final float power = (((pValueY-spTouchFire.getY()-30)/3)*7)/-8;
		            powerLevel = power / 400.0f;
		            // The bar width is four times the magnitude of a negative power and is only
		            // updated when balls remain and the width would be at least 20.
		            if (takipKalanTop > 0 && -power*4 >= 20) {
		            	spFireLevel.setWidth(-power*4);
		            	// The frame follows the width in bands: over 50 to 200 is frame 1, up to
		            	// 300 frame 2, up to 400 frame 3, up to 550 frame 4. Example: width 280
		            	// shows frame 2.
		            	if (spFireLevel.getWidth() <= 200 && spFireLevel.getWidth() > 50) {
							spFireLevel.animate(new long[] { 10000 }, new int[] {1 }, false);
		            	} else if (spFireLevel.getWidth() <= 300 && spFireLevel.getWidth() > 200) {
							spFireLevel.animate(new long[] { 10000 }, new int[] {2 }, false);
		            	} else if (spFireLevel.getWidth() <= 400 && spFireLevel.getWidth() > 300) {
							spFireLevel.animate(new long[] { 10000 }, new int[] {3 }, false);
		            	} else if (spFireLevel.getWidth() <= 550 && spFireLevel.getWidth() > 400) {
							spFireLevel.animate(new long[] { 10000 }, new int[] {4 }, false);
		            	}
		            }
					break;
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				};
		};
		spTouchFire.setCullingEnabled(true);
		spTouchFire.animate(new long[] { 200, 200, 200, 2000 }, new int[] {0,1,2,3}, true);
		sceneMain.registerTouchArea(spTouchFire);
		sceneMain.setTouchAreaBindingOnActionDownEnabled(true);
		sceneMain.setTouchAreaBindingOnActionMoveEnabled(true);
		sceneMain.attachChild(spTouchFire);
		
		// The 500 argument is each text's capacity in characters, which setText must not exceed.
		txScore = new Text(40, 24, font, "Score: "+Integer.toString(score), 500, getVertexBufferObjectManager());
		sceneMain.attachChild(txScore);
		txScore.setColor(new Color(0.039215688f, 0.21960784f, 0.12156863f, 1.0f));
		
		txLevel = new Text(40, 70, font, "Level: "+Integer.toString(level), 500, getVertexBufferObjectManager());
		sceneMain.attachChild(txLevel);
		txLevel.setColor(new Color(0.039215688f, 0.21960784f, 0.12156863f, 1.0f));
		
		// The ball count uses the larger 48 point font and keeps its default colour.
		txKalanTop = new Text(262, 43, fontKalanTop, Integer.toString(kalanTop)+"x", 500, getVertexBufferObjectManager());
		sceneMain.attachChild(txKalanTop);
		// Boundary strips outside the visible area; a ball touching them is removed.
        Sprite spLeft = new Sprite(-60, -196, trAreaVeryical, getVertexBufferObjectManager());
        spLeft.setCullingEnabled(true);
        // Each strip's name starts with "AREA", the only part the contact rules look at; the
        // letter that follows varies per strip.
        spLeft.setUserData("AREAA");
		sceneMain.attachChild(spLeft);
        Body bdLeft = PhysicsFactory.createBoxBody(physicsWorld, spLeft, BodyType.StaticBody, FIXTURE_WALL);
        bdLeft.setUserData(spLeft);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(spLeft, bdLeft, true, true));
        Sprite spRight = new Sprite(1340, -196, trAreaVeryical, getVertexBufferObjectManager());
        spRight.setCullingEnabled(true);
        spRight.setUserData("AREAB");
		sceneMain.attachChild(spRight);
        Body bdRight = PhysicsFactory.createBoxBody(physicsWorld, spRight, BodyType.StaticBody, FIXTURE_WALL);
        bdRight.setUserData(spRight);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(spRight, bdRight, true, true));
        // The top and bottom are each split into two horizontal strips, starting at x -60 and 964,
        // so together they run past both screen edges.
        Sprite spTopA = new Sprite(-60, -196, trAreaHorizontal, getVertexBufferObjectManager());
        spTopA.setCullingEnabled(true);
        spTopA.setUserData("AREAC");
		sceneMain.attachChild(spTopA);
        Body bdTopA = PhysicsFactory.createBoxBody(physicsWorld, spTopA, BodyType.StaticBody, FIXTURE_WALL);
        bdTopA.setUserData(spTopA);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(spTopA, bdTopA, true, true));
        Sprite spTopB = new Sprite(964, -196, trAreaHorizontal, getVertexBufferObjectManager());
        spTopB.setCullingEnabled(true);
        spTopB.setUserData("AREAD");
		sceneMain.attachChild(spTopB);
        Body bdTopB = PhysicsFactory.createBoxBody(physicsWorld, spTopB, BodyType.StaticBody, FIXTURE_WALL);
        bdTopB.setUserData(spTopB);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(spTopB, bdTopB, true, true));
        // The bottom strips sit at y 828, below the 768 pixel camera height, so balls and boxes
        // are removed only after leaving the visible area.
        Sprite spBottomA = new Sprite(-60, 828, trAreaHorizontal, getVertexBufferObjectManager());
        spBottomA.setCullingEnabled(true);
        spBottomA.setUserData("AREAE");
		sceneMain.attachChild(spBottomA);
        Body bdBottomA = PhysicsFactory.createBoxBody(physicsWorld, spBottomA, BodyType.StaticBody, FIXTURE_WALL);
        bdBottomA.setUserData(spBottomA);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(spBottomA, bdBottomA, true, true));
        Sprite spBottomB = new Sprite(964, 828, trAreaHorizontal, getVertexBufferObjectManager());
        spBottomB.setCullingEnabled(true);
        spBottomB.setUserData("AREAF");
		sceneMain.attachChild(spBottomB);
        Body bdBottomB = PhysicsFactory.createBoxBody(physicsWorld, spBottomB, BodyType.StaticBody, FIXTURE_WALL);
        bdBottomB.setUserData(spBottomB);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(spBottomB, bdBottomB, true, true));
	}
	
	/**
	 * Builds a grid of static square wall blocks, adetX across and adetY down from the given
	 * corner; counts of zero or less build nothing.
	 */
	public void yapiOlusturKareliBody(int adetX, int adetY, int pBaslaX, int pBaslaY){
		int iY=0;
		for(int iAdetY = adetY; iAdetY > 0; iAdetY--) {
			int iX = 0;
			for (int iAdetX = adetX; iAdetX > 0; iAdetX--) {
				// Blocks step by the texture width minus 4 in both axes, so neighbours overlap by
				// 4 pixels; for a block 64 pixels wide the stride is 60.
				Sprite spEntity = new Sprite(((int)trYapiKare.getWidth()-4) * iX + pBaslaX,((int)trYapiKare.getWidth()-4) * iY + pBaslaY, trYapiKare, getVertexBufferObjectManager());
				spEntity.setCullingEnabled(true);
				// The "YAPIK" name matches none of the contact rules, so these blocks are only
				// solid obstacles.
				spEntity.setUserData("YAPIK" + Long.toString(System.currentTimeMillis()));
				sceneMain.attachChild(spEntity);
				
				Body bdEntity = PhysicsFactory.createBoxBody(physicsWorld, spEntity, BodyType.StaticBody, FIXTURE_WALL);
				bdEntity.setUserData(spEntity);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity, bdEntity, true, true));
				
				iX++;
			}
			iY++;
		}
	}
	/**
	 * Same grid as yapiOlusturKareliBody but without bodies: the blocks are only drawn, and balls
	 * and boxes pass through them.
	 */
	public void yapiOlusturKareli(int adetX, int adetY, int pBaslaX, int pBaslaY){
		int iY=0;
		for(int iAdetY = adetY; iAdetY > 0; iAdetY--) {
			int iX = 0;
			for (int iAdetX = adetX; iAdetX > 0; iAdetX--) {
				Sprite spEntity = new Sprite(((int)trYapiKare.getWidth()-4) * iX + pBaslaX,((int)trYapiKare.getWidth()-4) * iY + pBaslaY, trYapiKare, getVertexBufferObjectManager());
				spEntity.setCullingEnabled(true);
				// Even without a body the sprite gets a name, keeping the naming the same as the
				// solid blocks.
				spEntity.setUserData("YAPI" + Long.toString(System.currentTimeMillis()));
				sceneMain.attachChild(spEntity);
				iX++;
			}
			iY++;
		}
	}
	/**
	 * Builds a diagonal run of static triangles, one per step, each step moving one block stride
	 * left and one down from the start point.
	 */
	public void yapiOlusturUcgenliSolYukariBody(int adetY, int pBaslaX, int pBaslaY){
		int iY=0;
		for(int iAdetY = adetY; iAdetY > 0; iAdetY--) {
			// Example with a stride of 60: three steps from (420, 430) place triangles at (420,
			// 430), (360, 490) and (300, 550).
			Sprite spEntity = new Sprite(pBaslaX - (((int)trYapiUcgenSolYukari.getWidth()-4) * iY), ((int)trYapiUcgenSolYukari.getWidth()-4) * iY + pBaslaY, trYapiUcgenSolYukari, getVertexBufferObjectManager());
			spEntity.setCullingEnabled(true);
			spEntity.setUserData("XYAPIU" + Long.toString(System.currentTimeMillis()));
			sceneMain.attachChild(spEntity);
			
			// Vertices are in metres relative to the body's centre: half the sprite's size divided
			// by the pixel-to-metre ratio.
			final float x1 = -(0.5f * spEntity.getHeightScaled()) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			final float x2 = (0.5f * spEntity.getWidthScaled()) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			final float x3 = (0.5f * spEntity.getWidthScaled()) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			
			final float y1 = -(0.5f * spEntity.getHeightScaled()) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			final float y2 = (0.5f * spEntity.getHeightScaled()) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			final float y3 = (0.5f * spEntity.getHeightScaled()) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			
			// Corners at top-right, bottom-right and bottom-left: the solid half lies below the
			// diagonal running from the top-right corner down to the bottom-left.
			final Vector2[] vertices = { new Vector2(x3, y1), new Vector2(x2, y2), new Vector2(x1, y3)};
			
			Body bdEntity = PhysicsFactory.createPolygonBody(physicsWorld, spEntity, vertices, BodyType.StaticBody, FIXTURE_WALL);
			bdEntity.setUserData(spEntity);
			// The final false skips rotation updates; a static body never turns, so only the
			// position matters.
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity, bdEntity, true, false));
			
			iY++;
		}
	}
	/**
	 * Mirror of the left-stepping builder: each step moves one stride right and one down.
	 */
	public void yapiOlusturUcgenliSagYukariBody(int adetY, int pBaslaX, int pBaslaY){
		int iY=0;
		for(int iAdetY = adetY; iAdetY > 0; iAdetY--) {
			// Example with a stride of 60: two steps from (660, 430) place triangles at (660, 430)
			// and (720, 490).
			Sprite spEntity = new Sprite(pBaslaX + (((int)trYapiUcgenSagYukari.getWidth()-4) * iY), ((int)trYapiUcgenSagYukari.getWidth()-4) * iY + pBaslaY, trYapiUcgenSagYukari, getVertexBufferObjectManager());
			spEntity.setCullingEnabled(true);
			spEntity.setUserData("XYAPIU" + Long.toString(System.currentTimeMillis()));
			sceneMain.attachChild(spEntity);
			
			// x1 and x3 are both the left edge, so with x2 the triangle has its corners at
			// top-left, bottom-right and bottom-left.
			final float x1 = -(0.5f * spEntity.getWidthScaled()) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			final float x2 = (0.5f * spEntity.getWidthScaled()) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			final float x3 = -(0.5f * spEntity.getWidthScaled()) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			
			final float y1 = -(0.5f * spEntity.getHeightScaled()) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			final float y2 = (0.5f * spEntity.getHeightScaled()) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			final float y3 = (0.5f * spEntity.getHeightScaled()) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			
			// The solid half lies below the diagonal from the top-left corner down to the
			// bottom-right corner.
			final Vector2[] vertices = { new Vector2(x3, y1), new Vector2(x2, y2), new Vector2(x1, y3)};
			
			Body bdEntity = PhysicsFactory.createPolygonBody(physicsWorld, spEntity, vertices, BodyType.StaticBody, FIXTURE_WALL);
			bdEntity.setUserData(spEntity);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity, bdEntity, true, false));
			
			iY++;
		}
	}
	/**
	 * Builds a grid of light dynamic target boxes that gravity and ball hits can move; each counts
	 * toward takipKalanBox when removed.
	 */
	public void BoxOlusturABody(int adetX, int adetY, int pBaslaX, int pBaslaY, String data){
		int iX,iY=0, iData = 1;
		for(int iAdetY = adetY; iAdetY > 0; iAdetY--) {
			iX = 0;
			for (int iAdetX = adetX; iAdetX > 0; iAdetX--) {
				// Boxes step by their full texture width with no overlap, using the width for both
				// axes.
				Sprite spEntity = new Sprite((int)trBoxA.getWidth() * iX + pBaslaX,(int)trBoxA.getWidth() * iY + pBaslaY, trBoxA, getVertexBufferObjectManager());
				spEntity.setCullingEnabled(true);
				// Names run DATA plus the tag plus a row-major index from 1. Example: a 3 by 2
				// grid with tag "A" gives DATAA1 to DATAA6; the DATA prefix is what the contact
				// rules check.
				spEntity.setUserData("DATA"+data + Integer.toString(iData));
				sceneMain.attachChild(spEntity);
				// Being dynamic, a box falling onto a boundary strip is cleared just as if a ball
				// had hit it.
				Body bdEntity = PhysicsFactory.createBoxBody(physicsWorld, spEntity, BodyType.DynamicBody, FIXTURE_BOX);
				bdEntity.setUserData(spEntity);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity, bdEntity, true, true));
				
				iData++;
				iX++;
			}
			iY++;
		}
	}
	/**
	 * Same grid and naming as BoxOlusturABody, but the boxes are static, so they hold their place
	 * until a ball touches them.
	 */
	public void BoxOlusturABodySTA(int adetX, int adetY, int pBaslaX, int pBaslaY, String data){
		int iX,iY=0, iData = 1;
		for(int iAdetY = adetY; iAdetY > 0; iAdetY--) {
			iX = 0;
			for (int iAdetX = adetX; iAdetX > 0; iAdetX--) {
				Sprite spEntity = new Sprite((int)trBoxA.getWidth() * iX + pBaslaX,(int)trBoxA.getWidth() * iY + pBaslaY, trBoxA, getVertexBufferObjectManager());
				spEntity.setCullingEnabled(true);
				spEntity.setUserData("DATA"+data + Integer.toString(iData));
				sceneMain.attachChild(spEntity);
				// The light box fixture still applies, though a static body has no mass for it to
				// affect.
				Body bdEntity = PhysicsFactory.createBoxBody(physicsWorld, spEntity, BodyType.StaticBody, FIXTURE_BOX);
				bdEntity.setUserData(spEntity);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity, bdEntity, true, true));
				
				iData++;
				iX++;
			}
			iY++;
		}
	}
	/**
	 * Builds one moving platform whose name starts with "DIKD", which the level handlers use to
	 * find it and reverse it at its limits.
	 */
	public void YapiOlusturDikdortgen(int pBaslaX, int pBaslaY, int velocityX, int velocityY, float scale){
		Sprite spEntity = new Sprite(pBaslaX,pBaslaY, trYapiDikdortgen, getVertexBufferObjectManager());
		spEntity.setCullingEnabled(true);
		spEntity.setUserData("DIKDORTGEN" + Long.toString(System.currentTimeMillis()));
		// Scaling comes before the body is made, so the box shape matches the scaled size.
		spEntity.setScale(scale);
		sceneMain.attachChild(spEntity);
		
		// A kinematic body moves only by the velocity set on it; gravity and collisions do not
		// push it, while it still pushes balls and boxes.
		Body bdEntity = PhysicsFactory.createBoxBody(physicsWorld, spEntity, BodyType.KinematicBody, FIXTURE_WALL);
		bdEntity.setUserData(spEntity);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity, bdEntity, true, true));
		// A zero velocity is left unset, so the platform stays still until a level handler moves
		// it.
		if (velocityX != 0 || velocityY != 0) {
			bdEntity.setLinearVelocity(velocityX, velocityY);
		}
	}
	/**
	 * Builds a kinematic trapezoid named "TIR", narrow at the top and full width at the bottom,
	 * with an optional starting velocity.
	 */
	public void YapiOlusturTirtir(int pBaslaX, int pBaslaY, int velocityX, int velocityY, float scale){
		Sprite spEntity = new Sprite(pBaslaX,pBaslaY, trTirtir, getVertexBufferObjectManager());
		spEntity.setCullingEnabled(true);
		spEntity.setUserData("TIR" + Long.toString(System.currentTimeMillis()));
		spEntity.setScale(scale);
		sceneMain.attachChild(spEntity);
		// Half-width, quarter-width and half-height in metres, taken from the scaled size so the
		// shape follows the scale.
		final float BoluDortX = (0.25f * spEntity.getWidthScaled()) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		final float BoluIkiX = (0.5f * spEntity.getWidthScaled()) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		final float BoluIkiY = (0.5f * spEntity.getHeightScaled()) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		// The top edge spans half the sprite's width and the bottom edge its full width.
		final Vector2[] vertices = { new Vector2(-BoluDortX, -BoluIkiY), new Vector2(BoluDortX, -BoluIkiY), new Vector2(BoluIkiX, BoluIkiY), new Vector2(-BoluIkiX, BoluIkiY)};
		
		Body bdEntity = PhysicsFactory.createPolygonBody(physicsWorld, spEntity, vertices, BodyType.KinematicBody, FIXTURE_WALL);
		bdEntity.setUserData(spEntity);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity, bdEntity, true, false));
		if (velocityX != 0 || velocityY != 0) {
			bdEntity.setLinearVelocity(velocityX, velocityY);
		}
	}
	/**
	 * Builds one static DIE box at the given corner; a ball touching it costs an extra ball and
	 * removes the DIE box itself.
	 */
	public void BoxDieOlusturBody(int pBaslaX, int pBaslaY){
			Sprite spEntity = new Sprite(pBaslaX, pBaslaY, trBoxDie, getVertexBufferObjectManager());
			spEntity.setCullingEnabled(true);
			// The "DIE" prefix is exactly the three characters the contact rule compares.
			spEntity.setUserData("DIE" + Long.toString(System.currentTimeMillis()));
			sceneMain.attachChild(spEntity);
			
			Body bdEntity = PhysicsFactory.createBoxBody(physicsWorld, spEntity, BodyType.StaticBody, FIXTURE_BOX);
			bdEntity.setUserData(spEntity);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity, bdEntity, true, true));
	}
	/**
	 * Builds one static KILL box at the given corner; a ball touching it loses the level.
	 */
	public void BoxKillOlusturBody(int pBaslaX, int pBaslaY){
			Sprite spEntity = new Sprite(pBaslaX, pBaslaY, trBoxDieB, getVertexBufferObjectManager());
			spEntity.setCullingEnabled(true);
			// "KILL" starts with "KIL", the three characters the contact rule compares.
			spEntity.setUserData("KILL" + Long.toString(System.currentTimeMillis()));
			sceneMain.attachChild(spEntity);
			
			Body bdEntity = PhysicsFactory.createBoxBody(physicsWorld, spEntity, BodyType.StaticBody, FIXTURE_BOX);
			bdEntity.setUserData(spEntity);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(spEntity, bdEntity, true, true));
	}
	/**
	 * Removes a flagged body: "box" clears a target and scores it, "ball" plays the ball-removed
	 * sound; any other value does nothing.
	 */
	private void deleteMachine(Sprite entity, String neSilinecek) {
		if (neSilinecek.equals("box")) {
			// The sprite's physics connector leads to its body; unregistering it first stops the
			// world from updating a sprite whose body is destroyed.
			PhysicsConnector facePhysicsConnector = physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(entity);
			physicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			physicsWorld.destroyBody(facePhysicsConnector.getBody());
			sceneMain.detachChild(entity);
			// Each cleared box is worth 2 points; takipKalanBox reaching 0 is what the play loop
			// treats as a win.
			takipKalanBox--;
			inGameScore+=2;
			System.gc();
		} else if (neSilinecek.equals("ball")) {
			// Same removal as for a box, but the counts stay unchanged; flagged DIE boxes also
			// come through here.
			PhysicsConnector facePhysicsConnector = physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(entity);
			physicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			physicsWorld.destroyBody(facePhysicsConnector.getBody());
			sceneMain.detachChild(entity);
			
			// setVolume is applied before each play, so the sound always plays at 0.27.
			sndTopDie.setLoopCount(0);
			sndTopDie.setVolume(0.27f);
			sndTopDie.play();
			System.gc();
		}
	}
	
	// Removes bodies flagged by the contact listener, drops balls that came to rest and counts balls in play.
	private void actionController() {
		Sprite sP;
		if(physicsWorld!=null) {
	        // The bodies are copied first, since destroying one while walking the world's own list
	        // breaks the walk.
	        final ArrayList<Body> bodies = new ArrayList<Body>();
	        for (Iterator<Body> it = physicsWorld.getBodies(); it.hasNext();) {
	        	bodies.add(it.next());
	        }
	        Iterator<Body> allMyBodies = bodies.iterator();
	         
	        // Counts the balls seen in this walk; it replaces the shared count only after the walk
	        // is done.
	        int iCounter = 0;
	        while(allMyBodies.hasNext()) {
	        	sP = (Sprite)allMyBodies.next().getUserData();
				// The name checks are separate ifs, so a removed sprite is still tested below; its
				// new name starts with neither TOP nor TOPU.
				if (sP.getUserData().equals("willBeDeletedBox")) {
					deleteMachine(sP, "box");
				}
				if (sP.getUserData().equals("willBeDeletedBall")) {
					deleteMachine(sP, "ball");
				}
	        	// A ball removed for resting was already counted here, so the shared ball count
	        	// drops one frame later.
	        	if (sP.getUserData().toString().substring(0, 3).equals("TOP")) {
	        		iCounter++;
	        	}
				// Only balls still named "TOPU..." reach the rest checks; balls flagged by a
				// boundary were renamed and removed above.
				if (sP.getUserData().toString().substring(0, 4).equals("TOPU")) {
					// These seven levels remove a ball only once Box2D puts it to sleep, which the
					// world allows; every other level uses the speed test below.
					if(inGameLevel == 8 || inGameLevel == 11 || inGameLevel == 4 || inGameLevel == 13 || inGameLevel == 14 || inGameLevel == 15 || inGameLevel == 16) {
						// isAwake turns false once a body has stayed nearly still long enough for
						// Box2D to put it to sleep.
						if (!physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).isAwake()) {
							deleteMachine(sP, "ball");
						}
					} else {
						Vector2 bodyNextVel = physicsWorld.getPhysicsConnectorManager().findBodyByShape(sP).getLinearVelocity();
						// Squared speed under 0.1 means a speed below about 0.32 m/s. Example:
						// velocity (0.2, 0.2) gives 0.08, so the ball is removed.
						if (bodyNextVel.len2() < 0.1f) {
							deleteMachine(sP, "ball");
						}
					}
				}
	        }
	        // The loss rule in the play loop reads this count on the next frame.
	        inGameOrtamdakiTop = iCounter;
		}
	}
	
	/**
	 * Opens a new database helper, reads the stored total score for record 1 and closes the helper
	 * before returning.
	 */
	private int getScore() {
		Database myDBc = new Database(this);
		int myReturn = myDBc.getScore(1);
		myDBc.close();
		return myReturn;
	}
	
	/**
	 * Same open, read and close pattern for the highest unlocked level, which the level grid
	 * compares against each button number.
	 */
	private int getLevel() {
		Database myDBc = new Database(this);
		int myReturn = myDBc.getLevel(1);
		myDBc.close();
		return myReturn;
	}
	/**
	 * Same pattern for the first-use value of record 1.
	 */
	@SuppressWarnings("unused")
	private int getFirstUse() {
		Database myDBc = new Database(this);
		int myReturn = myDBc.getFirstUse(1);
		myDBc.close();
		return myReturn;
	}
	
	/**
	 * Draws a grid of plain blocks into the finish scene, with the same stride as the other block
	 * builders and no bodies.
	 */
	public void yapiOlusturKareliBodyB(int adetX, int adetY, int pBaslaX, int pBaslaY){
		int iY=0;
		for(int iAdetY = adetY; iAdetY > 0; iAdetY--) {
			int iX = 0;
			for (int iAdetX = adetX; iAdetX > 0; iAdetX--) {
				Sprite spEntity = new Sprite(((int)trYapiKare.getWidth()-4) * iX + pBaslaX,((int)trYapiKare.getWidth()-4) * iY + pBaslaY, trYapiKare, getVertexBufferObjectManager());
				spEntity.setCullingEnabled(true);
				spEntity.setUserData("YAPI" + Long.toString(System.currentTimeMillis()));
				sceneGameFinish.attachChild(spEntity);
				
				
				iX++;
			}
			iY++;
		}
	}
	
	/**
	 * The back key is handled on its down event and consumed in every scene; other keys go to the
	 * base class.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// In a level, back toggles the pause menu: it closes the menu if shown, otherwise
			// opens it.
			if(this.mEngine.getScene() == this.sceneMain) {
				if (this.mEngine.getScene().hasChildScene()) {
					this.mMenuScene.back();
				} else {
					// Shown as a child scene, the menu leaves the level drawn beneath it while the
					// level's updates and touches stop, which pauses the physics.
					this.mEngine.getScene().setChildScene(this.mMenuScene, false, true, true);
				}
			} else if (this.mEngine.getScene() == this.sceneLevelChoose) {
				// On the level grid back closes the activity.
				finish();
			} else if (this.mEngine.getScene() == this.sceneGameFinish) {
				// On a win or loss screen back returns to the level grid.
				mEngine.setScene(createLevelChooseScene());
			}
			// Back on the splash screen, or any other scene, is swallowed and does nothing.
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	
	/**
	 * Handles the pause menu items; each action clears the level's points first, so the stored
	 * score stays unchanged.
	 */
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch(pMenuItem.getID()) {
			// Restart rebuilds the current level from scratch with a new world, ball count and box
			// count.
			case MENU_RESET:
				sndButtonA.setLoopCount(0);
				sndButtonA.play();
				// The HUD text is reset to the stored score, though the old scene is replaced
				// right after.
				inGameScore = 0;
				txScore.setText("Score: "+Integer.toString(getScore()));
				// The old scene is reset and its child menu cleared before being replaced, so the
				// menu does not stay attached to it.
				this.mEngine.getScene().reset();
				this.mEngine.getScene().clearChildScene();
				mEngine.setScene(createMainScene(inGameLevel));
				return true;
			// Exit closes the activity without saving the level's points.
			case MENU_QUIT:
				inGameScore = 0;
				txScore.setText("Score: "+Integer.toString(getScore()));
				sndButtonA.setLoopCount(0);
				sndButtonA.play();
				finish();
				return true;
			// Levels returns to the level grid after detaching the menu from the current scene.
			case MENU_LEVELS:
				sndButtonA.setLoopCount(0);
				sndButtonA.play();
				inGameScore = 0;
				txScore.setText("Score: "+Integer.toString(getScore()));
				this.mEngine.getScene().reset();
				this.mEngine.getScene().clearChildScene();
				mEngine.setScene(createLevelChooseScene());
				return true;
			default:
				return false;
		}
	}
	
	/**
	 * Loads the splash image and the menu images; they are needed by createSplashScene and
	 * createMenuScene before gameResources has run.
	 */
	public void splashResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Atlas sizes are powers of two large enough to hold each image at its origin.
		btaSplash = new BitmapTextureAtlas(getTextureManager(), 2048, 1024, TextureOptions.BILINEAR);
		trSplash = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaSplash, this,"splash.png", 0, 0);
		btaSplash.load();
		btaMenuRestart = new BitmapTextureAtlas(getTextureManager(), 512, 128, TextureOptions.BILINEAR);
		trMenuRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaMenuRestart, this,"menu_restart.png", 0, 0);
		btaMenuRestart.load();
		btaMenuExit = new BitmapTextureAtlas(getTextureManager(), 512, 128, TextureOptions.BILINEAR);
		trMenuExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaMenuExit, this,"menu_exit.png", 0, 0);
		btaMenuExit.load();
		btaMenuLevels = new BitmapTextureAtlas(getTextureManager(), 512, 128, TextureOptions.BILINEAR);
		trMenuLevels = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaMenuLevels, this,"menu_levels.png", 0, 0);
		btaMenuLevels.load();
		btaMenuNext = new BitmapTextureAtlas(getTextureManager(), 512, 128, TextureOptions.BILINEAR);
		trMenuNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaMenuNext, this,"menu_next.png", 0, 0);
		btaMenuNext.load();
		btaMenuBack = new BitmapTextureAtlas(getTextureManager(), 2048, 1024, TextureOptions.BILINEAR);
		trMenuBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaMenuBack, this,"menu_back.png", 0, 0);
		btaMenuBack.load();
	}
	
	/**
	 * Loads sounds, fonts and all game textures; it runs on the update thread from the splash
	 * timer, and every scene builder after the splash depends on it.
	 */
	public void gameResources() {
		// Sounds load in order; an IOException stops the remaining ones from loading and is only
		// printed.
		try {
			sndError = SoundFactory.createSoundFromAsset(getSoundManager(), getApplicationContext(), "snd/error.wav");
			sndTopFire = SoundFactory.createSoundFromAsset(getSoundManager(), getApplicationContext(), "snd/top_fire.wav");
			sndBoxTouch = SoundFactory.createSoundFromAsset(getSoundManager(), getApplicationContext(), "snd/box_touch.wav");
			sndButtonA = SoundFactory.createSoundFromAsset(getSoundManager(), getApplicationContext(), "snd/button_a.wav");
			sndButtonA.setVolume(0.25f);
			sndGameComplate = SoundFactory.createSoundFromAsset(getSoundManager(), getApplicationContext(), "snd/game_complate.wav");
			sndTopDie = SoundFactory.createSoundFromAsset(getSoundManager(), getApplicationContext(), "snd/top_die.wav");
			sndGameUnComplate = SoundFactory.createSoundFromAsset(getSoundManager(), getApplicationContext(), "snd/game_uncomplate.wav");
		} catch (final IOException e) {
			e.printStackTrace();
		}
		
		// Three fonts from one file: 40 point white for score and level, 48 point white for the
		// ball count, and 40 point black for the level grid numbers.
		font = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 256, 256, getAssets(), "fonts/font.ttf", 40, true, android.graphics.Color.WHITE);
		font.load();
		
		fontKalanTop = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 256, 256, getAssets(), "fonts/font.ttf", 48, true, android.graphics.Color.WHITE);
		fontKalanTop.load();
		
		fontLevelChooseNumber = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 256, 256, getAssets(), "fonts/font.ttf", 40, true, android.graphics.Color.BLACK);
		fontLevelChooseNumber.load();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// Premultiplied-alpha atlases hold the tiled HUD and control images drawn as animated
		// sprites.
		btaLevelBarBack = new BitmapTextureAtlas(getTextureManager(), 512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ttrLevelBarBack = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaLevelBarBack, getAssets(), "level_bar_back.png", 0, 0, 1, 1);
		btaLevelBarBack.load();
		
		btaScoreboard = new BitmapTextureAtlas(getTextureManager(), 512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ttrScoreboard = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaScoreboard, getAssets(), "scorboard.png", 0, 0, 1, 1);
		btaScoreboard.load();
		
		btaTop = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ttrTop = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaTop, getAssets(), "top.png", 0, 0, 1, 1);
		btaTop.load();
		
		btaTopX = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ttrTopX = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaTopX, getAssets(), "top_x.png", 0, 0, 1, 1);
		btaTopX.load();
		
		btaTouchFire = new BitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The fire strip image holds 4 frames side by side, matching its 4-frame animation.
		ttrTouchFire = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaTouchFire, getAssets(), "touch_area_fire.png", 0, 0, 4, 1);
		btaTouchFire.load();
		
		btaTouchArea = new BitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The aiming strip image holds 4 frames stacked vertically.
		ttrTouchArea = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaTouchArea, getAssets(), "touch_area.png", 0, 0, 1, 4);
		btaTouchArea.load();
		
		btaPowerLevel = new BitmapTextureAtlas(getTextureManager(), 8, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The power bar image is cut into 8 frames across; the fire strip logic uses frames 0 to
		// 4.
		ttrPowerLevel = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaPowerLevel, getAssets(), "power_level.png", 0, 0, 8, 1);
		btaPowerLevel.load();
		
		btaBoxA = new BitmapTextureAtlas(getTextureManager(), 32, 32, TextureOptions.BILINEAR);
		trBoxA = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaBoxA, this,"box_a.png", 0, 0);
		btaBoxA.load();
		
		btaYapiUcgenSolYukari = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.BILINEAR);
		trYapiUcgenSolYukari = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaYapiUcgenSolYukari, this,"yapi_ucgen_sol_yukari.png", 0, 0);
		btaYapiUcgenSolYukari.load();
		
		btaYapiUcgenSagYukari = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.BILINEAR);
		trYapiUcgenSagYukari = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaYapiUcgenSagYukari, this,"yapi_ucgen_sag_yukari.png", 0, 0);
		btaYapiUcgenSagYukari.load();
		
		btaYapiKare = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.BILINEAR);
		trYapiKare = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaYapiKare, this,"yapi_kare.png", 0, 0);
		btaYapiKare.load();

		btaLevelChoseBack = new BitmapTextureAtlas(getTextureManager(), 2048, 1024, TextureOptions.BILINEAR);
		trLevelChoseBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaLevelChoseBack, this,"level_choose_back.png", 0, 0);
		btaLevelChoseBack.load();
		
		btaTopArka = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		trTopArka = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaTopArka, this,"top_arka.png", 0, 0);
		btaTopArka.load();
		
		btaTopAlt = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		trTopAlt = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaTopAlt, this,"top_alt.png", 0, 0);
		btaTopAlt.load();
		
		btaTopNamlu = new BitmapTextureAtlas(getTextureManager(), 128, 64, TextureOptions.BILINEAR);
		trTopNamlu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaTopNamlu, this,"top_namlu.png", 0, 0);
		btaTopNamlu.load();
		
		btaKalanTop = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.BILINEAR);
		trKalanTop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaKalanTop, this,"top.png", 0, 0);
		btaKalanTop.load();
		
		btaAreaVertical = new BitmapTextureAtlas(getTextureManager(), 2, 1024, TextureOptions.BILINEAR);
		trAreaVeryical = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaAreaVertical, this,"area_vertical.png", 0, 0);
		btaAreaVertical.load();
		
		btaAreaHorizontal = new BitmapTextureAtlas(getTextureManager(), 1024, 2, TextureOptions.BILINEAR);
		trAreaHorizontal = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaAreaHorizontal, this,"area_horizontal.png", 0, 0);
		btaAreaHorizontal.load();
		
		btaLevelChooseButton = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		trLevelChooseButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaLevelChooseButton, this,"level_choose_button.png", 0, 0);
		btaLevelChooseButton.load();
		
		btaLevelChooseLock = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		trLevelChooseLock = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaLevelChooseLock, this,"level_choose_locked.png", 0, 0);
		btaLevelChooseLock.load();
		
		btaGameFinishBack = new BitmapTextureAtlas(getTextureManager(), 2048, 1024, TextureOptions.BILINEAR);
		trGameFinishBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaGameFinishBack, this,"game_finish_back.png", 0, 0);
		btaGameFinishBack.load();
		
		btaLevelComplate = new BitmapTextureAtlas(getTextureManager(), 1024, 128, TextureOptions.BILINEAR);
		trLevelComplate = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaLevelComplate, this,"level_complate.png", 0, 0);
		btaLevelComplate.load();
		
		btaLevelUnComplate = new BitmapTextureAtlas(getTextureManager(), 1024, 128, TextureOptions.BILINEAR);
		trLevelUnComplate = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaLevelUnComplate, this,"level_uncomplate.png", 0, 0);
		btaLevelUnComplate.load();
		
		btaBoxDie = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		trBoxDie = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaBoxDie, this,"box_die.png", 0, 0);
		btaBoxDie.load();
		
		btaBoxDieB = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		trBoxDieB = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaBoxDieB, this,"box_die_b.png", 0, 0);
		btaBoxDieB.load();
		
		btaYapiDikdortgen = new BitmapTextureAtlas(getTextureManager(), 256, 64, TextureOptions.BILINEAR);
		trYapiDikdortgen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaYapiDikdortgen, this,"yapi_dikdortgen.png", 0, 0);
		btaYapiDikdortgen.load();
		
		btaTirtir = new BitmapTextureAtlas(getTextureManager(), 128, 32, TextureOptions.BILINEAR);
		trTirtir = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaTirtir, this,"tirtir.png", 0, 0);
		btaTirtir.load();
		
		btaCloseAd = new BitmapTextureAtlas(getTextureManager(), 512, 64, TextureOptions.BILINEAR);
		trCloseAd = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaCloseAd, this,"close_ad.png", 0, 0);
		btaCloseAd.load();
		
	}
	
	/**
	 * True only when there is an active network that is both available and connected.
	 */
	private boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// The null check comes first, since getActiveNetworkInfo returns null when no network is
		// active.
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();
	}
	
	
	/**
	 * Replaces the base activity's content view with a frame holding the render surface and two ad
	 * views drawn over it.
	 */
	@Override
	protected void onSetContentView() {
		// The frame layout fills the window and stacks its children in the order added, so the ads
		// sit on top of the game.
		flWall = new FrameLayout(this);
	    final FrameLayout.LayoutParams flwLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

	    // A medium rectangle ad for the level grid and a banner for the finish screens, created
	    // with these ad unit strings.
	    adView = new AdView(this, AdSize.IAB_MRECT, "YOUR_AD_UNIT_ID_MRECT");
	    adViewB = new AdView(this, AdSize.IAB_BANNER, "YOUR_AD_UNIT_ID_BANNER");
	    
	    adView.refreshDrawableState();
	    adView.setVisibility(View.VISIBLE);
	    
	    adViewB.refreshDrawableState();
	    adViewB.setVisibility(View.VISIBLE);
	    

	    // The rectangle ad is centred on screen; the banner is centred along the bottom edge.
	    final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
	    final FrameLayout.LayoutParams adViewLayoutParamsB = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);
	    
        // 50 density-independent pixels converted to real pixels; a tenth of it becomes the
        // rectangle's bottom margin. Example: at density 2, 100 pixels give a 10 pixel margin.
        final int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        adViewLayoutParams.bottomMargin = px / 10;
		final AdRequest adRequest = new AdRequest();
        // Requests are marked as coming from a test emulator.
        adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
        adView.loadAd(adRequest);
		final AdRequest adRequestC = new AdRequest();
        adRequestC.addTestDevice(AdRequest.TEST_EMULATOR);
        adViewB.loadAd(adRequestC);
        
        final AdRequest adRequestB = new AdRequest();
        adRequestB.addTestDevice(AdRequest.TEST_EMULATOR);
        adViewB.loadAd(adRequestB);
	    
	    // The render surface is created here, since this override takes over the base class's
	    // surface setup; it draws the engine through this activity.
	    mRenderSurfaceView = new RenderSurfaceView(this);
	    mRenderSurfaceView.setRenderer(mEngine, this);
	    final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) BaseGameActivity.createSurfaceViewLayoutParams());
	    this.flWall.setBackgroundColor(android.graphics.Color.BLACK);
	    // The surface is added first so that both ad views are layered above it.
	    this.flWall.addView(mRenderSurfaceView, surfaceViewLayoutParams);
	    this.flWall.addView(adView, adViewLayoutParams);
	    this.flWall.addView(adViewB, adViewLayoutParamsB);
	    
	    // The frame becomes the activity's whole content, filling the window.
	    this.setContentView(flWall, flwLayoutParams);
	    
	}
	
	/**
	 * Shows or hides the two ad views: visible 0 hides both; otherwise the banner is shown and the
	 * rectangle only when scene is 1.
	 */
	private void setVisibilityWall(final int visible, final int scene) {
		// Engine callbacks run on the update thread, so the change is posted to the UI thread,
		// where Android views must be changed.
		this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
				// Hiding leaves both views in the layout, so showing them again needs no new ad
				// request.
				if (visible == 0) {
		            adView.setVisibility(View.INVISIBLE);
					adViewB.setVisibility(View.INVISIBLE);
				} else {
			        // With scene 2, as on the finish screens, the rectangle is hidden while the
			        // banner stays visible.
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
