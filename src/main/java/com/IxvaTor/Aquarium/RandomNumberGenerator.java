package com.IxvaTor.Aquarium;

import java.util.Random;

public class RandomNumberGenerator
{
	static Random mRandom = new Random();

	/**
	 * @return a random number from aMin to aMax, both included
	 */
	public static int GetRandomNumber(int aMin, int aMax)
	{
		// The bound is the count of values; aMax below aMin makes it zero or less, and nextInt
		// then throws.
		return aMin + mRandom.nextInt(aMax - aMin + 1);
	}
}
