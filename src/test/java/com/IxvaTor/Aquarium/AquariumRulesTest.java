/*
 * Checks AdvanceMath.atan2 against Math.atan2, and the range of RandomNumberGenerator.
 */
package com.IxvaTor.Aquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AquariumRulesTest {

	@Test
	public void atan2IsMathsInEveryQuadrantAndOnTheAxes() {
		// The points cover all four quadrants, ratios above 1 and below 2 - sqrt(3), the four axes
		// and the origin.
		double[][] points = { { 1, 2 }, { 3, -1 }, { -2, -5 }, { -1, 4 }, { 0.25, 1 }, { 1, 0.2 },
				{ 0, 1 }, { 1, 0 }, { 0, -1 }, { -1, 0 }, { 0, 0 } };
		for (double[] p : points) {
			assertEquals(p[0] + ", " + p[1], Math.atan2(p[0], p[1]), AdvanceMath.atan2(p[0], p[1]), 1e-12);
		}
	}

	@Test
	public void randomNumbersReachBothBoundsAndNeverPassThem() {
		boolean[] seen = new boolean[5];
		for (int i = 0; i < 1000; i++) {
			int n = RandomNumberGenerator.GetRandomNumber(-2, 2);
			assertTrue(n + " passes a bound", n >= -2 && n <= 2);
			// n + 2 maps -2..2 onto indices 0..4; 1000 draws over five values make a missed bound
			// unlikely.
			seen[n + 2] = true;
		}
		assertTrue(seen[0] && seen[4]);
	}
}
