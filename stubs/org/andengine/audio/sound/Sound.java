// Stand-in for AndEngine's Sound: keeps its loop count and volume and counts plays; nothing is heard.
package org.andengine.audio.sound;

public class Sound {
	private int mLoopCount, mPlayCount;
	private float mVolume = 1;

	public void setLoopCount(final int pLoopCount) {
		this.mLoopCount = pLoopCount;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public void play() {
		this.mPlayCount++;
	}
}
