/*
 * Gets the number of a player whose audio has completed.
 */
package com.selbelor.utilities.media;

public interface IAudioManagerCallback {
	public void AudioManagerCompleted(int aPlayerNumber);
}
