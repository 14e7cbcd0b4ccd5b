/*
 * Rotates one banner image among three sources: a VservAd ad, a BCAdsClientBanner ad and a
 * server-hosted image fetched over HTTP. initializedBannerData builds the ad clients, makes the
 * first fetch and starts two timers. CountDown refetches ads once per mAdsChangeDuration seconds.
 * CountDownInternal ticks four times as often and switches mCurrentAdsProvider between the two SDK
 * sources, sometimes giving a tick to the server banner. GetBannerImage turns the current provider
 * and the loaded images into the image to draw, falling back when one is missing. The SDK
 * callback, the fetch thread and both timer threads read and write the same fields.
 */
package com.selbelor.utilities.advertisement;

import buzzcity.java.mobile.BCAdsClientBanner;
import buzzcity.java.mobile.Banner;

import com.IxvaTor.Aquarium.MainMidlet;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.tools.FileHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vInAppAdEngine.VservAd;
import vInAppAdEngine.VservAdListener;
import vInAppAdEngine.VservManager;

/**
 * Works as the VservAd listener, so ad delivery and failure arrive through vservAdReceived and
 * vservAdFailed.
 */
public class BannerHandlerNew implements VservAdListener {

	/**
	 * One image slot per source; each stays null until its source delivers and is set back to null
	 * when that source fails.
	 */
	Image mImageVservBanner = null;
	Image mImageBuzzCityBanner = null;
	Image mImageMMITBanner = null;
	/**
	 * Caches the last GetBannerImage result, taken whenever a provider delivers or fails.
	 */
	Image mActiveAdsImage = null;
	boolean mStopBannerDoubleFetch = false;
	IBannerChangeCallback mCallback = null;
	Banner bannerBanner = null;
	Banner bannerBanner1 = null;
	MainMidlet mMidlet;

	public BCAdsClientBanner bannerAdClient = null;
	public BCAdsClientBanner bannerAdClient1 = null;

	boolean mTestMode = false;
	private VservAd vservAd;
	private VservManager vservManager;
	public static final int PID = 95449;
	Timer mTimer;
	Timer mTimerInternal;
	/**
	 * Provider codes stored in mCurrentAdsProvider and mSessionCounter.
	 */
	final int PROVIDER_BUZZCITY = 1;
	final int PROVIDER_VSERV = 2;
	final int PROVIDER_MMIT = 3;
	final int PROVIDER_NONE = 4;
	/**
	 * Starts as PROVIDER_NONE, so GetBannerImage serves the server banner until the first internal
	 * tick picks a provider.
	 */
	int mCurrentAdsProvider = PROVIDER_NONE;
	/**
	 * -1 marks that no internal tick has run yet; after the first tick it alternates between
	 * PROVIDER_VSERV and PROVIDER_BUZZCITY.
	 */
	int mSessionCounter = -1;
	public static int test = 1;
	String mBannerImageUrl = "http://banners.example/bannerads.aspx";
	String mBannerImageClickUrl;
	/**
	 * 1-based index of the next server banner; it wraps back to 1 after
	 * BannerStarterImpl.mAvailableBannersCount.
	 */
	int mBannerCounter = 1;
	/**
	 * Counts internal ticks; a slot rule is checked when it reaches 4, after which it resets to 0.
	 */
	int mSlotCounter = 0;
	/**
	 * Allows one server banner download per refetch. StartAdfetching clears it and GetBannerImage
	 * sets it again when it falls back to the server banner.
	 */
	boolean mIsFetchMMITAds = true;
	/**
	 * While true, SDK callbacks store their image but leave mActiveAdsImage and the screen
	 * unchanged.
	 */
	boolean mISShowSlot4 = false;
	final int TOTAL_SLOT = 4;
	/**
	 * True only until the first StartAdfetching call, which forces that first fetch even when the
	 * ad canvas is not on screen.
	 */
	boolean mCallAdsFetch = true;
	int[] mSlotValues = new int[20];

	public BannerHandlerNew(MainMidlet aMidlet) {
		mMidlet = aMidlet;
	}

	public BannerHandlerNew() {
	}

	public void vservAdReceived(Object obj) {
		// This method is called whenever a vserv ad is available
		try {
			// Ignores callbacks for any VservAd other than the one this handler requested.
			if (obj == vservAd) {
				if (((VservAd) obj).getAdType().equals("image")) {
					try {
						System.out.println("vserv graphics ads received");
						mImageVservBanner = (Image) ((VservAd) obj).getAd();
					} catch (Exception e) {
						mImageVservBanner = null;
					}

					if (!mISShowSlot4) {
						mActiveAdsImage = GetBannerImage();
						refreshCanvas();
					}

				}// end of if
				else if (((VservAd) obj).getAdType().equals("text")) {

					try {
						System.out.println("vserv text ads received");

						String textAd = (String) ((VservAd) obj).getAd();

						// Text ads are drawn as an image 13% of the screen tall, using integer
						// math: a 320 px screen gives 320*13/100 = 41 px.
						mImageVservBanner = BannerAdsHanlder.CreateImageBanner(textAd, MMITMainMidlet.GetScreenWidth(), MMITMainMidlet.GetScreenHeight() * 13 / 100);

						if (mCallback != null) {
							mCallback.BannerChangedNotification(true);
						}
					} catch (NullPointerException e) {
						mImageVservBanner = null;
					}
					if (!mISShowSlot4) {
						mActiveAdsImage = GetBannerImage();
						refreshCanvas();
					}

				}
			}// end of if
		} catch (NullPointerException e) {
			mImageVservBanner = null;
		}
	}// end of vservAdReceived

	public void vservAdFailed(Object o) {
		// This method is called whenever no vserv ad could be delivered
		mImageVservBanner = null;
		// With the ad cleared, GetBannerImage falls back to the other SDK banner or to the server
		// banner.
		mActiveAdsImage = GetBannerImage();
		refreshCanvas();

		System.out.println("Vserv failed");
		ShowCurrentTime();
	}// end of vservAdFailed

	public void StartBuzzProcessing() {
		// Buzz ad provider initiation
		try {
			if (!mStopBannerDoubleFetch) {
				bannerBanner = bannerAdClient.getBanner();
				mStopBannerDoubleFetch = true;
			}
			bannerBanner = bannerAdClient.getBanner();

			if (bannerBanner != null) {
				System.out.println("Buzzcity 1");
				// Checking Banner type(image banner, text banner)
				if (bannerBanner.getType().equals("image")) {
					System.out.println("Buzzcity 2");
					// banner type is image banner
					mImageBuzzCityBanner = (Image) bannerBanner.getItem();
					System.out.println("Buzz graphics ads received");
					System.out.println("Buzzcity 3");
					if (!mISShowSlot4) {
						mActiveAdsImage = GetBannerImage();
						refreshCanvas();
					}

				} else {
					// banner type is text banner
					System.out.println("Buzz text ads received");
					String mBuzzText = (String) bannerBanner.getItem();
					// Text banners get full screen width and a fixed height of 50 px, unlike the
					// percentage height used for text from VservAd.
					mImageBuzzCityBanner = BannerAdsHanlder.CreateImageBanner(mBuzzText, MMITMainMidlet.GetScreenWidth(), 50);
					if (!mISShowSlot4) {
						mActiveAdsImage = GetBannerImage();
						refreshCanvas();
					}

				}

			} else {
				System.out.println("Buzz city failed");
				ShowCurrentTime();
				mImageBuzzCityBanner = null;
				// The fallback image is only cached here; no repaint is requested.
				mActiveAdsImage = GetBannerImage();
			}

		} catch (NullPointerException e) {
			System.out.println("buzz failed exception here");
		} catch (ArrayIndexOutOfBoundsException e) {
			System.out.println("Array index out of bond error");
		} catch (ClassCastException e) {

		}
	}

	public void StartBuzzAdsProvider() {
		try {
			// getBanner runs on its own thread, so the timer thread or initializer that calls this
			// returns without waiting for the network.
			Thread t = new Thread(new Runnable() {

				public void run() {
					StartBuzzProcessing();
				}

			});
			t.start();
		} catch (NullPointerException e) {
			System.out.println("Buzz failed exception");
		}
	}

	void testoutofbond() {
		mSlotValues[23] = 90;
	}

	public void initializedBannerData() {
		// Provider 's' hands everything to mServerAds and sets up no SDK clients or timers.
		if (BannerStarterImpl.mFirstAdsProvider == 's') {
			BannerStarterImpl.mServerAds.StartAdvertiementFetching();
		} else {
			System.out.println("Kiran data_____________________________");

			try {
				// initializing vserv banner
				Hashtable vservConfigTable = new Hashtable();
				if (mTestMode) {
					vservConfigTable.put("appId", "YOUR_TEST_APP_ID");
					System.out.println("YOUR_TEST_APP_ID");
				} else {
					vservConfigTable.put("appId", "YOUR_APP_ID");
					System.out.println("YOUR_TEST_APP_ID");
				}

				// vservAd must be built before StartAdfetching, which calls requestAd on it.
				vservManager = new VservManager(mMidlet, vservConfigTable);

				// initializing VservAd
				vservAd = new VservAd(mMidlet);
				// The same ad objects are also published on BannerStarterImpl.mAdsHandler.
				BannerStarterImpl.mAdsHandler.vservAd = vservAd;

				// Get Buzzcity providers
				bannerAdClient = new BCAdsClientBanner(PID, 3, mMidlet);
				BannerStarterImpl.mAdsHandler.bannerAdClient = bannerAdClient;
				bannerAdClient1 = new BCAdsClientBanner(PID, 3, mMidlet);

				// Banner count lookup thread; it is created but not started
				Thread t = new Thread(new Runnable() {

					public void run() {
						String url = "";
						if (!IsTouchSupported()) {
							url = "http://banners.example/NewBannerHandler/BannerCount/" + MMITMainMidlet.GetScreenWidth() + "x" + MMITMainMidlet.GetScreenHeight() + "nt/count.txt";
						} else {
							url = "http://banners.example/NewBannerHandler/BannerCount/" + MMITMainMidlet.GetScreenWidth() + "x" + MMITMainMidlet.GetScreenHeight() + "t/count.txt";
						}
						GetTextFromServer(url);
					}
				});

				// If setup throws a NullPointerException first, this fetch is skipped but the
				// timers below still start.
				StartAdfetching();

			} catch (NullPointerException e) {
				System.out.println("Null pointer found");
			}
			// Outside the try block, so the timers start even when client setup failed.
			StartTimers();
		}

	}

	public void StartAdfetching() {
		try {
			// Fetches when the ad canvas is on screen, on the first call, or when ads are blocked.
			// refreshCanvas also repaints as part of this check.
			if (refreshCanvas() || mCallAdsFetch || BannerStarterImpl.mIsApplicationBlocked || IsBannerBlocked()) {

				mCallAdsFetch = false;
				// SDK requests are skipped while blocked, but the server banner can still be
				// fetched below.
				if (!BannerStarterImpl.mIsApplicationBlocked && !IsBannerBlocked()) {
					// start vserv
					System.out.println("vserv start");
					vservAd.requestAd();
					System.out.println("Buzz start");
					StartBuzzAdsProvider();
				}

				// Clearing the flag limits server downloads to one until GetBannerImage needs the
				// server banner again.
				if (mIsFetchMMITAds || BannerStarterImpl.mIsApplicationBlocked || IsBannerBlocked()) {
					mIsFetchMMITAds = false;
					GetMMITServerBanner();
				}

			}

		} catch (NullPointerException e) {

		}
	}

	public void StartTimers() {
		mTimer = new Timer();
		mTimerInternal = new Timer();
		// First refetch after 30 s. Each CountDown then schedules the next one itself.
		mTimer.schedule(new CountDown(this), 30000);
		// Internal ticks come every quarter of the change duration in whole seconds: a duration of
		// 60 gives 15 s and 10 gives 2 s (10/4 = 2).
		mTimerInternal.schedule(new CountDownInternal(this), 1000 * (BannerStarterImpl.mAdsChangeDuration / 4));

	}

	/**
	 * One-shot task that schedules a fresh copy of itself after each run, so a change to
	 * mAdsChangeDuration applies from the next cycle.
	 */
	public static class CountDown extends java.util.TimerTask {
		private final BannerHandlerNew handler;

		public CountDown(BannerHandlerNew bhn) {
			handler = bhn;
		}

		public void run() {
			System.out.print("_______________Ads Fatching time ");
			handler.ShowCurrentTime();
			System.out.println();

			handler.StartAdfetching();
			// Scheduled after StartAdfetching returns, so the next fetch counts from when this one
			// ends.
			handler.mTimer.schedule(new CountDown(handler), 1000 * (BannerStarterImpl.mAdsChangeDuration));
		}
	}

	private static class CountDownInternal extends java.util.TimerTask {
		private final BannerHandlerNew handler;

		private CountDownInternal(BannerHandlerNew bhn) {
			handler = bhn;
		}

		public void run() {
			System.out.print("_______________internal Fatching time ");
			handler.ShowCurrentTime();
			System.out.println();
			// The first tick only starts the rotation on VservAd, without checking any slot rule.
			if (handler.mSessionCounter == -1) {
				handler.mSlotCounter++;
				handler.mSessionCounter = handler.PROVIDER_VSERV;
				handler.mCurrentAdsProvider = handler.mSessionCounter;
				handler.mISShowSlot4 = false;
			} else {
				handler.mSlotCounter++;

				System.out.println(" Slot Count " + handler.mSlotCounter + " Time " + handler.GetTime());

				handler.mISShowSlot4 = false;
				// On the fourth tick, if exactly one SDK banner is missing and the server banner
				// is loaded, this tick goes to the server banner. The early return keeps
				// mSessionCounter as it was.
				if (handler.mSlotCounter == 4 && handler.mImageBuzzCityBanner == null && handler.mImageVservBanner != null && handler.mImageMMITBanner != null) {
					handler.mISShowSlot4 = true;
					handler.mCurrentAdsProvider = handler.PROVIDER_MMIT;
					handler.mSlotCounter = 0;
					handler.refreshCanvas();
					System.out.println("kiran_________1");
					handler.mTimerInternal.schedule(new CountDownInternal(handler), 1000 * (BannerStarterImpl.mAdsChangeDuration / 4));
					return;
				}
				if (handler.mSlotCounter == 4 && handler.mImageBuzzCityBanner != null && handler.mImageVservBanner == null && handler.mImageMMITBanner != null) {
					handler.mISShowSlot4 = true;
					handler.mCurrentAdsProvider = handler.PROVIDER_MMIT;
					handler.mSlotCounter = 0;
					handler.refreshCanvas();
					System.out.println("kiran_________2");
					handler.mTimerInternal.schedule(new CountDownInternal(handler), 1000 * (BannerStarterImpl.mAdsChangeDuration / 4));
					return;
				}

				// When both SDK banners exist, the fourth tick sets mISShowSlot4, but the switch
				// below still picks an SDK provider. The flag then only stops callbacks from
				// replacing mActiveAdsImage for this tick.
				if (handler.mImageBuzzCityBanner != null && handler.mImageVservBanner != null && handler.mSlotCounter == 4) {
					handler.mISShowSlot4 = true;
					System.out.println("kiran_________3");
					handler.mSlotCounter = 0;
				} else if (handler.mImageBuzzCityBanner == null && handler.mImageVservBanner == null) {
					handler.mISShowSlot4 = false;
					if (handler.mSlotCounter == 4) {
						handler.mSlotCounter = 0;
					}

					handler.mCurrentAdsProvider = handler.PROVIDER_MMIT;
				}

				System.out.println("kiran_________5");

				// Switches between the two SDK providers: VSERV, then BUZZCITY, then VSERV again.
				if (handler.mSessionCounter == handler.PROVIDER_VSERV) {
					handler.mSessionCounter = handler.PROVIDER_BUZZCITY;
				} else {
					handler.mSessionCounter = handler.PROVIDER_VSERV;
				}
				handler.mCurrentAdsProvider = handler.mSessionCounter;
			}
			handler.refreshCanvas();
			handler.mTimerInternal.schedule(new CountDownInternal(handler), 1000 * (BannerStarterImpl.mAdsChangeDuration / 4));
		}

	}

	/**
	 * Returns the current provider's image if it exists. Otherwise it returns the other SDK image,
	 * or the server image as a last resort. It also rewrites mCurrentAdsProvider to the source it
	 * chose, so clicks go to the ad actually shown. Example: provider VSERV, no VservAd image,
	 * BCAdsClientBanner image present gives BUZZCITY and the BCAdsClientBanner image.
	 */
	public Image GetBannerImage() {
		if (!BannerStarterImpl.mIsApplicationBlocked && !IsBannerBlocked()) {
			if (mCurrentAdsProvider == PROVIDER_VSERV && mImageVservBanner != null) {
				return mImageVservBanner;
			} else if (mCurrentAdsProvider == PROVIDER_BUZZCITY && mImageBuzzCityBanner != null) {
				return mImageBuzzCityBanner;
			} else {
				if (mCurrentAdsProvider == PROVIDER_VSERV && mImageVservBanner == null && mImageBuzzCityBanner != null && mCurrentAdsProvider != PROVIDER_MMIT) {
					System.out.println("Null returned1");
					mCurrentAdsProvider = PROVIDER_BUZZCITY;
					return mImageBuzzCityBanner;
				}

				if (mCurrentAdsProvider == PROVIDER_BUZZCITY && mImageBuzzCityBanner == null && mImageVservBanner != null && mCurrentAdsProvider != PROVIDER_MMIT) {
					System.out.println("Null returned2");
					mCurrentAdsProvider = PROVIDER_VSERV;
					return mImageVservBanner;
				}
				if (mImageBuzzCityBanner == null && mImageVservBanner == null) {
					System.out.println("Null returned3");
					mIsFetchMMITAds = true;
					mCurrentAdsProvider = PROVIDER_MMIT;
					return mImageMMITBanner;
				}

				// Covers PROVIDER_NONE and PROVIDER_MMIT while SDK banners exist: the server
				// banner is served and another server download is allowed.
				mIsFetchMMITAds = true;
				mCurrentAdsProvider = PROVIDER_MMIT;
				return mImageMMITBanner;
			}
		}
		// While ads are blocked, only the server banner is ever returned.
		return mImageMMITBanner;

	}

	void ShowCurrentTime() {
		Date d = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Fields are not zero-padded: 09:05:03 prints as "9:5:3".
		String time = "" + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);
		System.out.println(time);
	}

	String GetTime() {
		Date d = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		String time = "" + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);
		return time;
	}

	/**
	 * Returns true only when the ad canvas is the displayable on screen, and repaints it in that
	 * case.
	 */
	boolean refreshCanvas() {
		boolean isrefreshed = false;
		try {

			Displayable currentdisplay = MMITMainMidlet.GetDisplay().getCurrent();

			Displayable adsdisplay = BannerAdsHanlder.mCurrentCanvas;
			if (adsdisplay == currentdisplay) {
				isrefreshed = true;
				System.out.println("Refreshed__________________________________");
				if (BannerAdsHanlder.mCurrentCanvas != null) {
					BannerAdsHanlder.mCurrentCanvas.repaint();
				}
			} else {
				System.out.println("Not Refreshed__________________________________");
			}

		} catch (ClassCastException e) {

		}
		return isrefreshed;
	}

	/**
	 * Banners are blocked only when both provider codes are '0'.
	 */
	boolean IsBannerBlocked() {
		if (BannerStarterImpl.mFirstAdsProvider == '0' && BannerStarterImpl.mSecondAdsProvider == '0') {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sends a click to the provider GetBannerImage last chose. While blocked, only a loaded server
	 * banner opens its page.
	 */
	public void HandleClickEvent() {
		// ******************** Ads Block *********************
		if (!BannerStarterImpl.mIsApplicationBlocked && !IsBannerBlocked()) {
			switch (mCurrentAdsProvider) {
			case PROVIDER_BUZZCITY: {
				if (bannerAdClient != null) {
					bannerAdClient.clickAd();
				}

			}
				break;
			case PROVIDER_VSERV: {
				if (vservAd.hasAction == true) {
					vservAd.handleAdAction();
				}
			}
				break;
			case PROVIDER_MMIT: {
				MMITMainMidlet.LaunchBrowser(mBannerImageClickUrl);
			}
				break;
			}
		} else {
			// ****************** MMIT ads here ***********************
			if (mImageMMITBanner != null) {
				MMITMainMidlet.LaunchBrowser(mBannerImageClickUrl);
			}

		}
	}

	/**
	 * Any current displayable that is not a Canvas is treated as touch-capable.
	 */
	public static boolean IsTouchSupported() {
		System.out.println("dInsided istouch supporte");
		try {
			Canvas c = (Canvas) MMITMainMidlet.GetDisplay().getCurrent();

			return c.hasPointerEvents();
		} catch (ClassCastException e) {
			System.out.println("______________________kiran __________________tes");
			System.out.println("exit dInsided istouch supporte");
			return true;
		}

	}

	/**
	 * Builds the image and click URLs from screen size, a touch marker and the counter. For
	 * example, a 240x320 screen without touch and counter 2 gives the paths 240x320nt/banner2.jpg
	 * and 240x320nt/banner2.html.
	 */
	void GetMMITServerBanner() {
		String url;
		if (!IsTouchSupported()) {
			// if no touch support
			url = "http://banners.example/NewBannerHandler/" + MMITMainMidlet.GetScreenWidth() + "x" + MMITMainMidlet.GetScreenHeight() + "nt/banner" + mBannerCounter + ".jpg";
		} else {
			// if touch support
			url = "http://banners.example/NewBannerHandler/" + MMITMainMidlet.GetScreenWidth() + "x" + MMITMainMidlet.GetScreenHeight() + "t/banner" + mBannerCounter + ".jpg";
		}

		if (!IsTouchSupported()) {
			mBannerImageClickUrl = "http://banners.example/NewBannerHandler/" + MMITMainMidlet.GetScreenWidth() + "x" + MMITMainMidlet.GetScreenHeight() + "nt/banner" + mBannerCounter + ".html";
		} else {
			mBannerImageClickUrl = "http://banners.example/NewBannerHandler/" + MMITMainMidlet.GetScreenWidth() + "x" + MMITMainMidlet.GetScreenHeight() + "t/banner" + mBannerCounter + ".html";
		}

		// The counter moves on before loading, so the stored value is the next banner to show.
		// With 3 banners, 3 becomes 4, which wraps to 1.
		mBannerCounter++;
		if (mBannerCounter > BannerStarterImpl.mAvailableBannersCount) {
			mBannerCounter = 1;
		}
		
		// Saved so that GetTextFromServer can resume from this banner.
		FileHandler.WriteData("bannercount", String.valueOf(mBannerCounter));

		StartToastLoading(url);
	}

	/**
	 * Downloads on the calling thread. An IOException is only printed and leaves mImageMMITBanner
	 * as it was.
	 */
	void StartToastLoading(String url) {
		try {
			getImage(url);
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (NullPointerException e) {
		}
	}

	private Image getImage(String url) throws IOException {
		Image im = null;
		try {
			ByteArrayOutputStream bStrm = null;

			if (url != null) {
				// Open connection to read image.
				ContentConnection connection = (ContentConnection) Connector.open(url);

				DataInputStream iStrm = null;
				try {
					// Open DataInputStream stream for the content.
					iStrm = connection.openDataInputStream();
					int ch;
					// getLength returns -1 when the server sends no length, which selects the
					// byte-by-byte read below.
					int length = (int) connection.getLength();
					byte[] imageData;
					// Getting image data.
					if (length != -1) {
						imageData = new byte[length];

						// Read the image into an array
						iStrm.readFully(imageData);
					} else {
						// Length unknown, read until end of stream.
						bStrm = new ByteArrayOutputStream();
						while ((ch = iStrm.read()) != -1)
							bStrm.write(ch);
						imageData = bStrm.toByteArray();
						bStrm.close();
					}

					// Create the image from bytes.
					try {
						// An image that fails to decode leaves im null.
						im = Image.createImage(imageData, 0, imageData.length);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} finally {
					// Close streams.
					if (iStrm != null) {

						iStrm.close();
					}
					if (connection != null) {

						connection.close();
					}

					if (bStrm != null) {

						bStrm.close();
					}
				}
			}

		} catch (NullPointerException e) {
		}

		// Stored even when null, so a failed decode or a null url clears the previous server
		// banner.
		mImageMMITBanner = im;
		refreshCanvas();
		return im;
	}

	void DrawMMITBanner(Graphics g) {
		if (mImageMMITBanner != null) {
			g.drawImage(mImageMMITBanner, 0, 100, 0);
		}
	}

	/**
	 * Reads the banner count text, dropping '\n' characters. Only bodies of up to two characters
	 * are parsed. "12\n" sets the count to 12, while "123" or "5\r\n" (the '\r' is kept) give "-1"
	 * and change nothing.
	 */
	public String GetTextFromServer(String aUrl) {
		String result = null;
		StreamConnection connection = null;
		InputStream in = null;
		StringBuffer buffer = new StringBuffer();

		try {
			connection = (StreamConnection) Connector.open(aUrl);
			in = connection.openInputStream();
			int ch;

			while ((ch = in.read()) != -1) {
				if (ch != '\n') {
					buffer.append((char) ch);
				}
			}
		} catch (IOException error) {
			result = null;
		} catch (SecurityException error) {
			result = null;
		} catch (Throwable e) {
			result = null;
		} finally {
		
			System.out.println("Finally Executed");
			try {
				if (in != null) {
					in.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (IOException e) {
			}
		}

		String str = buffer.toString();
		if (str.length() >= 0 && str.length() <= 2) {
			result = str;
		} else {
			result = "-1";
		}

		try {
			// An empty body also fails to parse here and becomes "-1".
			int value = Integer.parseInt(result);
			if (value != -1) {
				BannerStarterImpl.mAvailableBannersCount = value;
			}

		} catch (NumberFormatException e) {
			result = "-1";
		}
		
		if (result != null && result.compareTo("-1") != 0) {

			// Reads the saved counter, using 1 if none was saved.
			int getlastdisplayedbanner = Integer.parseInt(FileHandler.ReadData("bannercount","1"));
			
			BannerStarterImpl.mAvailableBannersCount = Integer.parseInt(result);
			// A saved counter above the new count is ignored, and mBannerCounter keeps its current
			// value.
			if (getlastdisplayedbanner <= BannerStarterImpl.mAvailableBannersCount ) {
				mBannerCounter = getlastdisplayedbanner;
			}	

		}
		
		// Returns the raw text with newlines removed, not the parsed count.
		return str;
	}

}// end of BannerHandler
