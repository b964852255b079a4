// Stand-in for AndEngine's BoundCamera: a camera whose bounds are off unless set (no caller sets them).
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
