package com.selbelor.utilities.MMITMidlet;

import com.IxvaTor.Aquarium.MainMidlet;
import com.selbelor.utilities.advertisement.BannerAdsHanlder;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The library's hold on the running MIDlet: its screen, its display and
 * the services of the phone.
 */
public class MMITMainMidlet {

	/*
	 * The game's screen until InitializeMMITMidlet runs.
	 */
	static int mScreenWidth = 240;
	static int mScreenHeight = 320;
	public static MIDlet mMidlet;
	static Display mDisplay;
	/*
	 * Application code of this build: its screen size and "01", the free
	 * version. The full versions end in "00".
	 */
	public static String mApplicationCode;
	public static String mSeverId;

	/**
	 * Keeps the screen size, the MIDlet and its Display.
	 *
	 * @param aReserved not used; the game passes null.
	 */
	public static void InitializeMMITMidlet(int aScreenWidth, int aScreenHeight, MIDlet aMidlet, Display aDisplay, Object aReserved) {
		mScreenWidth = aScreenWidth;
		mScreenHeight = aScreenHeight;
		mMidlet = aMidlet;
		mDisplay = aDisplay;
		mApplicationCode = aScreenWidth + "x" + aScreenHeight + "01";
	}

	public static Display GetDisplay() {
		return mDisplay;
	}

	public static int GetScreenWidth() {
		return mScreenWidth;
	}

	public static int GetScreenHeight() {
		return mScreenHeight;
	}

	/**
	 * Loads an image of the suite's resources.
	 *
	 * @return the image, or null where it can't be read.
	 */
	public static Image loadImage(String aName) {
		try {
			return Image.createImage("/res/" + aName);
		} catch (IOException e) {
			System.out.println("Image " + aName + " not loaded: " + e);
			return null;
		}
	}

	/**
	 * Gives the screen a Back command whose action calls aNotifier.Exit().
	 */
	public static void SetBackCommand(Displayable aScreen, final IExitNotifierInterface aNotifier) {
		aScreen.addCommand(new Command("Back", Command.BACK, 1));
		aScreen.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				aNotifier.Exit();
			}
		});
	}

	/**
	 * @return true where the phone has a hardware back key.
	 */
	public static boolean IsHardwareBackKeySupported() {
		return "OnekeyBack".equals(System.getProperty("com.nokia.keyboard.type"));
	}

	/**
	 * Asks the phone to open the URL.
	 */
	public static void LaunchBrowser(String aUrl) {
		try {
			mMidlet.platformRequest(aUrl);
		} catch (ConnectionNotFoundException e) {
			System.out.println("Can't open " + aUrl + ": " + e);
		}
	}

	/**
	 * Opens the more apps page.
	 */
	public static void LaunchMoreApps() {
		BannerAdsHanlder.LaunchPopularApp();
	}

	public static void sleep(int aMilliseconds) {
		MainMidlet.sleepThread(aMilliseconds);
	}
}
