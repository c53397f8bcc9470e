/*
 * Drives the game frame by frame through Player, tapping keys and clicking. It checks the menus by
 * the state they leave in bb_agaw and by the tune recorded in bb_audio.
 */
package com.RenveRex.PigeonsTreat;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MenusTest
{
	@Test
	void startShowsTheLoadingScreenThenSlidesTheMenuIn()
	{
		// With the save file removed, the game starts with no name, so the menu shows "Enter
		// Name".
		new java.io.File(bb_agaw.g_SaveFile).delete();
		Player t_p=Player.create();
		t_p.frames(40);
		assertTrue(Player.shows("Loading"));
		assertEquals(0xB4A078,Player.g_Screen.getRGB(4,4)&0xFFFFFF);
		int t_frames=40;
		while(bb_agaw.g_AGAW_Loader>0){
			t_p.frame();
			t_frames++;
		}
		// The loading screen lasts exactly 61 updates from the start.
		assertEquals(61,t_frames);
		assertTrue(bb_agaw.g_AGAW_MenuPos[5]>0);
		t_p.frames(30);
		assertEquals(0,bb_agaw.g_AGAW_MenuPos[5]);
		assertTrue(Player.shows("> Start Game") && Player.shows("Name - Enter Name") && Player.shows("Options") && Player.shows("Credits"));
	}

	@Test
	void mainMenuMovesByKeysAndTheFirstClickOnlyHighlights()
	{
		Player t_p=Player.fresh();
		t_p.tap(VK_DOWN);
		t_p.tap(VK_S);
		assertTrue(Player.shows("> Options"));
		t_p.tap(VK_UP);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[1]);
		// The first click on row 3 only highlights it; the second click on the same spot opens it,
		// setting OptCred to 2.
		t_p.click(260,500);
		assertEquals(3,bb_agaw.g_AGAW_MenuPos[1]);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		t_p.click(260,500);
		assertEquals(2,bb_agaw.g_AGAW_OptCred);
	}

	@Test
	void speedChoiceWrapsGoesBackAndStartsAGame()
	{
		Player t_p=Player.fresh();
		t_p.tap(VK_ENTER);
		assertEquals(2,bb_agaw.g_AGAW_MenuPos[0]);
		t_p.frames(30);
		assertTrue(Player.shows("Slow") && Player.shows("> Normal") && Player.shows("Fast"));
		// From Normal, Up goes to Slow and a second Up wraps to Fast; Down then wraps back to
		// Slow.
		t_p.tap(VK_UP);
		t_p.tap(VK_UP);
		assertEquals(2,bb_agaw.g_AGAW_MenuPos[2]);
		t_p.tap(VK_DOWN);
		assertEquals(0,bb_agaw.g_AGAW_MenuPos[2]);
		t_p.tap(VK_ESCAPE);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[0]);
		t_p.tap(VK_SPACE);
		assertEquals(2,bb_agaw.g_AGAW_MenuPos[0]);
		// A click at 64,64 leaves the speed choice, as Escape did.
		t_p.click(64,64);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[0]);
		t_p.tap(VK_ENTER);
		t_p.tap(VK_DOWN);
		t_p.tap(VK_DOWN);
		t_p.tap(VK_ENTER);
		assertEquals(10,bb_agaw.g_AGAW_GameMode);
		assertEquals(3,bb_agaw.g_AGAW_GameType);
		assertEquals("yourself",bb_audio.g_Tune);
	}
}
