/*
 * Gives the absolute value of a float through Math.abs.
 */
package com.RenveRex.PigeonsTreat;

class bb_math
{
	public static float g_Abs2(float t_x)
	{
		return Math.abs(t_x);
	}
}
