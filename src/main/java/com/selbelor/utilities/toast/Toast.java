package com.selbelor.utilities.toast;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * An image shown over a canvas at (x, y) until it is stopped.
 */
public class Toast {

	/*
	 * The image being shown, null when none
	 */
	public static Image mShowImg = null;
	Image mImage;
	int mXPos;
	int mYPos;
	IToastNotifier mNotifier;
	Canvas mCanvas;

	public Toast(Image aImage, int x, int y, IToastNotifier aNotifier, Canvas aCanvas) {
		mImage = aImage;
		mXPos = x;
		mYPos = y;
		mNotifier = aNotifier;
		mCanvas = aCanvas;
	}

	public void SetToastYCordinate(int y) {
		mYPos = y;
	}

	public void Show() {
		mShowImg = mImage;
		mCanvas.repaint();
	}

	public void StopToast() {
		mShowImg = null;
		mCanvas.repaint();
	}
}
