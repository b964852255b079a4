// Stand-in for AndEngine's AnalogOnScreenControl: an on-screen joystick whose short press counts as a click.
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnalogOnScreenControl extends BaseOnScreenControl {
	private final long mClickMaxMillis;
	private final IAnalogOnScreenControlListener mListener;

	public AnalogOnScreenControl(final float pX, final float pY, final Camera pCamera, final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion,
			final float pTimeBetweenUpdates, final long pClickMaxMillis, final VertexBufferObjectManager pVertexBufferObjectManager, final IAnalogOnScreenControlListener pListener) {
		super(pX, pY, pCamera, pControlBaseTextureRegion, pControlKnobTextureRegion, pTimeBetweenUpdates, pVertexBufferObjectManager, pListener);
		this.mClickMaxMillis = pClickMaxMillis;
		this.mListener = pListener;
	}

	@Override
	protected long getClickMaxMillis() { return this.mClickMaxMillis; }

	@Override
	protected void onControlClick() {
		this.mListener.onControlClick(this);
	}

	public interface IAnalogOnScreenControlListener extends IOnScreenControlListener {
		void onControlClick(AnalogOnScreenControl pAnalogOnScreenControl);
	}
}
