/*
 * AWT panel that draws one line of text in a chosen font inside a sunken 3D border on a light gray
 * background, at a fixed height. Setting the text or font stores it and requests a repaint, and
 * both paint and update draw through update.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.SystemColor;

/////////////////////////////////////////////////////////////////////////////////
//my verson of the statusbar
class StatusBar extends Panel
{

	private String msg;
	private Font	font;
	private int myHeight;

	//---------------------------------------------------------------------
	public Dimension getMinimumSize()
	{
		// Only the height is overridden; the width comes from the panel's own sizing, so layouts
		// keep the bar at myHeight.
		Dimension dim=super.getMinimumSize();
		dim.height = myHeight;
		return dim;
	}

	//---------------------------------------------------------------------
	public Dimension getPreferredSize()
	{
		Dimension dim=super.getPreferredSize();
		dim.height = myHeight;
		return dim;

	}

	//---------------------------------------------------------------------
	public String getText()
	{
		return msg;
	}

	//---------------------------------------------------------------------
	public void setText(String newMsg)
	{
		msg = newMsg;
		repaint();
	}

	//---------------------------------------------------------------------
	public Font getFont()
	{
		return font;
	}

	//---------------------------------------------------------------------
	public void setFont(Font newFont)
	{
		font = newFont;
		repaint();
	}

	//---------------------------------------------------------------------
	public void update(Graphics g)
	{
		// Drawing happens here rather than in paint, and paint forwards to this; the background is
		// filled here, once, so the old text goes without the usual separate clear and its flicker.
		super.paint(g);

		Dimension dim=getSize();
		Color saveColor=g.getColor();

		g.setColor(getBackground());
		g.fillRect(0,0,dim.width,dim.height);

		g.setColor(SystemColor.control);
		g.draw3DRect(0,0,dim.width-1,dim.height-1,false);

		// The color is restored before the text is drawn, so the string appears in whatever color
		// the Graphics held on entry.
		g.setColor(saveColor);


		Font saveFont=g.getFont();
		g.setFont(font);

		// Centres the font's point size vertically: with height 22 and size 13, (22-13)/2 is 4 by
		// integer division, so the baseline sits at 4+13-1 = 16.
		g.drawString(msg,2,(myHeight-font.getSize())/2+font.getSize()-1);

		g.setFont(saveFont);
	}

	//---------------------------------------------------------------------
	public void paint(Graphics g)
	{
		update(g);
	}

	//---------------------------------------------------------------------
	//---------------------------------------------------------------------
	public StatusBar(String message,Font msgFont,int barHeight)
	{
		msg = message;
		font = msgFont;
		myHeight = barHeight;
		repaint();
		this.setBackground(Color.lightGray);
	}

	//---------------------------------------------------------------------
	public StatusBar(String message,Font msgFont)
	{
		// This constructor and the shorter ones all use height 22, and the shorter ones also use
		// 13-point plain Dialog.
		this(message,msgFont,22);
	}

	//---------------------------------------------------------------------
	public StatusBar(String message)
	{
		this(message,new Font("Dialog", Font.PLAIN, 13),22);
	}

	//---------------------------------------------------------------------
	public StatusBar()
	{
		this("",new Font("Dialog", Font.PLAIN, 13),22);
	}

}

/////////////////////////////////////////////////////////////////////////////////
