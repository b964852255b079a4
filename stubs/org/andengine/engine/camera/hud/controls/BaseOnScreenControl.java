// Stand-in for AndEngine's BaseOnScreenControl: a base and a knob on a HUD; dragging the knob sets a value of -1 to 1 per
// axis, reported to the listener every so many seconds.
package org.andengine.engine.camera.hud.controls;

import android.os.SystemClock;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseOnScreenControl extends HUD {
	private final Sprite mControlBase, mControlKnob;
	private float mValueX, mValueY;
	private long mPressedAt;

	public BaseOnScreenControl(final float pX, final float pY, final Camera pCamera, final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion,
			final float pTimeBetweenUpdates, final VertexBufferObjectManager pVertexBufferObjectManager, final IOnScreenControlListener pOnScreenControlListener) {
		this.setCamera(pCamera);
		this.mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				return BaseOnScreenControl.this.onControlBaseTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion, pVertexBufferObjectManager);
		this.attachChild(this.mControlBase);
		this.attachChild(this.mControlKnob);
		this.registerTouchArea(this.mControlBase);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.refreshControlKnobPosition();
		this.registerUpdateHandler(new TimerHandler(pTimeBetweenUpdates, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				pOnScreenControlListener.onControlChange(BaseOnScreenControl.this, BaseOnScreenControl.this.mValueX, BaseOnScreenControl.this.mValueY);
			}
		}));
	}

	public Sprite getControlBase() { return this.mControlBase; }
	public Sprite getControlKnob() { return this.mControlKnob; }

	/** Puts the knob's centre on the base's centre, moved by the value times half the base's scaled size. */
	public void refreshControlKnobPosition() {
		final float[] center = this.mControlBase.getSceneCenterCoordinates();
		this.mControlKnob.setPosition(center[0] + this.mValueX * this.mControlBase.getWidthScaled() / 2 - this.mControlKnob.getWidth() / 2,
				center[1] + this.mValueY * this.mControlBase.getHeightScaled() / 2 - this.mControlKnob.getHeight() / 2);
	}

	private boolean onControlBaseTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_CANCEL) {
			this.mValueX = 0;
			this.mValueY = 0;
			if (SystemClock.uptimeMillis() - this.mPressedAt < this.getClickMaxMillis()) {
				this.onControlClick();
			}
		} else {
			if (pSceneTouchEvent.isActionDown()) {
				this.mPressedAt = SystemClock.uptimeMillis();
			}
			final float halfWidth = this.mControlBase.getWidth() / 2, halfHeight = this.mControlBase.getHeight() / 2;
			this.mValueX = Math.max(-1, Math.min(1, (pTouchAreaLocalX - halfWidth) / halfWidth));
			this.mValueY = Math.max(-1, Math.min(1, (pTouchAreaLocalY - halfHeight) / halfHeight));
		}
		this.refreshControlKnobPosition();
		return true;
	}

	/**
	 * AndEngine keeps click handling out of BaseOnScreenControl and gives it only to
	 * AnalogOnScreenControl; this stub times the press and fires the click from the base class.
	 */
	protected abstract long getClickMaxMillis();

	protected abstract void onControlClick();

	public interface IOnScreenControlListener {
		void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}
}
