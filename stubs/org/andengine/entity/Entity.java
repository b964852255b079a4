// Stand-in for AndEngine's Entity: position, rotation, scale, colour, children and update handlers; nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.util.color.Color;

public class Entity {
	protected float mX, mY, mRotation, mScaleX = 1, mScaleY = 1, mAlpha = 1;
	protected float mRotationCenterX, mRotationCenterY, mScaleCenterX, mScaleCenterY;
	protected Color mColor = new Color(1, 1, 1, 1);
	protected boolean mCullingEnabled;
	private Object mUserData;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getRotation() { return this.mRotation; }
	public void setRotation(final float pRotation) { this.mRotation = pRotation; }

	public void setRotationCenter(final float pX, final float pY) {
		this.mRotationCenterX = pX;
		this.mRotationCenterY = pY;
	}

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScaleCenter(final float pX, final float pY) {
		this.mScaleCenterX = pX;
		this.mScaleCenterY = pY;
	}

	/**
	 * Alpha is kept apart from mColor here, so setColor and setAlpha do not affect each other; in
	 * AndEngine alpha is part of the entity's colour.
	 */
	public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }
	public void setColor(final Color pColor) { this.mColor = pColor; }
	public void setCullingEnabled(final boolean pCullingEnabled) { this.mCullingEnabled = pCullingEnabled; }
	public Object getUserData() { return this.mUserData; }
	public void setUserData(final Object pUserData) { this.mUserData = pUserData; }
	public Entity getParent() { return this.mParent; }
	public int getChildCount() { return this.mChildren.size(); }
	public Entity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }

	/**
	 * AndEngine throws IllegalStateException when the entity already has a parent; this stub just
	 * re-parents it, and the entity also stays in the old parent's child list.
	 */
	public void attachChild(final Entity pEntity) {
		pEntity.mParent = this;
		this.mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		final boolean removed = this.mChildren.remove(pEntity);
		if (removed) {
			pEntity.mParent = null;
		}
		return removed;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	/** Runs the update handlers, then the children. */
	public void onUpdate(final float pSecondsElapsed) {
		this.mUpdateHandlers.onUpdate(pSecondsElapsed);
		for (final Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Only the update handlers are reset here; AndEngine's Entity.reset also restores rotation,
	 * scale and colour and resets the children.
	 */
	public void reset() {
		this.mUpdateHandlers.reset();
	}

	/** Local point to the parent's coordinates: scaled about the scale centre, turned about the rotation centre, moved by the position. */
	public float[] convertLocalToParentCoordinates(final float pX, final float pY) {
		final float sx = this.mScaleCenterX + (pX - this.mScaleCenterX) * this.mScaleX;
		final float sy = this.mScaleCenterY + (pY - this.mScaleCenterY) * this.mScaleY;
		final double rad = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		final float dx = sx - this.mRotationCenterX, dy = sy - this.mRotationCenterY;
		return new float[] { this.mX + this.mRotationCenterX + dx * cos - dy * sin, this.mY + this.mRotationCenterY + dx * sin + dy * cos };
	}

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		float[] point = { pX, pY };
		for (Entity entity = this; entity != null && !(entity instanceof org.andengine.entity.scene.Scene); entity = entity.mParent) {
			point = entity.convertLocalToParentCoordinates(point[0], point[1]);
		}
		return point;
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] point = (this.mParent == null || this.mParent instanceof org.andengine.entity.scene.Scene) ? new float[] { pX, pY } : this.mParent.convertSceneToLocalCoordinates(pX, pY);
		final double rad = Math.toRadians(-this.mRotation);
		final float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		final float dx = point[0] - this.mX - this.mRotationCenterX, dy = point[1] - this.mY - this.mRotationCenterY;
		final float rx = this.mRotationCenterX + dx * cos - dy * sin, ry = this.mRotationCenterY + dx * sin + dy * cos;
		return new float[] { this.mScaleX == 0 ? Float.NaN : this.mScaleCenterX + (rx - this.mScaleCenterX) / this.mScaleX, this.mScaleY == 0 ? Float.NaN : this.mScaleCenterY + (ry - this.mScaleCenterY) / this.mScaleY };
	}

	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(0, 0);
	}

	public void getSceneCenterCoordinates(final float[] pReuse) {
		final float[] center = this.getSceneCenterCoordinates();
		pReuse[0] = center[0];
		pReuse[1] = center[1];
	}

	/** One readable line, then the children nested below it. */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder(this.describe());
		for (final Entity child : this.mChildren) {
			builder.append("\n  ").append(child.toString().replace("\n", "\n  "));
		}
		return builder.toString();
	}

	protected String describe() {
		return String.format(java.util.Locale.ROOT, "%s (%.0f,%.0f)%s", this.getClass().getSimpleName().isEmpty() ? this.getClass().getSuperclass().getSimpleName() : this.getClass().getSimpleName(), this.mX, this.mY, this.mUserData == null ? "" : " " + this.mUserData);
	}
}
