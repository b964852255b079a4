// Stand-in for AndEngine's Shape: an entity with a size that can be touched; nothing is drawn.
package org.andengine.entity.shape;

import java.util.Locale;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements ITouchArea {
	protected float mWidth, mHeight;
	protected int mBlendFunctionSource, mBlendFunctionDestination;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.setRotationCenter(pWidth / 2, pHeight / 2);
		this.setScaleCenter(pWidth / 2, pHeight / 2);
	}

	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public void setWidth(final float pWidth) { this.mWidth = pWidth; }
	public float getWidthScaled() { return this.mWidth * this.mScaleX; }
	public float getHeightScaled() { return this.mHeight * this.mScaleY; }

	public void setBlendFunction(final int pSource, final int pDestination) {
		this.mBlendFunctionSource = pSource;
		this.mBlendFunctionDestination = pDestination;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.mWidth / 2, this.mHeight / 2);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] < this.mWidth && local[1] >= 0 && local[1] < this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/**
	 * AndEngine's Shape has no such method. Here it adds the scaled size, rounded to whole pixels,
	 * to the entity's description, so a 64x32 shape at scale 2 shows 128x64.
	 */
	@Override
	protected String describe() {
		return super.describe() + String.format(Locale.ROOT, " %.0fx%.0f", this.getWidthScaled(), this.getHeightScaled());
	}
}
