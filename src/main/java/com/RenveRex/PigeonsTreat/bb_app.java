/*
 * Holds the running c_App and the update rate, in hertz, used by the timer and the play clock.
 */
package com.RenveRex.PigeonsTreat;

class bb_app
{
	static c_App g_App;
	static int g_UpdateRate=60;
	public static int g_SetUpdateRate(int t_hertz)
	{
		g_UpdateRate=t_hertz;
		return 0;
	}
}
