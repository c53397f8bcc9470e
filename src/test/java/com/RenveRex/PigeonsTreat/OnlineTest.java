/*
 * Tests the online score exchange: a score server runs as a separate Java process, the game's HTTP
 * requests reach it through the JVM proxy settings, and the board filled from the reply is read
 * back from bb_agaw's static fields. Replies are handled while frames are played, so each send is
 * followed by awaitReply. The other tests feed a reply straight to p_ManageOnline, and check that
 * the scramble and escapes of the score line can be undone.
 */
package com.RenveRex.PigeonsTreat;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import org.junit.jupiter.api.Test;

class OnlineTest
{
	/** Plays frames until the game has handled the reply to its last request. */
	static void awaitReply(Player t_p) throws InterruptedException
	{
		// Plays at most 1500 frames, about 15 seconds with the sleeps, and stops once the queue
		// state reads 2.
		for(int t_n=0;t_n<1500 && bb_agaw.g_AGAW_WebQueue!=2;t_n++){
			t_p.frame();
			Thread.sleep(10);
		}
		assertEquals(2,bb_agaw.g_AGAW_WebQueue);
		assertEquals(1,bb_agaw.g_AGAW_CanSend);
	}

	@Test
	void scoresGoToTheServerAndItsBoardComesBackWithEveryPlayer() throws Exception
	{
		int t_port;
		// Binding port 0 and closing at once yields a free port number for the server process to
		// bind.
		try(java.net.ServerSocket t_s=new java.net.ServerSocket(0)){
			t_port=t_s.getLocalPort();
		}
		String t_java=System.getProperty("java.home")+"/bin/java";
		Process t_server=new ProcessBuilder(t_java,"stubs/ScoreServer.java",""+t_port,"YOUR_SCORE_KEYWORD").redirectErrorStream(true).start();
		try{
			// The server prints its address only once it has started, so this read also waits
			// until it listens.
			assertTrue(new BufferedReader(new InputStreamReader(t_server.getInputStream())).readLine().contains("127.0.0.1"));
			// Requests keep the URL the game builds but go to the local server.
			System.setProperty("http.proxyHost","127.0.0.1");
			System.setProperty("http.proxyPort",""+t_port);
			Player t_p=Player.fresh();
			bb_agaw.g_AGAW_Name="Ann";
			bb_agaw.g_AGAW_Score[20]=120;
			bb_agaw.g_AGAW_Score[30]=14;
			t_p.m_game.p_SendScores(0);
			awaitReply(t_p);
			assertEquals(1,bb_agaw.g_AGAW_OnlineBoard);
			assertEquals("Ann",bb_agaw.g_AGAW_OnName[20]);
			assertEquals(120,bb_agaw.g_AGAW_OnScore[20]);
			// The server keeps one best score per user ID, so a new ID adds Bob beside Ann, and
			// his 150 then sorts above her 120.
			bb_agaw.g_AGAW_UserID="555";
			bb_agaw.g_AGAW_Name="Bob";
			bb_agaw.g_AGAW_Score[20]=150;
			t_p.m_game.p_SendScores(0);
			awaitReply(t_p);
			assertEquals("Bob",bb_agaw.g_AGAW_OnName[20]);
			assertEquals("Ann",bb_agaw.g_AGAW_OnName[21]);
			assertEquals(120,bb_agaw.g_AGAW_OnScore[21]);
			bb_agaw.g_AGAW_LastPlay=1;
			t_p.frame();
			assertTrue(Player.shows("2.  Ann   120"));
			assertEquals("",bb_agaw.g_AGAW_OnName[40]);
		}finally{
			System.clearProperty("http.proxyHost");
			t_server.destroy();
		}
	}

	@Test
	void aFailedRequestLeavesTheBoardAndAllowsSendingAgain() throws Exception
	{
		Player t_p=Player.fresh();
		bb_agaw.g_AGAW_OnlineBoard=0;
		bb_agaw.g_AGAW_Name="Ann";
		t_p.m_game.p_SendScores(0);
		assertEquals(0,bb_agaw.g_AGAW_CanSend);
		awaitReply(t_p);
		assertEquals("",bb_agaw.g_AGAW_WebReceived);
		assertEquals(0,bb_agaw.g_AGAW_OnlineBoard);
	}

	@Test
	void aReplyCutShortOrWithABadScoreFillsWhatItCanAndClearsTheRest()
	{
		Player t_p=Player.fresh();
		bb_agaw.g_AGAW_OnScore[22]=99;
		bb_agaw.g_AGAW_OnName[22]="Old";
		// After the header come rank{name{score{value{ groups: rank 1 is Ann with the score 12x,
		// rank 2 is Bob, and the text ends after his name.
		t_p.m_game.p_ManageOnline("OnlineScores{1{Ann{12x{3{2{Bob{");
		assertEquals(1,bb_agaw.g_AGAW_OnlineBoard);
		assertEquals("Ann",bb_agaw.g_AGAW_OnName[20]);
		assertEquals(0,bb_agaw.g_AGAW_OnScore[20]);
		assertEquals("Bob",bb_agaw.g_AGAW_OnName[21]);
		// Slot 22, which the reply never reached, is cleared.
		assertEquals("",bb_agaw.g_AGAW_OnName[22]);
		assertEquals(0,bb_agaw.g_AGAW_OnScore[22]);
	}

	@Test
	void theScrambleKeepsSeparatorsAndIsUndoneWithTheKeyAfterTheEscapes()
	{
		Player t_p=Player.fresh();
		String t_line="123456789012{Ann 7{0528{AGAW{";
		String t_out=bb_agaw.g_Scramble(t_line);
		assertNotEquals(t_line,t_out);
		assertEquals(t_line.replaceAll("[A-Za-z0-9]","x"),t_out.replaceAll("[A-Za-z0-9]","x"));
		String t_key="YOUR_SCORE_KEYWORD";
		StringBuilder t_back=new StringBuilder();
		// Shifts each letter or digit back within its class by the key character at its position;
		// a scrambled '0' under key 'Y' (code 89) gives '0'+floorMod(0-89,10), which is '1'.
		for(int t_n=0;t_n<t_out.length();t_n++){
			char t_c=t_out.charAt(t_n);
			int t_k=t_key.charAt(t_n%t_key.length());
			char t_base=Character.isDigit(t_c) ? '0' : Character.isUpperCase(t_c) ? 'A' : 'a';
			int t_size=Character.isDigit(t_c) ? 10 : 26;
			t_back.append(Character.isLetterOrDigit(t_c) ? (char)(t_base+Math.floorMod(t_c-t_base-t_k,t_size)) : t_c);
		}
		assertEquals(t_line,t_back.toString());
		// Escapes are applied after the scramble, so the server must undo them first.
		t_p.m_game.p_GetURL("http://scores.example/Scores.php?Score=",t_out,1);
		String t_url=t_p.m_game.m_get_req.m_url;
		assertEquals("http://scores.example/Scores.php?Score="+t_out.replace("{","*!J!*").replace(" ","*!U!*"),t_url);
	}
}
