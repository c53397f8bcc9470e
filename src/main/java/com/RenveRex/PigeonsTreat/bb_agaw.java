/*
 * Keeps the whole framework state in static fields and gives the game the calls it makes each
 * update. Draw calls paint nothing at once: each records a c_Sprite with the current colour,
 * alpha, size and rotation. g_Buffer adds the live particles and publishes what was recorded, and
 * g_RenderWorld later paints it over the clear colour. g_UpdateWorld must run first in each
 * update: it turns the key, mouse and text events gathered from the window into this frame's
 * KeyNow, mdAll and Typed, and it moves the camera and particles. g_Load and g_Save keep the name,
 * ID, boards and settings in a four-line text file.
 */
package com.RenveRex.PigeonsTreat;

import java.awt.*;
import java.awt.event.KeyEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.Arrays;

/**
 * The game's framework: settings, the recorded drawing, input, the camera and particles, the game
 * flow, the saved state, the Options, Credits and name entry screens, and the score boards.
 */
class bb_agaw
{
	/**
	 * Virtual screen size in pixels, used for the clear, for centring text and for wrapping stars.
	 */
	static int g_jscrw=960;
	static int g_jscrh=540;
	static int g_AGAW_GameNum=0;
	static String g_AGAW_Keyword="";
	static int g_AGAW_AllowName=0;
	static int g_HasQuit=0;
	static int g_AGAW_OUYA=0;
	static int g_AGAW_MouseAnalogue=0;
	static int g_AGAW_MixControls=0;
	static int g_AGAW_Levels=0;
	static int g_AGAW_GameVersion=1;
	static int g_AGAW_Orientation=0;
	static int g_AGAW_Loader=0;
	static int g_AGAW_GameMode=0;
	static int g_AGAW_GameType=0;
	static int g_AGAW_OptCred=0;
	static int g_AGAW_EndofGame=0;
	static int g_AGAW_Paused=0;
	/**
	 * -1 marks no row of the local board; g_GameOver sets it so.
	 */
	static int g_AGAW_LastRank=-1;
	static int g_AGAW_LastPlay=0;
	static int g_AGAW_CanSend=1;
	static int g_AGAW_ForceSend=0;
	static int g_AGAW_WebQueue=0;
	static String g_AGAW_WebReceived="";
	static int g_AGAW_OnlineBoard=0;
	/**
	 * Online rows: board b keeps name and score at b*20+n for n from 0 to 4, as g_Draw_Scoreboard
	 * reads them.
	 */
	static int[] g_AGAW_OnScore=new int[80];
	static String[] g_AGAW_OnName=java.util.Collections.nCopies(80,"").toArray(new String[0]);
	/**
	 * Read here: [1] the pigeon's world x, [50] the score, [51] the lives and [52] the whole
	 * seconds played.
	 */
	static float[] g_plr=new float[401];
	static float[] g_grid=new float[310];
	static float[] g_obj=new float[1010];
	// Each board b takes slots b*20..b*20+14 (see c_MyGame.p_GotoMenu).
	static int[] g_AGAW_Score=new int[80];
	// AGAW_Set[1] is 1 when sound is off and AGAW_Set[2] is 1 when music is off.
	static int[] g_AGAW_Set=new int[128];
	/**
	 * [46] is the highlighted Options row; [47] is the slide count of Options and the first-entry
	 * mark of the name screen.
	 */
	static int[] g_AGAW_MenuPos=new int[48];
	/**
	 * [0] locks screen input until every control is released; [1] remembers that a pause key was
	 * down last update, so holding it toggles pause once.
	 */
	static int[] g_kdis=new int[16];
	static int[] g_Joy_Disable=new int[10];
	static String g_AGAW_Name="";
	static String g_AGAW_UserID="";
	static String g_NameBuf="";
	static java.util.ArrayList<String> g_Credit=new java.util.ArrayList<String>();
	/**
	 * -Dpigeon.save=path chooses the save file; without it the file lies in the user's home
	 * folder.
	 */
	static String g_SaveFile=System.getProperty("pigeon.save",System.getProperty("user.home")+"/.pigeon-game.sav");
	/**
	 * Camera: scrx and scry ease toward aimx and aimy in g_UpdateWorld, and a world position minus
	 * the camera gives a screen position.
	 */
	static float g_scrx=.0F;
	static float g_scry=.0F;
	static float g_aimx=.0F;
	static float g_aimy=.0F;
	static float g_ScrollSpeed=1.0F;
	static int g_PlayTime=0;
	static int g_UseMouse=0;
	static int[] g_Sfx=new int[100];
	// Particles and score pop-ups, 7 floats each: life, x, y, dx, dy, image (-1 for a pop-up),
	// frame (the points of a pop-up).
	static float[] g_Part=new float[256*7];
	static int g_PartNext=0;
	/**
	 * 64 stars of x, y and layer; a layer of 0 means the star is not placed yet, which is how
	 * g_DoStars starts them.
	 */
	static float[] g_Star=new float[64*3];
	static float g_r=255.0F;
	static float g_g=255.0F;
	static float g_b=255.0F;
	static float g_a=1.0F;
	static float g_sx=1.0F;
	static float g_sy=1.0F;
	static float g_rot=.0F;
	static int[] g_CLS=new int[3];
	/**
	 * Recorded sprites in call order; g_Add doubles the array when it is full, so no draw call is
	 * dropped.
	 */
	static c_Sprite[] g_Sprt=new c_Sprite[2048];
	static int g_Sprtup=0;
	/**
	 * The list the window paints. Recording after g_Buffer does not change it until the next
	 * g_Buffer.
	 */
	static c_Sprite[] g_Shown=new c_Sprite[0];
	static Graphics2D g_Gfx;
	static BufferedImage[][] g_Img=new BufferedImage[100][];
	static Font g_Font;
	static FontRenderContext g_Frc=new FontRenderContext(null,true,true);
	/**
	 * KeyHeld follows press and release events, KeyHit latches a press until the next
	 * g_UpdateWorld, and KeyNow is what the game reads; all are indexed by AWT key codes below
	 * 256.
	 */
	static int[] g_KeyHeld=new int[256];
	static int[] g_KeyHit=new int[256];
	static int[] g_KeyNow=new int[256];
	static int g_MouseX=0;
	static int g_MouseY=0;
	static int g_MouseHeld=0;
	static int g_MouseHit=0;
	/**
	 * 1 when the mouse was down at any time since the last update; every mouse check reads this,
	 * not MouseHeld.
	 */
	static int g_mdAll=0;
	static StringBuilder g_TypedNext=new StringBuilder();
	static String g_Typed="";
	public static int g_SetGameNumber(int t_n)
	{
		g_AGAW_GameNum=t_n;
		return 0;
	}
	public static int g_SetKeyword(String t_key)
	{
		g_AGAW_Keyword=t_key;
		return 0;
	}
	public static int g_AllowName(int t_on)
	{
		g_AGAW_AllowName=t_on;
		return 0;
	}
	public static int g_ShowQuitButton(int t_on)
	{
		g_HasQuit=t_on;
		return 0;
	}
	public static int g_SetOUYA(int t_on)
	{
		g_AGAW_OUYA=t_on;
		return 0;
	}
	public static int g_AllowMouseAnalogue(int t_on)
	{
		g_AGAW_MouseAnalogue=t_on;
		return 0;
	}
	public static int g_MixControls(int t_on)
	{
		g_AGAW_MixControls=t_on;
		return 0;
	}
	public static int g_SetSet(int t_i,int t_v)
	{
		g_AGAW_Set[t_i]=t_v;
		return 0;
	}
	public static int g_SetCLSCol(int t_r,int t_g,int t_b,float t_a)
	{
		g_CLS=new int[]{t_r,t_g,t_b};
		return 0;
	}
	public static int g_SetCol(float t_r,float t_g,float t_b,float t_a)
	{
		g_r=t_r;
		g_g=t_g;
		g_b=t_b;
		// An alpha of -100 keeps the current one.
		if(t_a!=-100.0F){
			g_a=t_a;
		}
		return 0;
	}
	public static int g_Alpha(float t_a)
	{
		g_a=t_a;
		return 0;
	}
	public static int g_SetSize(float t_sx,float t_sy)
	{
		g_sx=t_sx;
		g_sy=t_sy;
		// A t_sy of -37171 copies t_sx, giving one uniform scale from one value, as
		// g_Draw_Scoreboard does with 0.85.
		if(t_sy==-37171.0F){
			g_sy=t_sx;
		}
		return 0;
	}
	public static int g_SetRot(float t_deg)
	{
		g_rot=t_deg;
		return 0;
	}
	public static int g_ResetDraw()
	{
		g_SetCol(255.0F,255.0F,255.0F,1.0F);
		g_SetSize(1.0F,1.0F);
		g_rot=.0F;
		return 0;
	}
	static c_Sprite g_Add(int t_kind,float[] t_v)
	{
		// The array starts at 2048, so the 2049th draw call grows it to 4096.
		if(g_Sprtup==g_Sprt.length){
			g_Sprt=Arrays.copyOf(g_Sprt,g_Sprtup*2);
		}
		c_Sprite t_s=new c_Sprite().m_Sprite_new(t_kind,t_v);
		g_Sprt[g_Sprtup]=t_s;
		g_Sprtup+=1;
		return t_s;
	}
	public static int g_DrawImg(int t_img,float t_x,float t_y,int t_frame)
	{
		c_Sprite t_s=g_Add(0,new float[]{t_x,t_y});
		t_s.m_img=t_img;
		t_s.m_frame=t_frame;
		return 0;
	}
	public static int g_Rect(float t_x,float t_y,float t_w,float t_h,float t_u,float t_v)
	{
		g_Add(1,new float[]{t_x,t_y,t_w,t_h});
		return 0;
	}
	public static int g_Triangle(float t_x1,float t_y1,float t_x2,float t_y2,float t_x3,float t_y3)
	{
		g_Add(2,new float[]{t_x1,t_y1,t_x2,t_y2,t_x3,t_y3});
		return 0;
	}
	/**
	 * Draws text left-aligned at x (centred on x when t_centre is 1), vertically centred on y, and
	 * returns its right-hand x edge.
	 */
	public static int g_Text(float t_x,float t_y,String t_txt,float t_centre,float t_scale,float t_u,float t_v)
	{
		// 32 pixels per unit of scale, times the current x size: scale 0.75 at size 1 gives 24.
		float t_size=32.0F*t_scale*g_sx;
		Rectangle2D t_r=g_Font.deriveFont(t_size).getStringBounds(t_txt,g_Frc);
		float t_left=t_x-(float)t_r.getWidth()*t_centre*0.5F;
		// getY is the negative ascent, so the baseline sits at y minus the middle of the bounds.
		// Bounds starting at -30 and 40 high put the baseline at y+10, which centres the text on
		// y.
		c_Sprite t_s=g_Add(3,new float[]{t_left,t_y-(float)(t_r.getY()+t_r.getHeight()/2.0),t_size});
		t_s.m_txt=t_txt;
		// g_Options uses this right edge to size its hit boxes.
		return (int)(t_left+t_r.getWidth());
	}
	/**
	 * Returns 1 when the mouse is down this frame inside the frame's box, scaled by the current
	 * size and centred where it was drawn.
	 */
	public static int g_Button(int t_img,float t_x,float t_y,int t_frame)
	{
		g_DrawImg(t_img,t_x,t_y,t_frame);
		float t_w=g_Img[t_img][t_frame].getWidth()*g_sx;
		float t_h=g_Img[t_img][t_frame].getHeight()*g_sy;
		return g_MouseIn(t_x-t_w/2.0F,t_y-t_h/2.0F,t_w,t_h);
	}
	public static int g_LoadImg(int t_slot,String t_name,int t_fw,int t_fh,int t_frames)
	{
		// Loads /data/<name>.png from the class path. Any failure, a missing file included, ends
		// the program through bb_std_lang.error.
		try(java.io.InputStream t_in=bb_agaw.class.getResourceAsStream("/data/"+t_name+".png")){
			BufferedImage t_sheet=javax.imageio.ImageIO.read(t_in);
			// Frames are cut left to right, then row by row: with 3 columns, frame 4 is column 1
			// of row 1.
			int t_cols=t_sheet.getWidth()/t_fw;
			g_Img[t_slot]=new BufferedImage[t_frames];
			for(int t_n=0;t_n<t_frames;t_n=t_n+1){
				g_Img[t_slot][t_n]=t_sheet.getSubimage(t_n%t_cols*t_fw,t_n/t_cols*t_fh,t_fw,t_fh);
			}
		}catch(Exception t_ex){
			bb_std_lang.error("Cannot load image "+t_name);
		}
		return 0;
	}
	public static int g_LoadFont(int t_slot,String t_name)
	{
		// The font art is missing: the JDK's own font stands in for it.
		g_Font=new Font(Font.SANS_SERIF,Font.BOLD,32);
		return 0;
	}
	public static int g_Buffer()
	{
		g_ResetDraw();
		// These are recorded after the game's own calls, so they lie on top; a slot whose life is
		// 0 or less is skipped.
		for(int t_i=0;t_i<g_Part.length;t_i=t_i+7){
			if(g_Part[t_i]>0.0F){
				// A particle fades over its last 40 updates: life 20 gives alpha 0.5, and life 60
				// stays at 1.
				g_Alpha(Math.min(1.0F,g_Part[t_i]/40.0F));
				if(g_Part[t_i+5]<0.0F){
					g_Text(g_Part[t_i+1]-g_scrx,g_Part[t_i+2]-g_scry,"+"+(int)g_Part[t_i+6],1.0F,0.75F,0.0F,0.0F);
				}else{
					g_DrawImg((int)g_Part[t_i+5],g_Part[t_i+1]-g_scrx,g_Part[t_i+2]-g_scry,(int)g_Part[t_i+6]);
				}
			}
		}
		// Reset again so the particle alpha does not carry into later draws.
		g_ResetDraw();
		g_Shown=Arrays.copyOf(g_Sprt,g_Sprtup);
		return 0;
	}
	public static int g_RenderWorld(int t_layer)
	{
		// Draws through a copy of the Graphics, so the composite, colour, font and hints set here
		// stay out of the panel's own Graphics.
		Graphics2D t_g=(Graphics2D)g_Gfx.create();
		t_g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		t_g.setColor(new Color(g_CLS[0],g_CLS[1],g_CLS[2]));
		t_g.fillRect(0,0,g_jscrw,g_jscrh);
		for(c_Sprite t_s:g_Shown){
			t_s.p_Draw(t_g);
		}
		t_g.dispose();
		return 0;
	}
	public static String g_rstr(String t_s,int t_n,String t_t)
	{
		return t_s+t_t.repeat(t_n);
	}
	public static String g_Left(String t_s,int t_n)
	{
		return t_s.substring(0,Math.min(t_n,t_s.length()));
	}
	public static String g_Right(String t_s,int t_n)
	{
		return t_s.substring(Math.max(0,t_s.length()-t_n));
	}
	// The start hands the window's input over through these three.
	public static int g_KeyEvent(int t_code,int t_down)
	{
		// Codes of 256 and above are dropped. The OR keeps a press in KeyHit even when the key is
		// released before the next update.
		if(t_code<256){
			g_KeyHeld[t_code]=t_down;
			g_KeyHit[t_code]|=t_down;
		}
		return 0;
	}
	public static int g_MouseEvent(int t_x,int t_y,int t_down)
	{
		g_MouseX=t_x;
		g_MouseY=t_y;
		// A t_down of -1 is a move: it sets the position only.
		if(t_down>-1){
			g_MouseHeld=t_down;
			g_MouseHit|=t_down;
		}
		return 0;
	}
	public static int g_CharEvent(char t_c)
	{
		g_TypedNext.append(t_c);
		return 0;
	}
	public static int g_UpdateWorld()
	{
		// A press counts for the frame after it even when it was released before that frame.
		for(int t_c=0;t_c<256;t_c=t_c+1){
			g_KeyNow[t_c]=g_KeyHeld[t_c]|g_KeyHit[t_c];
			g_KeyHit[t_c]=0;
		}
		g_mdAll=g_MouseHeld|g_MouseHit;
		g_MouseHit=0;
		g_Typed=g_TypedNext.toString();
		g_TypedNext.setLength(0);
		// Each update closes 1/ScrollSpeed of the gap: at speed 4 a 100 px gap shrinks to 75, and
		// at speed 1 the camera jumps to the aim.
		g_scrx+=(g_aimx-g_scrx)/g_ScrollSpeed;
		g_scry+=(g_aimy-g_scry)/g_ScrollSpeed;
		// Every slot ages and moves, live or not. Dead slots only sink further below zero and are
		// never drawn.
		for(int t_i=0;t_i<g_Part.length;t_i=t_i+7){
			g_Part[t_i]-=1.0F;
			g_Part[t_i+1]+=g_Part[t_i+3];
			g_Part[t_i+2]+=g_Part[t_i+4];
		}
		return 0;
	}
	/**
	 * Maps a control number to its keys; a number not listed gets no keys, so g_PlayKey never
	 * reports it held.
	 */
	static int[] g_Keys(int t_k)
	{
		if(t_k==0){
			return new int[]{KeyEvent.VK_UP,KeyEvent.VK_W};
		}
		if(t_k==8){
			return new int[]{KeyEvent.VK_DOWN,KeyEvent.VK_S};
		}
		if(t_k==10){
			return new int[]{KeyEvent.VK_SPACE,KeyEvent.VK_ENTER};
		}
		if(t_k==11){
			return new int[]{KeyEvent.VK_ESCAPE};
		}
		if(t_k==12){
			return new int[]{KeyEvent.VK_P};
		}
		if(t_k==20){
			return new int[]{KeyEvent.VK_BACK_SPACE};
		}
		return new int[0];
	}
	/** 1.0 while control t_k is held: 0 up, 8 down, 10 jump and select, 11 and 20 back, 12 pause. */
	public static float g_PlayKey(int t_k,int t_pad)
	{
		for(int t_c:g_Keys(t_k)){
			if(g_KeyNow[t_c]!=0){
				return 1.0F;
			}
		}
		return .0F;
	}
	public static float g_ControlX(int t_pad,int t_n)
	{
		// Arrow and letter keys for one side count once: Right with D gives 1, and Right with Left
		// gives 0.
		float t_x=(g_KeyNow[KeyEvent.VK_RIGHT]|g_KeyNow[KeyEvent.VK_D])-(g_KeyNow[KeyEvent.VK_LEFT]|g_KeyNow[KeyEvent.VK_A]);
		// A game chosen with the mouse is steered by a held mouse, by its side of the pigeon.
		if(g_AGAW_MouseAnalogue==1 && g_UseMouse==1 && g_mdAll!=0){
			if(g_AGAW_MixControls==0){
				t_x=.0F;
			}
			// The mouse's distance from the pigeon's screen x, with 32 px meaning full tilt: 16 px
			// right gives 0.5, and 64 px gives 2, which the clamp cuts to 1. With MixControls 1
			// the keys add to this.
			t_x+=(g_MouseX-(g_plr[1]-g_scrx))/32.0F;
		}
		return Math.max(-1.0F,Math.min(1.0F,t_x));
	}
	public static int g_GuessControlMethod()
	{
		// A mouse that was down this frame chooses mouse control; otherwise the keys are used.
		g_UseMouse=g_mdAll;
		return 0;
	}
	public static int g_MouseIn(float t_x,float t_y,float t_w,float t_h)
	{
		// Only a held or just-pressed mouse counts. The box includes its left and top edges but
		// not its right and bottom ones.
		if(g_mdAll!=0 && g_MouseX>=t_x && g_MouseX<t_x+t_w && g_MouseY>=t_y && g_MouseY<t_y+t_h){
			return 1;
		}
		return 0;
	}
	public static int g_LockKeys()
	{
		// g_Unlocked clears this once all controls are up, so the press that changed the screen
		// cannot act again on the next one.
		g_kdis[0]=1;
		return 0;
	}
	public static int g_SetScrollSpeed(float t_speed,float t_u)
	{
		g_ScrollSpeed=t_speed;
		return 0;
	}
	public static int g_Goto(int t_mode,int t_type)
	{
		g_AGAW_GameMode=t_mode;
		// A t_type of -1 keeps the current game type.
		if(t_type>-1){
			g_AGAW_GameType=t_type;
		}
		return 0;
	}
	public static int g_FlushGame(int t_a,int t_b,int t_c)
	{
		// Clears the play data and particles; the boards, settings and stars are kept.
		Arrays.fill(g_plr,.0F);
		Arrays.fill(g_grid,.0F);
		Arrays.fill(g_obj,.0F);
		Arrays.fill(g_Part,.0F);
		g_AGAW_EndofGame=0;
		g_AGAW_Paused=0;
		g_PlayTime=0;
		return 0;
	}
	/** A whole number from t_low to t_high, both included. */
	public static int g_Rand(float t_low,float t_high)
	{
		// Both ends are floored and included: g_Rand(1,3) is 1 plus nextInt(3), so 1, 2 or 3.
		int t_lo=(int)Math.floor(t_low);
		return t_lo+bb_random.g_Rng.nextInt((int)Math.floor(t_high)-t_lo+1);
	}
	static int g_Spawn(float t_life,float t_x,float t_y,float t_dx,float t_dy,int t_img,int t_frame)
	{
		// Slots are used in turn: the 257th spawn overwrites slot 0, alive or not.
		int t_i=g_PartNext*7;
		g_PartNext=(g_PartNext+1)%256;
		float[] t_p={t_life,t_x,t_y,t_dx,t_dy,t_img,t_frame};
		System.arraycopy(t_p,0,g_Part,t_i,7);
		return 0;
	}
	public static int g_Gimme(int t_points,float t_x,float t_y,int t_n)
	{
		// The points always go to the score; an x of -3717 adds them without a pop-up. A pop-up
		// lives 60 updates and rises 1 px on each.
		g_plr[50]+=t_points;
		if(t_x!=-3717.0F){
			g_Spawn(60.0F,t_x,t_y,.0F,-1.0F,-1,t_points);
		}
		return 0;
	}
	public static int g_ThrowParticle(float t_x,float t_y,int t_img,int t_frame,int t_angle,float t_speed)
	{
		// Angles are in degrees: 0 throws straight up and 90 to the right. Image slots start at
		// 70, so t_img 2 draws from slot 72, and each particle lives 40 updates.
		g_Spawn(40.0F,t_x,t_y,(float)Math.sin(t_angle*bb_std_lang.D2R)*t_speed,-(float)Math.cos(t_angle*bb_std_lang.D2R)*t_speed,70+t_img,t_frame);
		return 0;
	}
	public static int g_DoStars(float t_dx,float t_dy,int t_layers,float t_amin,float t_amax)
	{
		for(int t_i=0;t_i<g_Star.length;t_i=t_i+3){
			// An unplaced star gets a random screen spot and a layer from 1 to t_layers.
			if(g_Star[t_i+2]==0.0F){
				g_Star[t_i]=bb_random.g_Rnd2(0.0F,g_jscrw);
				g_Star[t_i+1]=bb_random.g_Rnd2(0.0F,g_jscrh);
				g_Star[t_i+2]=g_Rand(1.0F,t_layers);
			}
			// Higher layers move further per call. Adding the screen size before the modulo keeps
			// the result non-negative for steps down to minus that size.
			g_Star[t_i]=(g_Star[t_i]+t_dx*g_Star[t_i+2]+g_jscrw)%g_jscrw;
			g_Star[t_i+1]=(g_Star[t_i+1]+t_dy*g_Star[t_i+2]+g_jscrh)%g_jscrh;
			// Alpha grows with the layer: with 3 layers, layer 3 gets t_amax and layer 1 a third
			// of the way up from t_amin.
			g_Alpha(t_amin+(t_amax-t_amin)*g_Star[t_i+2]/t_layers);
			g_Rect(g_Star[t_i],g_Star[t_i+1],2.0F,2.0F,0.0F,0.0F);
		}
		return 0;
	}
	public static int g_InGame()
	{
		// Escape, P and Backspace toggle pause only on the update they go down. A game that is
		// ending cannot be paused.
		if(g_PlayKey(11,-2)!=0.0F || g_PlayKey(12,-2)!=0.0F || g_PlayKey(20,-2)!=0.0F){
			if(g_kdis[1]==0 && g_AGAW_EndofGame==0){
				g_AGAW_Paused=1-g_AGAW_Paused;
			}
			g_kdis[1]=1;
		}else{
			g_kdis[1]=0;
		}
		g_ResetDraw();
		if(g_AGAW_Paused==1){
			g_Text(g_jscrw/2,g_jscrh/2,"Paused",1.0F,1.5F,0.0F,0.0F);
		}else{
			if(g_AGAW_EndofGame==0){
				g_PlayTime+=1;
				// Whole seconds by integer division: 150 updates at 60 Hz give 2.
				g_plr[52]=g_PlayTime/bb_app.g_UpdateRate;
			}
		}
		return 0;
	}
	public static int g_ShowScores(int t_a,int t_b,int t_c,int t_d,int t_e,int t_f)
	{
		g_ResetDraw();
		g_Text(16.0F,24.0F,"Score "+(int)g_plr[50],0.0F,0.75F,0.0F,0.0F);
		g_Text(g_jscrw-160,24.0F,"Lives "+(int)g_plr[51],0.0F,0.75F,0.0F,0.0F);
		return 0;
	}
	public static int g_EndGame(int t_n)
	{
		// A game that is already ending keeps its count.
		if(g_AGAW_EndofGame==0){
			g_AGAW_EndofGame=1;
		}
		return 0;
	}
	public static int g_GameOver()
	{
		g_AGAW_EndofGame+=1;
		// The board shown is the one of the speed that was played; this run is not ranked yet, so
		// no row is marked as its own.
		g_AGAW_LastPlay=g_AGAW_GameType;
		g_AGAW_LastRank=-1;
		g_ResetDraw();
		g_Text(g_jscrw/2,g_jscrh/2-180,"Game Over",1.0F,2.0F,0.0F,0.0F);
		g_Text(g_jscrw/2,g_jscrh/2-100,"Score "+(int)g_plr[50],1.0F,1.0F,0.0F,0.0F);
		g_Draw_Scoreboard(g_jscrw/2-128,g_jscrh/2-50,0,0);
		// g_EndGame sets the count to 1, and each call here adds 1 before this check. The screen
		// therefore shows for 240 updates, then goes to mode 1 and keeps the game type.
		if(g_AGAW_EndofGame>240){
			g_AGAW_EndofGame=0;
			g_Goto(1,-1);
		}
		return 0;
	}
	/** The five top scores of board AGAW_LastPlay: online ones when AGAW_OnlineBoard is 1. */
	public static int g_Draw_Scoreboard(float t_x,float t_y,int t_u,int t_v)
	{
		// Each board takes 20 slots: LastPlay 2 reads scores from 40..44 and times from 50..54.
		int t_board=g_AGAW_LastPlay*20;
		g_ResetDraw();
		g_SetSize(0.85F,-37171.0F);
		g_DrawImg(82,t_x+128.0F,t_y+96.0F,0);
		g_ResetDraw();
		String t_title="Top five";
		if(g_AGAW_OnlineBoard==1){
			t_title="Online top five";
		}
		g_Text(t_x+16.0F,t_y+8.0F,t_title,0.0F,0.6F,0.0F,0.0F);
		for(int t_n=0;t_n<=4;t_n=t_n+1){
			// A local row shows the score and its time in seconds. The '>' mark goes on the row
			// equal to LastRank, so no row is marked while it is -1.
			String t_row=(t_n+1)+".  "+g_AGAW_Score[t_board+t_n]+"   "+g_AGAW_Score[t_board+10+t_n]+"s";
			if(g_AGAW_OnlineBoard==1){
				t_row=(t_n+1)+".  "+g_AGAW_OnName[t_board+t_n]+"   "+g_AGAW_OnScore[t_board+t_n];
			}else{
				if(t_n==g_AGAW_LastRank){
					t_row="> "+t_row;
				}
			}
			g_Text(t_x+16.0F,t_y+44.0F+t_n*30,t_row,0.0F,0.6F,0.0F,0.0F);
		}
		return 0;
	}
	public static int g_LoadSFX(int t_slot,int t_u)
	{
		// There is no sound art: the slot is only marked ready for the silent audio stand-in.
		g_Sfx[t_slot]=1;
		return 0;
	}
	public static int g_PlaySFX(int t_slot,float t_volume,float t_rate,float t_pan)
	{
		// Plays only while sound is on and the slot was loaded with g_LoadSFX.
		if(g_AGAW_Set[1]==0 && g_Sfx[t_slot]==1){
			bb_audio.g_PlaySound(t_slot);
		}
		return 0;
	}
	public static int g_PlayTune(String t_name,int t_loop)
	{
		if(g_AGAW_Set[2]==0){
			bb_audio.g_PlayMusic(t_name);
		}
		return 0;
	}
	public static int g_StopTune()
	{
		bb_audio.g_StopMusic();
		return 0;
	}
	static String g_Csv(int[] t_arr)
	{
		c_StringStack t_buf=new c_StringStack().m_StringStack_new2();
		for(int t_v:t_arr){
			t_buf.p_Push4(String.valueOf(t_v));
		}
		return t_buf.p_Join(",");
	}
	static int[] g_Ints(String t_csv,int t_size)
	{
		int[] t_arr=new int[t_size];
		String[] t_bit=bb_std_lang.split(t_csv,",");
		// Missing fields stay 0 and extra fields are ignored; a field that is not a whole number
		// throws NumberFormatException.
		for(int t_n=0;t_n<Math.min(t_size,t_bit.length);t_n=t_n+1){
			t_arr[t_n]=Integer.parseInt(t_bit[t_n]);
		}
		return t_arr;
	}
	/** Reads the name, the user ID, the boards and the settings; a new player gets a random ID. */
	public static int g_Load()
	{
		g_AGAW_Name="";
		g_AGAW_UserID="";
		g_AGAW_Score=new int[80];
		g_AGAW_Set=new int[128];
		try{
			// Four lines as g_Save writes them: the name, the user ID, then the 80 board values
			// and the 128 settings as comma lists.
			String[] t_line=bb_std_lang.split(new String(Files.readAllBytes(Paths.get(g_SaveFile)),StandardCharsets.UTF_8),"\n");
			g_AGAW_Name=t_line[0];
			g_AGAW_UserID=t_line[1];
			// A failure stops the reading there: values read before it stay, and the rest keep the
			// fresh defaults set above.
			g_AGAW_Score=g_Ints(t_line[2],80);
			g_AGAW_Set=g_Ints(t_line[3],128);
		}catch(Exception t_ex){
			// No state file yet, or one that cannot be read: the player starts afresh.
		}
		if(g_AGAW_UserID.compareTo("")==0){
			// Twelve random digits; the new ID reaches the file only with the next g_Save.
			for(int t_n=0;t_n<12;t_n=t_n+1){
				g_AGAW_UserID+=g_Rand(0.0F,9.0F);
			}
		}
		return 0;
	}
	public static int g_Save()
	{
		try{
			// The name never holds a line break, because g_EnterName accepts only letters, digits
			// and spaces, so the four lines stay apart.
			Files.write(Paths.get(g_SaveFile),(g_AGAW_Name+"\n"+g_AGAW_UserID+"\n"+g_Csv(g_AGAW_Score)+"\n"+g_Csv(g_AGAW_Set)+"\n").getBytes(StandardCharsets.UTF_8));
		}catch(java.io.IOException t_ex){
			System.err.println("Cannot save "+g_SaveFile);
		}
		return 0;
	}
	public static String g_MyName()
	{
		if(g_AGAW_Name.compareTo("")==0){
			return "Enter Name   ";
		}
		return g_AGAW_Name;
	}
	public static String g_MyUserID()
	{
		return g_AGAW_UserID;
	}
	/**
	 * Shifts each letter and digit within its own class by the key's character at that position;
	 * every other character stays. The score server undoes it with the same key.
	 */
	public static String g_Scramble(String t_s)
	{
		StringBuilder t_out=new StringBuilder();
		for(int t_n=0;t_n<t_s.length();t_n=t_n+1){
			char t_c=t_s.charAt(t_n);
			// Key characters are used in turn by position, adding their char code. With key
			// character 'b' (98), 'a' becomes 'u' because 98 mod 26 is 20, and '7' becomes '5'
			// because 105 mod 10 is 5.
			int t_k=g_AGAW_Keyword.charAt(t_n%g_AGAW_Keyword.length());
			if(t_c>='a' && t_c<='z'){
				t_c=(char)('a'+(t_c-'a'+t_k)%26);
			}else{
				if(t_c>='A' && t_c<='Z'){
					t_c=(char)('A'+(t_c-'A'+t_k)%26);
				}else{
					if(t_c>='0' && t_c<='9'){
						t_c=(char)('0'+(t_c-'0'+t_k)%10);
					}
				}
			}
			t_out.append(t_c);
		}
		return t_out.toString();
	}
	public static int g_DefaultCredits()
	{
		g_Credit.clear();
		g_AddCredit("Game","the game's own code","","","");
		g_AddCredit("Framework","bb_agaw","","","");
		g_AddCredit("Art","blank placeholders","","","");
		g_AddCredit("Sound","a silent stand-in","","","");
		return 0;
	}
	public static int g_AddCredit(String t_a,String t_b,String t_c,String t_d,String t_e)
	{
		c_StringStack t_row=new c_StringStack().m_StringStack_new2();
		for(String t_s:new String[]{t_a,t_b,t_c,t_d,t_e}){
			if(t_s.compareTo("")!=0){
				t_row.p_Push4(t_s);
			}
		}
		// Empty parts are skipped: ("Art","x","","","") gives "Art  -  x".
		g_Credit.add(t_row.p_Join("  -  "));
		return 0;
	}
	/** Input on a screen waits until everything that could have opened it is released. */
	static int g_Unlocked()
	{
		if(g_mdAll==0 && g_PlayKey(0,-2)==0.0F && g_PlayKey(8,-2)==0.0F && g_PlayKey(10,-2)==0.0F && g_PlayKey(11,-2)==0.0F && g_PlayKey(20,-2)==0.0F){
			g_kdis[0]=0;
		}
		return g_kdis[0]==0 ? 1 : 0;
	}
	static int g_CloseScreen()
	{
		// Plays sound slot 99, clears OptCred and locks input, so the closing key or click does
		// nothing on the next screen. It returns 0 so callers can return its result.
		g_PlaySFX(99,-1.0F,1.0F,0.0F);
		g_AGAW_OptCred=0;
		g_LockKeys();
		return 0;
	}
	public static int g_EnterName(int t_n)
	{
		// The menu sets MenuPos[47] to 0 on the way in: the entry starts from the current name.
		if(g_AGAW_MenuPos[47]==0){
			g_AGAW_MenuPos[47]=1;
			g_NameBuf=g_AGAW_Name;
		}
		g_ResetDraw();
		g_Text(g_jscrw/2,g_jscrh/2-96,"Enter your name",1.0F,1.25F,0.0F,0.0F);
		g_Text(g_jscrw/2,g_jscrh/2,g_NameBuf+"_",1.0F,1.0F,0.0F,0.0F);
		g_Text(g_jscrw/2,g_jscrh/2+96,"Enter keeps it, Escape leaves it as it was",1.0F,0.5F,0.0F,0.0F);
		// The screen is drawn even while input is locked, so it shows at once.
		if(g_Unlocked()==0){
			return 0;
		}
		for(char t_c:g_Typed.toCharArray()){
			if(t_c=='\b' && g_NameBuf.length()>0){
				g_NameBuf=g_NameBuf.substring(0,g_NameBuf.length()-1);
			}
			if(t_c=='\n' || t_c=='\r'){
				// A blank or all-space entry closes without changing the name or saving.
				// Characters typed after Enter in the same frame are dropped.
				if(g_NameBuf.trim().compareTo("")!=0){
					g_AGAW_Name=g_NameBuf.trim();
					g_Save();
					g_AGAW_ForceSend=1;
				}
				return g_CloseScreen();
			}
			// Escape (27) closes and throws the buffer away, so AGAW_Name stays as it was.
			if(t_c==27){
				return g_CloseScreen();
			}
			// Only letters, digits and spaces are taken, up to 12 characters.
			if((t_c>='a' && t_c<='z' || t_c>='A' && t_c<='Z' || t_c>='0' && t_c<='9' || t_c==' ') && g_NameBuf.length()<12){
				g_NameBuf+=t_c;
			}
		}
		return 0;
	}
	public static int g_Options(int t_n)
	{
		// MenuPos[47] (128 from the menu) slides the screen in; MenuPos[46] is the highlighted row.
		if(g_AGAW_MenuPos[47]>0){
			g_AGAW_MenuPos[47]-=8;
		}
		// Each unit of MenuPos[47] is 4 px: from 128 the rows start 512 px right of a third of the
		// screen and arrive after 16 updates.
		float t_x=g_jscrw/3+g_AGAW_MenuPos[47]*4;
		String[] t_row={"Sound - "+(g_AGAW_Set[1]==0 ? "On" : "Off"),"Music - "+(g_AGAW_Set[2]==0 ? "On" : "Off"),"Back"};
		int t_hit=-1;
		g_ResetDraw();
		g_Text(g_jscrw/2,96.0F,"Options",1.0F,1.25F,0.0F,0.0F);
		for(int t_r=0;t_r<=2;t_r=t_r+1){
			float t_y=208+t_r*64;
			String t_mark=g_AGAW_MenuPos[46]==t_r ? "> " : "";
			int t_w=g_Text(t_x,t_y,t_mark+t_row[t_r],0.0F,1.0F,0.0F,0.0F);
			// The hit box spans the row's text from its left to its right edge, and 28 px above
			// and below its centre. It counts only while the mouse is down.
			if(g_MouseIn(t_x,t_y-28.0F,t_w-t_x,56.0F)==1){
				t_hit=t_r;
			}
		}
		if(g_Unlocked()==0){
			return 0;
		}
		// Up and Down stop at the first and last rows without wrapping, and each press locks input
		// so it moves one row.
		if(g_PlayKey(0,-2)!=0.0F && g_AGAW_MenuPos[46]>0){
			g_AGAW_MenuPos[46]-=1;
			g_LockKeys();
		}
		if(g_PlayKey(8,-2)!=0.0F && g_AGAW_MenuPos[46]<2){
			g_AGAW_MenuPos[46]+=1;
			g_LockKeys();
		}
		if(g_PlayKey(10,-2)!=0.0F){
			t_hit=g_AGAW_MenuPos[46];
		}
		if(g_PlayKey(11,-2)!=0.0F || g_PlayKey(20,-2)!=0.0F){
			// The back controls always choose Back, whatever row is highlighted.
			t_hit=2;
		}
		if(t_hit>-1){
			g_AGAW_MenuPos[46]=t_hit;
			g_LockKeys();
			if(t_hit==0){
				g_AGAW_Set[1]=1-g_AGAW_Set[1];
			}
			if(t_hit==1){
				g_AGAW_Set[2]=1-g_AGAW_Set[2];
				// Turning music off stops the tune; turning it on starts nothing here.
				if(g_AGAW_Set[2]==1){
					g_StopTune();
				}
			}
			if(t_hit==2){
				return g_CloseScreen();
			}
			// The sound plays only if sound is now on, so switching sound on is heard and
			// switching it off is not. Each toggle is saved at once.
			g_PlaySFX(99,-1.0F,1.0F,0.0F);
			g_Save();
		}
		return 0;
	}
	public static int g_Credits(int t_n)
	{
		g_ResetDraw();
		g_Text(g_jscrw/2,64.0F,"Credits",1.0F,1.25F,0.0F,0.0F);
		for(int t_r=0;t_r<g_Credit.size();t_r=t_r+1){
			g_Text(g_jscrw/2,136+t_r*40,g_Credit.get(t_r),1.0F,0.75F,0.0F,0.0F);
		}
		// Once input is unlocked, any click, select or back control closes the screen.
		if(g_Unlocked()==1 && (g_mdAll!=0 || g_PlayKey(10,-2)!=0.0F || g_PlayKey(11,-2)!=0.0F || g_PlayKey(20,-2)!=0.0F)){
			g_CloseScreen();
		}
		return 0;
	}
}
