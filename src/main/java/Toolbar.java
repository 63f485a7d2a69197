/*
 * AWT panel in 12-point plain Dialog that, after its normal painting, draws a 2-pixel-high sunken
 * 3D strip across its top edge in the system control color.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.SystemColor;

/////////////////////////////////////////////////////////////////////////////////
//my verson of the Toolbar
class Toolbar extends Panel
{

	//---------------------------------------------------------------------
	public void paint(Graphics g)
	{
		super.paint(g);

		Dimension dim=getSize();
		Color saveColor=g.getColor();

		g.setColor(SystemColor.control);
		g.fill3DRect(0,0,dim.width,2,false);

		// Restores the caller's color so later drawing on the same Graphics is unaffected.
		g.setColor(saveColor);

	}

	//---------------------------------------------------------------------
	//---------------------------------------------------------------------


	public Toolbar()
	{
		super();
		setFont(new Font("Dialog", Font.PLAIN, 12));
	}

	public Toolbar(LayoutManager layout)
	{
		// Same font as the no-argument constructor, with a layout manager chosen by the caller.
		super(layout);
		setFont(new Font("Dialog", Font.PLAIN, 12));
	}

}

/////////////////////////////////////////////////////////////////////////////////
