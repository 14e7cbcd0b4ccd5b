/*
 * Stand-in for the Vserv full-screen ad SDK (vAdEngine), which can't be had:
 * what the stand-in VservManager calls on the MIDlet.
 */
package vAdEngine;

public interface VservInterface {
	/** The start ad is over: the application starts. */
	public void startMainApp();

	/** The middle ad is over: the application goes on. */
	public void resumeMainApp();
}
