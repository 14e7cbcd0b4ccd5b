/*
 * Checks that the first tap on the splash paints splash1.jpg, comparing one pixel, and that the
 * second tap opens the menu.
 */
package com.IxvaTor.Aquarium;

import static org.junit.Assert.assertEquals;

import adserver.AdServer;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import org.junit.Test;

public class SplashTest {

	@Test
	public void aTapShowsTheSecondImageTheNextOneTheMenu() throws Exception {
		Phone.Launch(AdServer.DEFAULT_CONFIG);
		SplashScreenView splash = Phone.WaitFor(SplashScreenView.class);
		int[] second = new int[1];
		MMITMainMidlet.loadImage("splashscreen/splash1.jpg").getRGB(second, 0, 1, 120, 160, 1, 1);
		Phone.Tap(120, 160);
		// Alpha is masked off on both sides, since Pixel returns RGB only.
		assertEquals(second[0] & 0xFFFFFF, Phone.Pixel(splash, 120, 160));
		Phone.Tap(120, 160);
		Phone.WaitFor(MainMenu.class);
	}
}
