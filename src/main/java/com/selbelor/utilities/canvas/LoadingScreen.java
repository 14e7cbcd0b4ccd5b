package com.selbelor.utilities.canvas;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * First screen of the free version: shows that it is loading while the
 * application's configuration is fetched from URL, then hands the answer
 * to the callback ("0" where the request failed).
 */
public class LoadingScreen extends Canvas implements Runnable {

	/**
	 * Must be set before construction, because the constructor starts the thread that reads it. A
	 * null URL ends in the "0" answer.
	 */
	public static String URL;
	ILoadingScreenCallback mCallback;

	public LoadingScreen(ILoadingScreenCallback aCallback) {
		mCallback = aCallback;
		setFullScreenMode(true);
		// The fetch starts at once, before the screen is shown. The callback runs on this thread,
		// not on the event thread.
		new Thread(this).start();
	}

	protected void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xFFFFFF);
		g.drawString("Loading...", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
	}

	public void run() {
		StringBuffer buffer = new StringBuffer();
		StreamConnection connection = null;
		InputStream in = null;
		try {
			connection = (StreamConnection) Connector.open(URL);
			in = connection.openInputStream();
			int ch;
			while ((ch = in.read()) != -1) {
				// Each byte becomes one char, so only single-byte text arrives unchanged.
				buffer.append((char) ch);
			}
		} catch (Exception e) {
			System.out.println("Loading " + URL + " failed: " + e);
			// Any failure, a null URL included, throws away partial data and answers "0".
			buffer = new StringBuffer("0");
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (IOException e) {
			}
		}
		mCallback.LoadingCanvasCallback(buffer.toString());
	}
}
