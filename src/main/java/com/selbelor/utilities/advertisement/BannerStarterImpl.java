/*
 * Gates a J2ME application between a full and a trial mode and starts its advertising.
 * Start_MMIT_Method_v2 initialises the midlet helper, then either starts the app at once for a few
 * application codes or shows a LoadingScreen whose callback string drives startup.
 * IsApplicationBlocked parses that string into the shared static fields (change duration,
 * metadata, provider letters, paid code, show-at-launch/middle/exit flags, block status), which
 * the banner and server-ads handlers read afterwards. The static handler fields are built during
 * class initialisation from MainMidlet.mMaintMidletS, so that midlet must exist before this class
 * is first used.
 */
package com.selbelor.utilities.advertisement;

import com.IxvaTor.Aquarium.MainMidlet;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.canvas.ILoadingScreenCallback;
import com.selbelor.utilities.canvas.LoadingScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

/**
 * This class defines method to Implement Advertisment present int 
 * SelbeLor utilities library.
 *
 */
public class BannerStarterImpl {

    /*
     * Banner handler which handles the banner advertisements.
     * 
     */
    public static BannerHandlerNew mBannerAdsHandler = new BannerHandlerNew(MainMidlet.mMaintMidletS);
    /**
     * Created in the static initialiser, so each handler receives whatever
     * MainMidlet.mMaintMidletS holds when this class is first loaded.
     */
    public static BannerAdsHanlder mAdsHandler = new BannerAdsHanlder(MainMidlet.mMaintMidletS);
    public static ServerAdsHandler mServerAds = new ServerAdsHandler(MainMidlet.mMaintMidletS);
    public static AdvertPopupCanvas mPopupCanvas = null;
    /*
     * Display to display vserv display
     */
    public static Displayable vservDisplayable;
    /**
     * ads launch at start field.
     */
    public static final int ADS_LAUNCH_AT_START = 1;
    /**
     *  ads launch at middle field.
     */
    public static final int ADS_LAUNCH_AT_MIDDLE = 2;
    /**
     * ads launch at end field.
     */
    public static final int ADS_LAUNCH_AT_END = 3;
    /**
     * Set to true by StartAdsModule when the application is not the full version.
     */
    public static boolean stopAdsCalling = false;
    public static boolean mInneractiveStartApp = true;
    public static boolean mIsApplicationBlocked = false;
    /*
     * mIsApplicationFullVersion: set if application is in full or trial version
     */
    public static boolean mIsApplicationFullVersion = false;
    /**
     * Defaults used until IsApplicationBlocked overwrites them from the server string.
     */
    public static String mAdsProvider = "v302";
    public static String mPaidAppCode = "0";
    public static char mFirstAdsProvider = 'v';
    public static char mSecondAdsProvider = 'b';
    public static String mMetaData = "0";
    public static int mBlockStatus = 1;
    /**
     * Seconds; ServerAdsHandler multiplies it by 1000 for its fetch sleep and uses a quarter of it
     * for the banner swap.
     */
    public static int mAdsChangeDuration = 30;
    public static int mAvailableBannersCount = 2;
    public static int mShowAdsAdsAtLaunch = 1;
    public static int mShowAdsAdsAtExit = 1;
    public static int mShowAdsAdsAtMiddle = 1;
    public static String mCountryCode = null;
    public static String mNetworkCode = null;
    public static String mCellCode = null;

    /**
     * Function which return the status wheater Application is full version or not.
     *
     * @return true if application is in full version for trial version return false.
     */
    public static boolean IsFullFile() {
        // Simply reflects mIsApplicationFullVersion, which Start_MMIT_Method_v2 sets for the
        // listed application codes.
        if (mIsApplicationFullVersion) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing.
     *
     */
    public void StartAdfetching() {
    }

    /**
     * Function which is used to check wheather ad is clicked or not
     * :-if ad is clicked return true else return false.
     *
     * @param aXcordi x coordinate of the click
     * @return true if the ad was clicked
     */
    public boolean IsAdsClicked(int aXcordi, int aYCordi, boolean mIsOnTop, boolean mIsBottom) {
        boolean status = false;
        // A blocked application never reports a click, so the ads handler is not consulted at all.
        if (!mIsApplicationBlocked) {
            status = mAdsHandler.IsAdsClicked(aXcordi, aYCordi, mIsOnTop, mIsBottom);
        }
        return status;
    }

    /**
     * Sets the flag stopAdsCalling when the application is not the full
     * version.
     */
    public static void StartAdsModule() {

        if (mIsApplicationFullVersion) {
            //do nothing
        } else {
            stopAdsCalling = true;
        }
    }

    /**
     * Launch advertisment in middle of transition between two screen
     *
     * @param mBackpop : Canvas on which advertsiment will be disiplayed.
     */
    public static void LaunchAdvertisementInMid(Canvas mBackpop) {
        // Full or blocked applications skip the popup and show the target canvas directly.
        if (IsFullFile() || mIsApplicationBlocked) {
            MMITMainMidlet.GetDisplay().setCurrent(mBackpop);
        } else {
            // One popup canvas is created lazily and reused; each call only swaps the canvas it
            // returns to.
            if (mPopupCanvas == null) {
                mPopupCanvas = new AdvertPopupCanvas();
            }
            mPopupCanvas.mBackObject = mBackpop;
            MMITMainMidlet.GetDisplay().setCurrent(mPopupCanvas);
        }
    }

    public static boolean IsApplicationBlocked(String aString) {
        // Wrapping in '#' turns the three '#'-separated fields into four '#' positions, so the
        // input must contain exactly two '#' for the slices below.
        aString = "#" + aString + "#";
        System.out.println("________________________________________________Dfdsf" + aString);
        String aStringToFind = MMITMainMidlet.mApplicationCode;
        boolean found = false;
        int mUnderScoreCounter[] = new int[50];
        int counter = 0;
        int hasharray[] = new int[20];
        int index;
        // Records each '#' position; e.g. "30#m1#1100vb_a_7_" wraps to "#30#m1#1100vb_a_7_#" with
        // '#' at 0, 3, 6 and 18.
        for (index = 0; index < aString.length(); index++) {
            if (aString.charAt(index) == '#') {
                hasharray[counter++] = index;
            }
        }
        // From that example: duration "30", metadata "m1" and blockdata "1100vb_a_7_".
        String duration = aString.substring(hasharray[0] + 1, hasharray[1]);
        String metadata = aString.substring(hasharray[1] + 1, hasharray[2]);
        String blockdata = aString.substring(hasharray[2] + 1, hasharray[3]);
        mMetaData = metadata;
        counter = 0;

        // Records underscore positions while searching blockdata for the application code anywhere
        // inside it; a match sets the blocked flag and ends the scan.
        for (int ind = 0; ind < blockdata.length(); ++ind) {

            if (blockdata.charAt(ind) == '_') {
                System.out.println("Counter is + " + counter);
                mUnderScoreCounter[counter++] = ind;
            }
            // Skips start positions where the application code would run past the end of
            // blockdata.
            if (ind + aStringToFind.length() > blockdata.length()) {
                continue;
            }
            String substring = blockdata.substring(ind, ind + aStringToFind.length());
            if (substring.compareTo(aStringToFind) == 0) {
                mIsApplicationBlocked = true;
                found = true;
                break;
            }
        }
        System.out.println("________________________________________________1");
        try {
            // Fixed positions in blockdata: characters 0–2 are the launch, middle and exit flags,
            // 4 and 5 the two provider letters; in the example 'v' and 'b'.
            mFirstAdsProvider = blockdata.charAt(4);

            System.out.println("________________________________________________1");
            mSecondAdsProvider = blockdata.charAt(5);
            System.out.println("________________________________________________2" + (mUnderScoreCounter[2] + 1));

            // The paid code lies between the second and third underscores; with underscores at 6,
            // 8 and 10 in "1100vb_a_7_" this yields "7".
            mPaidAppCode = blockdata.substring(mUnderScoreCounter[1] + 1, mUnderScoreCounter[2]);
            System.out.println("________________________________________________3");

            // Any parse failure below is swallowed, leaving the fields assigned before it changed
            // and the later ones, including mBlockStatus, untouched.
            mAdsChangeDuration = Integer.parseInt(duration);
            System.out.println("________________________________________________4");

	    // Each flag is a single digit; in the example launch 1, middle 1, exit 0.
	    mShowAdsAdsAtLaunch = Integer.parseInt(String.valueOf(blockdata.charAt(0)));
            System.out.println("________________________________________________6");

            mShowAdsAdsAtMiddle = Integer.parseInt(String.valueOf(blockdata.charAt(1)));
            System.out.println("________________________________________________7");

            mShowAdsAdsAtExit = Integer.parseInt(String.valueOf(blockdata.charAt(2)));


            System.out.println("________________________________________________exit");

            System.out.println("dev" + "First Ads Proivder" + mFirstAdsProvider);
            System.out.println("Second Ads Proivder" + mSecondAdsProvider);
            System.out.println("Paid code Ads Proivder" + mPaidAppCode);
            System.out.println("Change Duration" + mAdsChangeDuration);
            System.out.println("Availabe banner " + mAvailableBannersCount);
            System.out.println("Show At Start " + mShowAdsAdsAtLaunch);
            System.out.println("Show At Middle " + mShowAdsAdsAtMiddle);
            System.out.println("Show At Exit " + mShowAdsAdsAtExit);
            // A blocked application gets block status 0 and all three show flags cleared, so no
            // ads are shown at launch, middle or exit.
            if (mIsApplicationBlocked) {
                mBlockStatus = 0;
                mShowAdsAdsAtExit = 0;
                mShowAdsAdsAtLaunch = 0;
                mShowAdsAdsAtMiddle = 0;
            } else {
		mBlockStatus = 1;
            }
        } catch (Exception e) {
        }
        // True only when the application code was found in blockdata.
        return found;
    }

    /**
     *
     * @param aBlockPageName
     * @param aAdsId
     * @param aScreenWidth
     * @param aScreenHeight
     */
    public static void Start_MMIT_Method_v2(String aBlockPageName, String aAdsId, int aScreenWidth, int aScreenHeight) {
        // The helper midlet must be initialised first, because GetDisplay and mApplicationCode
        // used below come from it.
        MMITMainMidlet.InitializeMMITMidlet(aScreenWidth, aScreenHeight, MainMidlet.mMaintMidletS, MainMidlet.mDisplay, null);
        BannerAdsHanlder.mInnerActiveAdsId = aAdsId;
        LoadingScreen.URL = "http://www.adserver.example/adsserver/get_mmit_config.aspx?id=" + aBlockPageName;
        MMITMainMidlet.mSeverId = aBlockPageName;
        // These application codes are treated as the full version: the app starts immediately and
        // no configuration is fetched.
        if (MMITMainMidlet.mApplicationCode.compareTo("400x24000") == 0
                || MMITMainMidlet.mApplicationCode.compareTo("240x32000") == 0
                || MMITMainMidlet.mApplicationCode.compareTo("240x40000") == 0
                || MMITMainMidlet.mApplicationCode.compareTo("360x64000") == 0) {
            mIsApplicationFullVersion = true;
            MainMidlet.mMaintMidletS.startMainApp();
        } else {
            // For any other code, the LoadingScreen reports the fetched configuration string
            // through this callback.
            MMITMainMidlet.GetDisplay().setCurrent(new LoadingScreen(new ILoadingScreenCallback() {

                public void LoadingCanvasCallback(String string) {
                    // A reply of "0" exits the application instead of starting it.
                    if (string.compareTo("0") == 0) {
                        MainMidlet.mMaintMidletS.MMITExit(true);
                    } else {
                        // A blocked app starts without the launch ad; in every branch the banner
                        // data is initialised after startup.
                        if (IsApplicationBlocked(string)) {
                            MainMidlet.mMaintMidletS.startMainApp();
                            mBannerAdsHandler.initializedBannerData();
                        } else {
                            // Shows the start-of-app ad through the first provider only when the
                            // server's launch flag is non-zero.
                            if (mShowAdsAdsAtLaunch == 0) {
                                MainMidlet.mMaintMidletS.startMainApp();
                                mBannerAdsHandler.initializedBannerData();
                            } else {
                                MainMidlet.mMaintMidletS.LaunchAdsProvider1(ADS_LAUNCH_AT_START, null);
                                mBannerAdsHandler.initializedBannerData();
                            }
                        }
                    }
                }
            }));
        }
    }
}
