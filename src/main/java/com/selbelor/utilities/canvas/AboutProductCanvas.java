/*
 * Draws an image from the screen's top left corner on a full-screen canvas, with one back button
 * over it. A press is passed to the button, and its click notification makes the stored previous
 * screen current again.
 */
package com.selbelor.utilities.canvas;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image over the whole screen, with a button that returns to the
 * previous screen.
 */
public class AboutProductCanvas extends Canvas implements IButtonInterface {

	Image mImage;
	String mButtonNormal;
	String mButtonPressed;
	ButtonClass mBackButton;
	Displayable mBack;

	public AboutProductCanvas(String aImage, String aButtonNormal, String aButtonPressed, Displayable aBack) {
		setFullScreenMode(true);
		mImage = MMITMainMidlet.loadImage(aImage);
		mButtonNormal = aButtonNormal;
		mButtonPressed = aButtonPressed;
		mBack = aBack;
		// The button sits at 85% and 88% of the library's screen size, rounded down. On the
		// default 240x320 screen this gives (204, 281).
		SetXYPositionOfButton(MMITMainMidlet.GetScreenWidth() * 85 / 100, MMITMainMidlet.GetScreenHeight() * 88 / 100);
	}

	public void SetXYPositionOfButton(int x, int y) {
		// Each call builds a new button from the stored image names, so both names must be set
		// before the first call.
		mBackButton = new ButtonClass(mButtonNormal, mButtonPressed, x, y, 0, this);
	}

	protected void paint(Graphics g) {
		g.drawImage(mImage, 0, 0, 0);
		mBackButton.DrawButtons(g);
	}

	protected void pointerPressed(int x, int y) {
		mBackButton.IsButtonPointerPressed(x, y);
	}

	public void ButtonClickNotification(int aButtonId) {
		MMITMainMidlet.GetDisplay().setCurrent(mBack);
	}
}
