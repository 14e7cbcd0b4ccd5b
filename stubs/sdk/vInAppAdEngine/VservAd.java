/*
 * Stand-in for the Vserv banner ad SDK (vInAppAdEngine), which can't be had:
 * there is never an ad.
 */
package vInAppAdEngine;

public class VservAd {

	public boolean hasAction = false;
	VservAdListener mListener;

	public VservAd(VservAdListener aListener) {
		mListener = aListener;
	}

	/** Tells the listener that no ad came. */
	public void requestAd() {
		mListener.vservAdFailed(this);
	}

	public void handleAdAction() {
	}

	public String getAdType() {
		return null;
	}

	public Object getAd() {
		return null;
	}
}
