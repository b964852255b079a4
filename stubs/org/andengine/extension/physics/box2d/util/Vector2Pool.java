// Replacement for AndEngine's Box2D extension over gdx-box2d: reuses Vector2 objects.
package org.andengine.extension.physics.box2d.util;

import java.util.ArrayDeque;

import com.badlogic.gdx.math.Vector2;

public class Vector2Pool {
	/**
	 * Nothing here is synchronized, unlike AndEngine's pool, whose obtain and recycle are.
	 */
	private static final ArrayDeque<Vector2> sFree = new ArrayDeque<Vector2>();

	public static Vector2 obtain(final float pX, final float pY) {
		final Vector2 vector = sFree.isEmpty() ? new Vector2() : sFree.pop();
		return vector.set(pX, pY);
	}

	public static void recycle(final Vector2 pVector) {
		sFree.push(pVector);
	}
}
