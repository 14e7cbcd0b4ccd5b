/*
 * Stand-in for the Vserv banner ad SDK (vInAppAdEngine), which can't be had:
 * its set-up, which needs nothing here.
 */
package vInAppAdEngine;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

	public VservManager(MIDlet aMidlet, Hashtable aConfig) {
	}
}
