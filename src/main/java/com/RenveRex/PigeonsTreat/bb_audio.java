/*
 * Records the name of the last tune and a count of the sounds started, for the game and tests to
 * read. Stopping music sets the tune back to empty.
 */
package com.RenveRex.PigeonsTreat;

// STAND-IN for the audio device. The game has no sound art, so nothing is heard: this only keeps
// what the device would be doing, the tune that is playing and how many sounds were started.
class bb_audio
{
	static String g_Tune="";
	static int g_Played=0;
	public static int g_PlaySound(int t_slot)
	{
		g_Played+=1;
		return 0;
	}
	public static int g_PlayMusic(String t_name)
	{
		g_Tune=t_name;
		return 0;
	}
	public static int g_StopMusic()
	{
		g_Tune="";
		return 0;
	}
}
