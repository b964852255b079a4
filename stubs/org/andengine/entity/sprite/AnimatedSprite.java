// Stand-in for AndEngine's AnimatedSprite: steps through the tiles of its region as game time passes; nothing is drawn.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	public static final int LOOP_CONTINUOUS = -1;

	private int mCurrentTileIndex;
	private Animation mAnimation;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public int getCurrentTileIndex() { return this.mCurrentTileIndex; }

	public void animate(final long pFrameDurationEach) {
		this.animate(pFrameDurationEach, LOOP_CONTINUOUS);
	}

	public void animate(final long pFrameDurationEach, final int pLoopCount) {
		final long[] durations = new long[((TiledTextureRegion) this.mTextureRegion).getTileCount()];
		Arrays.fill(durations, pFrameDurationEach);
		this.animate(durations, null, pLoopCount, null);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames) {
		this.animate(pFrameDurations, pFrames, true);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
		this.animate(pFrameDurations, pFrames, pLoop, null);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurations, pFrames, pLoop ? LOOP_CONTINUOUS : 1, pAnimationListener);
	}

	/** A loop count n plays the sequence n times (at least once); LOOP_CONTINUOUS plays it until stopped. */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		final Animation animation = new Animation();
		animation.mDurations = pFrameDurations;
		animation.mFrames = pFrames;
		// AndEngine plays the sequence one time more than the loop count and passes 0 for a single
		// play; here a single play is 1, and counts below 1 become 1.
		animation.mLoopCount = pLoopCount == LOOP_CONTINUOUS ? LOOP_CONTINUOUS : Math.max(1, pLoopCount);
		animation.mListener = pAnimationListener;
		this.mAnimation = animation;
		this.mCurrentTileIndex = animation.tile(0);
		if (pAnimationListener != null) {
			pAnimationListener.onAnimationStarted(this, pLoopCount);
		}
	}

	public void stopAnimation() {
		this.mAnimation = null;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final Animation animation = this.mAnimation;
		if (animation != null) {
			animation.mElapsedMillis += pSecondsElapsed * 1000;
			while (this.mAnimation == animation && animation.mElapsedMillis >= animation.mDurations[animation.mFrame]) {
				animation.mElapsedMillis -= animation.mDurations[animation.mFrame];
				final int oldFrame = animation.mFrame;
				animation.mFrame = (animation.mFrame + 1) % animation.mDurations.length;
				if (animation.mFrame == 0) {
					animation.mLoops++;
					if (animation.mListener != null) {
						// The second argument here is the number of loops played so far (1, 2,
						// ...), not the remaining count that AndEngine passes.
						animation.mListener.onAnimationLoopFinished(this, animation.mLoops, animation.mLoopCount);
					}
					if (animation.mLoopCount != LOOP_CONTINUOUS && animation.mLoops >= animation.mLoopCount) {
						this.mAnimation = null;
						if (animation.mListener != null) {
							animation.mListener.onAnimationFinished(this);
						}
						break;
					}
				}
				this.mCurrentTileIndex = animation.tile(animation.mFrame);
				if (animation.mListener != null) {
					// Fires once for each frame stepped through, even when one long update passes
					// several frames; AndEngine reports a single change from the old frame to the
					// new one.
					animation.mListener.onAnimationFrameChanged(this, oldFrame, animation.mFrame);
				}
			}
		}
		super.onUpdate(pSecondsElapsed);
	}

	@Override
	protected String describe() {
		return super.describe() + " tile " + this.mCurrentTileIndex;
	}

	private static class Animation {
		long[] mDurations;
		int[] mFrames;
		int mLoopCount, mFrame, mLoops;
		float mElapsedMillis;
		IAnimationListener mListener;

		int tile(final int pFrame) {
			return this.mFrames == null ? pFrame : this.mFrames[pFrame];
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
