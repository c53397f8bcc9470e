/*
 * Runs a pigeon platform game on the bb_agaw framework. The App callbacks drive each frame, and
 * p_OnUpdate dispatches on the shared globals AGAW_Loader, AGAW_GameMode and AGAW_OptCred to the
 * asset loader, the menus, round setup, gameplay or end-of-round score filing. All game state
 * lives in bb_agaw globals, chiefly the float arrays plr, grid and obj. These are addressed by
 * fixed slot numbers and changed in place every frame. Gameplay walks a queue of 31 ten-slot
 * grid/obj records describing spinning wheels and rows of platforms, and recycles them as they
 * scroll away. Scores are packed into a brace-separated string and sent by HTTP GET, and the reply
 * is parsed back into the online board.
 */
package com.RenveRex.PigeonsTreat;

/**
 * Implements the HTTP completion callback, so score requests report back to this same object.
 */
class c_MyGame extends c_App implements c_IOnHttpRequestComplete
{
	/**
	 * Holds only the most recently sent request, so the completion callback can tell the latest
	 * reply apart from older ones.
	 */
	c_HttpRequest m_get_req;
	public final c_MyGame m_MyGame_new()
	{
		super.m_App_new();
		return this;
	}
	/**
	 * Sends a GET to t_URL with t_Send appended, optionally escaping the payload first. It marks
	 * the web queue as busy (1), and p_OnHttpRequestComplete later sets it to 2. Always returns 0.
	 */
	public final int p_GetURL(String t_URL,String t_Send,int t_JaySafe)
	{
		// Escape characters the score server cannot take raw in the query
		if(t_JaySafe==1){
			// Each marker is built only from '*', '!' and capital letters, none of which are
			// replaced, so running the replacements in sequence never re-escapes an earlier
			// marker.
			t_Send=bb_std_lang.replace(t_Send,"&","*!A!*");
			t_Send=bb_std_lang.replace(t_Send,"\\","*!B!*");
			t_Send=bb_std_lang.replace(t_Send,"'","*!C!*");
			t_Send=bb_std_lang.replace(t_Send,"`","*!D!*");
			t_Send=bb_std_lang.replace(t_Send,"\"","*!E!*");
			t_Send=bb_std_lang.replace(t_Send,"/","*!F!*");
			t_Send=bb_std_lang.replace(t_Send,">","*!G!*");
			t_Send=bb_std_lang.replace(t_Send,"#","*!H!*");
			t_Send=bb_std_lang.replace(t_Send,"^","*!I!*");
			t_Send=bb_std_lang.replace(t_Send,"{","*!J!*");
			t_Send=bb_std_lang.replace(t_Send,"}","*!K!*");
			t_Send=bb_std_lang.replace(t_Send,"<","*!L!*");
			t_Send=bb_std_lang.replace(t_Send,"|","*!M!*");
			t_Send=bb_std_lang.replace(t_Send,"%","*!P!*");
			t_Send=bb_std_lang.replace(t_Send,"?","*!Q!*");
			t_Send=bb_std_lang.replace(t_Send,"+","*!R!*");
			t_Send=bb_std_lang.replace(t_Send,"$","*!S!*");
			t_Send=bb_std_lang.replace(t_Send,",","*!T!*");
			t_Send=bb_std_lang.replace(t_Send," ","*!U!*");
		}
		// Overwriting m_get_req means a reply to any earlier request no longer updates WebQueue or
		// WebReceived.
		this.m_get_req=new c_HttpRequest().m_HttpRequest_new2("GET",t_URL+t_Send,this);
		this.m_get_req.p_Send();
		bb_agaw.g_AGAW_WebQueue=1;
		bb_agaw.g_AGAW_WebReceived="N/A";
		return 0;
	}
	/**
	 * Builds and sends the score payload only when names are allowed, sending is enabled, and the
	 * name differs from the "Enter Name   " placeholder (trailing spaces included). Always returns
	 * 0 whether or not anything was sent.
	 */
	public final int p_SendScores(int t_special)
	{
		if(bb_agaw.g_AGAW_AllowName!=0 && bb_agaw.g_AGAW_CanSend==1 && bb_agaw.g_MyName().compareTo("Enter Name   ")!=0){
			// Clearing CanSend allows one request at a time. It is set back to 1 by the completion
			// callback, by p_OnResume and by the ForceSend path in p_OnUpdate.
			bb_agaw.g_AGAW_CanSend=0;
			c_StringStack t_buf=new c_StringStack().m_StringStack_new2();
			t_buf.p_Push4(bb_agaw.g_MyUserID());
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_MyName());
			t_buf.p_Push4("{");
			// Right of a zero-padded string gives a fixed four-digit field; for example, game
			// number 528 becomes "0000528" and then "0528". Larger numbers keep only their last
			// four digits.
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4));
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameVersion),4));
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(t_special),4));
			t_buf.p_Push4("{");
			// A non-zero t_special sends only the header fields and the trailing marker, with no
			// score pairs.
			if(t_special==0){
				// For each game type 1..AGAW_Levels, sends the best score at slot (m+1)*20 and its
				// companion value ten slots later. With AGAW_Levels 3 this reads slots 20/30,
				// 40/50 and 60/70.
				for(int t_m=0;t_m<=bb_agaw.g_AGAW_Levels-1;t_m=t_m+1){
					t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20]));
					t_buf.p_Push4("{");
					t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20+10]));
					t_buf.p_Push4("{");
				}
			}
			t_buf.p_Push4("AGAW{");
			String t_sendb=t_buf.p_Join("");
			// The brace-joined text is passed through g_Scramble and then through p_GetURL's
			// character escaping, since the call below passes 1.
			t_sendb=bb_agaw.g_Scramble(t_sendb);
			// The Game query field repeats the same four-digit game number that is inside the
			// payload.
			String t_send="http://scores.example/Scores.php?Game="+bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4)+"&Score=";
			p_GetURL(t_send,t_sendb,1);
		}
		return 0;
	}
	@Override
	public final int p_OnCreate()
	{
		// One-time framework setup. Setting AGAW_Loader to 1 starts the frame-by-frame asset
		// loading that p_OnUpdate runs through p_LoadScreen before any menu appears.
		bb_agaw.g_SetGameNumber(528);
		bb_agaw.g_SetKeyword("YOUR_SCORE_KEYWORD");
		bb_agaw.g_AllowName(1);
		bb_agaw.g_AGAW_Levels=3;
		bb_agaw.g_ShowQuitButton(0);
		bb_agaw.g_SetOUYA(0);
		bb_agaw.g_AllowMouseAnalogue(1);
		bb_agaw.g_MixControls(1);
		bb_agaw.g_SetOUYA(1);
		bb_app.g_SetUpdateRate(60);
		bb_agaw.g_SetCLSCol(0,0,0,1.0F);
		bb_agaw.g_ResetDraw();
		bb_agaw.g_AGAW_Loader=1;
		bb_agaw.g_AGAW_GameMode=0;
		bb_agaw.g_Load();
		bb_agaw.g_LockKeys();
		// MenuPos[0] picks which menu list p_MainMenu shows (1 = main list, 2 = speed list).
		// MenuPos[2] is the highlighted row in p_Menu_Basic, so 1 starts on "Normal".
		bb_agaw.g_AGAW_MenuPos[0]=1;
		bb_agaw.g_AGAW_MenuPos[2]=1;
		// MenuPos[5] is the slide position between the two menu lists. It is kept within 0..jscrw,
		// pulled down 32 per frame by the main list and pushed up 32 per frame by the speed list.
		bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw-32;
		bb_agaw.g_AGAW_OptCred=0;
		bb_agaw.g_FlushGame(1,1,1);
		bb_agaw.g_DefaultCredits();
		bb_agaw.g_AddCredit("","","","","");
		// Clears the disable flag for joystick slots 0 through 9.
		for(int t_n=0;t_n<=9;t_n=t_n+1){
			bb_agaw.g_Joy_Disable[t_n]=0;
		}
		// Tries a startup send; it only goes out if p_SendScores' conditions already hold at this
		// point.
		p_SendScores(0);
		bb_agaw.g_AGAW_ForceSend=0;
		return 0;
	}
	@Override
	public final int p_OnResume()
	{
		// Re-enables score sending after the app resumes, so the next p_SendScores call can go
		// out.
		bb_agaw.g_AGAW_CanSend=1;
		return 0;
	}
	@Override
	public final int p_OnRender()
	{
		bb_agaw.g_RenderWorld(0);
		return 0;
	}
	/**
	 * Advances a loading sequence one step per frame. Each value of AGAW_Loader loads at most one
	 * image or sound, or plays the intro sound at step 5. Values with no entry do nothing, and the
	 * counter then rises by one. At 61 the counter is set to 0 before the increment check, so it
	 * stays 0 and p_OnUpdate stops calling this method. Loading therefore spans counter values 1
	 * to 61.
	 */
	public final int p_LoadScreen()
	{
		if(bb_agaw.g_AGAW_Loader==1){
			bb_agaw.g_SetSet(100,1);
			bb_agaw.g_LoadFont(99,"bandwidth");
			bb_agaw.g_LoadSFX(96,-1);
		}else{
			if(bb_agaw.g_AGAW_Loader==2){
				// Image 95 is the tile sheet used by the falling-tile effect below, which starts
				// once the counter passes 2, after this load.
				bb_agaw.g_LoadImg(95,"AGAWLogo",32,32,1024);
				bb_agaw.g_LoadSFX(96,-1);
			}else{
				if(bb_agaw.g_AGAW_Loader==5){
					bb_agaw.g_PlaySFX(96,-1.0F,1.0F,0.0F);
				}else{
					if(bb_agaw.g_AGAW_Loader==30){
						bb_agaw.g_LoadImg(96,"AGAWLogo",1024,1024,1);
						bb_agaw.g_LoadSFX(98,-1);
					}else{
						if(bb_agaw.g_AGAW_Loader==31){
							bb_agaw.g_LoadImg(70,"part-shapefull",32,32,16);
							bb_agaw.g_LoadSFX(99,-1);
						}else{
							if(bb_agaw.g_AGAW_Loader==32){
								bb_agaw.g_LoadImg(71,"parts_shape",32,32,16);
								bb_agaw.g_LoadSFX(95,-1);
							}else{
								if(bb_agaw.g_AGAW_Loader==33){
									bb_agaw.g_LoadImg(72,"parts_smoke",32,32,16);
								}else{
									if(bb_agaw.g_AGAW_Loader==34){
										bb_agaw.g_LoadImg(73,"parts_cluster",32,32,16);
									}else{
										if(bb_agaw.g_AGAW_Loader==35){
											bb_agaw.g_LoadImg(74,"parts_stars",32,32,16);
										}else{
											if(bb_agaw.g_AGAW_Loader==36){
												bb_agaw.g_LoadImg(80,"Buttons",64,64,16);
											}else{
												if(bb_agaw.g_AGAW_Loader==37){
													bb_agaw.g_LoadImg(90,"icons",128,128,16);
												}else{
													if(bb_agaw.g_AGAW_Loader==38){
														bb_agaw.g_LoadImg(91,"circle",256,256,4);
													}else{
														if(bb_agaw.g_AGAW_Loader==39){
															bb_agaw.g_LoadImg(69,"logo",1024,512,1);
														}else{
															if(bb_agaw.g_AGAW_Loader==40){
																bb_agaw.g_LoadImg(68,"menu",1024,1024,4);
															}else{
																if(bb_agaw.g_AGAW_Loader==41){
																	bb_agaw.g_LoadImg(81,"options",68,68,49);
																}else{
																	if(bb_agaw.g_AGAW_Loader==42){
																		bb_agaw.g_LoadImg(82,"scoreboard",256,256,1);
																	}else{
																		if(bb_agaw.g_AGAW_Loader==43){
																			bb_agaw.g_LoadImg(1,"gfx",68,68,49);
																		}else{
																			if(bb_agaw.g_AGAW_Loader==44){
																				bb_agaw.g_LoadImg(2,"pigeon",68,68,49);
																			}else{
																				if(bb_agaw.g_AGAW_Loader==51){
																					bb_agaw.g_LoadSFX(1,-1);
																				}else{
																					if(bb_agaw.g_AGAW_Loader==52){
																						bb_agaw.g_LoadSFX(2,-1);
																					}else{
																						if(bb_agaw.g_AGAW_Loader==53){
																							bb_agaw.g_LoadSFX(3,-1);
																						}else{
																							if(bb_agaw.g_AGAW_Loader==54){
																								bb_agaw.g_LoadSFX(4,-1);
																							}else{
																								if(bb_agaw.g_AGAW_Loader==55){
																									bb_agaw.g_LoadSFX(5,-1);
																								}else{
																									if(bb_agaw.g_AGAW_Loader==56){
																										bb_agaw.g_LoadSFX(6,-1);
																									}else{
																										if(bb_agaw.g_AGAW_Loader==57){
																											bb_agaw.g_LoadSFX(7,-1);
																										}else{
																											if(bb_agaw.g_AGAW_Loader==58){
																												bb_agaw.g_LoadSFX(8,-1);
																											}else{
																												if(bb_agaw.g_AGAW_Loader>60){
																													bb_agaw.g_AGAW_Loader=0;
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Keeps MenuPos[10] at -64 for the whole load, so p_MainMenu's slide-in starts from the
		// same point every time.
		if(bb_agaw.g_AGAW_Loader>0){
			bb_agaw.g_AGAW_Loader=bb_agaw.g_AGAW_Loader+1;
			bb_agaw.g_AGAW_MenuPos[10]=-64;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetCol(180.0F,160.0F,120.0F,-100.0F);
		bb_agaw.g_Rect(-128.0F,-128.0F,bb_agaw.g_jscrw+256,bb_agaw.g_jscrh+256,0.0F,0.0F);
		bb_agaw.g_ResetDraw();
		// Offsets by 15 tile steps (15 * 15.99 = 239.85) so the 32-by-32 grid of tiles spaced
		// 15.99 apart sits roughly centred on the screen.
		float t_cx=bb_agaw.g_jscrw/2-239.85F;
		float t_cy=bb_agaw.g_jscrh/2-239.85F;
		if(bb_agaw.g_AGAW_Loader>2){
			bb_agaw.g_SetSize(0.5F,-37171.0F);
			for(int t_x=0;t_x<=31;t_x=t_x+1){
				for(int t_y=0;t_y<=31;t_y=t_y+1){
					// Each tile's lift is 5*u*u, where u shrinks by one per frame and is clamped
					// at 0. Tile (x=0, y=0) at counter 3 has u = 27 and is drawn 3645 px above its
					// place; it lands at counter 30. Tile (0, 31) lands at about 22, and tile (31,
					// 0) lands at about 33. Lower rows and left columns therefore settle first.
					float t_u=30.0F-(t_y-t_x*0.3F)/4.0F-bb_agaw.g_AGAW_Loader;
					if(t_u<0.0F){
						t_u=0.0F;
					}
					t_u*=5.0F*t_u;
					// Frame y*32+x picks the matching piece of the sheet, so the settled tiles
					// reassemble one picture.
					bb_agaw.g_DrawImg(95,t_x*15.99F+t_cx,t_y*15.99F+t_cy-t_u,t_y*32+t_x);
				}
			}
		}
		bb_agaw.g_ResetDraw();
		// The strings around "Loading" are built from AGAW_Loader%4+1, which cycles 1, 2, 3, 4 as
		// the counter advances, so the label changes every frame.
		String t_ftxt=bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".")+"Loading"+bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".");
		bb_agaw.g_Text(bb_agaw.g_jscrw/2,bb_agaw.g_jscrh-64,t_ftxt,1.0F,1.0F,0.0F,0.0F);
		return 0;
	}
	/**
	 * Draws one menu label left-aligned at (dx, dy), adding a "> " prefix when t_is is 1, and
	 * returns g_MouseIn's result for its hit box. The return of g_Text is treated as the text's
	 * right-hand x, so t_w-t_dx is the box width. The box is gap-8 tall and centred on dy; for a
	 * gap of 48 it runs from dy-20 to dy+20.
	 */
	public final int p_TBut(float t_dx,float t_dy,String t_txt,int t_is,int t_gap)
	{
		int t_w=0;
		if(t_is==0){
			t_w=bb_agaw.g_Text(t_dx,t_dy,t_txt,0.0F,1.0F,0.0F,0.0F);
		}
		if(t_is==1){
			t_w=bb_agaw.g_Text(t_dx,t_dy,"> "+t_txt,0.0F,1.0F,0.0F,0.0F);
		}
		return bb_agaw.g_MouseIn(t_dx,t_dy-(t_gap-8)/2,t_w-t_dx,t_gap-8);
	}
	/**
	 * Draws a bottom-aligned list and returns the 1-based index of the chosen entry, or -1 when
	 * nothing was chosen this frame. It also overwrites AGAW_Levels and MenuPos[12] with the entry
	 * count.
	 */
	public final int p_Menu_Basic(String[] t_MenuSelections)
	{
		bb_agaw.g_AGAW_Levels=bb_std_lang.length(t_MenuSelections);
		int t_b=0;
		int t_Selected=-1;
		bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_AGAW_MenuPos[5]+32;
		bb_agaw.g_ResetDraw();
		bb_agaw.g_AGAW_MenuPos[12]=bb_std_lang.length(t_MenuSelections);
		int t_gap=48;
		// Entries end flush with the screen bottom; with three entries and a gap of 48 their rows
		// sit at jscrh-144, jscrh-96 and jscrh-48.
		int t_y=bb_agaw.g_jscrh-bb_std_lang.length(t_MenuSelections)*t_gap;
		for(int t_n=0;t_n<=bb_std_lang.length(t_MenuSelections)-1;t_n=t_n+1){
			t_b=p_TBut(0.25F*bb_agaw.g_jscrw,t_y,t_MenuSelections[t_n],bb_agaw.g_AGAW_MenuPos[2]==t_n ? 1 : 0,t_gap);
			// Key 10 on the highlighted row counts as a click on it.
			if(bb_agaw.g_AGAW_MenuPos[2]==t_n && bb_agaw.g_PlayKey(10,-2)!=0.0F && bb_agaw.g_kdis[0]==0){
				t_b=1;
			}
			t_y+=t_gap;
			// A click on a row that is not highlighted only moves the highlight there; a click on
			// the highlighted row selects it. Every action here waits for kdis[0] to be 0.
			if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]!=t_n && bb_agaw.g_kdis[0]==0){
				bb_agaw.g_AGAW_MenuPos[2]=t_n;
				bb_agaw.g_PlaySFX(98,-1.0F,1.0F,0.0F);
				bb_agaw.g_LockKeys();
			}
			if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]==t_n && bb_agaw.g_kdis[0]==0){
				t_Selected=t_n+1;
				bb_agaw.g_PlaySFX(99,-1.0F,1.0F,0.0F);
				bb_agaw.g_LockKeys();
			}
		}
		if(bb_agaw.g_PlayKey(0,-2)!=0.0F && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_agaw.g_AGAW_MenuPos[2]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0F,1.0F,0.0F);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0F && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_agaw.g_AGAW_MenuPos[2]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0F,1.0F,0.0F);
		}
		// Up and down wrap around: moving up from row 0 goes to the last row, and moving down from
		// the last row goes back to 0.
		if(bb_agaw.g_AGAW_MenuPos[2]<0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_std_lang.length(t_MenuSelections)-1;
		}
		if(bb_agaw.g_AGAW_MenuPos[2]>bb_std_lang.length(t_MenuSelections)-1){
			bb_agaw.g_AGAW_MenuPos[2]=0;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_Alpha(0.75F);
		// The icon button (image 90, frame 11) and keys 11, 12 and 20 all return to the main list
		// by setting MenuPos[0] to 1.
		if(bb_agaw.g_Button(90,64.0F,64.0F,11)!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1.0F,1.0F,0.0F);
		}
		if((bb_agaw.g_PlayKey(11,-2)!=0.0F || bb_agaw.g_PlayKey(12,-2)!=0.0F || bb_agaw.g_PlayKey(20,-2)!=0.0F) && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1.0F,1.0F,0.0F);
		}
		// kdis[0] is only cleared here, when no mouse button and none of the listed keys are held,
		// so each press triggers at most one action.
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0F && bb_agaw.g_PlayKey(8,-2)==0.0F && bb_agaw.g_PlayKey(10,-2)==0.0F && bb_agaw.g_PlayKey(11,-2)==0.0F && bb_agaw.g_PlayKey(12,-2)==0.0F && bb_agaw.g_PlayKey(20,-2)==0.0F){
			bb_agaw.g_kdis[0]=0;
		}
		return t_Selected;
	}
	/**
	 * Main list used when names are disabled: Start Game, Options, Credits, and Quit only when
	 * HasQuit is 1. MenuPos[1] holds the highlighted row, and t_t is the last valid row index (2,
	 * or 3 with Quit).
	 */
	public final int p_Menu_A()
	{
		bb_agaw.g_ResetDraw();
		int t_b1=0;
		int t_b2=0;
		int t_b3=0;
		int t_b4=0;
		int t_t=2;
		int t_gap=48;
		// The start height of 192 or 144 is four or three rows of 48, so the list stays
		// bottom-aligned with or without Quit.
		int t_y=bb_agaw.g_jscrh-192;
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-144;
		}
		t_b1=p_TBut(0.25F*bb_agaw.g_jscrw,t_y,"Start Game",bb_agaw.g_AGAW_MenuPos[1]==0 ? 1 : 0,t_gap);
		t_y+=t_gap;
		t_b2=p_TBut(0.25F*bb_agaw.g_jscrw,t_y,"Options",bb_agaw.g_AGAW_MenuPos[1]==1 ? 1 : 0,t_gap);
		t_y+=t_gap;
		t_b3=p_TBut(0.25F*bb_agaw.g_jscrw,t_y,"Credits",bb_agaw.g_AGAW_MenuPos[1]==2 ? 1 : 0,t_gap);
		t_y+=t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_t=3;
			t_b4=p_TBut(0.25F*bb_agaw.g_jscrw,t_y,"Quit",bb_agaw.g_AGAW_MenuPos[1]==3 ? 1 : 0,t_gap);
			t_y+=t_gap;
		}
		// Hovering or clicking a row that is not highlighted only moves the highlight and clears
		// that row's flag, so a row must already be highlighted to activate.
		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0F,1.0F,0.0F);
		}
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0F,1.0F,0.0F);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0F,1.0F,0.0F);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0F,1.0F,0.0F);
		}
		// Unlike p_Menu_Basic, up and down stop at the ends instead of wrapping.
		if(bb_agaw.g_PlayKey(0,-2)!=0.0F && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0F,1.0F,0.0F);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0F && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0F,1.0F,0.0F);
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0F && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0F && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0F && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0F && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0F && bb_agaw.g_PlayKey(8,-2)==0.0F && bb_agaw.g_PlayKey(10,-2)==0.0F && bb_agaw.g_PlayKey(11,-2)==0.0F){
			bb_agaw.g_kdis[0]=0;
		}
		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0F,1.0F,0.0F);
			// Start Game switches p_MainMenu to the speed list (MenuPos[0] = 2) and sets
			// MenuPos[3] to 1.
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0F,1.0F,0.0F);
			// Options opens the overlay that p_OnUpdate runs while AGAW_OptCred is 1, with
			// MenuPos[47] preset to 128.
			bb_agaw.g_AGAW_OptCred=1;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0F,1.0F,0.0F);
			bb_agaw.g_AGAW_OptCred=2;
		}
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0F,1.0F,0.0F);
			// Quit calls bb_std_lang.error with an empty message.
			bb_std_lang.error("");
		}
		return 0;
	}
	/**
	 * Variant of the main list used when names are allowed. It adds a "Name - " row that opens
	 * name entry (AGAW_OptCred 3), shifts Options and Credits down one row, and uses a tighter
	 * 40-pixel row gap drawn at 0.75 size.
	 */
	public final int p_Menu_A_Plus()
	{
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.75F,-37171.0F);
		int t_b1=0;
		int t_b2=0;
		int t_b3=0;
		int t_b4=0;
		int t_b5=0;
		int t_t=3;
		int t_gap=40;
		// 200 and 160 are five and four rows of 40, so the list stays bottom-aligned.
		int t_y=bb_agaw.g_jscrh-200;
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-160;
		}
		t_b1=p_TBut(0.25F*bb_agaw.g_jscrw,t_y,"Start Game",bb_agaw.g_AGAW_MenuPos[1]==0 ? 1 : 0,t_gap);
		t_y+=t_gap;
		t_b2=p_TBut(0.25F*bb_agaw.g_jscrw,t_y,"Name - "+bb_agaw.g_MyName(),bb_agaw.g_AGAW_MenuPos[1]==1 ? 1 : 0,t_gap);
		t_y+=t_gap;
		t_b3=p_TBut(0.25F*bb_agaw.g_jscrw,t_y,"Options",bb_agaw.g_AGAW_MenuPos[1]==2 ? 1 : 0,t_gap);
		t_y+=t_gap;
		t_b4=p_TBut(0.25F*bb_agaw.g_jscrw,t_y,"Credits",bb_agaw.g_AGAW_MenuPos[1]==3 ? 1 : 0,t_gap);
		t_y+=t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_t=4;
			t_b5=p_TBut(0.25F*bb_agaw.g_jscrw,t_y,"Quit",bb_agaw.g_AGAW_MenuPos[1]==4 ? 1 : 0,t_gap);
			t_y+=t_gap;
		}
		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0F,1.0F,0.0F);
		}
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0F,1.0F,0.0F);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0F,1.0F,0.0F);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0F,1.0F,0.0F);
		}
		if(t_b5!=0 && bb_agaw.g_AGAW_MenuPos[1]!=4 && bb_agaw.g_kdis[0]==0){
			t_b5=0;
			bb_agaw.g_AGAW_MenuPos[1]=4;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0F,1.0F,0.0F);
		}
		if(bb_agaw.g_PlayKey(0,-2)!=0.0F && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0F,1.0F,0.0F);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0F && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0F,1.0F,0.0F);
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0F && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0F && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0F && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0F && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0F && bb_agaw.g_AGAW_MenuPos[1]==4){
			t_b5=1;
		}
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0F && bb_agaw.g_PlayKey(8,-2)==0.0F && bb_agaw.g_PlayKey(10,-2)==0.0F && bb_agaw.g_PlayKey(11,-2)==0.0F){
			bb_agaw.g_kdis[0]=0;
		}
		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0F,1.0F,0.0F);
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0F,1.0F,0.0F);
			// Name entry presets MenuPos[47] to 0, while Options presets it to 128.
			bb_agaw.g_AGAW_OptCred=3;
			bb_agaw.g_AGAW_MenuPos[47]=0;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0F,1.0F,0.0F);
			bb_agaw.g_AGAW_OptCred=1;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0F,1.0F,0.0F);
			bb_agaw.g_AGAW_OptCred=2;
		}
		if(t_b5!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0F,1.0F,0.0F);
			bb_std_lang.error("");
		}
		return 0;
	}
	/**
	 * Draws the menu screen each frame. Three images slide in from offscreen, two coloured
	 * triangles slide with the menu position, and either the speed list or the main list handles
	 * input.
	 */
	public final int p_MainMenu()
	{
		bb_agaw.g_SetCLSCol(0,0,0,1.0F);
		if(bb_agaw.g_mdAll==0){
			bb_agaw.g_kdis[9]=0;
		}
		// t_BarWide keeps this frame's value from before the +4 step below. MenuPos[10] climbs
		// from -64 (set while loading or in game) to a cap of 140.
		int t_BarWide=bb_agaw.g_AGAW_MenuPos[10];
		if(bb_agaw.g_AGAW_MenuPos[10]<140){
			bb_agaw.g_AGAW_MenuPos[10]=bb_agaw.g_AGAW_MenuPos[10]+4;
		}
		if(bb_agaw.g_AGAW_MenuPos[10]>140){
			bb_agaw.g_AGAW_MenuPos[10]=140;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.85F,-37171.0F);
		// Each of the three images is pushed offscreen by 8 px for every step below its own
		// threshold (140, 120 and 100). At BarWide -64 the offsets are 1632, 1472 and 1312 px.
		// Frame 1 (from below) settles first, then frame 2 (from the left), then frame 0 (from
		// above).
		int t_far=-(t_BarWide-140);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2-t_far*8,0);
		t_far=-(t_BarWide-120);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2-t_far*8,bb_agaw.g_jscrh/2,2);
		t_far=-(t_BarWide-100);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2+t_far*8,1);
		bb_agaw.g_ResetDraw();
		int t_t=-1;
		if(bb_agaw.g_AGAW_MenuPos[0]==2){
			String[] t_arr={"Slow","Normal","Fast"};
			t_t=p_Menu_Basic(t_arr);
		}
		// The choice (1 Slow, 2 Normal, 3 Fast) goes to g_Goto with mode 11, which p_OnUpdate
		// handles by calling p_GotoGame on the next frame.
		if(t_t>-1){
			bb_agaw.g_Goto(11,t_t);
			bb_agaw.g_GuessControlMethod();
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetRot(45.0F);
		bb_agaw.g_SetCol(100.0F,100.0F,0.0F,0.75F);
		// t_x is minus twice the slide position, so the two triangles move apart in opposite
		// directions as the speed list slides in. The scoreboard x shifts with them.
		int t_x=-bb_agaw.g_AGAW_MenuPos[5]*2;
		bb_agaw.g_Triangle(t_x-124,-128.0F,bb_agaw.g_jscrw+132+t_x,bb_agaw.g_jscrh+128,t_x-124,bb_agaw.g_jscrh+128);
		bb_agaw.g_SetCol(100.0F,50.0F,0.0F,-100.0F);
		bb_agaw.g_Triangle(-128-t_x,-128.0F,bb_agaw.g_jscrw+132-t_x,-128.0F,bb_agaw.g_jscrw+132-t_x,bb_agaw.g_jscrh+128);
		bb_agaw.g_ResetDraw();
		if(bb_agaw.g_AGAW_MenuPos[0]==1){
			if(bb_agaw.g_AGAW_AllowName==0){
				p_Menu_A();
			}
			if(bb_agaw.g_AGAW_AllowName==1){
				p_Menu_A_Plus();
			}
			bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_AGAW_MenuPos[5]-32;
		}
		if(bb_agaw.g_AGAW_MenuPos[5]<0){
			bb_agaw.g_AGAW_MenuPos[5]=0;
		}
		if(bb_agaw.g_AGAW_MenuPos[5]>bb_agaw.g_jscrw){
			bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw;
		}
		bb_agaw.g_ResetDraw();
		if(bb_agaw.g_AGAW_Orientation==0){
			bb_agaw.g_SetSize(0.4F,-37171.0F);
			// t_far still holds the last value computed above, from the 100 threshold, so the logo
			// drops in together with frame 1.
			bb_agaw.g_DrawImg(69,bb_agaw.g_jscrw/2,128-t_far*8,0);
		}
		if(bb_agaw.g_AGAW_Orientation==1){
			bb_agaw.g_SetSize(0.35F,-37171.0F);
			bb_agaw.g_DrawImg(69,bb_agaw.g_jscrw/2,160-t_far*8,0);
		}
		bb_agaw.g_SetSize(1.0F,-37171.0F);
		bb_agaw.g_DrawImg(90,bb_agaw.g_jscrw-64,48.0F,10);
		bb_agaw.g_Draw_Scoreboard(64.0F+3.0F*bb_agaw.g_jscrw+t_x,bb_agaw.g_jscrh-190,0,0);
		return 0;
	}
	/**
	 * Runs once after a round ends. Game mode 1 leads here, and g_Goto(0,-1) returns to the menu.
	 * It files the round score plr[50] into the current game type's 20-slot block.
	 */
	public final int p_GotoMenu()
	{
		bb_agaw.g_Goto(0,-1);
		bb_agaw.g_StopTune();
		bb_agaw.g_LockKeys();
		bb_agaw.g_AGAW_LastRank=-1;
		bb_agaw.g_AGAW_LastPlay=bb_agaw.g_AGAW_GameType;
		// Block layout at GameType*20: slots 0-4 hold the top five scores, slots 10-14 hold the
		// matching plr[52] values, and slots 5-9 hold the last five round scores, newest first.
		int t_board=bb_agaw.g_AGAW_GameType*20;
		int t_placed=-1;
		for(int t_t=0;t_t<=4;t_t=t_t+1){
			// Rank is the first slot holding a strictly lower score, so a tie is placed below the
			// existing entry. For [900,700,500,300,100] and a score of 600 the rank is 2, and the
			// block becomes [900,700,600,500,300]. AGAW_LastRank stays -1 when the score is below
			// all five.
			if(t_placed==-1 && bb_agaw.g_AGAW_Score[t_board+t_t]<bb_agaw.g_plr[50]){
				t_placed=t_t;
			}
		}
		bb_agaw.g_AGAW_LastRank=t_placed;
		if(t_placed>-1){
			for(int t_t2=4;t_t2>=t_placed+1;t_t2=t_t2-1){
				bb_agaw.g_AGAW_Score[t_board+t_t2]=bb_agaw.g_AGAW_Score[t_t2-1+t_board];
				bb_agaw.g_AGAW_Score[t_board+t_t2+10]=bb_agaw.g_AGAW_Score[t_t2-1+t_board+10];
			}
			bb_agaw.g_AGAW_Score[t_board+t_placed]=(int)bb_agaw.g_plr[50];
			bb_agaw.g_AGAW_Score[t_board+t_placed+10]=(int)bb_agaw.g_plr[52];
		}
		// Shifts the recent-scores history down one, dropping slot 9, then stores this round in
		// slot 5 whether or not it ranked.
		for(int t_t3=4;t_t3>=1;t_t3=t_t3-1){
			bb_agaw.g_AGAW_Score[t_board+5+t_t3]=bb_agaw.g_AGAW_Score[t_board+4+t_t3];
		}
		bb_agaw.g_AGAW_Score[t_board+5]=(int)bb_agaw.g_plr[50];
		bb_agaw.g_AGAW_Set[5]=bb_agaw.g_AGAW_Set[5]+1;
		// AGAW_Set[5] counts rounds played; scores go out on rounds 1, 6, 11 and so on, or
		// whenever this round took first place.
		if(bb_agaw.g_AGAW_Set[5]%5==1 || t_placed==0){
			p_SendScores(0);
		}
		bb_agaw.g_Save();
		return 0;
	}
	/**
	 * Draws one platform and, if the player is on it, snaps the player on top. Frame
	 * t_fcol*7+t_frout picks from the 7-column sheet of 49 frames; out-of-range frames return
	 * without drawing. Always returns 0.
	 */
	public final int p_Platform(int t_fn,float t_fdx,float t_fdy,float t_foldx,int t_fcol,int t_frout)
	{
		int t_fs=t_fcol*7+t_frout;
		if(t_fs<0 || t_fs>48){
			return 0;
		}
		bb_agaw.g_DrawImg(1,t_fdx-bb_agaw.g_scrx,t_fdy-4.0F-bb_agaw.g_scry,t_fs);
		// Horizontal tolerance is 6 plus half the platform pitch, which is 38 px when plr[400] is
		// 64. Testing both the current and previous-frame x stops a moving platform from passing
		// under the player between frames.
		float t_fv=6.0F+bb_agaw.g_plr[400]*0.5F;
		if(bb_agaw.g_plr[1]-t_fdx>-t_fv && bb_agaw.g_plr[1]-t_fdx<t_fv || bb_agaw.g_plr[1]-t_foldx>-t_fv && bb_agaw.g_plr[1]-t_foldx<t_fv){
			// Landing requires that the player is not rising faster than 0.5 and that the feet
			// (y+8) are within 24 px of the platform.
			if(bb_agaw.g_plr[4]>-0.5F && bb_agaw.g_plr[2]+8.0F-t_fdy>-24.0F && bb_agaw.g_plr[2]+8.0F-t_fdy<24.0F){
				// A platform numbered below the last one landed on (plr[10]) is ignored, so the
				// player can only move on to equal or later structures.
				if(t_fn>bb_agaw.g_plr[10]-1.0F){
					if(bb_agaw.g_plr[17]==0.0F){
						// Only tilt frames 0 and 1 can be stood on; steeper planks let the player
						// fall through.
						if(t_frout==0 || t_frout==1){
							bb_agaw.g_plr[4]=0.0F;
							// plr[7] is the jump window: p_Game lowers it by one each frame and
							// only allows a jump while it is positive, so the player can still
							// jump for a few frames after leaving a platform.
							bb_agaw.g_plr[7]=6.0F;
							bb_agaw.g_plr[2]=t_fdy-8.0F;
							// Adds the platform's horizontal movement since last frame, so the
							// player rides along with a spinning wheel.
							bb_agaw.g_plr[1]+=t_fdx-t_foldx;
							bb_agaw.g_plr[10]=t_fn;
						}
					}
				}
			}
		}
		return 0;
	}
	/**
	 * Drops record 0 of the grid and obj queues, shifts records 1-30 down one, and fills record 30
	 * (slots 300-309) with a new structure. In grid, +0 is the shape, +1/+2 the centre, +3 the
	 * size, +4 the fall speed, +5 the angle, +6 the spin rate, +7 the sequence number and +8 the
	 * colour row.
	 */
	public final int p_NextCog()
	{
		for(int t_n=0;t_n<=29;t_n=t_n+1){
			for(int t_m=0;t_m<=9;t_m=t_m+1){
				bb_agaw.g_grid[t_n*10+t_m]=bb_agaw.g_grid[(t_n+1)*10+t_m];
				bb_agaw.g_obj[t_n*10+t_m]=bb_agaw.g_obj[(t_n+1)*10+t_m];
			}
		}
		// Faster modes allow larger structures, since the upper bound grows with GameType.
		int t_size=bb_agaw.g_Rand(2.0F,bb_agaw.g_AGAW_GameType+2);
		bb_agaw.g_grid[300]=bb_agaw.g_Rand(0.0F,6.0F);
		// Every fourth record (sequence remainder 3) is forced to a straight row, shape 4 or 5.
		if(bb_agaw.g_plr[11]%4.0F==3.0F){
			bb_agaw.g_grid[300]=bb_agaw.g_Rand(4.0F,5.0F);
		}
		// plr[101] is the running x where the next structure goes. It advances once before and
		// once after each record, covering the gap plus half the width on each side; straight rows
		// use the 0.65 factor and a smaller random gap.
		if(bb_agaw.g_grid[300]!=4.0F && bb_agaw.g_grid[300]!=5.0F){
			bb_agaw.g_plr[101]+=t_size*(bb_agaw.g_plr[400]*0.5F)+bb_agaw.g_Rand(bb_agaw.g_plr[400],bb_agaw.g_plr[400]*2.0F);
		}
		if(bb_agaw.g_grid[300]==4.0F || bb_agaw.g_grid[300]==5.0F){
			bb_agaw.g_plr[101]+=t_size*(bb_agaw.g_plr[400]*0.65F)+bb_agaw.g_Rand(0.0F,bb_agaw.g_plr[400]*0.5F);
		}
		if(bb_agaw.g_AGAW_GameType==1 && bb_agaw.g_grid[300]==5.0F){
			bb_agaw.g_grid[300]=bb_agaw.g_Rand(0.0F,6.0F);
		}
		bb_agaw.g_grid[304]=1.0F;
		bb_agaw.g_grid[301]=bb_agaw.g_plr[101];
		bb_agaw.g_grid[302]=bb_agaw.g_plr[102];
		bb_agaw.g_grid[303]=t_size;
		bb_agaw.g_grid[305]=bb_agaw.g_plr[55];
		bb_agaw.g_grid[306]=bb_agaw.g_plr[56];
		bb_agaw.g_plr[11]=bb_agaw.g_plr[11]+1.0F;
		bb_agaw.g_grid[307]=bb_agaw.g_plr[11];
		bb_agaw.g_grid[308]=bb_agaw.g_Rand(0.0F,6.0F);
		// Two hazard slots per record. A roll of 2 gives kind 5 (collected in p_Obj), a roll of 3
		// gives kind 11 (fires projectiles), and anything else gives kind 4 (costs a life). In
		// GameType 3 this first roll comes from Rand(2,3) rather than Rand(0,3).
		int t_os=bb_agaw.g_Rand(0.0F,3.0F);
		int t_ot=4;
		if(bb_agaw.g_AGAW_GameType==3){
			t_os=bb_agaw.g_Rand(2.0F,3.0F);
		}
		// Kind 11 is held back to kind 5 until the sequence count reaches 30, 15 or 5 for game
		// types 1, 2 and 3.
		if(t_os==3 && bb_agaw.g_plr[11]<30.0F && bb_agaw.g_AGAW_GameType==1){
			t_os=2;
		}
		if(t_os==3 && bb_agaw.g_plr[11]<15.0F && bb_agaw.g_AGAW_GameType==2){
			t_os=2;
		}
		if(t_os==3 && bb_agaw.g_plr[11]<5.0F && bb_agaw.g_AGAW_GameType==3){
			t_os=2;
		}
		if(t_os==2){
			t_ot=5;
		}
		if(t_os==3){
			t_ot=11;
		}
		bb_agaw.g_obj[300]=t_ot;
		// The position roll is reduced in p_Game by a remainder against the platform count to pick
		// which platform carries the object.
		bb_agaw.g_obj[301]=bb_agaw.g_Rand(0.0F,10.0F);
		bb_agaw.g_obj[304]=bb_agaw.g_Rand(120.0F,180.0F);
		if(bb_agaw.g_AGAW_GameType==3){
			bb_agaw.g_obj[304]=bb_agaw.g_Rand(90.0F,130.0F);
		}
		t_os=bb_agaw.g_Rand(0.0F,3.0F);
		t_ot=4;
		if(t_os==3 && bb_agaw.g_plr[11]<30.0F && bb_agaw.g_AGAW_GameType==1){
			t_os=2;
		}
		if(t_os==3 && bb_agaw.g_plr[11]<15.0F && bb_agaw.g_AGAW_GameType==2){
			t_os=2;
		}
		if(t_os==3 && bb_agaw.g_plr[11]<3.0F && bb_agaw.g_AGAW_GameType==3){
			t_os=2;
		}
		if(t_os==2){
			t_ot=5;
		}
		if(t_os==3){
			t_ot=11;
		}
		bb_agaw.g_obj[302]=t_ot;
		bb_agaw.g_obj[303]=bb_agaw.g_Rand(0.0F,10.0F);
		bb_agaw.g_obj[306]=bb_agaw.g_Rand(120.0F,180.0F);
		if(bb_agaw.g_AGAW_GameType==3){
			bb_agaw.g_obj[306]=bb_agaw.g_Rand(90.0F,130.0F);
		}
		// The first three records (sequence below 4) are rerolled to wheel shapes 0-3. The x
		// spacing above was already worked out from the earlier roll.
		if(bb_agaw.g_grid[307]<4.0F){
			bb_agaw.g_grid[300]=bb_agaw.g_Rand(0.0F,3.0F);
		}
		// Flips spin direction on about half the records; the stored magnitude comes from plr[56]
		// before the update below.
		if(bb_random.g_Rnd2(0.0F,10.0F)<5.0F){
			bb_agaw.g_grid[306]=-bb_agaw.g_grid[306];
		}
		// Each new wheel's start angle moves on by 180 plus 4-16 degrees from the previous one.
		bb_agaw.g_plr[55]=bb_agaw.g_plr[55]+180.0F+bb_agaw.g_Rand(4.0F,16.0F);
		// Random-walks plr[56] until its magnitude lies strictly between 2 and 16, then clamps it
		// to 2..6, so each later record's spin magnitude stays within 2 to 6.
		do{
			bb_agaw.g_plr[56]+=bb_agaw.g_Rand(-2.0F,2.0F);
		}while(!(bb_math.g_Abs2(bb_agaw.g_plr[56])>2.0F) || !(bb_math.g_Abs2(bb_agaw.g_plr[56])<16.0F));
		if(bb_agaw.g_plr[56]<2.0F){
			bb_agaw.g_plr[56]=2.0F;
		}
		if(bb_agaw.g_plr[56]>6.0F){
			bb_agaw.g_plr[56]=6.0F;
		}
		if(bb_agaw.g_grid[300]!=4.0F && bb_agaw.g_grid[300]!=5.0F){
			bb_agaw.g_plr[101]+=bb_agaw.g_grid[303]*(bb_agaw.g_plr[400]*0.5F)+bb_agaw.g_Rand(0.0F,bb_agaw.g_plr[400]);
		}
		if(bb_agaw.g_grid[300]==4.0F || bb_agaw.g_grid[300]==5.0F){
			bb_agaw.g_plr[101]+=t_size*(bb_agaw.g_plr[400]*0.65F)+bb_agaw.g_Rand(0.0F,bb_agaw.g_plr[400]*0.5F);
		}
		// Drifts the vertical placement of the next structure by up to 32 px either way.
		bb_agaw.g_plr[102]=bb_agaw.g_plr[102]+bb_agaw.g_Rand(-32.0F,32.0F);
		return 0;
	}
	/**
	 * Returns the base slot (index*10) of the first free record from 50 to t_maxobj, or -1 if none
	 * is free. Setting t_fn to t_maxobj ends the scan early. With the caller's 100,10 it searches
	 * slots 500-1000, clear of the 0-309 queue.
	 */
	public final int p_FreeObjB(int t_maxobj,int t_wide)
	{
		int t_ff=-1;
		for(int t_fn=50;t_fn<=t_maxobj;t_fn=t_fn+1){
			if(bb_agaw.g_obj[t_fn*t_wide]==0.0F){
				t_ff=t_fn*10;
				t_fn=t_maxobj;
			}
		}
		return t_ff;
	}
	/**
	 * Draws a hazard sitting on a platform at (t_dx, t_dy) and handles player contact. t_ref is
	 * the record slot holding its kind (base +0 or +2), and its timer is read at t_ref+4, which
	 * matches NextCog's slots 304 and 306. Objects more than 256 px outside the screen
	 * horizontally return at once.
	 */
	public final int p_Obj(float t_dx,float t_dy,int t_ref)
	{
		int t_fn=0;
		int t_f=0;
		if(t_dx-bb_agaw.g_scrx>bb_agaw.g_jscrw+256){
			return 0;
		}
		if(t_dx-bb_agaw.g_scrx<-256.0F){
			return 0;
		}
		if(t_ref>-1 && t_ref<350 && bb_agaw.g_obj[t_ref]>0.0F && bb_agaw.g_obj[t_ref]<49.0F){
			int t_e=0;
			t_fn=(int)(bb_agaw.g_obj[t_ref]);
			if(t_fn==4 || t_fn==5){
				bb_agaw.g_DrawImg(1,t_dx-bb_agaw.g_scrx,t_dy-4.0F-bb_agaw.g_scry,t_fn);
			}
			// A kind 11 object counts its timer down only while on screen. When the timer runs out
			// it is reset and a spinning projectile record is spawned 40 px above it (kind 1,
			// angle 0-360, spin 2-4); nothing spawns if no record is free.
			if(t_fn==11){
				bb_agaw.g_DrawImg(1,t_dx-bb_agaw.g_scrx+8.0F,t_dy-4.0F-32.0F-bb_agaw.g_scry,t_fn);
				if(t_dx-bb_agaw.g_scrx<bb_agaw.g_jscrw && t_dx-bb_agaw.g_scrx>-32.0F){
					bb_agaw.g_obj[t_ref+4]=bb_agaw.g_obj[t_ref+4]-1.0F;
					if(bb_agaw.g_obj[t_ref+4]<0.0F){
						bb_agaw.g_obj[t_ref+4]=bb_agaw.g_Rand(120.0F,180.0F);
						if(bb_agaw.g_AGAW_GameType==3){
							bb_agaw.g_obj[t_ref+4]=bb_agaw.g_Rand(90.0F,130.0F);
						}
						t_f=p_FreeObjB(100,10);
						if(t_f>0){
							bb_agaw.g_obj[t_f]=1.0F;
							bb_agaw.g_obj[t_f+1]=t_dx;
							bb_agaw.g_obj[t_f+2]=t_dy-8.0F-32.0F;
							bb_agaw.g_obj[t_f+5]=bb_agaw.g_Rand(0.0F,360.0F);
							bb_agaw.g_obj[t_f+6]=bb_random.g_Rnd2(2.0F,4.0F);
						}
					}
				}
			}
			// The hit box is plr[400]/4 + 3 px wide on each side (19 px at pitch 64) and 24 px
			// tall, and is ignored while respawning or after the round has ended.
			if(bb_math.g_Abs2(bb_agaw.g_plr[1]-t_dx)<bb_agaw.g_plr[400]*0.25F+3.0F){
				if(bb_agaw.g_plr[4]>-0.5F && bb_math.g_Abs2(bb_agaw.g_plr[2]+8.0F-t_dy)<24.0F){
					if(bb_agaw.g_plr[17]==0.0F){
						if(bb_agaw.g_AGAW_EndofGame==0){
							if(t_fn==4){
								bb_agaw.g_PlaySFX(7,-1.0F,1.0F,0.0F);
								// With no spare lives the round ends. Otherwise a life is spent,
								// the player is lifted 64 px and enters the respawn glide (plr[17]
								// = 1). Only one branch runs, since the first needs fewer than 1
								// life and the second at least 1.
								if(bb_agaw.g_plr[51]<1.0F){
									bb_agaw.g_EndGame(0);
									bb_agaw.g_StopTune();
									for(t_e=0;t_e<=7;t_e=t_e+1){
										bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],2,1,t_e*45,5.0F);
										bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],4,2,t_e*45+15,6.0F);
										bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],2,3,t_e*45+30,7.0F);
									}
								}
								if(bb_agaw.g_plr[51]>0.0F){
									bb_agaw.g_plr[51]=bb_agaw.g_plr[51]-1.0F;
									bb_agaw.g_plr[4]=0.0F;
									bb_agaw.g_plr[2]=bb_agaw.g_plr[2]-64.0F;
									bb_agaw.g_plr[17]=1.0F;
									for(t_e=0;t_e<=7;t_e=t_e+1){
										bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],2,1,t_e*45,5.0F);
										bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],4,2,t_e*45+15,6.0F);
										bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],2,3,t_e*45+30,7.0F);
									}
								}
							}
							if(t_fn==5){
								// Clearing the kind removes the object from drawing and collision,
								// so it can be collected only once.
								bb_agaw.g_obj[t_ref]=0.0F;
								bb_agaw.g_Gimme(25,t_dx,t_dy-32.0F,1);
								bb_agaw.g_PlaySFX(6,-1.0F,1.0F,0.0F);
								for(t_e=0;t_e<=7;t_e=t_e+1){
									bb_agaw.g_ThrowParticle(t_dx,t_dy-4.0F,4,5,t_e*45,1.25F);
									bb_agaw.g_ThrowParticle(t_dx,t_dy-4.0F,4,5,t_e*45,2.5F);
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}
	/**
	 * Runs one gameplay frame: parallax background, the starting ledge, every queued structure
	 * with its platforms and hazards, player movement and animation, falling off the bottom, and
	 * projectiles. Then it draws the score display.
	 */
	public final int p_Game()
	{
		bb_agaw.g_SetScrollSpeed(16.0F,-3717.0F);
		bb_agaw.g_SetCLSCol(0,0,0,1.0F);
		bb_agaw.g_DoStars(-0.5F,0.0F,1,0.3F,0.8F);
		bb_agaw.g_ResetDraw();
		float t_dx=.0F;
		float t_dy=.0F;
		int t_i=0;
		int t_n=0;
		int t_x=0;
		int t_y=0;
		for(t_x=0;t_x<=2;t_x=t_x+1){
			for(t_y=0;t_y<=2;t_y=t_y+1){
				// Three-by-three background tiles of 1024 px scroll at 0.95 of the camera and wrap
				// every 3072 px. Java's % keeps the sign, so for example scrx 2000 gives -1900,
				// which is below -1000 and becomes 1172.
				t_dx=t_x*1024-bb_agaw.g_scrx*0.95F;
				t_dy=t_y*1024-bb_agaw.g_scry*0.95F;
				t_dx%=3072.0F;
				t_dy%=3072.0F;
				if(t_dx<-1000.0F){
					t_dx+=3072.0F;
				}
				if(t_dy<-1000.0F){
					t_dy+=3072.0F;
				}
				t_dx=(int)(t_dx);
				t_dy=(int)(t_dy);
				bb_agaw.g_DrawImg(68,t_dx,t_dy,0);
			}
		}
		// Six ledge platforms numbered 0 at height plr[12]. Once the player has reached structure
		// 1 or later, the ledge falls with gravity 0.5 and stops being drawn once it is two
		// screens down.
		if(bb_agaw.g_plr[12]<bb_agaw.g_jscrh*2){
			for(t_n=0;t_n<=5;t_n=t_n+1){
				p_Platform(0,t_n*bb_agaw.g_plr[400],bb_agaw.g_plr[12],t_n*bb_agaw.g_plr[400],0,0);
			}
		}
		if(bb_agaw.g_plr[10]>0.0F){
			bb_agaw.g_plr[12]=bb_agaw.g_plr[12]+bb_agaw.g_plr[14];
			bb_agaw.g_plr[14]=bb_agaw.g_plr[14]+0.5F;
		}
		if(bb_agaw.g_plr[10]==0.0F){
			bb_agaw.g_aimx=128.0F-bb_agaw.g_jscrw*0.3F;
			bb_agaw.g_aimy=-(bb_agaw.g_jscrh*0.7F);
		}
		int t_e=0;
		// Each structure reached beyond the count in plr[20] adds one to it and makes one
		// g_Gimme(10,...) call per frame until caught up.
		if(bb_agaw.g_plr[10]>bb_agaw.g_plr[20]){
			bb_agaw.g_plr[20]=bb_agaw.g_plr[20]+1.0F;
			bb_agaw.g_Gimme(10,-3717.0F,-3717.0F,1);
		}
		// Default respawn point, replaced below by a spot 240 px above the centre of the structure
		// last landed on.
		bb_agaw.g_plr[18]=32.0F;
		bb_agaw.g_plr[19]=-128.0F;
		float t_spd=0.3F;
		if(bb_agaw.g_AGAW_GameType==2){
			t_spd=0.33F;
		}
		if(bb_agaw.g_AGAW_GameType==3){
			t_spd=0.36F;
		}
		for(t_n=0;t_n<=30;t_n=t_n+1){
			t_i=t_n*10;
			if(bb_agaw.g_grid[t_i]-bb_agaw.g_scrx<2048.0F){
				// NextCog shifts every record down one slot, so from here t_i already names the
				// next record, and that record is handled in this iteration.
				if(bb_agaw.g_grid[t_i+1]-bb_agaw.g_scrx<-2048.0F){
					p_NextCog();
				}
				if(bb_agaw.g_grid[t_i+7]==bb_agaw.g_plr[10]){
					bb_agaw.g_plr[18]=bb_agaw.g_grid[t_i+1];
					bb_agaw.g_plr[19]=bb_agaw.g_grid[t_i+2]-240.0F;
					bb_agaw.g_aimx=bb_agaw.g_grid[t_i+1]-bb_agaw.g_jscrw*0.3F;
					bb_agaw.g_aimy=bb_agaw.g_grid[t_i+2]-bb_agaw.g_jscrh*0.7F;
				}
				// Structures the player has already passed fall away, gaining 0.5 speed per frame.
				if(bb_agaw.g_plr[10]>bb_agaw.g_grid[t_i+7]){
					bb_agaw.g_grid[t_i+2]=bb_agaw.g_grid[t_i+2]+bb_agaw.g_grid[t_i+4];
					bb_agaw.g_grid[t_i+4]=bb_agaw.g_grid[t_i+4]+0.5F;
				}
				// plr[105] keeps the angle from before this frame's rotation, so each platform's
				// previous x can be given to p_Platform for carrying the player.
				bb_agaw.g_plr[105]=bb_agaw.g_grid[t_i+5];
				bb_agaw.g_grid[t_i+5]=(bb_agaw.g_grid[t_i+5]+bb_agaw.g_grid[t_i+6]*t_spd)%360.0F;
				// Shapes 0-3 are wheels of 2, 3, 4 and 5 platforms spaced 180, 120, 90 and 72
				// degrees apart on a radius of size*32. Platform 0 never carries an object: on a
				// three-platform wheel the roll % 2 is 0 or 1, which selects platform 1 or 2.
				if(bb_agaw.g_grid[t_i]==0.0F){
					for(t_x=0;t_x<=1;t_x=t_x+1){
						t_dx=bb_agaw.g_grid[t_i+1]+(float)(Math.sin((bb_agaw.g_grid[t_i+5]+t_x*180)*bb_std_lang.D2R))*(bb_agaw.g_grid[t_i+3]*32.0F);
						t_dy=bb_agaw.g_grid[t_i+2]-(float)(Math.cos((bb_agaw.g_grid[t_i+5]+t_x*180)*bb_std_lang.D2R))*(bb_agaw.g_grid[t_i+3]*32.0F);
						p_Platform((int)(bb_agaw.g_grid[t_i+7]),t_dx,t_dy,bb_agaw.g_grid[t_i+1]+(float)(Math.sin((bb_agaw.g_plr[105]+t_x*180)*bb_std_lang.D2R))*(bb_agaw.g_grid[t_i+3]*32.0F),(int)(bb_agaw.g_grid[t_i+8]),0);
						if(t_x>0 && bb_agaw.g_obj[t_i+1]%1.0F==t_x-1){
							p_Obj(t_dx,t_dy,t_i);
						}
						if(t_x>0 && bb_agaw.g_obj[t_i+3]%1.0F==t_x-1){
							p_Obj(t_dx,t_dy,t_i+2);
						}
					}
				}
				if(bb_agaw.g_grid[t_i]==1.0F){
					for(t_x=0;t_x<=2;t_x=t_x+1){
						t_dx=bb_agaw.g_grid[t_i+1]+(float)(Math.sin((bb_agaw.g_grid[t_i+5]+t_x*120)*bb_std_lang.D2R))*(bb_agaw.g_grid[t_i+3]*32.0F);
						t_dy=bb_agaw.g_grid[t_i+2]-(float)(Math.cos((bb_agaw.g_grid[t_i+5]+t_x*120)*bb_std_lang.D2R))*(bb_agaw.g_grid[t_i+3]*32.0F);
						p_Platform((int)(bb_agaw.g_grid[t_i+7]),t_dx,t_dy,bb_agaw.g_grid[t_i+1]+(float)(Math.sin((bb_agaw.g_plr[105]+t_x*120)*bb_std_lang.D2R))*(bb_agaw.g_grid[t_i+3]*32.0F),(int)(bb_agaw.g_grid[t_i+8]),0);
						if(t_x>0 && bb_agaw.g_obj[t_i+1]%2.0F==t_x-1){
							p_Obj(t_dx,t_dy,t_i);
						}
						if(t_x>0 && bb_agaw.g_obj[t_i+3]%2.0F==t_x-1){
							p_Obj(t_dx,t_dy,t_i+2);
						}
					}
				}
				if(bb_agaw.g_grid[t_i]==2.0F){
					for(t_x=0;t_x<=3;t_x=t_x+1){
						t_dx=bb_agaw.g_grid[t_i+1]+(float)(Math.sin((bb_agaw.g_grid[t_i+5]+t_x*90)*bb_std_lang.D2R))*(bb_agaw.g_grid[t_i+3]*32.0F);
						t_dy=bb_agaw.g_grid[t_i+2]-(float)(Math.cos((bb_agaw.g_grid[t_i+5]+t_x*90)*bb_std_lang.D2R))*(bb_agaw.g_grid[t_i+3]*32.0F);
						p_Platform((int)(bb_agaw.g_grid[t_i+7]),t_dx,t_dy,bb_agaw.g_grid[t_i+1]+(float)(Math.sin((bb_agaw.g_plr[105]+t_x*90)*bb_std_lang.D2R))*(bb_agaw.g_grid[t_i+3]*32.0F),(int)(bb_agaw.g_grid[t_i+8]),0);
						if(t_x>0 && bb_agaw.g_obj[t_i+1]%3.0F==t_x-1){
							p_Obj(t_dx,t_dy,t_i);
						}
						if(t_x>0 && bb_agaw.g_obj[t_i+3]%3.0F==t_x-1){
							p_Obj(t_dx,t_dy,t_i+2);
						}
					}
				}
				if(bb_agaw.g_grid[t_i]==3.0F){
					for(t_x=0;t_x<=4;t_x=t_x+1){
						t_dx=bb_agaw.g_grid[t_i+1]+(float)(Math.sin((bb_agaw.g_grid[t_i+5]+t_x*72)*bb_std_lang.D2R))*(bb_agaw.g_grid[t_i+3]*32.0F);
						t_dy=bb_agaw.g_grid[t_i+2]-(float)(Math.cos((bb_agaw.g_grid[t_i+5]+t_x*72)*bb_std_lang.D2R))*(bb_agaw.g_grid[t_i+3]*32.0F);
						p_Platform((int)(bb_agaw.g_grid[t_i+7]),t_dx,t_dy,bb_agaw.g_grid[t_i+1]+(float)(Math.sin((bb_agaw.g_plr[105]+t_x*72)*bb_std_lang.D2R))*(bb_agaw.g_grid[t_i+3]*32.0F),(int)(bb_agaw.g_grid[t_i+8]),0);
						if(t_x>0 && bb_agaw.g_obj[t_i+1]%4.0F==t_x-1){
							p_Obj(t_dx,t_dy,t_i);
						}
						if(t_x>0 && bb_agaw.g_obj[t_i+3]%4.0F==t_x-1){
							p_Obj(t_dx,t_dy,t_i+2);
						}
					}
				}
				// A flat row of size+1 platforms 64 px apart, centred on x; size 3 gives offsets
				// -96, -32, 32 and 96. The object goes on plank roll%size, and only interior
				// planks qualify, so a remainder of 0 places nothing.
				if(bb_agaw.g_grid[t_i]==4.0F){
					for(t_x=0;t_x<=bb_agaw.g_grid[t_i+3];t_x=t_x+1){
						t_dx=bb_agaw.g_grid[t_i+1]+t_x*64-bb_agaw.g_grid[t_i+3]*32.0F;
						t_dy=bb_agaw.g_grid[t_i+2];
						p_Platform((int)(bb_agaw.g_grid[t_i+7]),t_dx,t_dy,bb_agaw.g_grid[t_i+1]+t_x*64-bb_agaw.g_grid[t_i+3]*32.0F,(int)(bb_agaw.g_grid[t_i+8]),0);
						if(t_x>0 && t_x<bb_agaw.g_grid[t_i+3] && bb_agaw.g_obj[t_i+1]%bb_agaw.g_grid[t_i+3]==t_x){
							p_Obj(t_dx,t_dy,t_i);
						}
						if(t_x>0 && t_x<bb_agaw.g_grid[t_i+3] && bb_agaw.g_obj[t_i+3]%bb_agaw.g_grid[t_i+3]==t_x){
							p_Obj(t_dx,t_dy,t_i+2);
						}
					}
				}
				// Each plank's tilt frame comes from |sin(angle + plank*30)|, with thresholds 0.7,
				// 0.85 and 0.95 giving frames 1 to 3. p_Platform only lands on frames 0 and 1, so
				// planks past 0.85 cannot be stood on.
				if(bb_agaw.g_grid[t_i]==5.0F){
					for(t_x=0;t_x<=bb_agaw.g_grid[t_i+3];t_x=t_x+1){
						int t_tilt=0;
						float t_lean=(float)(Math.sin((bb_agaw.g_grid[t_i+5]+t_x*30)*bb_std_lang.D2R));
						if(bb_math.g_Abs2(t_lean)>0.7F){
							t_tilt=1;
						}
						if(bb_math.g_Abs2(t_lean)>0.85F){
							t_tilt=2;
						}
						if(bb_math.g_Abs2(t_lean)>0.95F){
							t_tilt=3;
						}
						t_dx=bb_agaw.g_grid[t_i+1]+t_x*64-bb_agaw.g_grid[t_i+3]*32.0F;
						t_dy=bb_agaw.g_grid[t_i+2];
						p_Platform((int)(bb_agaw.g_grid[t_i+7]),t_dx,t_dy,bb_agaw.g_grid[t_i+1]+t_x*64-bb_agaw.g_grid[t_i+3]*32.0F,(int)(bb_agaw.g_grid[t_i+8]),t_tilt);
					}
				}
				// A row whose planks bob vertically with cos of the rotating angle; the old x
				// equals the new x, so there is no sideways carry.
				if(bb_agaw.g_grid[t_i]==6.0F){
					for(t_x=0;t_x<=bb_agaw.g_grid[t_i+3];t_x=t_x+1){
						t_dx=bb_agaw.g_grid[t_i+1]+t_x*64-bb_agaw.g_grid[t_i+3]*32.0F;
						t_dy=bb_agaw.g_grid[t_i+2]-(float)(Math.cos((bb_agaw.g_grid[t_i+5]+t_x*72)*bb_std_lang.D2R))*(bb_agaw.g_grid[t_i+3]*32.0F);
						p_Platform((int)(bb_agaw.g_grid[t_i+7]),t_dx,t_dy,bb_agaw.g_grid[t_i+1]+t_x*64-bb_agaw.g_grid[t_i+3]*32.0F,(int)(bb_agaw.g_grid[t_i+8]),0);
					}
				}
			}
		}
		if(bb_agaw.g_plr[17]==0.0F){
			// Gravity is 0.15 per frame and is capped at 12 before the extra 0.25 below, so fall
			// speed can reach 12.25. Holding the jump key while rising skips the extra term, so a
			// longer hold gives a higher jump.
			bb_agaw.g_plr[7]=bb_agaw.g_plr[7]-1.0F;
			bb_agaw.g_plr[1]+=bb_agaw.g_ControlX(-1,0)*3.5F;
			bb_agaw.g_plr[2]+=bb_agaw.g_plr[4];
			bb_agaw.g_plr[4]=bb_agaw.g_plr[4]+0.15F;
			if(bb_agaw.g_plr[4]>12.0F){
				bb_agaw.g_plr[4]=12.0F;
			}
			if(bb_agaw.g_PlayKey(10,-2)!=0.0F && bb_agaw.g_plr[4]<0.5F && bb_agaw.g_plr[7]<0.0F){
				if(bb_random.g_Rnd2(0.0F,30.0F)<4.0F){
					bb_agaw.g_PlaySFX(4,-1.0F,1.0F,0.0F);
				}
			}
			// kdis[10] is cleared only on release, so each press of key 10 jumps at most once.
			if(bb_agaw.g_PlayKey(10,-2)==0.0F){
				bb_agaw.g_kdis[10]=0;
			}
			if(bb_agaw.g_PlayKey(10,-2)==0.0F || bb_agaw.g_plr[4]>0.5F){
				bb_agaw.g_plr[4]=bb_agaw.g_plr[4]+0.25F;
			}
			if(bb_agaw.g_PlayKey(10,-2)!=0.0F && bb_agaw.g_kdis[10]==0 && bb_agaw.g_plr[7]>0.0F){
				bb_agaw.g_kdis[10]=1;
				bb_agaw.g_PlaySFX(4,-1.0F,1.0F,0.0F);
				bb_agaw.g_plr[4]=-8.0F;
				bb_agaw.g_plr[7]=0.0F;
			}
		}
		if(bb_agaw.g_plr[17]==1.0F){
			// While respawning, the player glides a sixteenth of the remaining distance toward the
			// respawn point each frame. A fresh press within 32 px on both axes resumes normal
			// control. The key is still held and kdis[10] is still 0 next frame, while plr[7] is
			// still positive, so that same press then jumps.
			bb_agaw.g_plr[1]-=(bb_agaw.g_plr[1]-bb_agaw.g_plr[18])/16.0F;
			bb_agaw.g_plr[2]-=(bb_agaw.g_plr[2]-bb_agaw.g_plr[19])/16.0F;
			if(bb_agaw.g_PlayKey(10,-2)==0.0F){
				bb_agaw.g_kdis[10]=0;
			}
			if(bb_agaw.g_PlayKey(10,-2)!=0.0F && bb_agaw.g_kdis[10]==0){
				if(bb_math.g_Abs2(bb_agaw.g_plr[1]-bb_agaw.g_plr[18])<32.0F && bb_math.g_Abs2(bb_agaw.g_plr[2]-bb_agaw.g_plr[19])<32.0F){
					bb_agaw.g_plr[17]=0.0F;
				}
			}
			bb_agaw.g_plr[7]=4.0F;
		}
		if(bb_agaw.g_AGAW_EndofGame==0){
			int t_s=0;
			// The walk frame counter cycles from 1 to 4.9 with horizontal input, and a stick
			// magnitude over 0.25 picks walk frames 15 to 18.
			bb_agaw.g_plr[28]=bb_agaw.g_plr[28]+bb_agaw.g_ControlX(-1,0)*0.25F;
			if(bb_agaw.g_plr[28]<1.0F){
				bb_agaw.g_plr[28]=4.9F;
			}
			if(bb_agaw.g_plr[28]>4.9F){
				bb_agaw.g_plr[28]=1.0F;
			}
			if(bb_math.g_Abs2(bb_agaw.g_ControlX(-1,0))>0.25F){
				t_s=(int)(14.0F+bb_agaw.g_plr[28]);
			}
			// In the air or respawning, the frame comes from plr[27], which is kept between 1 and
			// 4. Holding jump raises it by 0.4 per frame and it wraps back to 1 past 4; falling
			// faster than 0.5 resets it to 1.
			if(bb_agaw.g_plr[7]<0.0F || bb_agaw.g_plr[17]==1.0F){
				if(bb_agaw.g_plr[17]==1.0F && bb_random.g_Rnd2(0.0F,10.0F)<2.0F){
					bb_agaw.g_plr[27]=bb_agaw.g_Rand(1.0F,4.0F);
				}
				if(bb_agaw.g_PlayKey(10,-2)!=0.0F){
					bb_agaw.g_plr[27]=bb_agaw.g_plr[27]+0.4F;
				}
				if(bb_agaw.g_PlayKey(10,-2)==0.0F && bb_agaw.g_plr[17]==0.0F){
					bb_agaw.g_plr[27]=bb_agaw.g_plr[27]-0.5F;
				}
				if(bb_agaw.g_plr[4]>0.5F){
					bb_agaw.g_plr[27]=1.0F;
				}
				if(bb_agaw.g_plr[27]>4.0F){
					bb_agaw.g_plr[27]=1.0F;
				}
				if(bb_agaw.g_plr[27]<1.0F){
					bb_agaw.g_plr[27]=1.0F;
				}
				t_s=(int)(bb_agaw.g_plr[27]);
			}
			if(bb_random.g_Rnd2(0.0F,10.0F)<2.0F){
				bb_agaw.g_plr[29]=bb_agaw.g_Rand(0.0F,4.0F);
			}
			// With no walking or air frame chosen, the idle frame is 7 plus a randomly refreshed
			// plr[29]. A countdown in plr[39] plays a random idle sound and then restarts at
			// 60-120 frames.
			if(t_s==0){
				bb_agaw.g_plr[39]=bb_agaw.g_plr[39]-1.0F;
				t_s=(int)(7.0F+bb_agaw.g_plr[29]);
				if(bb_agaw.g_plr[39]<1.0F){
					bb_agaw.g_PlaySFX(bb_agaw.g_Rand(1.0F,3.0F),-1.0F,1.0F,0.0F);
					bb_agaw.g_plr[39]=bb_agaw.g_Rand(60.0F,120.0F);
				}
			}
			bb_agaw.g_DrawImg(2,bb_agaw.g_plr[1]-bb_agaw.g_scrx,bb_agaw.g_plr[2]-bb_agaw.g_scry,t_s);
			if(bb_agaw.g_plr[17]==1.0F){
				bb_agaw.g_SetCol(80.0F,50.0F,0.0F,-100.0F);
				bb_agaw.g_Rect(bb_agaw.g_plr[1]-bb_agaw.g_scrx+24.0F,bb_agaw.g_plr[2]-bb_agaw.g_scry-6.0F,bb_agaw.g_jscrw*2,4.0F,0.0F,0.0F);
				bb_agaw.g_SetCol(255.0F,255.0F,255.0F,-100.0F);
				bb_agaw.g_DrawImg(2,bb_agaw.g_plr[1]-bb_agaw.g_scrx-2.0F,bb_agaw.g_plr[2]-bb_agaw.g_scry,5);
			}
		}
		// Falling more than 128 px below the screen uses the same life-or-end rule as a hazard
		// hit; the sound plays only while the round is still running.
		if(bb_agaw.g_plr[2]-bb_agaw.g_scry>bb_agaw.g_jscrh+128){
			if(bb_agaw.g_AGAW_EndofGame==0){
				bb_agaw.g_PlaySFX(8,-1.0F,1.0F,0.0F);
			}
			if(bb_agaw.g_plr[51]<1.0F){
				bb_agaw.g_EndGame(0);
				bb_agaw.g_StopTune();
				for(t_e=0;t_e<=7;t_e=t_e+1){
					bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],2,1,t_e*45,5.0F);
					bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],4,2,t_e*45+15,6.0F);
					bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],2,3,t_e*45+30,7.0F);
				}
			}
			if(bb_agaw.g_plr[51]>0.0F){
				bb_agaw.g_plr[51]=bb_agaw.g_plr[51]-1.0F;
				bb_agaw.g_plr[4]=0.0F;
				bb_agaw.g_plr[2]=bb_agaw.g_plr[2]-64.0F;
				bb_agaw.g_plr[17]=1.0F;
				for(t_e=0;t_e<=7;t_e=t_e+1){
					bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],2,1,t_e*45,5.0F);
					bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],4,2,t_e*45+15,6.0F);
					bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],2,3,t_e*45+30,7.0F);
				}
			}
		}
		bb_agaw.g_ResetDraw();
		// Projectile records 50-100 move left 6 px and spin each frame. They are freed once 128 px
		// past the left edge and are still drawn on that frame. Each hits within 10 px
		// horizontally and 12 px of the player's y-8.
		for(t_n=50;t_n<=100;t_n=t_n+1){
			t_i=t_n*10;
			if(bb_agaw.g_obj[t_i]==1.0F){
				bb_agaw.g_obj[t_i+1]=bb_agaw.g_obj[t_i+1]-6.0F;
				bb_agaw.g_obj[t_i+5]=(bb_agaw.g_obj[t_i+5]+bb_agaw.g_obj[t_i+6])%360.0F;
				t_dx=bb_agaw.g_obj[t_i+1]-bb_agaw.g_scrx;
				t_dy=bb_agaw.g_obj[t_i+2]-bb_agaw.g_scry;
				if(t_dx<-128.0F){
					bb_agaw.g_obj[t_i]=0.0F;
				}
				bb_agaw.g_SetRot(bb_agaw.g_obj[t_i+5]);
				bb_agaw.g_DrawImg(1,t_dx,t_dy,12);
				if(bb_math.g_Abs2(bb_agaw.g_plr[1]-bb_agaw.g_obj[t_i+1])<10.0F){
					if(bb_math.g_Abs2(bb_agaw.g_plr[2]-8.0F-bb_agaw.g_obj[t_i+2])<12.0F){
						if(bb_agaw.g_plr[17]==0.0F){
							if(bb_agaw.g_AGAW_EndofGame==0){
								bb_agaw.g_PlaySFX(7,-1.0F,1.0F,0.0F);
							}
							if(bb_agaw.g_plr[51]<1.0F){
								bb_agaw.g_EndGame(0);
								bb_agaw.g_StopTune();
								for(t_e=0;t_e<=7;t_e=t_e+1){
									bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],2,1,t_e*45,5.0F);
									bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],4,2,t_e*45+15,6.0F);
									bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],2,3,t_e*45+30,7.0F);
								}
							}
							if(bb_agaw.g_plr[51]>0.0F){
								bb_agaw.g_plr[51]=bb_agaw.g_plr[51]-1.0F;
								bb_agaw.g_plr[4]=0.0F;
								bb_agaw.g_plr[2]=bb_agaw.g_plr[2]-64.0F;
								bb_agaw.g_plr[17]=1.0F;
								for(t_e=0;t_e<=7;t_e=t_e+1){
									bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],2,1,t_e*45,5.0F);
									bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],4,2,t_e*45+15,6.0F);
									bb_agaw.g_ThrowParticle(bb_agaw.g_plr[1],bb_agaw.g_plr[2],2,3,t_e*45+30,7.0F);
								}
							}
						}
					}
				}
			}
		}
		bb_agaw.g_ShowScores(1,1,0,0,0,0);
		return 0;
	}
	/**
	 * Sets up a round: resets player, camera and counters, gives three lives (plr[51]) and a
	 * platform pitch of 64 (plr[400]), then switches to gameplay mode 10.
	 */
	public final int p_GotoGame()
	{
		bb_agaw.g_FlushGame(1,1,1);
		bb_agaw.g_plr[1]=32.0F;
		bb_agaw.g_plr[2]=0.0F;
		bb_agaw.g_aimx=0.0F;
		bb_agaw.g_aimy=-(bb_agaw.g_jscrh/2);
		bb_agaw.g_scrx=0.0F;
		bb_agaw.g_scry=-(bb_agaw.g_jscrh/2);
		bb_agaw.g_plr[101]=256.0F;
		bb_agaw.g_plr[102]=0.0F;
		// plr[10] at 0 lets the player land on the starting ledge (numbered 0) and on any
		// structure, since NextCog numbers them from 1.
		bb_agaw.g_plr[10]=0.0F;
		bb_agaw.g_plr[11]=0.0F;
		bb_agaw.g_plr[12]=0.0F;
		bb_agaw.g_plr[14]=0.0F;
		bb_agaw.g_plr[56]=6.0F;
		bb_agaw.g_plr[50]=0.0F;
		bb_agaw.g_plr[51]=3.0F;
		bb_agaw.g_plr[400]=64.0F;
		// Thirty-one calls refill every queue record, because each call shifts the queue by one.
		// The plr[11] counter restarts at 0, so the records get sequence numbers 1 to 31.
		for(int t_n=0;t_n<=30;t_n=t_n+1){
			p_NextCog();
		}
		bb_agaw.g_PlayTune("yourself",1);
		bb_agaw.g_Goto(10,-1);
		return 0;
	}
	/**
	 * Per-frame driver. The loader runs while AGAW_Loader is above 0; after that the current mode
	 * runs only when no options, credits or name overlay is open (AGAW_OptCred 0). Modes 1 and 11
	 * are one-shot transitions that switch the mode themselves.
	 */
	@Override
	public final int p_OnUpdate()
	{
		bb_agaw.g_Sprtup=0;
		bb_agaw.g_ResetDraw();
		bb_agaw.g_UpdateWorld();
		if(bb_agaw.g_AGAW_Loader>0){
			p_LoadScreen();
		}
		if(bb_agaw.g_AGAW_Loader==0){
			// Outside the menu MenuPos[10] is held at -64, so the menu images slide in again on
			// return.
			if(bb_agaw.g_AGAW_GameMode!=0){
				bb_agaw.g_AGAW_MenuPos[10]=-64;
			}
			if(bb_agaw.g_AGAW_OptCred==0){
				if(bb_agaw.g_AGAW_GameMode==0){
					p_MainMenu();
				}else{
					if(bb_agaw.g_AGAW_GameMode==1){
						p_GotoMenu();
					}else{
						if(bb_agaw.g_AGAW_GameMode==10){
							// After the round ends pausing is cancelled, so p_Game keeps running
							// the scene; g_InGame runs every frame of mode 10, paused or not.
							if(bb_agaw.g_AGAW_EndofGame>0){
								bb_agaw.g_AGAW_Paused=0;
							}
							if(bb_agaw.g_AGAW_Paused==0){
								p_Game();
							}
							bb_agaw.g_InGame();
						}else{
							if(bb_agaw.g_AGAW_GameMode==11){
								p_GotoGame();
							}
						}
					}
				}
				if(bb_agaw.g_AGAW_EndofGame>0){
					bb_agaw.g_GameOver();
				}
			}
			if(bb_agaw.g_AGAW_OptCred==1){
				bb_agaw.g_Options(0);
			}
			if(bb_agaw.g_AGAW_OptCred==2){
				bb_agaw.g_Credits(0);
			}
			if(bb_agaw.g_AGAW_OptCred==3){
				bb_agaw.g_EnterName(0);
			}
		}
		bb_agaw.g_Buffer();
		// A forced send re-enables sending first, so it goes out even while an earlier request is
		// still pending.
		if(bb_agaw.g_AGAW_ForceSend==1){
			bb_agaw.g_AGAW_CanSend=1;
			p_SendScores(0);
			bb_agaw.g_AGAW_ForceSend=0;
		}
		// Runs last in the frame, after drawing and the score send, and services pending async
		// work such as the HTTP request.
		bb_asyncevent.g_UpdateAsyncEvents();
		return 0;
	}
	/**
	 * Parses a brace-separated score reply into the online tables. A first field other than
	 * "OnlineScores" turns the board off. Otherwise, for each level b and rank n, field b*22+n*4+2
	 * is the name and the next field is the score. For example, b=1 and n=2 read fields 32 and 33
	 * into slot 42.
	 */
	public final int p_ManageOnline(String t_ftxt)
	{
		bb_agaw.g_AGAW_CanSend=1;
		bb_agaw.g_AGAW_OnlineBoard=1;
		String[] t_bit=bb_std_lang.split(t_ftxt,"{");
		if(t_bit[0].compareTo("OnlineScores")!=0){
			bb_agaw.g_AGAW_OnlineBoard=0;
		}else{
			for(int t_b=0;t_b<=bb_agaw.g_AGAW_Levels-1;t_b=t_b+1){
				for(int t_n=0;t_n<=4;t_n=t_n+1){
					int t_i=t_b*22+t_n*4+1;
					// Uses the same (level+1)*20 block layout as the local score table, so online
					// level 0 lands in slots 20-24.
					int t_u=(t_b+1)*20+t_n;
					// Missing fields clear the entry to 0 and an empty name instead of reading
					// past the end of the array.
					if(t_i+2>=t_bit.length){
						bb_agaw.g_AGAW_OnScore[t_u]=0;
						bb_agaw.g_AGAW_OnName[t_u]="";
						continue;
					}
					// A score that is empty or not a number is stored as 0.
					if(t_bit[t_i+2].compareTo("")!=0){
						try{
							bb_agaw.g_AGAW_OnScore[t_u]=Integer.parseInt(t_bit[t_i+2].trim());
						}catch(NumberFormatException t_ex){
							bb_agaw.g_AGAW_OnScore[t_u]=0;
						}
					}
					if(t_bit[t_i+2].compareTo("")==0){
						bb_agaw.g_AGAW_OnScore[t_u]=0;
					}
					bb_agaw.g_AGAW_OnName[t_u]=t_bit[t_i+1];
				}
			}
		}
		return 0;
	}
	/**
	 * Runs when a request finishes. Only the latest request updates WebQueue and WebReceived, but
	 * any completion re-enables sending. A reply starting with the 12 characters "OnlineScores" is
	 * parsed into the online board.
	 */
	@Override
	public final void p_OnHttpRequestComplete(c_HttpRequest t_req)
	{
		if(t_req==this.m_get_req){
			bb_agaw.g_AGAW_WebQueue=2;
			bb_agaw.g_AGAW_WebReceived=t_req.p_ResponseText();
		}
		bb_agaw.g_AGAW_CanSend=1;
		String t_out=t_req.p_ResponseText();
		if(bb_agaw.g_Left(t_out,12).compareTo("OnlineScores")==0){
			p_ManageOnline(t_out);
		}
	}
}
