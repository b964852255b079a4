/*
 * Builds a single-scene AndEngine game on a Box2D world, with a player-steered aim marker, spawned
 * moving discs and a hanging rope. The engine calls onCreateEngineOptions, then onCreateResources
 * to load every texture and the sound, then onCreateScene, which needs those regions to exist.
 * onCreateScene creates the physics world, walls, aim body, two repeating spawn timers, the rope,
 * a joystick and a fire button. The timers create kinematic disc bodies through onManagedUpdate
 * and onManagedUpdateA, and the contact listener stops a disc when it touches the aim. Fields
 * such as aspAim, bdAim and bdFrizby are shared between the scene setup, the touch and timer
 * callbacks and the listener.
 */
package com.dordetix.adventure;

import android.hardware.SensorManager;
import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;

public class MainOLD extends SimpleBaseGameActivity {
    private static final int CAMERA_WIDTH = 800;
    private static final int CAMERA_HEIGHT = 480;
    /**
     * aspAim is replaced with a new sprite each time the fire button reports a touch action, so
     * code that reads it always gets the sprite currently on screen.
     */
    private AnimatedSprite aspAim, aspFrizby, aspFrizbyB, aspRopeA,aspRopeB,aspRopeC,aspRopeD,aspRopeE;
    private BitmapTextureAtlas btaAim, btaFrizby,btaAimOn,btaRope,btaBtFire,btaBackground;
    private BitmapTextureAtlas mBitmapTextureAtlas, mOnScreenControlTexture;
    private TiledTextureRegion ttrAim, ttrFrizby,ttrAimOn;
    private PhysicsWorld physicsWorld, physicsWorldFrizby;
    private PhysicsHandler phyHandAim, phyHandFrizby, phyHandFrizbyB;
    /**
     * bdAim is created once and kept across sprite swaps, while bdFrizby is overwritten by every
     * spawn, so it only ever refers to the newest disc.
     */
    private Body bdAim, bdFrizby, bdRopeA, bdRopeB,bdRopeC,bdRopeD, bdRopeE;
    /**
     * The arguments are density, elasticity and friction, so the aim body gets zero for all three.
     */
    private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0.0f, 0.0f);
    /**
     * Used for the spawned discs: density 10, no bounce, friction 0.5.
     */
    private static final FixtureDef FIXTURE_DEFA = PhysicsFactory.createFixtureDef(10f, 0.0f, 0.5f);
    private ITextureRegion trBtFire,trRope,trBackground;
    private ITextureRegion mFaceTextureRegion, mOnScreenControlBaseTextureRegion, mOnScreenControlKnobTextureRegion;
    private Camera mCamera;
    /**
     * Created with the activity instance rather than in onCreateScene, so it already exists when
     * timer and touch callbacks use it.
     */
    final Scene sceneMain = new Scene();


    @Override
    public EngineOptions onCreateEngineOptions() {

        this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // RatioResolutionPolicy keeps the 800 by 480 aspect ratio on any screen and pads the rest,
        // and the orientation is locked to landscape.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
        // Multi-touch lets the joystick and the fire button be used at the same time.
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        engineOptions.getAudioOptions().setNeedsSound(true);
        return engineOptions;
    }

    private Sound sndFirePompali;

    @Override
    public void onCreateResources() {
        // Every asset name below is resolved under gfx/ in the assets folder.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        btaBtFire = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        trBtFire = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaBtFire, this, "btFire.png", 0, 0);
        btaBtFire.load();

        btaRope = new BitmapTextureAtlas(this.getTextureManager(), 16, 8, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        trRope = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaRope, this, "rope.png", 0, 0);
        btaRope.load();

        // The disc strip is laid out as 10 frames in one row, so each tile is a tenth of the image
        // width.
        btaFrizby = new BitmapTextureAtlas(this.getTextureManager(), 1024, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        ttrFrizby = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaFrizby, this, "frizbyR.png", 0, 0, 10, 1);
        btaFrizby.load();

        btaAim = new BitmapTextureAtlas(this.getTextureManager(), 128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Both aim images are 4-frame strips loaded into separate atlases of the same size, so
        // either region can be swapped onto the same body.
        ttrAim = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaAim, this, "aimOFF.png", 0, 0, 4, 1);
        btaAim.load();

        btaAimOn = new BitmapTextureAtlas(this.getTextureManager(), 128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        ttrAimOn = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaAimOn, this, "aimON.png", 0, 0, 4, 1);
        btaAimOn.load();

        this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 32, 32, TextureOptions.BILINEAR);
        this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "face_box.png", 0, 0);
        this.mBitmapTextureAtlas.load();

        btaBackground = new BitmapTextureAtlas(this.getTextureManager(), 1024, 512, TextureOptions.BILINEAR);
        trBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaBackground, this, "back.png", 0, 0);
        btaBackground.load();

        this.mOnScreenControlTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 128, TextureOptions.BILINEAR);
        this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "onscreen_control_baseA.png", 0, 0);
        // Base and knob share one 256 by 128 atlas: the base goes at x 0 and the knob at x 128 so
        // they don't overlap.
        this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "onscreen_control_knob.png", 128, 0);
        this.mOnScreenControlTexture.load();

        // If loading the sound fails, only the stack trace is printed and sndFirePompali stays
        // null.
        try {
            this.sndFirePompali = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "snd/firePompaliA.wav");
        } catch (final IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public Scene onCreateScene() {

        this.mEngine.registerUpdateHandler(new FPSLogger());

        final Sprite spBackground = new Sprite(0, 0, this.trBackground, this.getVertexBufferObjectManager());
        this.sceneMain.setBackground(new SpriteBackground(spBackground));

        // Steps at a fixed 30 steps per second with at most one step per engine update, gravity
        // pointing down the screen, sleeping disabled, and 8 velocity and 1 position iterations
        // per step.
        physicsWorld = new FixedStepPhysicsWorld(30, 1, new Vector2(0, SensorManager.GRAVITY_EARTH), false, 8, 1);
        physicsWorld.setContactListener(createContactListener());
        sceneMain.registerUpdateHandler(physicsWorld);

        final FixtureDef WALL_FIX = PhysicsFactory.createFixtureDef(0, 0, 0);

        // Four 1-pixel static boxes sit just outside the camera edges (bottom at y 480, top at y
        // -1, left at x -1, right at x 800), so dynamic bodies stay inside the visible area.
        final Rectangle groundBottom = new Rectangle(0, CAMERA_HEIGHT, CAMERA_WIDTH, 1.0f, this.mEngine.getVertexBufferObjectManager());
        groundBottom.setColor(new Color(15 / 255f, 50 / 255f, 0));
        final Rectangle groundTop = new Rectangle(0, -1, CAMERA_WIDTH, 1.0f, this.mEngine.getVertexBufferObjectManager());
        groundTop.setColor(new Color(15 / 255f, 50 / 255f, 0));
        final Rectangle groundLeft = new Rectangle(-1, 0, 1.0f, CAMERA_HEIGHT, this.mEngine.getVertexBufferObjectManager());
        groundLeft.setColor(new Color(15 / 255f, 50 / 255f, 0));
        final Rectangle groundRight = new Rectangle(CAMERA_WIDTH, 0, 1.0f, CAMERA_HEIGHT, this.mEngine.getVertexBufferObjectManager());
        groundRight.setColor(new Color(15 / 255f, 50 / 255f, 0));
        PhysicsFactory.createBoxBody(this.physicsWorld, groundBottom, BodyDef.BodyType.StaticBody, WALL_FIX);
        PhysicsFactory.createBoxBody(this.physicsWorld, groundTop, BodyDef.BodyType.StaticBody, WALL_FIX);
        PhysicsFactory.createBoxBody(this.physicsWorld, groundLeft, BodyDef.BodyType.StaticBody, WALL_FIX);
        PhysicsFactory.createBoxBody(this.physicsWorld, groundRight, BodyDef.BodyType.StaticBody, WALL_FIX);
        sceneMain.attachChild(groundBottom);
        sceneMain.attachChild(groundTop);
        sceneMain.attachChild(groundLeft);
        sceneMain.attachChild(groundRight);

        aspAim = new AnimatedSprite(400, 220, ttrAim, this.getVertexBufferObjectManager());
        aspAim.animate(150);
        // The aim is a dynamic circle sized from the sprite, tagged "monster" so the contact
        // listener can tell it apart from discs and walls.
        bdAim = PhysicsFactory.createCircleBody(physicsWorld, aspAim, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
        bdAim.setUserData("monster");
        // The connector copies body position and rotation onto aspAim on every physics update, so
        // the sprite follows the body.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(aspAim, bdAim, true, true));
        phyHandAim = new PhysicsHandler(aspAim);
        aspAim.registerUpdateHandler(phyHandAim);
        sceneMain.attachChild(aspAim);
        // Every 10 seconds, and repeating, a new disc enters from the left.
        sceneMain.registerUpdateHandler(new TimerHandler(10f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                MainOLD.this.onManagedUpdate();
            }
        }));

        // Every 5 seconds a disc is spawned 100 pixels up and left of where the aim sprite is at
        // that moment, and moves to the left.
        sceneMain.registerUpdateHandler(new TimerHandler(5f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                MainOLD.this.onManagedUpdateA(aspAim.getX() - 100f, aspAim.getY() - 100f);
            }
        }));


        // Hangs a 20-link rope with its anchor at (600, 100).
        makeRope(20, 600, 100);


        // The joystick sits 15 pixels from the left and bottom edges, sends updates every 0.1 s,
        // and counts a press shorter than 200 ms as a click.
        final AnalogOnScreenControl analogOnScreenControl = new AnalogOnScreenControl(15, CAMERA_HEIGHT - this.mOnScreenControlBaseTextureRegion.getHeight() - 15, this.mCamera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.1f, 200, this.getVertexBufferObjectManager(), new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
            @Override
            public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
                // Knob values range from -1 to 1, so the aim moves at most 20 units per second
                // sideways and 12 vertically; a half-right push of 0.5 gives (10, 0). Setting the
                // velocity directly overrides gravity while the knob is held.
                final Vector2 velocity = Vector2Pool.obtain(pValueX * 20, pValueY * 12);
                bdAim.setLinearVelocity(velocity);
                // The vector goes back to the pool after use, so each control change doesn't
                // allocate a new one.
                Vector2Pool.recycle(velocity);
            }

            @Override
            public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) { /* Nothing. */ }
        });

        analogOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        analogOnScreenControl.getControlBase().setAlpha(0.6f);
        // Scaling around (0, 128) keeps the base's bottom-left corner in place, so the larger
        // control still fits on screen.
        analogOnScreenControl.getControlBase().setScaleCenter(0, 128);
        analogOnScreenControl.getControlBase().setScale(1.25f);
        analogOnScreenControl.getControlKnob().setScale(1.25f);
        // Called after scaling so the knob is centred on the scaled base.
        analogOnScreenControl.refreshControlKnobPosition();

        // Set as a child scene, so the control draws above the main scene and takes touches first.
        sceneMain.setChildScene(analogOnScreenControl);



        // On press, the aim sprite is swapped for the faster animated ON frames and the sound
        // plays in a loop; release or move swaps back to the slower OFF frames and sets the loop
        // count to 0.
        final Sprite btFire = new Sprite(690, 370, trBtFire, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                switch (pAreaTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        setScale(1.25f);
                        setAlpha(0.5f);
                        sceneMain.detachChild(aspAim);
                        physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(aspAim));
                        // The right-hand side reads the old sprite's position before the field is
                        // reassigned, so the new sprite starts where the old one was.
                        aspAim = new AnimatedSprite(aspAim.getX(), aspAim.getY(), ttrAimOn, getVertexBufferObjectManager());
                        aspAim.animate(40);
                        // The new sprite is bound to the same bdAim body, so motion and contacts
                        // continue unchanged through the swap.
                        physicsWorld.registerPhysicsConnector(new PhysicsConnector(aspAim, bdAim, true, true));
                        phyHandAim = new PhysicsHandler(aspAim);
                        aspAim.registerUpdateHandler(phyHandAim);
                        sceneMain.attachChild(aspAim);

                        // The loop count must be set before play; with 100 the sound repeats while
                        // the button is held.
                        sndFirePompali.setLoopCount(100);
                        sndFirePompali.play();
                        break;
                    case TouchEvent.ACTION_UP:
                        setScale(1);
                        setAlpha(1f);
                        sceneMain.detachChild(aspAim);
                        physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(aspAim));
                        aspAim = new AnimatedSprite(aspAim.getX(), aspAim.getY(), ttrAim, getVertexBufferObjectManager());
                        aspAim.animate(150);
                        physicsWorld.registerPhysicsConnector(new PhysicsConnector(aspAim, bdAim, true, true));
                        phyHandAim = new PhysicsHandler(aspAim);
                        aspAim.registerUpdateHandler(phyHandAim);
                        sceneMain.attachChild(aspAim);
                        // Setting the loop count to 0 lets the sound finish its current pass and
                        // not repeat.
                        sndFirePompali.setLoopCount(0);
                        break;
                    case TouchEvent.ACTION_MOVE:
                        setScale(1);
                        setAlpha(1f);
                        sceneMain.detachChild(aspAim);
                        physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(aspAim));
                        aspAim = new AnimatedSprite(aspAim.getX(), aspAim.getY(), ttrAim, getVertexBufferObjectManager());
                        aspAim.animate(150);
                        physicsWorld.registerPhysicsConnector(new PhysicsConnector(aspAim, bdAim, true, true));
                        phyHandAim = new PhysicsHandler(aspAim);
                        aspAim.registerUpdateHandler(phyHandAim);
                        sceneMain.attachChild(aspAim);
                        sndFirePompali.setLoopCount(0);
                        break;
                }
                // Returning true consumes every touch on the button, including actions with no
                // case.
                return true;
            }
        };

        sceneMain.attachChild(btFire);
        // Registering the touch area is what delivers touch events to onAreaTouched.
        sceneMain.registerTouchArea(btFire);

        return sceneMain;
    }


    /**
     * Spawns a disc at (10, 240) moving right at 10.5 physics units per second, about 336 pixels
     * per second at AndEngine's default 32 pixels per unit. Because it is kinematic, gravity and
     * collisions do not change its velocity.
     */
    public void onManagedUpdate() {
        removeFrizbysOffScreen();
        aspFrizbyB = new AnimatedSprite(10, 240, ttrFrizby, this.getVertexBufferObjectManager());
        // The body is tagged "player", which the contact listener matches against the aim.
        bdFrizby = PhysicsFactory.createCircleBody(physicsWorld, aspFrizbyB, BodyDef.BodyType.KinematicBody, FIXTURE_DEFA);
        bdFrizby.setUserData("player");
        sceneMain.attachChild(aspFrizbyB);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(aspFrizbyB, bdFrizby, true, true));
        bdFrizby.setLinearVelocity(10.5f, 0);
    }

    /**
     * Same spawn as onManagedUpdate, but at the given point and moving left at 5.5.
     */
    public void onManagedUpdateA(float pX, float pY) {
        removeFrizbysOffScreen();
        aspFrizbyB = new AnimatedSprite(pX, pY, ttrFrizby, this.getVertexBufferObjectManager());
        bdFrizby = PhysicsFactory.createCircleBody(physicsWorld, aspFrizbyB, BodyDef.BodyType.KinematicBody, FIXTURE_DEFA);
        bdFrizby.setUserData("player");
        sceneMain.attachChild(aspFrizbyB);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(aspFrizbyB, bdFrizby, true, true));
        bdFrizby.setLinearVelocity(-5.5f, 0);
    }

    /**
     * Removes the discs that have left the screen, with their connectors and bodies, before a
     * new disc is spawned.
     */
    private void removeFrizbysOffScreen() {
        for (int i = sceneMain.getChildCount() - 1; i >= 0; i--) {
            if (sceneMain.getChildByIndex(i) instanceof AnimatedSprite && ((AnimatedSprite) sceneMain.getChildByIndex(i)).getTextureRegion() == ttrFrizby) {
                final AnimatedSprite disc = (AnimatedSprite) sceneMain.getChildByIndex(i);
                if (disc.getX() + disc.getWidth() < 0 || disc.getX() > CAMERA_WIDTH || disc.getY() + disc.getHeight() < 0 || disc.getY() > CAMERA_HEIGHT) {
                    final PhysicsConnector connector = physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(disc);
                    physicsWorld.unregisterPhysicsConnector(connector);
                    physicsWorld.destroyBody(connector.getBody());
                    sceneMain.detachChild(disc);
                }
            }
        }
    }

    /**
     * Only beginContact acts; the other three callbacks are left empty.
     */
    private ContactListener createContactListener() {
        ContactListener contactListener = new ContactListener() {
            @Override
            public void beginContact(Contact contact) {

                // Box2D does not fix which fixture is A or B, so both orders are checked.
                final Fixture x1 = contact.getFixtureA();
                final Fixture x2 = contact.getFixtureB();

                // Wall bodies carry no user data, so compare from the constant side
                if ("player".equals(x2.getBody().getUserData()) && "monster".equals(x1.getBody().getUserData())) {
                    // Stops the disc that touched the aim.
                    x2.getBody().setLinearVelocity(0, 0);
                }
                if ("player".equals(x1.getBody().getUserData()) && "monster".equals(x2.getBody().getUserData())) {
                    x1.getBody().setLinearVelocity(0, 0);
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

    /**
     * Builds the rope from the top down: a static, invisible anchor at (x, y), then links-1
     * dynamic links, each linkHeight lower than the one before. Each link is joined to the
     * previous one, and the anchor sprite is returned. With links at 1 or less, only the anchor is
     * made.
     */
    public Sprite makeRope(int links, float x, float y) {

        // Very low density, bounce and friction keep the links light so they swing freely.
        final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(0.01f, .01f, .01f);

        final Sprite firstLink = new Sprite(x, y, trRope.getWidth(), trRope.getHeight(), trRope, this.getVertexBufferObjectManager());
        // A scale of 0 hides the anchor while its static body still holds the rope up.
        firstLink.setScale(0);
        Body b1 = PhysicsFactory.createBoxBody(this.physicsWorld, firstLink, BodyDef.BodyType.StaticBody, objectFixtureDef);
        b1.setUserData("rope");
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(firstLink, b1, true, true));
        sceneMain.attachChild(firstLink);

        final float linkHeight = trRope.getHeight();
        for (int i = 1; i < links; i++) {

            // Link i is placed at y + i * linkHeight and 2 pixels left of the anchor; for example,
            // with links at 20, link 19 sits 19 link heights below y.
            final Sprite l2 = new Sprite(x - 2f, i * linkHeight + y, trRope.getWidth(), linkHeight, trRope, this.getVertexBufferObjectManager());
            final Body b2;

            // The first link below the anchor is also hidden by a scale of 0.
            if (i == 1)
            {
                b2 = PhysicsFactory.createBoxBody(this.physicsWorld, l2, BodyDef.BodyType.DynamicBody, objectFixtureDef);
                l2.setScale(0);
            } else
                b2 = PhysicsFactory.createBoxBody(this.physicsWorld, l2, BodyDef.BodyType.DynamicBody, objectFixtureDef);
            // Each link gets a numbered tag, "rope1", "rope2" and so on, which the contact
            // listener ignores.
            b2.setUserData("rope" + Integer.toString(i));
            // The first link's connector updates neither position nor rotation, so its hidden
            // sprite stays where it was created; the other links follow body position but keep
            // their starting rotation.
            if (i == 1)
                this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(l2, b2, false, false));
            else
                this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(l2, b2, true, false));


            sceneMain.attachChild(l2);

            joinRopeBodies(b1, b2, linkHeight);
            // The new link becomes the parent of the next joint, which chains the links in order.
            b1 = b2;
        }
        return firstLink;


    }

    /**
     * Joins two consecutive links with a revolute joint so they swing against each other without
     * colliding.
     */
    public void joinRopeBodies(Body chainLinkBody1, Body chainLinkBody2, float bodyHeight) {
        final RevoluteJointDef chainLinkDef = new RevoluteJointDef();
        chainLinkDef.collideConnected = false;
        // initialize sets the anchors from a world point, and the next two lines then overwrite
        // both local anchors.
        chainLinkDef.initialize(chainLinkBody1, chainLinkBody2, chainLinkBody1.getWorldCenter());
        // Dividing by 32 turns half the link height from pixels into physics units at AndEngine's
        // default scale; a link 8 pixels tall gives 0.125, placed on the positive x side of body A
        // and the negative x side of body B.
        chainLinkDef.localAnchorA.set(bodyHeight / 2 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, 0);
        chainLinkDef.localAnchorB.set(bodyHeight / 2 / -PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, 0);
        chainLinkDef.enableMotor = false;
        chainLinkDef.motorSpeed = 0;
        chainLinkDef.enableLimit = false;
        // These angles are only used when enableLimit is true, so they have no effect here.
        chainLinkDef.lowerAngle = MathUtils.degToRad(25f);
        chainLinkDef.upperAngle = MathUtils.degToRad(25f);
        this.physicsWorld.createJoint(chainLinkDef);
    }

}
