/*
 * Checks when MMITExit shows an ad before leaving. ExitProbe records the ad position instead of
 * launching the ad, and records the destroy call instead of ending the MIDlet.
 */
package com.IxvaTor.Aquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.utilities.advertisement.BannerStarterImpl;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ExitTest {

	/** The game, keeping what its exit did: an ad launched, or the MIDlet destroyed. */
	static class ExitProbe extends MainMidlet {
		int mAdPosition;
		boolean mDestroyed;

		public void LaunchAdsProvider1(int aPosition, Canvas aCanvas) {
			mAdPosition = aPosition;
		}

		public void destroyApp(boolean unconditional) {
			mDestroyed = true;
		}
	}

	static ExitProbe Exit(boolean aDirectExit, boolean aBlocked, boolean aFull, int aExitAds) {
		BannerStarterImpl.mIsApplicationBlocked = aBlocked;
		BannerStarterImpl.mIsApplicationFullVersion = aFull;
		BannerStarterImpl.mShowAdsAdsAtExit = aExitAds;
		// A fresh probe for each case, so mAdPosition starts at 0 and mDestroyed at false.
		ExitProbe game = new ExitProbe();
		game.MMITExit(aDirectExit);
		return game;
	}

	static void AssertLeftWithoutAd(ExitProbe aGame) {
		assertTrue(aGame.mDestroyed);
		assertEquals(0, aGame.mAdPosition);
	}

	@Test
	public void anExitAdOnlyWhenAdsAreOn() throws Exception {
		Phone.ToMenu();
		// Only a non-direct exit of a free, unblocked build with exit ads on launches the ad, and
		// it then does not destroy.
		ExitProbe game = Exit(false, false, false, 1);
		assertEquals(BannerStarterImpl.ADS_LAUNCH_AT_END, game.mAdPosition);
		assertEquals(false, game.mDestroyed);

		// Each later case turns off one of those conditions and must leave at once, without an ad.
		AssertLeftWithoutAd(Exit(true, false, false, 1));
		AssertLeftWithoutAd(Exit(false, true, false, 1));
		AssertLeftWithoutAd(Exit(false, false, true, 1));
		AssertLeftWithoutAd(Exit(false, false, false, 0));
	}
}
