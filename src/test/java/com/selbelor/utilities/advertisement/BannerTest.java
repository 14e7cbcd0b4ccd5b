/*
 * Checks that the main menu draws the banner image the ads handler holds, scaled to fit, and that
 * tapping the banner opens its click URL while the menu stays on screen.
 */
package com.selbelor.utilities.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import adserver.AdServer;
import com.IxvaTor.Aquarium.MainMenu;
import com.IxvaTor.Aquarium.Phone;
import org.junit.Test;

public class BannerTest {

	@Test
	public void theMenuDrawsTheServersBannerAndATapOpensIt() throws Exception {
		MainMenu menu = Phone.ToMenu();
		// The image may not be there yet when the menu appears, so the test waits until the
		// handler holds it; reading it sooner would throw a NullPointerException.
		Phone.WaitUntil("no banner from the server", () -> BannerStarterImpl.mBannerAdsHandler.mImageMMITBanner != null);
		int[] banner = new int[1];
		// Reads only the top-left pixel, since AdServer serves a banner of one plain colour.
		BannerStarterImpl.mBannerAdsHandler.mImageMMITBanner.getRGB(banner, 0, 1, 0, 0, 1, 1);
		// The mask drops the alpha byte so the colours compare as 24-bit RGB.
		assertEquals(banner[0] & 0xFFFFFF, Phone.Pixel(menu, 120, 19));
		// The served image is 240 by 48; 192 by 38 is that times 0.8, with 38.4 cut to 38.
		assertEquals(192, BannerAdsHanlder.mActiveBannerforAll.getWidth());
		assertEquals(38, BannerAdsHanlder.mActiveBannerforAll.getHeight());

		// the banner's right end, over the Start button
		Phone.Tap(210, 36);
		Phone.WaitUntil("the banner is not opened", () -> !Phone.sOpenedUrls.isEmpty());
		assertEquals(AdServer.BANNER_PATH + "1.html", Phone.sOpenedUrls.get(0));
		// The pause leaves time for any change of screen after the tap to show before the menu is
		// checked.
		Thread.sleep(200);
		assertTrue(Phone.Current() instanceof MainMenu);
	}
}
