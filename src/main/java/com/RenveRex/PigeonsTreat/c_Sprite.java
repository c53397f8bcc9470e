/*
 * Copies bb_agaw's draw state when it is made, so later state changes do not affect it. p_Draw
 * replays the call onto a Graphics2D.
 */
package com.RenveRex.PigeonsTreat;

import java.awt.*;
import java.awt.geom.*;
import java.awt.image.BufferedImage;

/**
 * One recorded draw call: kind 0 an image frame centred on x,y, 1 a rectangle, 2 a triangle and
 * 3 a line of text, with the draw state it was made in.
 */
class c_Sprite extends Object
{
	int m_kind=0;
	int m_img=0;
	int m_frame=0;
	String m_txt="";
	float[] m_v;
	float m_r=.0F;
	float m_g=.0F;
	float m_b=.0F;
	float m_a=.0F;
	float m_sx=.0F;
	float m_sy=.0F;
	float m_rot=.0F;
	public final c_Sprite m_Sprite_new(int t_kind,float[] t_v)
	{
		m_kind=t_kind;
		m_v=t_v;
		m_r=bb_agaw.g_r;
		m_g=bb_agaw.g_g;
		m_b=bb_agaw.g_b;
		m_a=bb_agaw.g_a;
		m_sx=bb_agaw.g_sx;
		m_sy=bb_agaw.g_sy;
		m_rot=bb_agaw.g_rot;
		return this;
	}
	public final int p_Draw(Graphics2D t_g)
	{
		// AlphaComposite needs m_a between 0 and 1, and Color needs each channel between 0 and
		// 255.
		t_g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,m_a));
		t_g.setColor(new Color((int)m_r,(int)m_g,(int)m_b));
		if(m_kind==0){
			BufferedImage t_f=bb_agaw.g_Img[m_img][m_frame];
			// The transform is restored afterwards so rotation and scale apply to this image
			// alone. Translating first makes the frame rotate and scale about its own centre.
			AffineTransform t_old=t_g.getTransform();
			t_g.translate(m_v[0],m_v[1]);
			t_g.rotate(m_rot*bb_std_lang.D2R);
			t_g.scale(m_sx,m_sy);
			t_g.drawImage(t_f,-t_f.getWidth()/2,-t_f.getHeight()/2,null);
			t_g.setTransform(t_old);
		}
		// Rectangles, triangles and text ignore the stored size and rotation; text size is already
		// in m_v[2].
		if(m_kind==1){
			t_g.fill(new Rectangle2D.Float(m_v[0],m_v[1],m_v[2],m_v[3]));
		}
		if(m_kind==2){
			Path2D.Float t_p=new Path2D.Float();
			t_p.moveTo(m_v[0],m_v[1]);
			t_p.lineTo(m_v[2],m_v[3]);
			t_p.lineTo(m_v[4],m_v[5]);
			t_p.closePath();
			t_g.fill(t_p);
		}
		if(m_kind==3){
			t_g.setFont(bb_agaw.g_Font.deriveFont(m_v[2]));
			t_g.drawString(m_txt,m_v[0],m_v[1]);
		}
		return 0;
	}
}
