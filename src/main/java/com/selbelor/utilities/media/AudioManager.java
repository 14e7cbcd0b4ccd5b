package com.selbelor.utilities.media;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Plays the game's short sounds. A sample that ends is told to the
 * callback with its player number.
 */
public class AudioManager implements PlayerListener {

	static AudioManager mInstance;
	IAudioManagerCallback mCallback;
	/*
	 * The players playing, with their numbers
	 */
	Hashtable mPlayers = new Hashtable();

	public AudioManager() {
	}

	/**
	 * @return the shared instance, which now tells aCallback.
	 */
	public static AudioManager getInstance(IAudioManagerCallback aCallback) {
		if (mInstance == null) {
			mInstance = new AudioManager();
		}
		// Every call replaces the callback, so only the last caller hears about ended samples.
		mInstance.mCallback = aCallback;
		return mInstance;
	}

	public void playSample(String aFile, boolean aLoop, int aPlayerNumber) {
		Player player = null;
		try {
			// Files are read from /res/ and are always handled as AMR.
			player = Manager.createPlayer(getClass().getResourceAsStream("/res/" + aFile), "audio/amr");
			// a looping sample never ends: only stopAll closes it
			if (!aLoop) {
				player.addPlayerListener(this);
			}
			// -1 loops without end.
			player.setLoopCount(aLoop ? -1 : 1);
			// Registered before start, so that an early end still finds its number.
			mPlayers.put(player, new Integer(aPlayerNumber));
			player.start();
		} catch (Exception e) {
			// A player that failed is dropped and closed, so stopAll never sees it.
			if (player != null) {
				mPlayers.remove(player);
				player.close();
			}
			System.out.println("Can't play " + aFile + ": " + e);
		}
	}

	public void stopAll() {
		for (Enumeration e = mPlayers.keys(); e.hasMoreElements();) {
			((Player) e.nextElement()).close();
		}
		mPlayers.clear();
	}

	public void playerUpdate(Player aPlayer, String aEvent, Object aData) {
		if (aEvent.equals(PlayerListener.END_OF_MEDIA)) {
			// Null for a player that stopAll already dropped; then no callback is made.
			Integer number = (Integer) mPlayers.remove(aPlayer);
			aPlayer.close();
			if (mCallback != null && number != null) {
				mCallback.AudioManagerCompleted(number.intValue());
			}
		}
	}
}
