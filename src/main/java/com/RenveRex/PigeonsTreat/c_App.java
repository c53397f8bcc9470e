/*
 * Base class for the game: each hook does nothing and returns 0 until it is overridden, and
 * m_App_new records the instance in bb_app.g_App.
 */
package com.RenveRex.PigeonsTreat;

class c_App extends Object
{
	public final c_App m_App_new()
	{
		bb_app.g_App=this;
		return this;
	}
	public int p_OnCreate()
	{
		return 0;
	}
	public int p_OnUpdate()
	{
		return 0;
	}
	public int p_OnRender()
	{
		return 0;
	}
	public int p_OnResume()
	{
		return 0;
	}
}
