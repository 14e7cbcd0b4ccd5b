/*
 * Stand-in for the BuzzCity banner ad SDK, which can't be had:
 * there is never a banner.
 */
package buzzcity.java.mobile;

import javax.microedition.midlet.MIDlet;

public class BCAdsClientBanner {

	public BCAdsClientBanner(int aPartnerId, int aAdType, MIDlet aMidlet) {
	}

	/** @return null: no banner. */
	public Banner getBanner() {
		return null;
	}

	public void clickAd() {
	}
}
