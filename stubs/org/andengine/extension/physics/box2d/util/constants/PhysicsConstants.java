// Replacement for AndEngine's Box2D extension over gdx-box2d: pixels per metre.
package org.andengine.extension.physics.box2d.util.constants;

public interface PhysicsConstants {
	float PIXEL_TO_METER_RATIO_DEFAULT = 32;
}
