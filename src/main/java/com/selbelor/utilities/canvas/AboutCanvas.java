package com.selbelor.utilities.canvas;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.buttonclass.ButtonImageName;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The About screen: the icon and the application's name, version and
 * vendor on a background colour, with a button back to the previous screen.
 */
public class AboutCanvas extends AboutProductCanvas {

	int mBackgroundColor = 0xFFFFFF;
	int mXPos;
	int mYPos;

	/**
	 * @param aReserved not used; the game passes null.
	 * @param x, y where the icon and the text below it start.
	 */
	public AboutCanvas(String aIconImage, Displayable aBack, ButtonImageName aBackButton, Object aReserved, int x, int y) {
		super(aIconImage, aBackButton.mButtonNormalImg, aBackButton.mButtonPressedImg, aBack);
		mXPos = x;
		mYPos = y;
	}

	public void setBackgroundColor(int aColor) {
		mBackgroundColor = aColor;
	}

	protected void paint(Graphics g) {
		g.setColor(mBackgroundColor);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(mImage, mXPos, mYPos, 0);
		MIDlet midlet = MMITMainMidlet.mMidlet;
		int line = g.getFont().getHeight();
		int y = mYPos + mImage.getHeight() + line;
		g.setColor(0x000000);
		g.drawString(midlet.getAppProperty("MIDlet-Name"), mXPos, y, 0);
		g.drawString("Version " + midlet.getAppProperty("MIDlet-Version"), mXPos, y + line, 0);
		g.drawString(midlet.getAppProperty("MIDlet-Vendor"), mXPos, y + 2 * line, 0);
		mBackButton.DrawButtons(g);
	}
}
