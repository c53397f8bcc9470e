/*
 * Runs the game inside the test JVM the way a start would: create resets the static input and
 * online state, builds c_MyGame and calls p_OnCreate, and each frame is one p_OnUpdate then one
 * p_OnRender. Keys, mouse and typed characters go into bb_agaw's event functions between frames,
 * and shows() searches what the last render listed in g_Shown. All drawing goes to one shared
 * off-screen image.
 */
package com.RenveRex.PigeonsTreat;

import java.awt.image.BufferedImage;
import java.util.Arrays;

/** Drives the game as the start does, frame by frame, with the player's keys and mouse. */
class Player
{
	static BufferedImage g_Screen=new BufferedImage(bb_agaw.g_jscrw,bb_agaw.g_jscrh,BufferedImage.TYPE_INT_RGB);
	c_MyGame m_game;

	/** A first start: no state file. */
	static Player fresh()
	{
		// Removing the save file makes the start find nothing from earlier tests.
		new java.io.File(bb_agaw.g_SaveFile).delete();
		return restart();
	}
	/** A start that finds what earlier runs saved; it plays until the loading screen is over. */
	static Player restart()
	{
		Player t_p=create();
		// There is no frame limit: this waits as long as the loader runs.
		while(bb_agaw.g_AGAW_Loader>0){
			t_p.frame();
		}
		t_p.frames(30);
		return t_p;
	}
	static Player create()
	{
		// A new program starts with nothing held, every menu position at 0, no online board and no
		// request in flight.
		Arrays.fill(bb_agaw.g_KeyHeld,0);
		Arrays.fill(bb_agaw.g_AGAW_MenuPos,0);
		bb_agaw.g_AGAW_OnlineBoard=0;
		bb_agaw.g_AGAW_CanSend=1;
		bb_agaw.g_MouseHeld=0;
		bb_asyncevent.g_Done.clear();
		bb_agaw.g_Gfx=g_Screen.createGraphics();
		Player t_p=new Player();
		t_p.m_game=new c_MyGame().m_MyGame_new();
		t_p.m_game.p_OnCreate();
		return t_p;
	}
	void frame()
	{
		// Update comes before render, so shows() sees the state this frame produced.
		m_game.p_OnUpdate();
		m_game.p_OnRender();
	}
	void frames(int t_n)
	{
		for(int t_i=0;t_i<t_n;t_i++){
			frame();
		}
	}
	void hold(int t_key,int t_down)
	{
		bb_agaw.g_KeyEvent(t_key,t_down);
		frame();
	}
	/** A press and release between two frames, then two frames with nothing held. */
	void tap(int t_key)
	{
		bb_agaw.g_KeyEvent(t_key,1);
		bb_agaw.g_KeyEvent(t_key,0);
		frames(3);
	}
	void click(int t_x,int t_y)
	{
		bb_agaw.g_MouseEvent(t_x,t_y,1);
		bb_agaw.g_MouseEvent(t_x,t_y,0);
		frames(3);
	}
	void type(String t_s)
	{
		for(char t_c:t_s.toCharArray()){
			bb_agaw.g_CharEvent(t_c);
		}
		frame();
	}
	/** From the main menu, picks speed 1 (Slow), 2 (Normal) or 3 (Fast) and plays its first frames. */
	void play(int t_speed)
	{
		tap(java.awt.event.KeyEvent.VK_ENTER);
		// Slow is one Up and Fast one Down from where the list opens; for Normal the Down and Up
		// cancel out.
		tap(t_speed<2 ? java.awt.event.KeyEvent.VK_UP : java.awt.event.KeyEvent.VK_DOWN);
		if(t_speed==2){
			tap(java.awt.event.KeyEvent.VK_UP);
		}
		tap(java.awt.event.KeyEvent.VK_ENTER);
		frames(20);
	}
	/** Whether the last frame drew a text that holds t_txt. */
	static boolean shows(String t_txt)
	{
		for(c_Sprite t_s:bb_agaw.g_Shown){
			// Kind 3 is the only kind searched, and a part of the text is enough to match.
			if(t_s.m_kind==3 && t_s.m_txt.contains(t_txt)){
				return true;
			}
		}
		return false;
	}
}
