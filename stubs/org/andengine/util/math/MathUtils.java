// Stand-in for AndEngine's MathUtils: only the conversion the game calls.
package org.andengine.util.math;

public class MathUtils {
	public static float degToRad(final float pDegree) {
		return (float) Math.toRadians(pDegree);
	}
}
