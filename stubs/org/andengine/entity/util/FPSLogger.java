// Stand-in for AndEngine's FPSLogger: logs the frame rate about once a second.
package org.andengine.entity.util;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
	private float mSecondsElapsed;
	private int mFrames;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mFrames++;
		this.mSecondsElapsed += pSecondsElapsed;
		// Logs every second here, while AndEngine's FPSLogger averages over five seconds by
		// default.
		if (this.mSecondsElapsed >= 1) {
			Log.d("AndEngine", String.format(java.util.Locale.ROOT, "FPS: %.2f", this.mFrames / this.mSecondsElapsed));
			this.reset();
		}
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFrames = 0;
	}
}
