/*
 * Shows a full-screen popup with three ad banners stacked and centred, Skip and Stop Ads buttons
 * below them, a heading at the top and a prompt at the bottom. On its first showing, showNotify
 * publishes the instance in mAdvertPopup and creates placeholder banners. It then either returns
 * at once to mBackObject or loads the real banners on a background thread that repaints when done.
 * paint lays everything out from the current image sizes and rebuilds the Rectangle hit areas on
 * every call. Touches are passed to those rectangles and end up in RectSelectedNotification by
 * button id, while keys move mSelectionCounter and act on it. NullPointerExceptions are caught and
 * ignored throughout.
 */
package com.selbelor.utilities.advertisement;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.rectangle.IRectSelectedNotificationImpl;
import com.selbelor.utilities.rectangle.Rectangle;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AdvertPopupCanvas extends Canvas implements
		IRectSelectedNotificationImpl, Runnable {

	public Image mUpperImage = null;

	Image mBottomImage = null;

	Image mMiddleImage = null;

	/**
	 * This is the screen returned to on skip, or at once when IsFullFile holds; it is static and
	 * must be set before the popup is shown.
	 */
	public static Canvas mBackObject = null;

	/**
	 * This is the keyboard selection, which keyPressed keeps within 1..4 by wrapping; the buy id 5
	 * is reachable only by touch.
	 */
	int mSelectionCounter = 1;

	final int KEY_CODE_UP = -1;

	final int KEY_CODE_DOWN = -2;

	final int KEY_CODE_SELECT = -5;

	final int BUTTON_ID_FIRST_RECT = 1;

	final int BUTTON_ID_SECOND_RECT = 2;

	final int BUTTON_ID_THIRD_RECT = 3;

	final int BUTTON_ID_SKIP_RECT = 4;

	final int BUTTON_ID_BUY_RECT = 5;

	Rectangle mFirstRect = null;

	Rectangle mSecondRect = null;

	Rectangle mThridRect = null;

	// holds all the rectangles required for button like functionaliuty
	Rectangle mBuyRect = null;

	Rectangle mSkipRect = null;

	Thread mThread = null;

	/**
	 * This is true while the canvas is shown; paint draws nothing while it is false.
	 */
	boolean mExecuteThead = false;

	boolean mColorChanger = false;

	/**
	 * It is set on the first showNotify so the banners load only once, and it is cleared by the
	 * touch Skip handler so the next showing loads them again.
	 */
	boolean mStopLoading = false;

	/**
	 * This static field points at the popup while it is visible and is null once it is hidden.
	 */
	public static AdvertPopupCanvas mAdvertPopup = null;

	public AdvertPopupCanvas() {

		setFullScreenMode(true);
	}

	protected void showNotify() {

		try {
			mAdvertPopup = this;
			mExecuteThead = true;

			if (!mStopLoading) {

				mStopLoading = true;
				mThread = new Thread(this);

				// The 220x40 "Loading..." banners give paint real sizes to lay out before the
				// fetched banners arrive.
				mUpperImage = BannerStarterImpl.mAdsHandler
						.CreateImageBanner("Loading...", 220, 40);

				mMiddleImage = BannerStarterImpl.mAdsHandler
						.CreateImageBanner("Loading...", 220, 40);

				mBottomImage = BannerStarterImpl.mAdsHandler
						.CreateImageBanner("Loading...", 220, 40);

				if (BannerStarterImpl.IsFullFile()) {
					MMITMainMidlet.GetDisplay().setCurrent(mBackObject);
				} else {
					LoadImages();
				}
				mThread.start();

			}
		} catch (NullPointerException aExp) {
		}
	}

	/**
	 * The banners are fetched off the UI thread, and repaint then replaces the placeholders on
	 * screen.
	 */
	void LoadImages() {
		try {
			Thread t = new Thread(new Runnable() {
				public void run() {
					mUpperImage = BannerAdsHanlder.GetUpperImage();
					mMiddleImage = BannerStarterImpl.mAdsHandler
							.GetMiddleImage();
					mBottomImage = BannerStarterImpl.mAdsHandler
							.GetBottomImage();
					repaint();
				} // end of run
			}); // end of thread

			t.start();

		} catch (NullPointerException aExp) {
		}

	}

	protected void hideNotify() {
		try {

			mAdvertPopup = null;
			mExecuteThead = false;

			// The thread reference is dropped only when loading has been reset by Skip.
			if (!mStopLoading) {
				mThread = null;
				System.gc();
			}
		} catch (NullPointerException aExp) {
		}
	}

	/**
	 * The highlight is one pixel larger on every side; for example, a 220x40 image at (10,50) gets
	 * a 222x42 fill at (9,49). paint calls this only for ids 1 and 2.
	 */
	void DrawSelectionRect(Graphics aGraphics, int aXCordi, int aYCordi,
			Image aImage, int aControlId) {
		try {

			// The caller's color is saved and restored afterwards so the drawing that follows is
			// unaffected.
			int color = aGraphics.getColor();
			aGraphics.setColor(0xfc0332);
			if (mSelectionCounter == aControlId && mSelectionCounter != 3) {

				aGraphics
						.fillRoundRect(aXCordi - 1, aYCordi - 1,
								aImage.getWidth() + 2, aImage.getHeight() + 2,
								1, 1);
			}

			else if (mSelectionCounter == aControlId) {

				aGraphics.fillRoundRect(aXCordi - 1, aYCordi - 1, aImage
						.getWidth()
						/ 2 + 2, 42, 1, 1);
			}

			aGraphics.setColor(color);
		} catch (NullPointerException aExp) {
		}
	}

	protected void paint(Graphics g) {

		try {

			if (!mExecuteThead || mAdvertPopup == null)
				return;

			if (BannerStarterImpl.IsFullFile())
				return;

			final int MARGIN = 4;

			g.setColor(0x0e0d0d);
			// For example, three 40-pixel banners give 120 + 12 + 40 = 172, so on a 320-pixel
			// screen the block starts at (320-172)/2 = 74.
			int totalheight = mUpperImage.getHeight()
					+ mBottomImage.getHeight() + mMiddleImage.getHeight()
					+ (MARGIN * 3) + 40;

			// start y position for the starting advetisments
			int ycordi = (MMITMainMidlet.GetScreenHeight() - totalheight) / 2;

			// fill the whole screen
			g.fillRect(0, 0, MMITMainMidlet.GetScreenWidth(),
					MMITMainMidlet.GetScreenHeight());

			int xcordinate = (MMITMainMidlet.GetScreenWidth() - mUpperImage
					.getWidth()) / 2;

			if (mSelectionCounter == BUTTON_ID_FIRST_RECT)
				DrawSelectionRect(g, xcordinate, ycordi, mUpperImage,
						BUTTON_ID_FIRST_RECT);

			// The hit areas are rebuilt on every paint, so they follow the current banner sizes;
			// touches have no effect until the first paint.
			mFirstRect = new Rectangle(xcordinate, ycordi, xcordinate
					+ mUpperImage.getWidth(),
					ycordi + mUpperImage.getHeight(), false,
					MMITMainMidlet.GetScreenWidth(), MMITMainMidlet
							.GetScreenHeight(), this, BUTTON_ID_FIRST_RECT);

			xcordinate = (MMITMainMidlet.GetScreenWidth() - mUpperImage
					.getWidth()) / 2;

			g.drawImage(mUpperImage, xcordinate, ycordi, 0);

			int ycordinate = ycordi + mUpperImage.getHeight() + MARGIN;

			xcordinate = (MMITMainMidlet.GetScreenWidth() - mBottomImage
					.getWidth()) / 2;

			if (mSelectionCounter == BUTTON_ID_SECOND_RECT)
				DrawSelectionRect(g, xcordinate, ycordinate, mBottomImage,
						BUTTON_ID_SECOND_RECT);

			mSecondRect = new Rectangle(xcordinate, ycordinate, xcordinate
					+ mMiddleImage.getWidth(), ycordinate
					+ mMiddleImage.getHeight(), false, MMITMainMidlet
					.GetScreenWidth(), MMITMainMidlet.GetScreenHeight(), this,
					BUTTON_ID_SECOND_RECT);

			xcordinate = (MMITMainMidlet.GetScreenWidth() - mMiddleImage
					.getWidth()) / 2;
			g.drawImage(mMiddleImage, xcordinate, ycordinate, 0);

			ycordinate = ycordinate + mMiddleImage.getHeight() + MARGIN;

			xcordinate = (MMITMainMidlet.GetScreenWidth() - mBottomImage
					.getWidth()) / 2;

			g.drawImage(mBottomImage, xcordinate, ycordinate, 0);

			mThridRect = new Rectangle(xcordinate, ycordinate, xcordinate
					+ mBottomImage.getWidth(), ycordinate
					+ mBottomImage.getHeight(), false, MMITMainMidlet
					.GetScreenWidth(), MMITMainMidlet.GetScreenHeight(), this,
					BUTTON_ID_THIRD_RECT);

			// Key selection 3 turns the Skip button green, and selection 4 turns the Stop Ads
			// button green, matching what select does for those values in keyPressed.
			g.setColor(0xfa063a);
			if (mSelectionCounter == BUTTON_ID_THIRD_RECT)
				g.setColor(0x16fb05);

			// The Skip button is 40 pixels high and half the bottom banner's width, and it sits
			// one margin below the third banner.
			int skipbutton = ycordinate + MARGIN + mBottomImage.getHeight();
			int skipbuttonx = xcordinate;

			g.fillRoundRect(xcordinate, skipbutton,

			mBottomImage.getWidth() / 2, 40, 5, 5);

			mSkipRect = new Rectangle(xcordinate, skipbutton, xcordinate
					+ mBottomImage.getWidth() / 2, skipbutton + 40, false,
					MMITMainMidlet.GetScreenWidth(),
					MMITMainMidlet.GetScreenHeight(), this,
					BUTTON_ID_SKIP_RECT);

			int halfrect = mBottomImage.getWidth() / 2;

			// display skip text
			g.setColor(0x000305);
			String text = "Skip";

			Font font = g.getFont();
			int textw = font.stringWidth(text);

			// The text is centred within the half-width button; for example, with half 110 and
			// text 30 the offset is 40.
			halfrect = (halfrect - textw) / 2;
			xcordinate = xcordinate + halfrect;
			int height3 = font.getHeight();

			// The text is centred vertically in the 40-pixel button: (40 - fontHeight)/2 below the
			// button's top, which is taken as 2 below the banner.
			ycordinate = ycordinate + mBottomImage.getHeight() + 2
					+ (40 - height3) / 2;

			int textycordinate = ycordinate;

			g.drawString(text, xcordinate, ycordinate, 0);

			halfrect = mBottomImage.getWidth() / 2;

			g.setColor(0xfa063a);
			if (mSelectionCounter == BUTTON_ID_SKIP_RECT)
				g.setColor(0x16fb05);

			// stop ads button background
			g.fillRoundRect(skipbuttonx + halfrect + 1, skipbutton,

			mBottomImage.getWidth() / 2, 40, 5, 5);

			// display text BUY
			text = "Stop Ads";
			textw = font.stringWidth(text);

			int textstartpos = (halfrect - textw) / 2;

			g.setColor(0x000305);

			int buyxcordinate = skipbuttonx + halfrect + 1 + textstartpos;
			// This hit area starts at the text's position, not at the button's corner, and it is
			// half a banner wide.
			mBuyRect = new Rectangle(buyxcordinate, textycordinate,
					buyxcordinate + mBottomImage.getWidth() / 2, ycordinate
							+ mBottomImage.getHeight() + 2 + 40, false,
					MMITMainMidlet.GetScreenWidth(), MMITMainMidlet
							.GetScreenHeight(), this, BUTTON_ID_BUY_RECT);

			g.drawString(text, buyxcordinate,

			textycordinate, 0);

			g.setColor(0xfbfbf5);

			// display heading
			int stringwidth = g.getFont().stringWidth("Is Ads relevant to you?");
			g.drawString("Is Ads relevant to you?", (MMITMainMidlet
					.GetScreenWidth() - stringwidth) / 2, 5,

			0);

			// end of the heading text

			// start the text..

			String yes = "Yes?";

			stringwidth = font.stringWidth(yes);

			height3 = font.getHeight();

			// The two prompt lines are anchored to the bottom of the screen: twice the font height
			// plus 4 above the bottom edge.
			totalheight = height3 * 2 + 4;

			int ycordiante = MMITMainMidlet.GetScreenHeight() - totalheight;

			g.drawString(yes, (MMITMainMidlet.GetScreenWidth() - stringwidth) / 2,

			ycordiante, 0);

			yes = "Pls click to support developer.";

			stringwidth = font.stringWidth(yes);

			height3 = font.getHeight();

			// This flag chooses which of the two colors the prompt line is drawn in.
			if (mColorChanger) {
				g.setColor(0xfbfbf5);
			} else {
				g.setColor(0xf6e503);
			}

			g.drawString(yes,

			(MMITMainMidlet.GetScreenWidth() - stringwidth) / 2,
					ycordiante + height3 + 2, 0);
		} catch (NullPointerException aExp) {
		}
	}

	/**
	 * Select acts on the highlighted item: 1 and 2 launch those ads, 3 returns to mBackObject, and
	 * 4 runs HandleBuyButton. Up and down wrap between 1 and 4.
	 */
	protected void keyPressed(int keyCode) {

		switch (keyCode) {
		case KEY_CODE_SELECT:
			if (mSelectionCounter == BUTTON_ID_THIRD_RECT) {
				// just return to previous screen
				MMITMainMidlet.GetDisplay().setCurrent(mBackObject);
			} else if (mSelectionCounter == BUTTON_ID_FIRST_RECT) {
				BannerAdsHanlder.LaunchUpperAdvertisemnet();
			} else if (mSelectionCounter == BUTTON_ID_SECOND_RECT) {
				BannerStarterImpl.mAdsHandler.LaunchMiddleAdvertisement();
			}

			else if (mSelectionCounter == BUTTON_ID_SKIP_RECT) {
				HandleBuyButton();
			}
			repaint();
			break;

		case KEY_CODE_DOWN:
			if (mSelectionCounter == BUTTON_ID_SKIP_RECT)
				mSelectionCounter = BUTTON_ID_FIRST_RECT;
			else
				mSelectionCounter++;

			repaint();
			break;

		case KEY_CODE_UP:
			if (mSelectionCounter == BUTTON_ID_FIRST_RECT)
				mSelectionCounter = BUTTON_ID_SKIP_RECT;
			else
				mSelectionCounter--;

			repaint();
			break;

		} // end of the switch statement...
	}

	void HandleBuyButton() {

		// Only an exact "0" code opens the more-apps page; any other code is appended to a store
		// address and opened in the browser.
		if (BannerStarterImpl.mPaidAppCode.compareTo("0") == 0) {
			MMITMainMidlet.LaunchMoreApps();
		} else {

			String baselink = "http://store.ovi.mobi/content/"
					+ BannerStarterImpl.mPaidAppCode;

			MMITMainMidlet.LaunchBrowser(baselink);
			return;
		}
	}

	/**
	 * Each rectangle gets the touch in turn; if paint has not yet built them, the first null
	 * rectangle throws, which is caught, and nothing happens.
	 */
	protected void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		try {
			mFirstRect.PointerPressed(x, y);
			mSecondRect.PointerPressed(x, y);
			mThridRect.PointerPressed(x, y);
			mSkipRect.PointerPressed(x, y);
			mBuyRect.PointerPressed(x, y);
		} catch (NullPointerException aExp) {
		}

	}

	protected void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
	}

	/**
	 * The ids match those handed to each Rectangle in paint. Skip also clears mStopLoading, so the
	 * next showNotify reloads the banners.
	 */
	public void RectSelectedNotification(int rectId) {

		try {
			switch (rectId) {
			case BUTTON_ID_FIRST_RECT:
				BannerAdsHanlder.LaunchUpperAdvertisemnet();
				System.out.println("First Rect");
				break;

			case BUTTON_ID_SECOND_RECT:
				System.out.println("Second Rect");
				BannerStarterImpl.mAdsHandler.LaunchMiddleAdvertisement();
				break;

			case BUTTON_ID_THIRD_RECT:
				System.out.println("Third Rect");
				BannerStarterImpl.mAdsHandler.LaunchBottomAdvertisement();
				break;

			case BUTTON_ID_SKIP_RECT:
				System.out.println("Fourth Rect");
				mStopLoading = false;
				// just return to previous screen
				MMITMainMidlet.GetDisplay().setCurrent(mBackObject);
				break;

			case BUTTON_ID_BUY_RECT:
				// if the paid app code is "0" display more apps,
				// else browse to the paid app's store page
				HandleBuyButton();
				break;

			}

		} catch (NullPointerException aExp) {
		}
	}

	/**
	 * The thread started in showNotify therefore ends at once.
	 */
	public void run() {
		// images are loaded in LoadImages
	}
}
