/*
 * One shared Random for all the game's chance; g_Rnd2 gives a float from low up to high.
 */
package com.RenveRex.PigeonsTreat;

class bb_random
{
	static java.util.Random g_Rng=new java.util.Random();
	public static float g_Rnd2(float t_low,float t_high)
	{
		return t_low+g_Rng.nextFloat()*(t_high-t_low);
	}
}
