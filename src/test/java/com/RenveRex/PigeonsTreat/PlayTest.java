/*
 * Plays runs through Player and checks the game's state in bb_agaw: movement, jumps, pause,
 * scoring and lives, the level layout, and how a finished run is ranked and saved. Tests start
 * from Player.fresh() so no saved board carries over, and some call p_GotoMenu, p_GotoGame or
 * p_Obj directly to reach a case. Each board keeps its best scores in five slots, recent runs in
 * the next five and the values paired with the best after them, as 20, 25 and 30 for the first.
 */
package com.RenveRex.PigeonsTreat;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class PlayTest
{
	@Test
	void aRunEndsInGameOverAndLandsInTheBoardOfItsSpeedAfterARestart()
	{
		Player t_p=Player.fresh();
		// The run before this one ranked first; its mark is not this run's.
		bb_agaw.g_AGAW_LastRank=0;
		t_p.play(2);
		assertEquals(10,bb_agaw.g_AGAW_GameMode);
		assertEquals(2,bb_agaw.g_AGAW_GameType);
		float t_x=bb_agaw.g_plr[1];
		t_p.hold(VK_RIGHT,1);
		t_p.frames(10);
		t_p.hold(VK_RIGHT,0);
		assertTrue(bb_agaw.g_plr[1]>t_x);
		bb_agaw.g_plr[50]=35.0F;
		boolean t_over=false;
		// Left held and Space pressed every other frame drive the run to its end and back to the
		// menu, within 6000 frames.
		bb_agaw.g_KeyEvent(VK_LEFT,1);
		for(int t_n=0;t_n<6000 && bb_agaw.g_AGAW_GameMode!=0;t_n++){
			bb_agaw.g_KeyEvent(VK_SPACE,t_n%2);
			t_p.frame();
			t_over|=Player.shows("Game Over");
			assertFalse(Player.shows("> 1."));
		}
		bb_agaw.g_KeyEvent(VK_LEFT,0);
		bb_agaw.g_KeyEvent(VK_SPACE,0);
		assertTrue(t_over);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		// LastRank 0 means this run took first place on the board that the fresh start left empty.
		assertEquals(0,bb_agaw.g_AGAW_LastRank);
		assertEquals("",bb_audio.g_Tune);
		Player.restart();
		// After the restart the Normal board's best (40) and recent (45) slots hold 35, so the run
		// was saved.
		assertEquals(35,bb_agaw.g_AGAW_Score[40]);
		assertEquals(35,bb_agaw.g_AGAW_Score[45]);
		assertTrue(bb_agaw.g_AGAW_Score[50]>0);
		assertEquals(1,bb_agaw.g_AGAW_Set[5]);
	}

	@Test
	void savedNameIdAndSettingsOutliveARestart()
	{
		Player.fresh();
		String t_id=bb_agaw.g_MyUserID();
		assertTrue(t_id.matches("[0-9]{12}"));
		bb_agaw.g_AGAW_Name="Kim";
		bb_agaw.g_AGAW_Set[5]=6;
		bb_agaw.g_Save();
		Player.restart();
		assertEquals(t_id,bb_agaw.g_MyUserID());
		assertEquals("Kim",bb_agaw.g_MyName());
		assertEquals(6,bb_agaw.g_AGAW_Set[5]);
	}

	@Test
	void aRunIsRankedBelowEqualScoresAndOneThatBeatsNothingOnlyJoinsTheRecentFive()
	{
		Player t_p=Player.fresh();
		int[] t_s=bb_agaw.g_AGAW_Score;
		bb_agaw.g_AGAW_GameType=1;
		t_s[20]=50;
		t_s[21]=30;
		t_s[30]=5;
		t_s[31]=6;
		t_s[25]=7;
		// Score 30 ties the board's 30 and goes below it, at rank index 2, shown as "3."; its
		// value 9 lands at slot 32.
		bb_agaw.g_plr[50]=30.0F;
		bb_agaw.g_plr[52]=9.0F;
		t_p.m_game.p_GotoMenu();
		assertEquals(2,bb_agaw.g_AGAW_LastRank);
		assertArrayEquals(new int[]{50,30,30,0,0,30,7,0,0,0,5,6,9,0,0},Arrays.copyOfRange(t_s,20,35));
		t_p.frame();
		assertTrue(Player.shows("> 3.  30   9s"));
		// A score of 0 only ties the empty slots, and ranking below equals puts it past the fifth,
		// so LastRank is -1 and only the recent list gains it.
		bb_agaw.g_plr[50]=0.0F;
		t_p.m_game.p_GotoMenu();
		assertEquals(-1,bb_agaw.g_AGAW_LastRank);
		assertArrayEquals(new int[]{50,30,30,0,0,0,30,7,0,0},Arrays.copyOfRange(t_s,20,30));
		assertEquals(2,bb_agaw.g_AGAW_Set[5]);
	}

	@Test
	void treatsAndCogsPayWhileHazardsShotsAndFallsCostLivesUntilTheGameEnds()
	{
		Player t_p=Player.fresh();
		t_p.play(1);
		float[] t_plr=bb_agaw.g_plr;
		// Type 5 placed at the player pays 25 and is removed; type 4 costs a life and sets
		// plr[17].
		bb_agaw.g_obj[0]=5.0F;
		t_p.m_game.p_Obj(t_plr[1],t_plr[2]+8.0F,0);
		assertEquals(25.0F,t_plr[50]);
		assertEquals(0.0F,bb_agaw.g_obj[0]);
		bb_agaw.g_obj[0]=4.0F;
		t_p.m_game.p_Obj(t_plr[1],t_plr[2]+8.0F,0);
		assertEquals(2.0F,t_plr[51]);
		assertEquals(1.0F,t_plr[17]);
		// Recovery ends with a jump near its target.
		t_plr[1]=32.0F;
		t_plr[2]=-128.0F;
		t_p.tap(VK_SPACE);
		assertEquals(0.0F,t_plr[17]);
		t_p.frames(60);
		assertEquals(-8.0F,t_plr[2]);
		bb_agaw.g_obj[500]=1.0F;
		bb_agaw.g_obj[501]=t_plr[1]+6.0F;
		bb_agaw.g_obj[502]=t_plr[2]-8.0F;
		t_p.frame();
		assertEquals(1.0F,t_plr[51]);
		t_plr[17]=0.0F;
		// A fall 200 below the screen's bottom edge at 0 lives still leaves the game running; the
		// next one ends it.
		t_plr[2]=bb_agaw.g_scry+bb_agaw.g_jscrh+200;
		t_p.frame();
		assertEquals(0.0F,t_plr[51]);
		assertEquals(0,bb_agaw.g_AGAW_EndofGame);
		t_plr[10]=1.0F;
		t_p.frames(2);
		assertEquals(35.0F,t_plr[50]);
		t_plr[17]=0.0F;
		t_plr[2]=bb_agaw.g_scry+bb_agaw.g_jscrh+200;
		t_p.frame();
		assertTrue(bb_agaw.g_AGAW_EndofGame>0);
	}

	@Test
	void everyFourthCogIsAFlatRowAfterThreeTurningOnes()
	{
		Player t_p=Player.fresh();
		bb_agaw.g_AGAW_GameType=2;
		t_p.m_game.p_GotoGame();
		// Records are 10 floats apart; by the count at offset 7, the first four are types up to 3
		// and each later count divisible by 4 is type 4 or 5.
		for(int t_i=0;t_i<=300;t_i+=10){
			float t_n=bb_agaw.g_grid[t_i+7];
			float t_type=bb_agaw.g_grid[t_i];
			assertTrue(t_n<4.0F ? t_type<=3.0F : t_n%4.0F!=0.0F || t_type==4.0F || t_type==5.0F);
			assertEquals(1.0F,bb_agaw.g_grid[t_i+4]);
		}
	}

	@Test
	void aGameChosenWithTheMouseIsSteeredByAHeldMouse()
	{
		Player t_p=Player.fresh();
		t_p.tap(VK_ENTER);
		t_p.click(260,396);
		t_p.click(260,396);
		t_p.frames(20);
		assertEquals(1,bb_agaw.g_AGAW_GameType);
		float t_x=bb_agaw.g_plr[1];
		// Holds the mouse 200 pixels right of the player's screen x (world x minus g_scrx); ten
		// frames should move the player about 35.
		bb_agaw.g_MouseEvent((int)(t_x-bb_agaw.g_scrx)+200,300,1);
		t_p.frames(10);
		bb_agaw.g_MouseEvent(0,0,0);
		assertEquals(t_x+35.0F,bb_agaw.g_plr[1],0.5F);
	}

	@Test
	void jumpGoesHigherWhileHeld()
	{
		Player t_p=Player.fresh();
		t_p.play(1);
		assertTrue(rise(t_p,40)>rise(t_p,1)+20.0F);
	}

	/**
	 * Returns how far a jump rose with Space held t_held frames; y grows downward, so the top is
	 * the smallest y, and 120 frames must bring the player back to the start height.
	 */
	static float rise(Player t_p,int t_held)
	{
		float t_y=bb_agaw.g_plr[2];
		float t_top=t_y;
		bb_agaw.g_KeyEvent(VK_SPACE,1);
		for(int t_n=0;t_n<120;t_n++){
			if(t_n==t_held){
				bb_agaw.g_KeyEvent(VK_SPACE,0);
			}
			t_p.frame();
			t_top=Math.min(t_top,bb_agaw.g_plr[2]);
		}
		assertEquals(t_y,bb_agaw.g_plr[2]);
		return t_y-t_top;
	}

	@Test
	void pauseStopsPlayAndTheSameKeysResumeIt()
	{
		Player t_p=Player.fresh();
		t_p.play(1);
		t_p.tap(VK_P);
		assertEquals(1,bb_agaw.g_AGAW_Paused);
		assertTrue(Player.shows("Paused"));
		float t_x=bb_agaw.g_plr[1];
		int t_time=bb_agaw.g_PlayTime;
		t_p.hold(VK_RIGHT,1);
		t_p.frames(20);
		assertEquals(t_x,bb_agaw.g_plr[1]);
		assertEquals(t_time,bb_agaw.g_PlayTime);
		t_p.tap(VK_ESCAPE);
		t_p.frames(5);
		assertEquals(0,bb_agaw.g_AGAW_Paused);
		assertTrue(bb_agaw.g_plr[1]>t_x);
		t_p.hold(VK_RIGHT,0);
	}
}
