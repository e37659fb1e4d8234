/*
 * Range helpers over one shared java.util.Random.
 */
package com.dravinex.game.util.math;

import java.util.Random;

/**
 * Random numbers in a range.
 */
public class RandomUtil {
	private static final Random random = new Random();

	/**
	 * @return min to max, both included.
	 */
	public static int randomInt(int min, int max) {
		// The +1 makes max reachable; min equal to max always gives min, and min above max makes
		// nextInt throw.
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * @return min included to max excluded.
	 */
	public static float randomFloat(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}
}
