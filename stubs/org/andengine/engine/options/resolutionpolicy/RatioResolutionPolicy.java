// Stand-in for AndEngine's RatioResolutionPolicy: the largest size of its ratio that fits the space given.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}

	public int[] measure(final int pWidth, final int pHeight) {
		return pWidth > pHeight * this.mRatio ? new int[] { Math.round(pHeight * this.mRatio), pHeight } : new int[] { pWidth, Math.round(pWidth / this.mRatio) };
	}
}
