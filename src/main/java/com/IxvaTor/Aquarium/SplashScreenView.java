/*
 * Shows two splash images full screen, one after the other, then hands control to the main menu.
 * Each time the canvas becomes visible, showNotify resets to the first image and starts a one-shot
 * timer. When the timer fires, CountDown calls showNextImage on the timer thread; a key press or
 * touch calls it directly. showNextImage either moves to the next image (playing a sample if sound
 * is on, repainting and restarting the timer) or, past the last image, closes the screen. Closing
 * cancels the timer, clears currentImage and the images, and starts the main menu.
 */
package com.IxvaTor.Aquarium;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.media.AudioManager;
import com.selbelor.utilities.media.IAudioManagerCallback;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class SplashScreenView extends GameCanvas implements
		IAudioManagerCallback {

	private Image[] images;
	/**
	 * The value -1 means there is no image to show, and paint then fills the screen with a solid
	 * color instead.
	 */
	private int currentImage = -1;
	
	private AudioManager mSoundManager=null;

	private int timeout;
	private Displayable next;
	private Display display;

	private Timer timer;

	private static String SPLASH_1 = "splashscreen/splash.jpg";

	private static String SPLASH_2 = "splashscreen/splash1.jpg";

	/**
	 * This field is static, so it holds the hasPointerEvents result of the most recently
	 * constructed splash view.
	 */
	public static boolean mIsTouchSupported = false;

	public SplashScreenView(int timeout) {
		super(false);

		mIsTouchSupported = hasPointerEvents();
		
		try {
			// A failure here is only printed, and mSoundManager stays null.
			mSoundManager=AudioManager.getInstance(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		images = new Image[2];
		images[0] = MMITMainMidlet.loadImage(SPLASH_1);
		images[1] = MMITMainMidlet.loadImage(SPLASH_2);
		this.timeout = timeout;

		setFullScreenMode(true);
		
		// images is always a two-element array at this point, so this branch always selects index
		// 0.
		if (images != null && images.length > 0)
		{
		  currentImage = 0;
		}
		else
		{
			currentImage = -1;
		}
	}

	public void paint(Graphics g) {
		if (currentImage != -1) {
			g.drawImage(images[currentImage], getWidth() / 2, getHeight() / 2,
					Graphics.HCENTER | Graphics.VCENTER);
		} else {
			// draw no images!
			g.setColor(0x50, 0, 0);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}

	/**
	 * A touch advances like a key press, but it also stops any audio that is playing.
	 */
	protected void pointerPressed(int x, int y) {
		showNextImage();
		mSoundManager.stopAll();
		AudioManagerCompleted(1);	
	}
	
	protected void keyPressed(int keyCode) {
		showNextImage();	
	}
	
	protected void hideNotify()
	{
		mSoundManager.stopAll();	
	}

	protected void showNotify() {
		if (images != null && images.length > 0)
		{
		  currentImage = 0;
		}
		else
		{
			currentImage = -1;
		}
		scheduleTimer();
	}

	private void scheduleTimer() {
		// a new one-shot timer is created every time, the one before is cancelled
		try {
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			// The timer fires once after timeout milliseconds and advances one image;
			// showNextImage reschedules it for the next image.
			timer.schedule(new CountDown(this), timeout);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void closeSplashScreen() {
		timer.cancel();		
		
		// currentImage is set to -1 before the images are dropped, so paint no longer indexes the
		// nulled slots.
		currentImage = -1;

		
		images[0] = null;
		images[1] = null;	

		MainMidlet.mMaintMidletS.startMainMenu();
	}

	private void showNextImage() {
		
			// With two images, index 0 moves to 1, and at index 1 the test 1+1 >= 2 closes the
			// screen. After closing, -1+1 >= 2 is false and the -1 guard skips the else branch, so
			// late timer or key events do nothing.
			if ((currentImage + 1) >= images.length) {
				closeSplashScreen();
			} else if (currentImage != -1) {
				
				currentImage++;

				if (ButtonClass.mSoundOnStatus) {
					mSoundManager.playSample("Sound/Karate/face.amr", false, 1);
				}

				repaint();
				scheduleTimer();
			}
	}

	public void AudioManagerCompleted(int playerNumber) {
	}  

	/**
	 * The task is a static nested class holding an explicit view reference; it only forwards the
	 * timer tick.
	 */
	private static class CountDown extends TimerTask {
		private final SplashScreenView splashView;

		private CountDown(SplashScreenView splashView) {
			this.splashView = splashView;
		}

		public void run() {
			splashView.showNextImage();
		}
	}
	
	public void AudioCompleted(int aPlayerNumber) 
	{
	  System.out.println("hello");
	}
}
