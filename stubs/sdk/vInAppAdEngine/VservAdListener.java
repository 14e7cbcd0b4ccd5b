/*
 * Stand-in for the Vserv banner ad SDK (vInAppAdEngine), which can't be had:
 * what a VservAd tells its listener.
 */
package vInAppAdEngine;

public interface VservAdListener {
	public void vservAdReceived(Object aAd);

	public void vservAdFailed(Object aAd);
}
