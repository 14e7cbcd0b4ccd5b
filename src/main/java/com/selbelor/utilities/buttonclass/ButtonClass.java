package com.selbelor.utilities.buttonclass;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image button. A press on it is its click: it notifies its
 * IButtonInterface and shows pressed for a moment.
 */
public class ButtonClass {

	/*
	 * Whether sounds play.
	 */
	public static boolean mSoundOnStatus = true;
	static final int PRESSED_TIME = 300;
	Image mNormalImage;
	Image mPressedImage;
	int mXPos;
	int mYPos;
	int mButtonId;
	IButtonInterface mNotifier;
	long mPressedTime = 0;

	public ButtonClass(String aNormalImage, String aPressedImage, int x, int y, int aButtonId, IButtonInterface aNotifier) {
		mNormalImage = MMITMainMidlet.loadImage(aNormalImage);
		mPressedImage = MMITMainMidlet.loadImage(aPressedImage);
		mXPos = x;
		mYPos = y;
		mButtonId = aButtonId;
		mNotifier = aNotifier;
	}

	public void DrawButtons(Graphics g) {
		boolean pressed = System.currentTimeMillis() - mPressedTime < PRESSED_TIME;
		g.drawImage(pressed ? mPressedImage : mNormalImage, mXPos, mYPos, 0);
	}

	/**
	 * @return whether the point is on the button; where it is, the button
	 *         is clicked.
	 */
	public boolean IsButtonPointerPressed(int x, int y) {
		if (x < mXPos || y < mYPos || x >= mXPos + mNormalImage.getWidth() || y >= mYPos + mNormalImage.getHeight()) {
			return false;
		}
		mPressedTime = System.currentTimeMillis();
		mNotifier.ButtonClickNotification(mButtonId);
		return true;
	}
}
