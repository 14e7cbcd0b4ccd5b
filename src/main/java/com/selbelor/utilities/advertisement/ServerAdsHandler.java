/*
 * Fetches two banner ads from an ad server and rotates between them on the visible canvas.
 * StartAdvertiementFetching reads Nokia network and cell properties into BannerStarterImpl's
 * static fields, then runs two endless threads: one requests a new ad pair every
 * mAdsChangeDuration seconds, and the other flips mCurrentProvider every quarter of that and
 * repaints the banner canvas. Each request runs in its own thread, and its response text is split
 * into two image URLs and two click URLs. A further thread then downloads both images.
 * GetBannerImage and HandleClickEvent read mCurrentProvider and the loaded images, which these
 * threads write.
 */
package com.selbelor.utilities.advertisement;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/*
 * This is the class which handles Advertisement fetching from Server. * Features :-  1) Provide Real time Advertisement. 2) Fetch 2 Advertisment at
 * one fetching. 3) Dynamically chang interval between the 2 advertiesement provided form one fetching.
 */
public class ServerAdsHandler {
	Image mImageProvider1;
	Image mImageProvider2;
	Image mImageActiveProvider;
	String mClickURLActiveProvider;
	String mImageURL_Provider1 = null;
	String mImageURL_Provider2 = null;
	String mClickURL_Provider1 = null;
	String mClickURL_Provider2 = null;
	final int PROVIDER1 = 1;
	final int PROVIDER2 = 2;
	/**
	 * Written by the rotation thread and read by GetBannerImage and HandleClickEvent to choose
	 * which ad is active.
	 */
	int mCurrentProvider = PROVIDER1;
	/**
	 * Built once with this handler, so the screen size sent to the server is measured at
	 * construction.
	 */
	GetSizeCanvas mEmptyCanvas = new GetSizeCanvas(this);
	MIDlet mMidlet;

	public ServerAdsHandler(MIDlet aMidlet) {
		mMidlet = aMidlet;
	}

	String mBaseURL = "www.adserver.example/adsserver/get_mmit_ads_j2me.aspx?";

	/**
	 * Returns true when every character is '0'–'9', so an empty string also counts as digits.
	 */
	boolean IsDigit(String aNumber) {
		boolean status = true;
		/* Only digit base number is supported */
		for (int ind = 0; ind < aNumber.length(); ++ind) {
			if (aNumber.charAt(ind) < '0' || aNumber.charAt(ind) > '9') {
				status = false;
				break;
			}
		}
		return status;
	}

	String mUserAgent;

	public void StartAdvertiementFetching() {

		mUserAgent = GetUserAgent();

		// Network and cell codes are collected only while the application is not blocked (block
		// status 1).
		if (BannerStarterImpl.mBlockStatus == 1) {
			String networkCode = System.getProperty("com.nokia.mid.networkid");
			String CellCode = System.getProperty("com.nokia.mid.lac");
			if (networkCode != null && IsDigit(networkCode)) {
				// The first three digits are the country code; the rest gives the network code,
				// e.g. "310260" yields "310" and "260", and "40445" yields "404" and "45".
				BannerStarterImpl.mCountryCode = networkCode.substring(0, 3);
				if (networkCode.length() >= 6) {
					BannerStarterImpl.mNetworkCode = networkCode.substring(3, 6);
				} else {
					BannerStarterImpl.mNetworkCode = networkCode.substring(3, 5);
				}
				System.out.println(BannerStarterImpl.mCountryCode);
				System.out.println(BannerStarterImpl.mNetworkCode);
			}
			if (CellCode != null) {
				BannerStarterImpl.mCellCode = CellCode;
			}
		}
		// Fetch loop: a request every mAdsChangeDuration seconds, re-read on each pass so a server
		// change takes effect on the next sleep.
		Thread t = new Thread(new Runnable() {

			public void run() {
				while (true) {
					/*
					 * Fetch Ad from the server
					 */
					StartFetchingAdsURL_From_Server();

					/*
					 * Sleep for the duration until which ad will be displayed
					 */

					MMITMainMidlet.sleep(BannerStarterImpl.mAdsChangeDuration * 1000);
				}
			}
		});
		t.start();

		Thread t1 = new Thread(new Runnable() {

			public void run() {
				while (true) {

					// Integer division: with the default 30 seconds the banner swaps every 7000
					// ms, roughly four times per fetch.
					MMITMainMidlet.sleep((BannerStarterImpl.mAdsChangeDuration / 4) * 1000);
					if (mCurrentProvider == PROVIDER1) {
						mCurrentProvider = PROVIDER2;
					} else {
						mCurrentProvider = PROVIDER1;
					}
					/*
					 * draw the banner on Current scree (if Canvas is the
					 * current displayable screen).
					 */
					refreshCanvas();
				}
			}
		});
		t1.start();
	}

	public Image GetBannerImage() {
		// With no break, provider 1 with no image falls through to provider 2's image, so an
		// available banner is shown when only the second has loaded.
		switch (mCurrentProvider) {
			case PROVIDER1:
				if (mImageProvider1 != null) {
					return mImageProvider1;
				}
			case PROVIDER2:
				if (mImageProvider2 != null) {
					return mImageProvider2;
				}
		}
		return null;
	}

	/**
	 * Function which is used to handle the click events which are actually
	 * clicks on the advertiesment.
	 */
	public void HandleClickEvent() {
		/* Open the click URL of the active provider */
		switch (mCurrentProvider) {
			// A click opens a URL only if the active provider's image was loaded, so a click is
			// never sent for a banner that was not drawn.
			case PROVIDER1:
				if (mImageProvider1 != null) {
					MMITMainMidlet.LaunchBrowser(mClickURL_Provider1);
				}
				break;

			case PROVIDER2:
				if (mImageProvider2 != null) {
					MMITMainMidlet.LaunchBrowser(mClickURL_Provider2);
				}

		}
	}

	/**
	 * Both provider letters being '0' means no banner provider is enabled.
	 */
	boolean IsBannerBlocked() {
		if (BannerStarterImpl.mFirstAdsProvider == '0' && BannerStarterImpl.mSecondAdsProvider == '0') {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The request runs on a new thread so the fetch loop's sleep timing is not delayed by the
	 * network call.
	 */
	private void StartFetchingAdsURL_From_Server() {

		Thread t = new Thread(new Runnable() {

			public void run() {
				try {
					String url = null;
					String imsi = null;
					System.out.println("value " + imsi);
					String mcc = BannerStarterImpl.mCountryCode;
					String nc = BannerStarterImpl.mNetworkCode;
					if (imsi != null) {
						nc = imsi.substring(3, 5);
					}
					String imei = System.getProperty("com.nokia.mid.imei");// Nokia
					String packagename = mMidlet.getAppProperty("MIDlet-Name");
					// Spaces in the MIDlet name become underscores, since the value goes unencoded
					// into the query string.
					packagename = packagename.replace(' ', '_');
					String width = String.valueOf(mEmptyCanvas.GetScreenWidth());
					String height = String.valueOf(mEmptyCanvas.GetScreenHeight());
					String time = Long.toString(System.currentTimeMillis());
					// Server request URL: country, network, device id, app name, metadata, screen
					// size, timestamp, block status, user agent and cell id, all read from the
					// shared static fields at call time.
					url = "http://" + mBaseURL + "mcc=" + mcc + "&nc=" + nc + "&imei=" + imei + "&packagename=" + packagename + "&metadata=" + BannerStarterImpl.mMetaData + "&width=" + width + "&height=" + height + "&time=" + time + "&adsstatus=" + BannerStarterImpl.mBlockStatus + "&ua=" + mUserAgent + "&cid=" + BannerStarterImpl.mCellCode;
					System.out.println(url);
					GetServerTextAds(url);
				} catch (ArrayIndexOutOfBoundsException e) {
				} catch (NullPointerException e) {
				} catch (StringIndexOutOfBoundsException e) {
				}
			}
		});
		t.start();
	}

	/**
	 * Off-screen canvas used only to measure the full-screen width and height; it is never
	 * painted.
	 */
	static class GetSizeCanvas extends Canvas {

		int mScreenHeight = 0;
		int mScreenWidth = 0;

		GetSizeCanvas(ServerAdsHandler aHandler) {
			// Full-screen mode is set before measuring so the size excludes no title or command
			// area.
			setFullScreenMode(true);
			mScreenHeight = getHeight();
			mScreenWidth = getWidth();
		}

		protected void paint(Graphics g) {
		}

		public int GetScreenHeight() {
			return mScreenHeight;
		}

		public int GetScreenWidth() {
			return mScreenWidth;
		}

		public boolean IsTouchSupported() {
			return (hasPointerEvents());
		}
	}

	/**
	 * Reads the whole response into one string and hands it to the parser; any I/O, security or
	 * null error abandons this fetch and keeps the previous ads.
	 */
	public void GetServerTextAds(String aUrl) {
		System.out.println("Check Ads Provider");
		StreamConnection connection = null;
		InputStream in = null;
		StringBuffer buffer = new StringBuffer();
		try {
			connection = (StreamConnection) Connector.open(aUrl);
			in = connection.openInputStream();
			int ch;
			while ((ch = in.read()) != -1) {
				// Newlines are dropped so URLs split across lines join together; other characters
				// such as '\r' are kept.
				if (ch != '\n') {
					buffer.append((char) ch);
				}
			}
		} catch (IOException error) {
			return;
		} catch (SecurityException error) {
			return;
		} catch (NullPointerException e) {
			return;
		} finally {
			if (connection != null) {
				try {
					connection.close();
					in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		String str = buffer.toString();
		//Parse the Server Data
		ParseServerAdsData(str);
	}

	/**
	 * Replaces every occurrence of searchString in text with replacementString.
	 *
	 * @param text
	 * @param searchString
	 * @param replacementString
	 * @return the text with all replacements made
	 */
	public static String replaceAll(String text, String searchString, String replacementString) {
		// Cuts text at each match and appends the replacement; searchString must be non-empty,
		// because indexOf("") returns 0 on every pass and the loop would never end.
		StringBuffer sBuffer = new StringBuffer();

		int pos = 0;

		while ((pos = text.indexOf(searchString)) != -1) {
			sBuffer.append(text.substring(0, pos) + replacementString);

			text = text.substring(pos + searchString.length());
		}

		sBuffer.append(text);

		return sBuffer.toString();
	}

	/**
	 * Function to return the User Agent of Phone
	 *
	 * @return the user agent without spaces
	 */
	String GetUserAgent() {
		String profile = null;
		String configuration = null;
		String platform = null;
		profile = System.getProperty("microedition.profiles");
		configuration = System.getProperty("microedition.configuration");
		platform = System.getProperty("microedition.platform");
		String userAgent = "";
		// For example, platform "P", profile "MIDP-2.0" and configuration "CLDC-1.1" give
		// "PProfile/MIDP-2.0Configuration/CLDC-1.1" once spaces are removed; a missing property
		// appears as "null".
		userAgent += platform + "Profile/" + profile + "  Configuration/" + configuration;
		userAgent = replaceAll(userAgent, " ", "");
		return userAgent;
	}

	/**
	 * Data fetched form the server must be parsed, that parsing is done here.
	 * The data is in "imageurl<br/>imageclickurl<br/>imageurl<br/>imageclickurl"
	 * format
	 */
	void ParseServerAdsData(String aData) {
		System.out.println("data is " + aData);
		try {

			// Stops five characters short, so the five-character look-ahead for "<br/>" never
			// reads past the end.
			int count = aData.length() - 4;
			int counter = 0;
			int arr[] = new int[10];
			for (int ind = 0; ind < count; ++ind) {

				// For "a<br/>b<br/>c<br/>d" the separators are found at 1, 7 and 13.
				if (aData.charAt(ind) == '<' && aData.charAt(ind + 1) == 'b' && aData.charAt(ind + 2) == 'r' && aData.charAt(ind + 3) == '/' && aData.charAt(ind + 4) == '>') {
					arr[counter++] = ind;
					System.out.println("Index " + ind);
				}
			}

			// With those positions the four fields become "a", "b", "c" and "d"; with fewer than
			// three separators a substring throws and the parse is abandoned after the fields
			// already assigned.
			mImageURL_Provider1 = aData.substring(0, arr[0]);
			mClickURL_Provider1 = aData.substring(arr[0] + 5, arr[1]);
			mImageURL_Provider2 = aData.substring(arr[1] + 5, arr[2]);
			// A fourth separator, if present, ends the second click URL; otherwise it runs to the
			// end of the data.
			mClickURL_Provider2 = aData.substring(arr[2] + 5, counter > 3 ? arr[3] : aData.length());
			System.out.println(mImageURL_Provider1);
			System.out.println(mClickURL_Provider1);
			System.out.println(mImageURL_Provider2);
			System.out.println(mClickURL_Provider2);
			StartLoadingBannerImages();
		} catch (NullPointerException e) {
		} catch (ArrayIndexOutOfBoundsException e) {
		} catch (StringIndexOutOfBoundsException e) {
		}
	}

	void StartLoadingBannerImages() {
		Thread t = new Thread(new Runnable() {

			public void run() {
				// Both images are loaded in sequence, and an exception while loading the second
				// leaves the first already replaced.
				if (mImageURL_Provider1 != null) {
					try {
						mImageProvider1 = loadImage(mImageURL_Provider1);
						mImageProvider2 = loadImage(mImageURL_Provider2);
						if (mImageProvider1 != null && mImageProvider2 != null) {
							System.out.println("Image Loaded");
						}
					} catch (IOException ex) {
						ex.printStackTrace();
					} catch (NullPointerException e) {
					}
				}
			}
		});
		t.start();
	}

	public Image loadImage(String url) throws IOException {
		Image image = null;
		HttpConnection mHttpConnection = null;
		DataInputStream stream = null;
		try {
			mHttpConnection = (HttpConnection) Connector.open(url);
			int length = (int) mHttpConnection.getLength();
			stream = new DataInputStream(mHttpConnection.openInputStream());
			// The server sent no content length, so the image is decoded straight from the stream.
			if (length == -1) {
				// no content length: the image is read to the end
				image = Image.createImage(stream);
			} else {
				// With a known length, exactly that many bytes are read; a short stream makes
				// readFully throw an IOException.
				byte[] data = new byte[length];
				stream.readFully(data);
				image = Image.createImage(data, 0, data.length);
			}
		} catch (NegativeArraySizeException e) {
		} catch (NullPointerException e) {
		} finally {
			if (mHttpConnection != null) {
				mHttpConnection.close();
			}
			if (stream != null) {
				stream.close();
			}
		}
		return image;
	}

	boolean refreshCanvas() {
		boolean isrefreshed = false;
		try {
			Displayable currentdisplay = MMITMainMidlet.GetDisplay().getCurrent();
			Displayable adsdisplay = BannerAdsHanlder.mCurrentCanvas;
			/*
			 * Check wheater Currently displayed canvas is the active canvas if
			 * yes then refres it
			 */
			if (adsdisplay == currentdisplay) {
				// Repaints only when the banner canvas is the current displayable, compared by
				// reference, so other screens are never redrawn.
				isrefreshed = true;
				if (BannerAdsHanlder.mCurrentCanvas != null) {
					BannerAdsHanlder.mCurrentCanvas.repaint();
				}
			}
		} catch (ClassCastException e) {
		}
		return isrefreshed;
	}
}
