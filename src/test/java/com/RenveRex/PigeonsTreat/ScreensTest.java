/*
 * Opens the menu's name, options and credits screens from a fresh start and checks typing,
 * toggling and leaving them, including what a restart keeps. open() moves down t_entry times and
 * presses Enter, and the screen reached is read from g_AGAW_OptCred.
 */
package com.RenveRex.PigeonsTreat;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ScreensTest
{
	static Player open(int t_entry)
	{
		Player t_p=Player.fresh();
		for(int t_n=0;t_n<t_entry;t_n++){
			t_p.tap(VK_DOWN);
		}
		t_p.tap(VK_ENTER);
		return t_p;
	}

	@Test
	void aTypedNameIsKeptShownSavedAndSent()
	{
		Player t_p=open(1);
		assertEquals(3,bb_agaw.g_AGAW_OptCred);
		t_p.type("Ann 7x{");
		// The { was refused, so this backspace removes the x and leaves "Ann 7", drawn with _
		// after it.
		t_p.type("\b");
		t_p.frame();
		assertTrue(Player.shows("Ann 7_"));
		t_p.type("\n");
		// Entering the name sends it at once: a request exists and CanSend is 0.
		assertEquals(0,bb_agaw.g_AGAW_CanSend);
		assertNotNull(t_p.m_game.m_get_req);
		t_p.frames(3);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		assertTrue(Player.shows("> Name - Ann 7"));
		Player.restart();
		assertEquals("Ann 7",bb_agaw.g_MyName());
	}

	@Test
	void anEmptyNameOrEscapeLeavesTheNameAsItWas()
	{
		Player t_p=open(1);
		t_p.type("\n");
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		t_p.tap(VK_ENTER);
		t_p.type("Zed");
		// Escape drops the typed Zed, and no request is ever made.
		t_p.type("\u001b");
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		assertEquals("Enter Name   ",bb_agaw.g_MyName());
		assertNull(t_p.m_game.m_get_req);
	}

	@Test
	void optionsSwitchSoundAndMusicForGoodAndBackReturns()
	{
		Player t_p=open(2);
		assertEquals(1,bb_agaw.g_AGAW_OptCred);
		t_p.tap(VK_ENTER);
		assertTrue(Player.shows("Sound - Off"));
		int t_played=bb_audio.g_Played;
		// With sound off, a played effect does not raise g_Played.
		bb_agaw.g_PlaySFX(99,-1.0F,1.0F,0.0F);
		assertEquals(t_played,bb_audio.g_Played);
		t_p.tap(VK_DOWN);
		// Space toggles the entry under the cursor as Enter does.
		t_p.tap(VK_SPACE);
		assertTrue(Player.shows("Music - Off"));
		t_p.tap(VK_BACK_SPACE);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		assertEquals(2,bb_agaw.g_AGAW_MenuPos[1]);
		// No explicit save was called, yet both switches survive the restart.
		Player.restart();
		assertEquals(1,bb_agaw.g_AGAW_Set[1]);
		assertEquals(1,bb_agaw.g_AGAW_Set[2]);
		t_p.play(1);
		assertEquals("",bb_audio.g_Tune);
	}

	@Test
	void creditsShowTheDefaultRowsThenTheAddedOneAndJumpReturnsWithoutStartingAnything()
	{
		Player t_p=open(3);
		assertEquals(2,bb_agaw.g_AGAW_OptCred);
		assertTrue(Player.shows("Framework  -  bb_agaw"));
		assertEquals("",bb_agaw.g_Credit.get(bb_agaw.g_Credit.size()-1));
		// Holding Space for 5 frames leaves the credits and starts no run.
		bb_agaw.g_KeyEvent(VK_SPACE,1);
		t_p.frames(5);
		bb_agaw.g_KeyEvent(VK_SPACE,0);
		t_p.frames(3);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[0]);
		assertTrue(Player.shows("> Credits"));
	}
}
