/*
 * Creates the game on the Swing event thread and calls p_OnCreate before the window exists.
 * Painting hands the panel's Graphics to bb_agaw and lets the game render. Key, mouse and
 * typed-character events only feed bb_agaw's pending input, which the game's next update takes in.
 * A flag set when the window is deactivated turns the next activation into one p_OnResume call.
 */
package com.RenveRex.PigeonsTreat;

import java.awt.*;
import java.awt.event.*;
import javax.swing.*;

/**
 * The start: creates the game, then runs its updates at bb_app's rate in a window that shows the
 * virtual screen 1:1 and hands over the keyboard and mouse.
 */
class bb_main
{
	static int g_Away=0;
	public static void main(String[] t_args)
	{
		SwingUtilities.invokeLater(bb_main::g_Open);
	}
	static void g_Open()
	{
		c_App t_game=new c_MyGame().m_MyGame_new();
		t_game.p_OnCreate();
		JPanel t_view=new JPanel(){
			@Override
			protected void paintComponent(Graphics t_g)
			{
				// This Graphics is valid only during this paint call, which is when g_RenderWorld
				// draws through it.
				bb_agaw.g_Gfx=(Graphics2D)t_g;
				t_game.p_OnRender();
			}
		};
		t_view.setPreferredSize(new Dimension(bb_agaw.g_jscrw,bb_agaw.g_jscrh));
		t_view.setFocusable(true);
		// Lets Tab reach the key listener instead of moving focus.
		t_view.setFocusTraversalKeysEnabled(false);
		t_view.addKeyListener(new KeyAdapter(){
			@Override
			public void keyPressed(KeyEvent t_e)
			{
				bb_agaw.g_KeyEvent(t_e.getKeyCode(),1);
			}
			@Override
			public void keyReleased(KeyEvent t_e)
			{
				bb_agaw.g_KeyEvent(t_e.getKeyCode(),0);
			}
			@Override
			public void keyTyped(KeyEvent t_e)
			{
				bb_agaw.g_CharEvent(t_e.getKeyChar());
			}
		});
		MouseAdapter t_mouse=new MouseAdapter(){
			@Override
			public void mousePressed(MouseEvent t_e)
			{
				bb_agaw.g_MouseEvent(t_e.getX(),t_e.getY(),1);
			}
			@Override
			public void mouseReleased(MouseEvent t_e)
			{
				bb_agaw.g_MouseEvent(t_e.getX(),t_e.getY(),0);
			}
			@Override
			public void mouseMoved(MouseEvent t_e)
			{
				// Moves and drags pass -1, so the button state is kept.
				bb_agaw.g_MouseEvent(t_e.getX(),t_e.getY(),-1);
			}
			@Override
			public void mouseDragged(MouseEvent t_e)
			{
				bb_agaw.g_MouseEvent(t_e.getX(),t_e.getY(),-1);
			}
		};
		t_view.addMouseListener(t_mouse);
		t_view.addMouseMotionListener(t_mouse);
		JFrame t_frame=new JFrame("Pigeon");
		t_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The game is told when its window comes back after being minimised or losing focus.
		t_frame.addWindowListener(new WindowAdapter(){
			@Override
			public void windowDeactivated(WindowEvent t_e)
			{
				g_Away=1;
				// A key let go in another window is never released here: nothing stays held.
				java.util.Arrays.fill(bb_agaw.g_KeyHeld,0);
			}
			@Override
			public void windowActivated(WindowEvent t_e)
			{
				if(g_Away==1){
					g_Away=0;
					t_game.p_OnResume();
				}
			}
		});
		t_frame.add(t_view);
		t_frame.setResizable(false);
		t_frame.pack();
		t_frame.setLocationRelativeTo(null);
		t_frame.setVisible(true);
		t_view.requestFocusInWindow();
		// 1000/UpdateRate is whole milliseconds: 16 at 60 Hz. The timer fires on the event thread,
		// so updates, painting and input events never overlap. Each tick updates, asks for a
		// repaint and flushes the display.
		new Timer(1000/bb_app.g_UpdateRate,t_e->{
			t_game.p_OnUpdate();
			t_view.repaint();
			Toolkit.getDefaultToolkit().sync();
		}).start();
	}
}
