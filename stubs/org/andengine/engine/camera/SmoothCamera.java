// Stand-in for AndEngine's SmoothCamera: moves its centre towards the one asked for, at most its maximum velocity.
package org.andengine.engine.camera;

public class SmoothCamera extends BoundCamera {
	private final float mMaxVelocityX, mMaxVelocityY;
	private float mTargetCenterX, mTargetCenterY;

	/**
	 * pMaxZoomFactorChange is ignored here, whereas AndEngine's SmoothCamera uses it to limit how
	 * fast the zoom factor changes.
	 */
	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		final float maxX = this.mMaxVelocityX * pSecondsElapsed, maxY = this.mMaxVelocityY * pSecondsElapsed;
		super.setCenter(this.getCenterX() + Math.max(-maxX, Math.min(maxX, this.mTargetCenterX - this.getCenterX())),
				this.getCenterY() + Math.max(-maxY, Math.min(maxY, this.mTargetCenterY - this.getCenterY())));
	}
}
