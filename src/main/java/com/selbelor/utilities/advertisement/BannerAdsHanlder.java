/*
 * Chooses, loads, draws and handles clicks on banner advertisements for a MIDP game screen. The
 * banner on show is kept in the static mActiveBannerforAll. It comes either from bundled resource
 * images, rotated by a counter that FileHandler persists, or from a BCAdsClientBanner client,
 * whose text ads CreateImageBanner turns into images. DrawGraphics paints that image centred at
 * the top and/or bottom of the screen and records the hit rectangles that IsAdsClicked later
 * tests; clicks are then routed by the provider character in mActivAdsProvider. A Timer-driven
 * TimeHandler reschedules itself and falls back to bundled banners when no server provider is
 * active, while a separate two-step download fetches a toast image whose path is read first from a
 * server response.
 */
package com.selbelor.utilities.advertisement;

import buzzcity.java.mobile.BCAdsClientBanner;
import buzzcity.java.mobile.Banner;

import com.IxvaTor.Aquarium.MainMidlet;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.rectangle.Rectangle;
import com.selbelor.utilities.toast.IToastNotifier;
import com.selbelor.utilities.toast.Toast;
import com.selbelor.utilities.tools.FileHandler;
import com.selbelor.utilities.tools.ImageScalingHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vInAppAdEngine.VservAd;
import vInAppAdEngine.VservManager;

/**
 * This class is responsible for all advertisement service providers.
 *
 * This is core class for showing advertisements.
 */
public class BannerAdsHanlder {

    /**
     * Hit area of the top banner, rebuilt by DrawGraphics on each draw with the top flag set; it
     * stays null until the first such draw, and IsAdsClicked reads it.
     */
    Rectangle mTopAdsRectangle = null;
    /**
     * Hit area of the bottom banner, rebuilt by DrawGraphics on each draw with the bottom flag
     * set; IsAdsClicked needs it to be set before a bottom click is tested.
     */
    Rectangle mBottomAdsRectangle = null;
    /**
     * Set by CheckAdsProviderFromServer1: true for providers 'i' and 'b', false for 'v'.
     */
    boolean mIsInnerActive = true;
    /**
     * Toast image downloaded by getImage; null means no toast, in which case RegisterToast does
     * nothing and GetMiddleImage returns a text placeholder.
     */
    static Image mToastImage = null;
    /**
     * Text placeholder for the toast, built once by GetMiddleImage and reused on every later call.
     */
    static Image mToastTemp = null;
    /**
     * Named boolean values that callers can pass as the top, bottom and test-mode flags to make
     * those arguments readable.
     */
    public final static boolean SHOWADSON_TOP_YES = true;
    public final static boolean SHOWADSON_TOP_NO = false;
    public final static boolean SHOWADSON_BOTTOM_YES = true;
    public final static boolean SHOWADSON_BOTTOM_NO = false;
    public final static boolean TESTMODE_ON = true;
    public final static boolean TESTMODE_OFF = false;
    /**
     * Bottom banner image, taken from bannerAdClient1 by GetBuzzBanner or from a bundled resource
     * by GetBanner.
     */
    Image mBottomImage;
    /**
     * Provider slot chosen in CheckAdsProviderFromServer1: 1 for 'v', 2 for 'i' and 'b', and 3
     * when the application is blocked or before any choice; the 8-argument DrawGraphics picks a
     * colour from it.
     */
    int mServerClientNo = 3;
    /**
     * Index of the next bundled banner resource; it cycles 0, 1, 2 and is persisted in
     * MMIT_FILE_NAME so the rotation carries on across launches.
     */
    int mMMITBannerCounter = 0;
    /**
     * Toast rotation index, persisted in MMIT_FILE_TOAST.
     */
    int mToastIndex = 0;
    VservAd vservAd;
    private VservManager vservManager;
    /**
     * True once a server provider has been chosen; StartBuzzProcessing and the timer's change
     * requests run only while it is set.
     */
    public static boolean mServerStatus = false;
    /**
     * The single shared Toast, created lazily by RegisterToast and stopped and released by
     * UnregisterToast.
     */
    static Toast mToast = null;
    /**
     * Set to 40 by the constructor when the screen is 240 pixels high, otherwise 0, as is
     * mValueXPos.
     */
    int mValueToReduce = 0;
    int mValueXPos = 0;
    /**
     * Canvas last passed to the 7-argument DrawGraphics.
     */
    public static Canvas mCurrentCanvas;
    MainMidlet mMidlet = null;
    Vector Ad;
    public static String mInnerActiveAdsId = "YOUR_INNERACTIVE_APP_ID";
    /**
     * Last bundled banner decoded by LoadBanner or GetBanner.
     */
    public static Image mMMITBannerOrignal = null;
    public static Image mInnerActiveOrignal = null;
    public static Image mVservOrignal = null;
    /**
     * Banner currently drawn and clicked, shared by all instances; a width equal to
     * WIDTH_OF_BANNER is taken as the mark of a bundled banner.
     */
    public static Image mActiveBannerforAll = null;
    public static Image mMMITServerBanner;
    static final int IDLE = 0;
    static final int GET_BANNER_AD = 1;
    static final int DISPLAY_INTERSTITIAL_AD = 3;
    static final int EXIT = 4;
    static final int CLICK_THE_BANNER = 5;
    boolean mIsServerStatusChecked = false;
    IBannerChangeCallback mCallback = null;
    boolean mTestMode = false;
    /**
     * Name set through SetServeId.
     */
    static String mTextFileName = null;
    /**
     * Persists the bundled banner counter.
     */
    String MMIT_FILE_NAME = "bannerstore.txt";
    /**
     * Persists the toast rotation index.
     */
    String MMIT_FILE_TOAST = "bannercounter2.txt";
    /**
     * Index of the bundled banner last loaded; OpenBannerURL maps it to the link to open.
     */
    int mCurrentSelectedBanner;
    static boolean mIsShowAds = false;
    int mWidthOfScreen = MMITMainMidlet.GetScreenWidth();
    int mHeightOfScreen = MMITMainMidlet.GetScreenHeight();
    /**
     * Name parameter of the toast requests, "toast" followed by the rotation index, e.g. "toast0".
     */
    static String mToastFileName = new String();
    /**
     * Base address for toast image requests, toast click links and the popular apps page.
     */
    static String mToastImgURL = "http://promo-host.example/bannerads.aspx";
    /**
     * Click link for the toast, built by GetMMITServerBanner and empty until then;
     * LaunchMiddleAdvertisement opens it.
     */
    static String mToastClickURL = "";
    int mBannerAdsPercentage = 10;
    /**
     * Global switch set by SetShowAds; while it is false the timer task logs instead of requesting
     * changes.
     */
    static boolean mShowAds = true;
    int mXAdsCordinate = -1;
    int mYAdsCordinate = -1;
    boolean mISCenter = false;
    /**
     * Set by StartAdvertisementStatus.
     */
    private boolean mAdsStopStatus = true;
    int adscounter = 0;
    /**
     * Provider of the current banner: '0' for none (bundled banners), 'v', 'i' or 'b'; AdsClicked
     * and LaunchUppderAdvertisement dispatch on it.
     */
    public static char mActivAdsProvider = '0';
    /**
     * Failed fetches counted by StartBuzzProcessing; once the count exceeds 2 it falls back to
     * another provider and resets to 0.
     */
    int mFailedCount = 0;
    /**
     * Client for the top banner, used by StartBuzzProcessing and the top click handlers.
     */
    public BCAdsClientBanner bannerAdClient = null;
    /**
     * Client for the bottom banner, used by GetBuzzBanner and LaunchBottomAdvertisement.
     */
    public BCAdsClientBanner bannerAdClient1 = null;
    Banner bannerBanner = null;
    Banner bannerBanner1 = null;
    String mBuzzText = null;

    public final static int PID = 95449;
    /**
     * Computed once at class load as 70% of the screen width, e.g. 240 gives 168;
     * IsShowingInHouseAds and AdsClicked compare banner widths against it.
     */
    static int WIDTH_OF_BANNER = MMITMainMidlet.GetScreenWidth() * 70 / 100;
    /**
     * True when the bottom image came from GetBanner, so LaunchBottomAdvertisement opens the
     * more-apps page instead of clicking a client ad.
     */
    boolean mIsShowingBannerForPopup = false;

    public void StartAdvertisementStatus(boolean mStatus) {
        mAdsStopStatus = mStatus;
    }

    public static void SetShowAds(boolean aShowAds) {
        mShowAds = aShowAds;
    }

    public void SetDimention(int x, int y) {
        mWidthOfScreen = x;
        mHeightOfScreen = y;
    }

    public static void SetServeId(String aServerTextFileName) {
        mTextFileName = aServerTextFileName;
    }

    public void SetTestMode(boolean aTestMode) {
        mTestMode = aTestMode;
    }

    /**
     * Constructor
     * @param aMidlet The argument is Midlet class.
     */
    public BannerAdsHanlder(MainMidlet aMidlet) {
        // Only NullPointerException is caught, so a stored counter that is not numeric makes
        // parseInt throw NumberFormatException out of the constructor.
        try {
            mMidlet = aMidlet;
            // Widths of 400, 320 and 640 all map to a working width of 320; any other width keeps
            // the value read at field initialisation.
            if (MMITMainMidlet.GetScreenWidth() == 400
                    || MMITMainMidlet.GetScreenWidth() == 320
                    || MMITMainMidlet.GetScreenWidth() == 640) {
                mWidthOfScreen = 320;
            }

            if (MMITMainMidlet.GetScreenHeight() == 240) {
                mValueToReduce = 40;
                mValueXPos = 40;
            }

            // Resumes the bundled rotation from the saved counter, defaulting to "0" on the first
            // run, and shows that banner at once.
            String data = FileHandler.ReadData(MMIT_FILE_NAME, "0");
            mMMITBannerCounter = Integer.parseInt(data);
            LoadBanner();
        } catch(NullPointerException e) {

        }

    }

    /**
     * This method return the Advertisement Banner Height.
     * @return int
     */
    public static int GetHeight() {
        // Returns -1 when no banner is loaded, so callers must treat a negative height as no
        // banner.
        try {
            if (mActiveBannerforAll == null) {
                return -1;
            }

            return mActiveBannerforAll.getHeight();
        } catch(NullPointerException e) {
            return -1;
        }

    }

    /**
     * This method return the advertisement banner width.
     * @return
     */
    public static int GetWidth() {
        // Returns -1 when no banner is loaded, like GetHeight.
        try {
            if (mActiveBannerforAll == null) {
                return -1;
            }

            return mActiveBannerforAll.getWidth();
        } catch(NullPointerException e) {
            return -1;
        }

    }

    void StartAdvertisements() {
    }

    /**
     * This method returns currently displaying advertisement is
     * MMIT in-house banners or not.
     * @return true if current displaying banner is MMIT in house banner.
     */
    public static boolean IsShowingInHouseAds() {
        // Detects a bundled banner only by width: on a 240-pixel-wide screen an image 168 wide
        // counts, but an image rescaled by the 7-argument DrawGraphics to any other width does
        // not.
        boolean status = false;
        try {
            if (mActiveBannerforAll != null
                    && mActiveBannerforAll.getWidth() == WIDTH_OF_BANNER) {
                status = true;
            }
        } catch(NullPointerException e) {
        }
        return status;

    }

    /**
     * Maps BannerStarterImpl.mFirstAdsProvider to the active provider and slot. Any character
     * other than 'v', 'i' or 'b' leaves the previous values, and a blocked application overrides
     * every choice with '0' and slot 3.
     */
    public void CheckAdsProviderFromServer1() {
        try {
            // With a maximum of one toast the rotation always yields index 0: a stored 0 gives
            // "toast0", is incremented to 1, wraps to 0 and "0" is saved again.
            int maximumtoast = 1;
            mIsShowAds = true;

            if (BannerStarterImpl.mFirstAdsProvider == 'v') {
                mActivAdsProvider = 'v';
                mServerStatus = true;
                mIsInnerActive = false;

                mServerClientNo = 1;
            } else if (BannerStarterImpl.mFirstAdsProvider == 'i') {
                mActivAdsProvider = 'i';
                mServerStatus = true;
                mIsInnerActive = true;

                mServerClientNo = 2;

            } else if (BannerStarterImpl.mFirstAdsProvider == 'b') {
                mActivAdsProvider = 'b';
                mServerStatus = true;
                mIsInnerActive = true;


                mServerClientNo = 2;
            }

            if (BannerStarterImpl.mIsApplicationBlocked) {
                mActivAdsProvider = '0';
                mServerStatus = false;
                System.out.println("Do not show advertisement");
                mServerClientNo = 3;
            }

            // The stored index is clamped before use, so a larger value left in the file is reset
            // to 0.
            mToastIndex = GetToastCounter();

            if (mToastIndex > maximumtoast - 1) {
                mToastIndex = 0;
            }

            mToastFileName = "toast" + mToastIndex;
            mToastIndex++;
            if (mToastIndex > maximumtoast - 1) {
                mToastIndex = 0;
            }
            // Saves the index for the next launch before the banner is reloaded.
            FileHandler.WriteData(MMIT_FILE_TOAST, String.valueOf(mToastIndex));

            // Shows the next bundled banner whatever provider was chosen; provider banners replace
            // it later.
            LoadBanner();
            if (!BannerStarterImpl.mIsApplicationBlocked) {
                StartAdvertisements();
            }
        } catch(NullPointerException e) {
        }
    }

    /**
     * Network errors are only printed; the result reaches other code solely through mToastImage,
     * which getImage sets.
     */
    void StartToastLoading(String url) {
        try {
            getImage(url);
        } catch(IOException ex) {
            ex.printStackTrace();
        } catch(NullPointerException e) {
        }
    }

    /**
     * Also stores the value read into mToastIndex; a stored value that is not numeric throws
     * NumberFormatException.
     */
    int GetToastCounter() {
        String data = FileHandler.ReadData(MMIT_FILE_TOAST, "0");
        mToastIndex = Integer.parseInt(data);
        return mToastIndex;
    }

    /**
     * Returns the first position where aSearchNode occurs in aNode, or -1. For example "abcabc"
     * and "ca" gives 2. When the search text is longer than aNode the loop never runs, and a null
     * argument is caught, so both yield -1.
     */
    int getIndex(String aNode, String aSearchNode) {

        int index = -1;
        try {
        for (int ind = 0; ind < (aNode.length() - aSearchNode.length() + 1); ind++) {
            if (aNode.substring(ind, ind + aSearchNode.length()).compareTo(aSearchNode) == 0) {
                index = ind;
                break;

            }
        }
        }catch(NullPointerException e)
        {

        }
        return index;


    }

    /**
     * Downloads in two steps: getURL fetches a text body holding a relative path, which is joined
     * to a fixed host and then fetched as image bytes. A null path skips the second request and
     * returns null. An image that fails to decode is caught, which leaves mToastImage null.
     */
    private Image getImage(String url) throws IOException {
        Image im = null;
        try {
            String link = getURL(url);
            ByteArrayOutputStream bStrm = null;

            if (link != null) {
                // Turns backslashes (char 92) into forward slashes (char 47) so the path can be
                // used in a URL.
                link = link.replace((char) 92, (char) 47);
                url = "http://www.promo-host.example/" + link;
                ContentConnection connection = (ContentConnection) Connector.open(url);
                DataInputStream iStrm = null;
                try {
                    iStrm = connection.openDataInputStream();
                    byte[] imageData;
                    // ContentConnection reports -1 when the length is unknown; the else branch
                    // then reads byte by byte until end of stream.
                    final int length = (int) connection.getLength();
                    if (length != -1) {
                        imageData = new byte[length];
                        iStrm.readFully(imageData);
                    } else {
                        bStrm = new ByteArrayOutputStream();
                        int ch;
                        while ((ch = iStrm.read()) != -1) {
                            bStrm.write(ch);
                        }

                        imageData = bStrm.toByteArray();
                        bStrm.close();

                    }

                    try {
                        im = Image.createImage(imageData, 0, imageData.length);
                    } catch(Exception e) {

                        e.printStackTrace();
                    }

                    // Set even when decoding failed, so a failed download replaces any earlier
                    // toast with null.
                    mToastImage = im;
                    StartAdvertisements();
                } finally {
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
        } catch(NullPointerException e) {
        }
        return im;
    }

    /**
     * Reads the whole response body and decodes it as UTF-8. Streams are closed in the finally
     * block, IOException propagates, and the result is null only if a NullPointerException is
     * caught.
     */
    private String getURL(String url) throws IOException {
        String suburl = null;

        try {
            ContentConnection connection = (ContentConnection) Connector.open(url);
            DataInputStream iStrm = null;
            ByteArrayOutputStream bStrm = null;
            try {
                iStrm = connection.openDataInputStream();
                byte[] data;
                final int length = (int) connection.getLength();
                if (length != -1) {
                    data = new byte[length];
                    iStrm.readFully(data);

                } else {
                    bStrm = new ByteArrayOutputStream();
                    int ch;
                    while ((ch = iStrm.read()) != -1) {
                        bStrm.write(ch);
                    }

                    data = bStrm.toByteArray();
                    bStrm.close();

                }

                suburl = new String(data, "UTF-8");

            } finally {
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
        } catch(NullPointerException e) {
        }

        return suburl;

    }

    public void startBannerAds() {
    }

    /**
     * This method start full screen advertisemnet.
     * @param aBackCanvas
     */
    public void StartFullScreenAdsSkipIfFull(Canvas aBackCanvas) {
        // Shows the middle full-screen ad only when the full file check fails, the application is
        // not blocked and the middle-ad setting is nonzero; otherwise it returns straight to
        // aBackCanvas, unlike StartFullScreenAds.
        try
        {

        if (!BannerStarterImpl.IsFullFile()
                && !BannerStarterImpl.mIsApplicationBlocked
                && BannerStarterImpl.mShowAdsAdsAtMiddle != 0) {
            mMidlet.LaunchAdsProvider1(BannerStarterImpl.ADS_LAUNCH_AT_MIDDLE, aBackCanvas);
        } else {
            MMITMainMidlet.GetDisplay().setCurrent(aBackCanvas);



        }
        }catch(NullPointerException e)
        {
        }


    }

    /**
     * This method start full screen ads, or opens the popular apps page otherwise.
     * @param aBackCanvas
     */
    public void StartFullScreenAds(Canvas aBackCanvas) {
        // Uses the same conditions as StartFullScreenAdsSkipIfFull, but falls back to the popular
        // apps page instead of returning to the canvas.
        try
        {

        if (!BannerStarterImpl.IsFullFile()
                && !BannerStarterImpl.mIsApplicationBlocked
                && BannerStarterImpl.mShowAdsAdsAtMiddle != 0) {
            mMidlet.LaunchAdsProvider1(BannerStarterImpl.ADS_LAUNCH_AT_MIDDLE, aBackCanvas);
        } else {
            LaunchPopularApp();


        }
        }catch(NullPointerException e)
        {
        }

    }

    /**
     * Opens the store link for the bundled banner index in mCurrentSelectedBanner; indices 0 to 14
     * are mapped and any other value opens nothing.
     */
    void OpenBannerURL() {
        try
        {

        String content = "http://store.ovi.com/content/";
        switch (mCurrentSelectedBanner) {
            case 0:
                MMITMainMidlet.LaunchBrowser("http://www.promo-host.example/ovi.html");
                break;
            case 1:
                MMITMainMidlet.LaunchBrowser(content + 323288);
                break;
            case 2:
                MMITMainMidlet.LaunchBrowser(content + 315064);
                break;
            case 3:
                MMITMainMidlet.LaunchBrowser(content + 336885);
                break;
            case 4:
                MMITMainMidlet.LaunchBrowser(content + 336419);
                break;
            case 5:
                MMITMainMidlet.LaunchBrowser(content + 333861);
                break;
            case 6:
                MMITMainMidlet.LaunchBrowser(content + 339588);
                break;
            case 7:
                MMITMainMidlet.LaunchBrowser(content + 338530);
                break;
            case 8:
                MMITMainMidlet.LaunchBrowser(content + 343019);
                break;
            case 9:
                MMITMainMidlet.LaunchBrowser(content + 334297);
                break;
            case 10:
                MMITMainMidlet.LaunchBrowser(content + 343924);
                break;
            case 11:
                MMITMainMidlet.LaunchBrowser(content + 343337);
                break;
            case 12:
                MMITMainMidlet.LaunchBrowser(content + 326897);
                break;
            case 13:
                MMITMainMidlet.LaunchBrowser(content + 322078);
                break;
            case 14:
                MMITMainMidlet.LaunchBrowser(content + 331400);
                break;


        }
        }catch(NullPointerException e)
        {

        }

    }

    /**
     * A banner whose width equals WIDTH_OF_BANNER is treated as bundled and opens its link.
     * Otherwise 'v' acts only when the ad has an action, 'b' forwards the click to the top client,
     * and 'i' or '0' does nothing.
     */
    public void AdsClicked() {
        if (mActiveBannerforAll !=
                null) {
            if (mActiveBannerforAll.getWidth() == WIDTH_OF_BANNER) {
                OpenBannerURL();
            } else {
                if (mActivAdsProvider == 'v') {
                    if (vservAd.hasAction) {
                        vservAd.handleAdAction();
                    }
                } else if (mActivAdsProvider == 'b') {
                    bannerAdClient.clickAd();
                }
            }
        }
    }

    /**
     * Forwards the Vserv ad-received callback to the banner handler.
     */
    public void vservAdReceived(
            final Object obj) {
        BannerStarterImpl.mBannerAdsHandler.vservAdReceived(obj);
    }

    /**
     * Forwards the Vserv ad-failed callback to the banner handler.
     * @param data
     */
    public void vservAdFailed(
            final Object data) {
        BannerStarterImpl.mBannerAdsHandler.vservAdFailed(data);
    }

    /**
     * This method check that clicking advertisement area or not.
     * @param aXcordi - X coordinate value Touch released.
     * @param aYCordi - Y coordinate value where touch released.
     * @param mIsOnTop - Need to check click for top banner.
     * @param mIsBottom - Need to check  for bottom banner.
     * @return - click status
     */
    public boolean IsAdsClicked(int aXcordi, int aYCordi, boolean mIsOnTop, boolean mIsBottom) {
        // Always false while BannerStarterImpl.IsFullFile() holds. The rectangle for each flag
        // passed must already have been set by DrawGraphics, since a null rectangle is not caught
        // here.
        boolean adsclickstatus = false;
        if (BannerStarterImpl.IsFullFile()) {
            return false;

        }
        if (mActiveBannerforAll != null) {

            if ((mIsOnTop && mTopAdsRectangle.contains(aXcordi, aYCordi))
                    || (mIsBottom && mBottomAdsRectangle.contains(aXcordi, aYCordi))) {

                adsclickstatus = true;
                // With server ads ('s') the click goes to BannerStarterImpl.mServerAds; otherwise
                // it goes to the shared banner handler, not necessarily this instance.
                if (BannerStarterImpl.mFirstAdsProvider == 's') {
                    BannerStarterImpl.mServerAds.HandleClickEvent();
                } else {
                    BannerStarterImpl.mBannerAdsHandler.HandleClickEvent();
                }
            }

        }
        return adsclickstatus;
    }
    boolean mFirstTimeCallback = false;

    /**
     * This method shows the advertizements on Displaying screen.
     * @param g
     * @param aTopAds
     * @param aBottomAds
     * @param aCallback
     * @param aBannerWidthInPerct
     * @param aXPos
     * @param aYPos
     * @param mCenter
     */
    public void DrawGraphics(Graphics g, boolean aTopAds, boolean aBottomAds, IBannerChangeCallback aCallback, int aBannerWidthInPerct, int aXPos, int aYPos, boolean mCenter) {
        // Draws the current banner at its own size; the width percentage, position and centring
        // arguments are not used. It returns before drawing in the full version and records a hit
        // rectangle for each edge drawn.
        try {
            mCallback = aCallback;
            if (BannerStarterImpl.mIsApplicationFullVersion) {
                return;
            }

            int xcordinate = 0;
            if (mActiveBannerforAll != null) {
                // Centres the banner: on a 240-pixel-wide screen a 168-wide banner gets x = (240 -
                // 168) / 2 = 36.
                xcordinate = (MMITMainMidlet.GetScreenWidth() - mActiveBannerforAll.getWidth()) / 2;
            }

            if (aTopAds) {
                if (mActiveBannerforAll != null) {
                    mTopAdsRectangle = new Rectangle(xcordinate, 0, xcordinate + mActiveBannerforAll.getWidth(), mActiveBannerforAll.getHeight(), false);


                    g.drawImage(mActiveBannerforAll, xcordinate, 0, 0);
                }
            }
            if (aBottomAds) {
                if (mActiveBannerforAll != null) {

                    mBottomAdsRectangle = new Rectangle(xcordinate, MMITMainMidlet.GetScreenHeight() - mActiveBannerforAll.getHeight(), MMITMainMidlet.GetScreenWidth(), MMITMainMidlet.GetScreenHeight(), false);
                    g.drawImage(mActiveBannerforAll, xcordinate, MMITMainMidlet.GetScreenHeight() - mActiveBannerforAll.getHeight(), 0);
                }
            }
            // Sets a colour from the provider slot; nothing else is drawn afterwards here, so the
            // colour stays on g for the caller.
            if (mServerClientNo == 1) {
                g.setColor(0x1EF608);
            } else if (mServerClientNo == 2) {
                g.setColor(0xF30924);
            } else {
                g.setColor(0x06EFE7);
            }

        } catch(NullPointerException e) {
        }

    }

    /**
     *This method shows the advertizements on Displaying screen.
     * @param g
     * @param aTopAds
     * @param aBottomAds
     * @param aCallback
     * @param aBannerWidthInPerct
     * @param aBannerHeightInPercent
     * @param aCanvas
     */
    public void DrawGraphics(Graphics g, boolean aTopAds, boolean aBottomAds,
            IBannerChangeCallback aCallback, int aBannerWidthInPerct, int aBannerHeightInPercent, Canvas aCanvas) {
        // Fetches the banner from the server ads or the shared handler on every call and rescales
        // it to a percentage of the screen, e.g. 100% by 15% of 240x320 gives 240x48. The scaled
        // image replaces the shared static, and scaling runs even when the full version then skips
        // drawing.
        mCurrentCanvas = aCanvas;
        int bwidth = (MMITMainMidlet.GetScreenWidth() * aBannerWidthInPerct) / 100;
        int bheight = (MMITMainMidlet.GetScreenHeight() * aBannerHeightInPercent) / 100;

        if (BannerStarterImpl.mFirstAdsProvider == 's') {
            mActiveBannerforAll = BannerStarterImpl.mServerAds.GetBannerImage();
        } else {
            mActiveBannerforAll = BannerStarterImpl.mBannerAdsHandler.GetBannerImage();
        }
        // Scales only when the size differs, so an image already at the target size is reused
        // without a new allocation.
        if (mActiveBannerforAll != null && (mActiveBannerforAll.getWidth() != bwidth
                || mActiveBannerforAll.getHeight() != bheight)) {
            mActiveBannerforAll = ImageScalingHandler.scaleImage(mActiveBannerforAll, bwidth, bheight);
        }

        try {
            mCallback = aCallback;
            if (BannerStarterImpl.mIsApplicationFullVersion) {
                return;
            }

            int xcordinate = 0;
            if (mActiveBannerforAll != null) {
                xcordinate = (MMITMainMidlet.GetScreenWidth() - mActiveBannerforAll.getWidth()) / 2;

            }

            if (aTopAds) {
                if (mActiveBannerforAll != null) {
                    mTopAdsRectangle = new Rectangle(xcordinate, 0, xcordinate + mActiveBannerforAll.getWidth(), mActiveBannerforAll.getHeight(), false);


                    g.drawImage(mActiveBannerforAll, xcordinate, 0, 0);
                }
            }
            if (aBottomAds) {
                if (mActiveBannerforAll != null) {

                    mBottomAdsRectangle = new Rectangle(xcordinate, MMITMainMidlet.GetScreenHeight() - mActiveBannerforAll.getHeight(), MMITMainMidlet.GetScreenWidth(), MMITMainMidlet.GetScreenHeight(), false);
                    g.drawImage(mActiveBannerforAll, xcordinate, MMITMainMidlet.GetScreenHeight() - mActiveBannerforAll.getHeight(), 0);
                }
            }

        } catch(NullPointerException e) {
        }


    }

    void RequestAdvertisementChanges() {
    }

    /**
     * Prints hour, minute and second without zero padding, e.g. 9:5:7.
     */
    void ShowCurrentTime() {
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        String time = c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);
        System.out.println(time);

    }

    /**
     * An instance of this class is created for schedule the task after some time period
     */
    static class TimeHandler {

        private final BannerAdsHanlder outer;
        private Timer mTimer; //Timer object to schedule the task after some time period

        TimeHandler(BannerAdsHanlder owner) {
            outer = owner;
            mTimer = null;
        }

        /**
         * Logic for banner change after preferable time
         */
        public void ScheduleChangeNotification() {
            outer.ShowCurrentTime();
            mTimer = new Timer();
            // mAdsChangeDuration is in seconds and is multiplied by 1000 to give the milliseconds
            // Timer expects.
            mTimer.schedule(new CountDown(this), BannerStarterImpl.mAdsChangeDuration * 1000);
        }

        /**
         * Counts down the configured ads change duration.
         */
        private static final class CountDown
                extends TimerTask {

            /**
             * Handler whose timer and owning BannerAdsHanlder the task uses.
             */
            private final TimeHandler timeHandler; // Time handler object

            private CountDown(TimeHandler handler) {
                timeHandler = handler; // Initialize the time handler
            }

            /**
             * This is internal thread started from handler
             */
            public void run() {

                if (mServerStatus) {
                    timeHandler.outer.ShowCurrentTime();
                    if (mShowAds) {
                        timeHandler.outer.RequestAdvertisementChanges();
                    } else {
                        System.out.println("Ads Fetching Blocked");
                    }
                }
                if (mActiveBannerforAll != null) {
                    timeHandler.mTimer.schedule(new CountDown(timeHandler), BannerStarterImpl.mAdsChangeDuration * 1000);
                } else {
                    timeHandler.mTimer.schedule(new CountDown(timeHandler), 30000L);
                }


                // With no server provider active the bundled rotation advances on every tick.
                if (!mServerStatus || mActivAdsProvider == '0') {
                    timeHandler.outer.LoadBanner();
                }
            }
        }
    }

    /**
     * This method read the index of banner which was showed recently.
     */
    void LoadBanner() {
        try {
            mCurrentSelectedBanner = mMMITBannerCounter;
            // Drops the old image and requests garbage collection before decoding the next one, so
            // both are not held at once.
            mMMITBannerOrignal = null;
            System.gc();
            // If decoding throws IOException the counter is not advanced, so the same index is
            // tried again on the next call.
            mMMITBannerOrignal = Image.createImage("/res/banners/banner" + mMMITBannerCounter + ".jpg");
            mActiveBannerforAll = mMMITBannerOrignal;
            mMMITBannerCounter++;
            System.out.println(mMMITBannerOrignal.getHeight());
            if (mMMITBannerCounter
                    > 2) {
                mMMITBannerCounter = 0;
            }

            FileHandler.WriteData(MMIT_FILE_NAME, String.valueOf(mMMITBannerCounter));


            if (mCallback != null) {
                mCallback.BannerChangedNotification(true);
            }
            if (AdvertPopupCanvas.mAdvertPopup != null) {
                AdvertPopupCanvas.mAdvertPopup.mUpperImage = mActiveBannerforAll;
                AdvertPopupCanvas.mAdvertPopup.repaint();
            }
        } catch(IOException ex) {
            ex.printStackTrace();
        } catch(NullPointerException ew) {
        }
    }

    /**
     * Works like LoadBanner but leaves the shared banner untouched; mBottomImage is replaced only
     * on 320-pixel-high screens, so elsewhere it returns the previous bottom image, possibly null.
     * The popup flag is set even when loading fails.
     */
    Image GetBanner() {
        try {
            mCurrentSelectedBanner = mMMITBannerCounter;

            mMMITBannerOrignal = null;
            System.gc();
            mMMITBannerOrignal = Image.createImage("/res/banners/banner" + mMMITBannerCounter + ".jpg");
            if (MMITMainMidlet.GetScreenHeight() == 320) {
                mBottomImage = mMMITBannerOrignal;
            }

            mMMITBannerCounter++;
            if (mMMITBannerCounter
                    > 2) {
                mMMITBannerCounter = 0;
            }

            FileHandler.WriteData(MMIT_FILE_NAME, String.valueOf(mMMITBannerCounter));
        } catch(IOException ex) {
            ex.printStackTrace();
        } catch(NullPointerException e) {
        }
        mIsShowingBannerForPopup = true;
        return mBottomImage;
    }

    public static void UnregisterToast() {
        if (mToast != null) {
            mToast.StopToast();
            mToast = null;
        }
    }

    /**
     * Reports whether the Toast class currently holds an image to show.
     */
    public static boolean IsShowingToast() {
        if (Toast.mShowImg != null) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing without a downloaded toast image. The Toast, with an empty selection handler,
     * is built once, so aCanvas counts only on the first call; later calls just move and show it.
     */
    public static void RegisterToast(int aYPosition, Canvas aCanvas) {
        if (mToastImage != null) {

            if (mToast == null) {
                mToast = new Toast(mToastImage, 0, aYPosition, new IToastNotifier() {

                    public void ToastSelected() {
                    }
                }, aCanvas);
            }



            if (mToast != null) {
                mToast.SetToastYCordinate(aYPosition);
                mToast.Show();
            }
        }

    }

    /**
     * Loads a bundled banner when none is set or the application is blocked, so while blocked
     * every call replaces a provider banner with the next bundled one.
     */
    public static Image GetUpperImage() {
        try {
            if (mActiveBannerforAll == null || BannerStarterImpl.mIsApplicationBlocked) {



                BannerStarterImpl.mAdsHandler.LoadBanner();
            }
        } catch(NullPointerException e) {
        }
        return mActiveBannerforAll;
    }

    /**
     * Unlike AdsClicked this skips the bundled width check and opens the more-apps page when no
     * banner is loaded; 'b' is clicked only when its client exists.
     */
    public void LaunchUppderAdvertisement() {

        if (mActiveBannerforAll != null) {

            if (mActivAdsProvider == 'i') {
                // Inneractive banners have no click action here
            } else if (mActivAdsProvider == 'v') {
                if (vservAd.hasAction) {
                    vservAd.handleAdAction();
                }
            } else if (mActivAdsProvider == 'b') {
                if (bannerAdClient != null) {
                    bannerAdClient.clickAd();
                }
            }
        } else {
            MMITMainMidlet.LaunchMoreApps();
        }


    }

    /**
     * This method return image to be shown as Toast.
     * Toast is appear on top of games screen.
     * @return - Image
     */
    public Image GetMiddleImage() {

        if (mToastImage != null) {
            return mToastImage;
        } else {

            if (mToastTemp == null) {
                mToastTemp = CreateImageBanner("Get Free Games and Apps", MMITMainMidlet.GetScreenWidth(), 50);
            }
            return mToastTemp;
        }

    }

    /**
     * Opens the toast's click link when a toast image exists, otherwise the more-apps page.
     */
    public void LaunchMiddleAdvertisement() {
        if (mToastImage != null) {
            MMITMainMidlet.LaunchBrowser(mToastClickURL);
        } else {
            MMITMainMidlet.LaunchMoreApps();
        }
    }

    /**
     * Fetches a fresh bottom banner on the calling thread on every call.
     */
    public Image GetBottomImage() {
        try {
            GetBuzzBanner();
        } catch(NullPointerException e) {
        }
        return mBottomImage;
    }

    /**
     * Clicks the bottom client ad only when the last fetch produced a client banner and no bundled
     * fallback replaced it; any exception from the click is caught and printed.
     */
    public void LaunchBottomAdvertisement() {
        if (bannerAdClient1 != null && mShowingBottomAds && !mIsShowingBannerForPopup) {
            try {
                bannerAdClient1.clickAd();
            } catch(Exception e) {
                System.out.println("here");
            }

        } else {
            MMITMainMidlet.LaunchMoreApps();
        }

    }

    public static void LaunchUpperAdvertisemnet() {

        BannerStarterImpl.mAdsHandler.AdsClicked();
    }

    /**
     * The popular apps page is requested with the screen size, a fixed touch flag "t" and action
     * 2.
     */
    public static void LaunchPopularApp() {
        String url = mToastImgURL + "?width=" + MMITMainMidlet.GetScreenWidth()
                + "&height=" + MMITMainMidlet.GetScreenHeight() + "&touch=t&name=topapps&action=2";
        MMITMainMidlet.LaunchBrowser(url);

    }

    public void StartInnerActiveOnEntry() {
    }

    public void StartInnerActiveOnExit() {
    }
    /**
     * True while the bottom image came from bannerAdClient1; set by GetBuzzBanner.
     */
    boolean mShowingBottomAds = false;

    /**
     * Uses an image item directly, turns a text item into an image 10% of the screen high (320
     * gives 32) and falls back to GetBanner when no banner is returned or the image item is null.
     * The popup is updated whenever a client banner yields an image.
     */
    void GetBuzzBanner() {
        try {
            if (bannerAdClient1 != null && !BannerStarterImpl.mIsApplicationBlocked) {
                bannerBanner1 = bannerAdClient1.getBanner();
            } else {
                bannerBanner1 = null;
            }
            System.out.println("bottom3");

            if (bannerBanner1 != null) {
                System.out.println("bottom4");
                mShowingBottomAds = true;
                if (bannerBanner1.getType().equals("image")) {
                    System.out.println("Image received");


                    mBottomImage = (Image) bannerBanner1.getItem();
                    if (mBottomImage != null) {
                        try {
                            mIsShowingBannerForPopup = false;
                            System.out.println("Image received1");
                            System.out.println("Image received4");
                            if (mBottomImage != null) {
                                if (AdvertPopupCanvas.mAdvertPopup != null) {
                                    AdvertPopupCanvas.mAdvertPopup.mBottomImage = mBottomImage;
                                    AdvertPopupCanvas.mAdvertPopup.repaint();
                                }
                            }
                        } catch(NullPointerException e) {
                        }
                    } else {
                        mBottomImage = GetBanner();
                    }

                } else {
                    System.out.println("Buzz text ads received");
                    mBuzzText = (String) bannerBanner1.getItem();
                    mBottomImage = CreateImageBanner(mBuzzText, MMITMainMidlet.GetScreenWidth(), MMITMainMidlet.GetScreenHeight() * 10 / 100);
                    if (mBottomImage != null) {
                        mIsShowingBannerForPopup = false;
                        if (AdvertPopupCanvas.mAdvertPopup != null) {
                            AdvertPopupCanvas.mAdvertPopup.mBottomImage = mBottomImage;
                            AdvertPopupCanvas.mAdvertPopup.repaint();
                        }
                    }
                }

            } else {
                mShowingBottomAds = false;
                mBottomImage = GetBanner();
                System.out.println("Height" + mBottomImage.getHeight());
            }
            // Clears the flag that StartBuzzProcessing uses to reject overlapping fetches.
            mBuzzAdsRunning = false;
        } catch(NullPointerException e) {
        }
    }

    // Set once the extra first-time banner fetch has been done
    boolean mStopBannerDoubleFetch = false;

    /**
     * Returns at once without a server provider, and the synchronized check-and-set lets only one
     * fetch run at a time across threads. The first call fetches twice and discards the first
     * result. An image item, or text rendered 50 pixels high, becomes the top banner with provider
     * 'b'.
     */
    void StartBuzzProcessing() {
        try {


            if (!mServerStatus) {
                return;
            }
            synchronized (this) {
                if (mBuzzAdsRunning) {
                    return;
                }
                mBuzzAdsRunning = true;
            }


            if (!this.mStopBannerDoubleFetch) {
                this.bannerBanner = bannerAdClient.getBanner();
                mStopBannerDoubleFetch = true;
            }


            bannerBanner = bannerAdClient.getBanner();
            if (bannerBanner != null) {
                if (bannerBanner.getType().equals("image")) {
                    System.out.println("Buzz ads received");

                    mActiveBannerforAll = (Image) bannerBanner.getItem();
                    System.out.println("buzz 1");
                    System.out.println("buzz 3");
                    if (AdvertPopupCanvas.mAdvertPopup != null) {
                        System.out.println("buzz 4");
                        AdvertPopupCanvas.mAdvertPopup.mUpperImage = mActiveBannerforAll;
                        System.out.println("buzz 5");
                        AdvertPopupCanvas.mAdvertPopup.repaint();
                        System.out.println("buzz 6");
                    }




                } else {
                    System.out.println("Buzz text ads received");
                    mBuzzText = (String) bannerBanner.getItem();
                    mActiveBannerforAll = CreateImageBanner(mBuzzText, MMITMainMidlet.GetScreenWidth(), 50);
                    if (AdvertPopupCanvas.mAdvertPopup != null) {
                        AdvertPopupCanvas.mAdvertPopup.mUpperImage = mActiveBannerforAll;
                        AdvertPopupCanvas.mAdvertPopup.repaint();
                    }
                }
                mActivAdsProvider = 'b';


                if (this.mCallback != null) {
                    this.mCallback.BannerChangedNotification(true);
                }

                if (AdvertPopupCanvas.mAdvertPopup != null) {
                    AdvertPopupCanvas.mAdvertPopup.repaint();
                }

            } else {
                System.out.println("Buzz ads failed to received");
                // Failures are counted until they exceed 2, i.e. on the third, when the provider
                // falls back to the first non-'b' choice and the bundled banner is shown; only
                // this fallback resets the count.
                this.mFailedCount++;
                if (this.mFailedCount
                        > 2) {
                    if (BannerStarterImpl.mFirstAdsProvider != 'b') {
                        mActivAdsProvider = BannerStarterImpl.mFirstAdsProvider;
                    } else {
                        mActivAdsProvider = BannerStarterImpl.mSecondAdsProvider;
                    }
                    mFailedCount = 0;
                    this.LoadBanner();
                }
                else if (BannerStarterImpl.mFirstAdsProvider != 'b') {
                    // This condition holds only when the first provider is 'v', in which case a
                    // new VservAd request is made.
                    if (BannerStarterImpl.mFirstAdsProvider != 'i' && BannerStarterImpl.mFirstAdsProvider == 'v') {
                        vservAd.requestAd();
                    }
                } else if (BannerStarterImpl.mSecondAdsProvider != 'i') {
                    if (BannerStarterImpl.mSecondAdsProvider == 'v') {
                        vservAd.requestAd();
                    }
                }
            }


            // The running flag is cleared on both the normal and the NullPointerException paths so
            // later fetches can start.
            mBuzzAdsRunning = false;
        } catch(NullPointerException e) {
            mBuzzAdsRunning = false;
        }


    }
    boolean mBuzzAdsRunning = false;

    /**
     * Runs StartBuzzProcessing on a new thread so the caller is not held while the banner is
     * fetched.
     */
    public void StartBuzzAdsProvider() {
        try {
            Thread t = new Thread(new Runnable() {

                public void run() {
                    BannerAdsHanlder.this.StartBuzzProcessing();
                }
            });

            t.start();
        } catch(NullPointerException e) {
        }

    }

    /**
     * Draws dark text on a light background in a new mutable image. The text is centred against
     * the screen width, not aWidth, so it is centred only when aWidth is the screen width: 240
     * wide with 100-pixel text gives x = 70. Text wider than the screen gets a negative x and is
     * clipped.
     */
    static Image CreateImageBanner(String aText, int aWidth, int aHeight) {

        Image banner = null;

        try {
            banner = Image.createImage(aWidth, aHeight);
            Graphics g = banner.getGraphics();
            Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(f);

            g.setColor(0xFFFCFC);
            g.fillRect(0, 0, aWidth, aHeight);
            int xcordi = (MMITMainMidlet.GetScreenWidth() - f.stringWidth(aText)) / 2;
            // Centres the text vertically: a 50-pixel-high image with a 13-pixel font gives y =
            // 18.
            int ycordi = (aHeight - f.getHeight()) / 2;
            g.setColor(0x0A0909);
            g.drawString(aText, xcordi, ycordi, 0);
        } catch(NullPointerException e) {
        }

        return banner;

    }

    /**
     * Builds the toast image request (action 0) and the click link (action 1), using touch flag
     * "t" or "nt" and the current toast name. It then downloads the image on the calling thread
     * and returns mToastImage, which is null if the download failed.
     */
    Image GetMMITServerBanner() {

        String link;
        if (!BannerHandlerNew.IsTouchSupported()) {

            link = mToastImgURL + "?width=" + MMITMainMidlet.GetScreenWidth()
                    + "&height=" + MMITMainMidlet.GetScreenHeight() + "&touch=nt&name=" + mToastFileName + "&action=0";
        } else {
            link = mToastImgURL + "?width=" + MMITMainMidlet.GetScreenWidth()
                    + "&height=" + MMITMainMidlet.GetScreenHeight() + "&touch=t&name=" + mToastFileName + "&action=0";
        }

        if (!BannerHandlerNew.IsTouchSupported()) {
            mToastClickURL = mToastImgURL + "?width=" + MMITMainMidlet.GetScreenWidth()
                    + "&height=" + MMITMainMidlet.GetScreenHeight() + "&touch=nt&name=" + mToastFileName + "&action=1";
        } else {
            mToastClickURL = mToastImgURL + "?width=" + MMITMainMidlet.GetScreenWidth()
                    + "&height=" + MMITMainMidlet.GetScreenHeight() + "&touch=t&name=" + mToastFileName + "&action=1";
        }
        System.out.println("robin" + link);
        StartToastLoading(link);

        return mToastImage;
    }

    public void inneractiveOnReceiveAd() {
    }

    public void inneractiveOnFailedToReceiveAd() {
    }

    public void inneractiveOnReceiveDefaultAd()
    {
    }
}
