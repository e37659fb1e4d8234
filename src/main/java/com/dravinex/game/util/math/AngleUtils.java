/*
 * Float wrappers over Math's double angle conversions, plus wrapping into one turn.
 */
package com.dravinex.game.util.math;

/**
 * Angles in degrees and radians as floats.
 */
public class AngleUtils {

	public static float toDegrees(float radians) {
		return (float) Math.toDegrees(radians);
	}

	public static float toRadians(float degrees) {
		return (float) Math.toRadians(degrees);
	}

	/**
	 * @return The same direction in [0, 360); -10 gives 350.
	 */
	public static float normalizeAngle(float degrees) {
		// Java's % keeps the dividend's sign, so -370 gives -10 before the correction.
		float a = degrees % 360f;
		return a < 0f ? a + 360f : a;
	}
}
