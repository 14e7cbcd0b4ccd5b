/*
 * Checks the ad library against a game launched once for the whole class. The tests cover how a
 * configuration line is parsed and can block the build, how a banner falls back between providers,
 * how server ad answers split into URLs, and that a failed configuration fetch yields "0". The
 * @Before step resets the block flag and both provider letters, since several tests change these
 * static fields.
 */
package com.selbelor.utilities.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import adserver.AdServer;
import com.IxvaTor.Aquarium.Phone;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.canvas.LoadingScreen;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class AdRulesTest {

	@BeforeClass
	public static void launch() throws Exception {
		Phone.ToMenu();
	}

	@Before
	public void unblock() {
		BannerStarterImpl.mIsApplicationBlocked = false;
		BannerStarterImpl.mFirstAdsProvider = 'v';
		// Both letters are set to values other than '0'; blockedAppsAndBannersGetTheInHouseBanner
		// sets them to '0' to turn the providers off.
		BannerStarterImpl.mSecondAdsProvider = 'b';
	}

	@Test
	public void aConfigIsTakenAndTheFreeBuildIsNotFull() {
		assertFalse(BannerStarterImpl.IsFullFile());
		// As the assertions below read it, "45#7#010_bi_1234_" gives a change duration of 45,
		// metadata "7", launch, middle and exit ads of 0, 1 and 0, providers 'b' and 'i', and paid
		// app code 1234. No code of this build is listed, so the build is not blocked and
		// mBlockStatus is 1.
		assertFalse(BannerStarterImpl.IsApplicationBlocked("45#7#010_bi_1234_"));
		assertEquals(45, BannerStarterImpl.mAdsChangeDuration);
		assertEquals("7", BannerStarterImpl.mMetaData);
		assertEquals(0, BannerStarterImpl.mShowAdsAdsAtLaunch);
		assertEquals(1, BannerStarterImpl.mShowAdsAdsAtMiddle);
		assertEquals(0, BannerStarterImpl.mShowAdsAdsAtExit);
		assertEquals('b', BannerStarterImpl.mFirstAdsProvider);
		assertEquals('i', BannerStarterImpl.mSecondAdsProvider);
		assertEquals("1234", BannerStarterImpl.mPaidAppCode);
		assertEquals(1, BannerStarterImpl.mBlockStatus);
	}

	@Test
	public void aBlockListWithThisBuildBlocksTheAds() {
		// The same layout with this build's application code in its last field blocks the build,
		// and every ad position drops to 0.
		assertTrue(BannerStarterImpl.IsApplicationBlocked("30#0#111_vb_0_" + MMITMainMidlet.mApplicationCode + "_"));
		assertTrue(BannerStarterImpl.mIsApplicationBlocked);
		assertEquals(0, BannerStarterImpl.mBlockStatus);
		assertEquals(0, BannerStarterImpl.mShowAdsAdsAtLaunch + BannerStarterImpl.mShowAdsAdsAtMiddle + BannerStarterImpl.mShowAdsAdsAtExit);
	}

	@Test
	public void bannerProvidersFallBackToEachOtherThenToTheInHouseBanner() {
		BannerHandlerNew handler = new BannerHandlerNew();
		Image vserv = Image.createImage(1, 1), buzz = Image.createImage(1, 1), inHouse = Image.createImage(1, 1);
		handler.mImageMMITBanner = inHouse;
		handler.mImageVservBanner = vserv;
		handler.mCurrentAdsProvider = handler.PROVIDER_VSERV;
		// A present image of the current provider is used as it is.
		assertSame(vserv, handler.GetBannerImage());

		handler.mImageVservBanner = null;
		handler.mImageBuzzCityBanner = buzz;
		// With the current provider's image gone, the other provider's image is used and that
		// provider becomes current; the next case shows the switch works both ways.
		assertSame(buzz, handler.GetBannerImage());
		assertEquals(handler.PROVIDER_BUZZCITY, handler.mCurrentAdsProvider);

		handler.mImageBuzzCityBanner = null;
		handler.mImageVservBanner = vserv;
		assertSame(vserv, handler.GetBannerImage());
		assertEquals(handler.PROVIDER_VSERV, handler.mCurrentAdsProvider);

		handler.mImageVservBanner = null;
		handler.mIsFetchMMITAds = false;
		// With neither provider's image, the in-house banner is used and mIsFetchMMITAds is set
		// back to true.
		assertSame(inHouse, handler.GetBannerImage());
		assertEquals(handler.PROVIDER_MMIT, handler.mCurrentAdsProvider);
		assertTrue(handler.mIsFetchMMITAds);
	}

	@Test
	public void blockedAppsAndBannersGetTheInHouseBanner() {
		BannerHandlerNew handler = new BannerHandlerNew();
		handler.mImageMMITBanner = Image.createImage(1, 1);
		handler.mImageVservBanner = Image.createImage(1, 1);
		handler.mCurrentAdsProvider = handler.PROVIDER_VSERV;
		BannerStarterImpl.mIsApplicationBlocked = true;
		// A blocked build gets the in-house banner even when a provider image is present.
		assertSame(handler.mImageMMITBanner, handler.GetBannerImage());

		BannerStarterImpl.mIsApplicationBlocked = false;
		BannerStarterImpl.mFirstAdsProvider = '0';
		BannerStarterImpl.mSecondAdsProvider = '0';
		// The in-house banner also comes when both provider letters are '0'.
		assertSame(handler.mImageMMITBanner, handler.GetBannerImage());
	}

	@Test
	public void serverAdsGiveFourUrlsAndAShortAnswerNone() {
		ServerAdsHandler ads = new ServerAdsHandler(null);
		String p = AdServer.BANNER_PATH;
		// An answer is four URLs, each ended by <br/>: image then click URL for provider 1, then
		// the same for provider 2. The second case shows that the last <br/> may be missing.
		ads.ParseServerAdsData(p + "1.jpg<br/>" + p + "1.html<br/>" + p + "2.jpg<br/>" + p + "2.html<br/>");
		assertEquals(p + "1.jpg", ads.mImageURL_Provider1);
		assertEquals(p + "1.html", ads.mClickURL_Provider1);
		assertEquals(p + "2.jpg", ads.mImageURL_Provider2);
		assertEquals(p + "2.html", ads.mClickURL_Provider2);

		ads = new ServerAdsHandler(null);
		ads.ParseServerAdsData(p + "1.jpg<br/>" + p + "1.html<br/>" + p + "2.jpg<br/>" + p + "2.html");
		assertEquals(p + "2.html", ads.mClickURL_Provider2);

		ads = new ServerAdsHandler(null);
		// A one-field answer such as "0" leaves provider 1's click URL and both of provider 2's
		// URLs null.
		ads.ParseServerAdsData("0");
		assertNull(ads.mClickURL_Provider1);
		assertNull(ads.mImageURL_Provider2);
		assertNull(ads.mClickURL_Provider2);
	}

	@Test
	public void aTapOnTheTopBannerCountsAndGoesToItsProvider() throws Exception {
		Phone.WaitUntil("no top banner", () -> BannerStarterImpl.mAdsHandler.mTopAdsRectangle != null);
		// (120, 19) must lie in the top banner's area and count as an ad click.
		assertTrue(new BannerStarterImpl().IsAdsClicked(120, 19, true, false));
		BannerAdsHanlder.mActivAdsProvider = 'v';
		// Launching the top ad under each provider letter must not throw.
		BannerAdsHanlder.LaunchUpperAdvertisemnet();
		BannerAdsHanlder.mActivAdsProvider = 'b';
		BannerAdsHanlder.LaunchUpperAdvertisemnet();
	}

	@Test
	public void aConfigThatCantBeFetchedIsZero() throws Exception {
		String url = LoadingScreen.URL;
		LoadingScreen.URL = null;
		String[] config = new String[1];
		// The constructor fetches on its own thread, so the test polls for the answer; with URL
		// null the fetch fails, and URL is restored before the answer is checked.
		new LoadingScreen(aConfig -> config[0] = aConfig);
		Phone.WaitUntil("no config", () -> config[0] != null);
		LoadingScreen.URL = url;
		assertEquals("0", config[0]);
	}
}
