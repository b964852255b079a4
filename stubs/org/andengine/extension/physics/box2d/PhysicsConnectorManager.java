// Replacement for AndEngine's Box2D extension over gdx-box2d: the registered connectors, in order.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.shape.Shape;

import com.badlogic.gdx.physics.box2d.Body;

public class PhysicsConnectorManager {
	/**
	 * AndEngine's manager is itself the list and an update handler; here the list is a package
	 * field that PhysicsWorld walks after each step.
	 */
	final ArrayList<PhysicsConnector> mConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsConnector findPhysicsConnectorByShape(final Shape pShape) {
		for (final PhysicsConnector connector : this.mConnectors) {
			if (connector.mShape == pShape) {
				return connector;
			}
		}
		return null;
	}

	public Body findBodyByShape(final Shape pShape) {
		final PhysicsConnector connector = this.findPhysicsConnectorByShape(pShape);
		return connector == null ? null : connector.getBody();
	}
}
