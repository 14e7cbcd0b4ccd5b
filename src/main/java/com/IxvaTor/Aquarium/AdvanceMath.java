package com.IxvaTor.Aquarium;

/**
 * The arc tangents that CLDC 1.1 lacks.
 */
public class AdvanceMath
{
	static final double SQRT3 = Math.sqrt(3);

	/**
	 * @return the angle of the point (x, y) in radians, from -pi to pi
	 */
	public static double atan2(double y, double x)
	{
		if (x > 0)
			return atan(y / x);
		if (x < 0)
			return y < 0 ? atan(y / x) - Math.PI : atan(y / x) + Math.PI;
		if (y > 0)
			return Math.PI / 2;
		if (y < 0)
			return -Math.PI / 2;
		return 0;
	}

	/**
	 * arc tangent: the argument is brought below tan(pi/12), where its series is summed
	 */
	static double atan(double x)
	{
		boolean negative = x < 0;
		if (negative)
			x = -x;
		boolean inverted = x > 1; /* atan(x) = pi/2 - atan(1/x) */
		if (inverted)
			x = 1 / x;
		boolean shifted = x > 2 - SQRT3; /* atan(x) = pi/6 + atan((x*sqrt3 - 1)/(sqrt3 + x)) */
		if (shifted)
			x = (x * SQRT3 - 1) / (SQRT3 + x);
		double sum = 0;
		double term = x;
		for (int n = 1; Math.abs(term) > 1e-17; n += 2)
		{
			sum += term / n;
			term = -term * x * x;
		}
		if (shifted)
			sum += Math.PI / 6;
		if (inverted)
			sum = Math.PI / 2 - sum;
		return negative ? -sum : sum;
	}
}
