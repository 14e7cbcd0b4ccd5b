/*
 * Receives LoadingScreen's fetched configuration text, or "0" when the fetch failed.
 */
package com.selbelor.utilities.canvas;

public interface ILoadingScreenCallback {
	public void LoadingCanvasCallback(String aAnswer);
}
