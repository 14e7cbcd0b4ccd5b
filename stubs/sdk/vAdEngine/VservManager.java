/*
 * Stand-in for the Vserv full-screen ad SDK (vAdEngine), which can't be had:
 * it shows no ad and hands back at once, as after one.
 */
package vAdEngine;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

	/**
	 * @param aMidlet the MIDlet, a VservInterface
	 * @param aConfig its "showAt" is start, mid or end
	 */
	public VservManager(MIDlet aMidlet, Hashtable aConfig) {
		Object showAt = aConfig.get("showAt");
		if ("start".equals(showAt)) {
			((VservInterface) aMidlet).startMainApp();
		} else if ("mid".equals(showAt)) {
			((VservInterface) aMidlet).resumeMainApp();
		} else {
			aMidlet.notifyDestroyed();
		}
	}
}
