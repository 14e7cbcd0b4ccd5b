package com.selbelor.utilities.advertisement;

import static org.junit.Assert.assertEquals;

import adserver.AdServer;
import com.IxvaTor.Aquarium.Phone;
import org.junit.Test;

public class CountersTest {

	@Test
	public void theNextLaunchStartsFromTheNextBanner() throws Exception {
		// the first launch shows banner 0 and keeps the counter at 1
		assertEquals(0, Phone.LaunchApart("0"));
		// --rms file reads the records that the separate launch left in the shared home.
		Phone.Launch(AdServer.DEFAULT_CONFIG, "--rms", "file");
		assertEquals(1, BannerStarterImpl.mAdsHandler.mCurrentSelectedBanner);
	}
}
