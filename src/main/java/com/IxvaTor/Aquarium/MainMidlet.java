/*
 * Midlet that stores the display, screen size and instance in static fields other screens read. It
 * builds the menu and aquarium screens once each and reuses them. Ad SDK callbacks are routed to
 * BannerStarterImpl's handlers. startApp only starts the ad module; startMainApp sets mMidlet and
 * shows a 3000 ms splash screen. Exits go through MMITExit, which either destroys at once or
 * launches an end-position ad first.
 */
package com.IxvaTor.Aquarium;

import com.selbelor.utilities.advertisement.BannerStarterImpl;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import vAdEngine.VservInterface;
import vAdEngine.VservManager;

import vInAppAdEngine.VservAdListener;

public class MainMidlet extends MIDlet implements VservInterface,VservAdListener
{
	MyCanvas mCanvas;
	/**
	 * Fixed 240x320 values used for menu layout, matching the size passed to Start_MMIT_Method_v2.
	 */
	public static int mWidthOfScreen = 240;
	public static int mHeightOfScreen = 320;
	public static Display mDisplay;
	public static MainMidlet mMidlet;
	public MainMenu  mMenu;
	
	  public static  MainMidlet mMaintMidletS = null;
	  public  SplashScreenView mSplashScreenView;	 

	
	public void startApp() {
		mDisplay = Display.getDisplay(this);
		mMaintMidletS = this;
		String BLOCK_FILE = "Asha_Aquarium_Free_J2me";
				
				String ADS_ID = "YOUR_ADS_ID";
			
				BannerStarterImpl.Start_MMIT_Method_v2(BLOCK_FILE, ADS_ID,
						240, 320);	
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {

	}
	
	 public void StartSplashScreen(){
			mSplashScreenView = new SplashScreenView(3000);
			mDisplay.setCurrent(mSplashScreenView);	    		
		}

	public void startMainMenu() 
	{
		
		System.gc();
		// The cached menu is reused, so its images and threads are created only on the first call.
		if (mMenu == null)
		{
			mMenu = new MainMenu();
		}
		mDisplay.setCurrent(mMenu);
	}

	public void startAquarium() {

		System.gc();
		if (mCanvas == null) {

			mCanvas = new MyCanvas();
		}
		mDisplay.setCurrent(mCanvas);
	}

	public static void startVibrate(int timeInMilliseconds) {
		// Depends on mMidlet, which is set only in startMainApp.
		Display.getDisplay(mMidlet).vibrate(timeInMilliseconds);
	}

	public static void sleepThread(int timeInMilliseconds) {
		try {
			Thread.sleep(timeInMilliseconds);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}
	 public static MainMidlet getInstance()
	    {
	    	return mMaintMidletS;
	    }
	 
	 //Ads Support Methods
	 public void close() {
			
			// Passing false lets MMITExit show an exit ad when the ad flags allow it.
			MMITExit(false);	
		}
	 
	 //Vserv Interface Methods
		 @Override
		public void vservAdReceived(Object adType) {
			
			BannerStarterImpl.mBannerAdsHandler.vservAdReceived(adType);
		}
		
		@Override
		public void vservAdFailed(Object errorType) {
			
			BannerStarterImpl.mBannerAdsHandler.vservAdFailed(errorType);
		}
//Inner Active Interface Methods	
		public void inneractiveOnReceiveAd() {
			BannerStarterImpl.mAdsHandler.inneractiveOnReceiveAd();
		}


		public void inneractiveOnFailedToReceiveAd() {
			BannerStarterImpl.mAdsHandler.
			inneractiveOnFailedToReceiveAd();
		}
		
		public void inneractiveOnClickAd() {
			
		}


		public void inneractiveOnSkipAd() {
			
		}


		public void inneractiveOnReceiveDefaultAd() {
			BannerStarterImpl.mAdsHandler.inneractiveOnReceiveDefaultAd();	
		}
		
		public void constructorMainApp() {
		}
		
		
		public void startMainApp() {
			mMidlet = this;
			mMaintMidletS = this;
			mDisplay = Display.getDisplay(this);
			StartSplashScreen();
			
			BannerStarterImpl.StartAdsModule();
		}
		
		public void resumeMainApp() {
			Display.getDisplay(this).setCurrent(BannerStarterImpl.vservDisplayable);
		}
		
		
		public void LaunchAdsProvider1(int aPosition, Canvas aBackCanvas)
		{

			String position = null;

			// Start ads are mandatory to view. Mid ads remember aBackCanvas so resumeMainApp can
			// return to it. Any other position destroys the app before requesting the end ad.
			if (aPosition == BannerStarterImpl.ADS_LAUNCH_AT_START) {

				position = "start";
			} else if (aPosition == BannerStarterImpl.ADS_LAUNCH_AT_MIDDLE) {
				BannerStarterImpl.vservDisplayable = aBackCanvas;
				position = "mid";

			} else {

				destroyApp(true);
				position = "end";

			}

			Hashtable vservConfigTableAd = new Hashtable();

			if (position == "start") {

				vservConfigTableAd.put("viewMandatory", "true");
			}

			vservConfigTableAd.put("zoneId", "YOUR_ZONE_ID");
			vservConfigTableAd.put("showAt", position);

			new VservManager(this, vservConfigTableAd);
		}
		
		public void MMITExit(boolean aDirectExit) {

			// True skips ads. Otherwise an exit ad is shown only if the app is not blocked, not
			// full version and mShowAdsAdsAtExit is 1; in every other case the midlet destroys
			// itself immediately.
			if (aDirectExit == true) {

				destroyApp(true);
				notifyDestroyed();

			} else if (BannerStarterImpl.mIsApplicationBlocked == false
					&& BannerStarterImpl.mIsApplicationFullVersion == false
					&& BannerStarterImpl.mShowAdsAdsAtExit == 1) {

				LaunchAdsProvider1(BannerStarterImpl.ADS_LAUNCH_AT_END, null);
			} else {
				destroyApp(true);
				notifyDestroyed();
			}

		}
}
