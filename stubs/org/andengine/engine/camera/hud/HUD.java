// Stand-in for AndEngine's HUD: a camera scene shown over the game; the camera updates it and touches reach it first.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
		super(null);
	}
}
