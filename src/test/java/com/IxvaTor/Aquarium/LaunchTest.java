/*
 * Launches with the default configuration and checks that launch ads are on, the splash and then
 * the menu appear, and the game keeps running.
 */
package com.IxvaTor.Aquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import adserver.AdServer;
import com.selbelor.utilities.advertisement.BannerStarterImpl;
import org.junit.Test;

public class LaunchTest {

	@Test
	public void launchAdsHandBackToTheSplashThenTheMenu() throws Exception {
		Phone.Launch(AdServer.DEFAULT_CONFIG);
		Phone.WaitFor(SplashScreenView.class);
		assertEquals(1, BannerStarterImpl.mShowAdsAdsAtLaunch);
		Phone.WaitFor(MainMenu.class);
		assertFalse(Phone.Ended());
	}
}
