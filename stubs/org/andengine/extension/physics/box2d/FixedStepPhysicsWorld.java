// Replacement for AndEngine's Box2D extension over gdx-box2d: steps in fixed time steps from the time that has built up.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
	private final float mStepLength;
	private final int mMaxStepsPerUpdate, mVelocityIterations, mPositionIterations;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final int pMaxStepsPerUpdate, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep);
		this.mStepLength = 1f / pStepsPerSecond;
		this.mMaxStepsPerUpdate = pMaxStepsPerUpdate;
		this.mVelocityIterations = pVelocityIterations;
		this.mPositionIterations = pPositionIterations;
	}

	/** Time left over after the most steps allowed stays built up for later updates. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsedAccumulator += pSecondsElapsed;
		for (int steps = 0; steps < this.mMaxStepsPerUpdate && this.mSecondsElapsedAccumulator >= this.mStepLength; steps++) {
			this.mWorld.step(this.mStepLength, this.mVelocityIterations, this.mPositionIterations);
			this.mSecondsElapsedAccumulator -= this.mStepLength;
		}
		this.updateConnectors();
	}
}
