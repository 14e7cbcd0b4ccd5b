/*
 * Shows a full-screen menu of five image buttons over a background and a translucent water layer.
 * A background thread nudges the water layer back and forth and repaints the screen. Button taps
 * arrive through ButtonClickNotification, which starts a five-frame ripple thread, plays a sound
 * and opens the game, more apps, about, help, or exit/web page. The constructor loads images, lays
 * out the buttons and starts the water thread. showNotify restarts that thread and hideNotify
 * stops it through the shared mTransparentThreadStatus flag.
 */
package com.IxvaTor.Aquarium;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement.BannerAdsHanlder;
import com.selbelor.utilities.advertisement.BannerStarterImpl;
import com.selbelor.utilities.advertisement.IBannerChangeCallback;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.ButtonImageName;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.canvas.AboutCanvas;
import com.selbelor.utilities.canvas.AboutProductCanvas;
import com.selbelor.utilities.media.AudioManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class MainMenu  extends GameCanvas implements IButtonInterface, Runnable
{
	Image mMenuBackGround;
		
	/**
	 * Every layout, creation, paint and hit-test loop uses this count, and it must match the
	 * menu/menubN images (menub0 to menub4, or menub5 for the last slot when a hardware back key
	 * exists).
	 */
	static int BUTTON_COUNT = 5;		
	static Image mWaterTransparent ;
	
	ButtonClass mButton[];
	
	/**
	 * Overlay origin toggles between (-20,-20) and (-8,-5) in run(), so the layer always overhangs
	 * the top-left corner.
	 */
	int mTransparentXPos = -20;
	int mTransparentYPos = -20;
	
	int mButtonXpos ;
	int mButtonYpos ;
	int mButtonGap; 
	
	Thread mTransparentThread;
	boolean mTransparentThreadStatus;
	Thread mRippleThread;
	static Image[] mRippleImages = new Image[5];
	boolean mRippleStatus ;
	Image mRippleTempImage;
	int mRippleImageNo = 0;
	int mRippleXPos ,mRippleYPos;
	AudioManager mAudioManager = new AudioManager() ;
	
	 static  Image[][ ] mFishImages = new Image[2][3];
	 static  Image[][ ] mFishReverseImages = new Image[2][3];
	  
	 /**
	  * Ripple frames 0 to 4 are loaded once per class load and shared by every MainMenu instance.
	  */
	 static
	    {
	    	for(int i = 0; i < mRippleImages.length; i ++)
	    		mRippleImages[i] = MMITMainMidlet.loadImage("ripple/"+i+".png");
	    }
	/**
	 * Only showNotify sets this, so pointerPressed ignores taps until the canvas has actually been
	 * shown.
	 */
	boolean mButtonTobePressed ;
	/**
	 * Constructor.
	 */
	public MainMenu() 
	{
		// Passing true stops game keys from reaching keyPressed and friends; input here is
		// pointer-only plus the back command.
		super(true);
		  
		this.setFullScreenMode(true);

		loadFishImages();
		mMenuBackGround = MMITMainMidlet.loadImage("menu/background.jpg");
		
		mWaterTransparent = MMITMainMidlet.loadImage("menu/transparent.png") ;
		
		System.out.println("mWaterTransparent = "+ mWaterTransparent + "mMenuBackGround= " + mMenuBackGround);
		
		mButton = new ButtonClass[BUTTON_COUNT] ;
		
		// Buttons are treated as 112x50 px and stacked with a 4 px gap. For example, on 240x320 x
		// = (240-112)/2 = 64 and y = (320-250-16)/2 = 27.
		mButtonXpos = (MainMidlet.mWidthOfScreen - 112)/2;
		mButtonGap = 4;
		mButtonYpos = (MainMidlet.mHeightOfScreen  - (BUTTON_COUNT *50) -(mButtonGap*(BUTTON_COUNT-1))  )/2;
		
		
		
		createButton();		
		
		mTransparentThread = new Thread(this);
		mTransparentThreadStatus = true ;
		mTransparentThread.start();
		
		// The back command goes through close(), which may show an exit ad before the midlet is
		// destroyed.
		MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {			
			@Override
			public void Exit() {
				MainMidlet.mMidlet.close();	
			}
		});
		
	}
	
	void loadFishImages()
	{
		 for(int i=0; i< mFishImages.length; i++)
		 	{
			 	for(int j = 0; j < mFishImages[i].length; j ++)
			 	{
		    		mFishImages[i][j]= MMITMainMidlet.loadImage("fish/"+i+"/"+j+".png"); 
		    		
		    		mFishReverseImages[i][j] = MMITMainMidlet.loadImage("fish/"+i+"/"+j+".png");
		    		// Each reverse frame comes from its own load of the file, then is replaced by
		    		// a TRANS_MIRROR_ROT180 copy.
		    		mFishReverseImages[i][j]=Image.createImage(mFishReverseImages[i][j], 0, 0, mFishReverseImages[i][j].getWidth(), mFishReverseImages[i][j].getHeight(), Sprite.TRANS_MIRROR_ROT180);
		 	}		    		
		 }
	}
	protected void showNotify() {
		super.showNotify();
		mButtonTobePressed = true ;		
		// Banner toast is placed at half the screen height and removed again in hideNotify.
		BannerAdsHanlder.RegisterToast(((MainMidlet.mHeightOfScreen*50)/100) , this);
		// A new thread starts only if hideNotify stopped the old one. Any older thread still
		// sleeping leaves its loop because it is no longer mTransparentThread.
		if(!mTransparentThreadStatus)
		{
			mTransparentThread = new Thread(this);
			mTransparentThreadStatus = true ;
			mTransparentThread.start();
		}
	}
	
	protected void hideNotify() {
		super.hideNotify();
		// The run() loop sees this only after its current sleep, so the thread can run for up to
		// about a second after hiding.
		mTransparentThreadStatus = false;
		
		try{
			BannerAdsHanlder.UnregisterToast();
		}catch(Exception e) {}
		System.gc();
	}
	
	void createButton()
	{
		for(int i = 0; i < BUTTON_COUNT; i ++)
		{
			mButton[i] = new ButtonClass("menu/menub"+i+".png","menu/menub"+i+"s.png",
					mButtonXpos, mButtonYpos+ i * (mButtonGap+50),i,this);
			
			// With a hardware back key, the last slot shows the menub5 images but keeps ID 4.
			// ButtonClickNotification then opens a web page instead of closing.
			if(MMITMainMidlet.IsHardwareBackKeySupported())
				 if(i==BUTTON_COUNT-1)
				 	mButton[i] = new ButtonClass("menu/menub"+(i+1)+".png","menu/menub"+(i+1)+"s.png", 
				 				mButtonXpos, mButtonYpos+ i * (mButtonGap+50),i,this);
			
			// j is used only for the debug print below.
			int j =mButtonYpos+i*mButtonGap  ;
			System.out.println("mButtonXpos="+mButtonXpos+"mButtonYpos+i*mButtonGap ="+j);
			}
	}
	
	/**
     * Provides paint and repaint services for the GameCanvas.
     */
	public void paint(Graphics g) 
	{
		// Draws the background image.
		System.out.println("mMenuBackGround = " + mMenuBackGround);
		g.drawImage(mMenuBackGround, 0, 0, 0);
		
		
		// The water layer is drawn after the background and before the buttons, so it tints the
		// background but never covers a button.
		g.drawImage(mWaterTransparent, mTransparentXPos, mTransparentYPos, 0);
		
		for(int i = 0; i < (BUTTON_COUNT); i ++)
		{
			mButton[i].DrawButtons(g) ;
		}
		
		// The ripple thread changes frames without repainting, so new frames appear on the water
		// thread's repaints every 500 ms.
		if(mRippleStatus)
		{
			g.drawImage(mRippleTempImage, mRippleXPos, mRippleYPos, 0);
		}
		//Show Ads
		
		BannerStarterImpl.mAdsHandler.DrawGraphics(g, true, false,
		new IBannerChangeCallback() {
			@Override
			public void BannerChangedNotification(boolean mShowingAds) {
				repaint();
			}
		}, 80, 12, this);

	}
	
	protected void pointerPressed(int x, int y) 
	{
		super.pointerPressed(x, y);
		
		if(mButtonTobePressed)
		{
			// Taps on the banner are consumed here so a button underneath does not also fire.
			if(BannerStarterImpl.mAdsHandler.IsAdsClicked(x, y,
						true, false))
					return;
			
			
			for(int i = 0; i < (BUTTON_COUNT); i ++)
			{
				if(mButton[i].IsButtonPointerPressed(x, y))
					repaint();
			}
		}
		
	}

	protected void pointerReleased(int x, int y) 
	{
		super.pointerReleased(x, y);
		
	}
	protected void pointerDragged(int x, int y) 
	{
		super.pointerDragged(x, y);
	}
	
	public  void run() 
	{
		// The identity check makes only the most recently started thread animate. One cycle lasts
		// about 1 s and ends at the starting offset.
		while(mTransparentThreadStatus && mTransparentThread == Thread.currentThread())
		{
			mTransparentXPos += 12;
			mTransparentYPos += 15;
			repaint();
			MainMidlet.sleepThread(500);
			
			mTransparentXPos -= 12;
			mTransparentYPos -= 15;
			repaint();
			MainMidlet.sleepThread(500);
		}
	}

	public void ButtonClickNotification(int buttonID) 
	{
		// The ripple starts before the screen switch below, so it is seen only if this canvas
		// stays current.
		startRippleThread(buttonID);
		
		mAudioManager.playSample("sound/touchsound.amr", false, 0);
		

		switch(buttonID)
		{
		case 0:
				MainMidlet.mMidlet.startAquarium();
			break;
			
		case 1:
				MMITMainMidlet.LaunchMoreApps() ;
			break;
			
		case 2:
			// The about screen gets home-button images and this canvas as its return target.
			ButtonImageName backbutton = new ButtonImageName();
			backbutton.mButtonNormalImg = "general/home1.png" ;
			backbutton.mButtonPressedImg = "general/homep1.png" ;
			
			AboutCanvas about =  new AboutCanvas("general/icon.png" , this , backbutton, null , 50, 100);			
			about.setBackgroundColor(0x32f1c5);
			MMITMainMidlet.GetDisplay().setCurrent(about);
			break;	
		case 3:
			
			AboutProductCanvas pcanvas1 = new AboutProductCanvas("about/help.jpg" , "general/home1.png", "general/homep1.png" , this) ;
			
			// Help's home button sits at 85% of the width and 88% of the height, e.g. (204, 281)
			// on 240x320.
			pcanvas1.SetXYPositionOfButton( ( MainMidlet.mWidthOfScreen * 85 ) / 100  , ( MainMidlet.mHeightOfScreen * 88 ) / 100);
		
			MMITMainMidlet.GetDisplay().setCurrent(pcanvas1);
			break;	
		case 4:
			
			// Button 4's action depends on the same back-key check that chose its images in
			// createButton.
			if(MMITMainMidlet.IsHardwareBackKeySupported())
			{
				MMITMainMidlet.LaunchBrowser("https://social.example/pages/company-page");
			}
			else
			{
				MainMidlet.mMidlet.close();				
			}
				break;
				
		default :
				break;
		}	
		
	}
	
	private void startRippleThread(final int buttonID) 
	{
		mRippleImageNo = 0;
		mRippleTempImage = mRippleImages[0];
		mRippleStatus = true ;
		mRippleXPos = mButtonXpos - 50;
		// The ripple sits 50 px left of and 100 px above the tapped button. For example, button 2
		// at mButtonYpos 27 gives y = 27 + 2*54 - 100 = 35.
		mRippleYPos = mButtonYpos+ buttonID * (mButtonGap+50) - 100 ;
		mRippleThread = new Thread( new Runnable() 
		{
			@Override
			public void run() 
			{
				// Five frames at 1 s each gives about 5 s. A new tap replaces mRippleThread, and
				// the older thread then stops stepping.
				while(mRippleImageNo < mRippleImages.length && mRippleThread == Thread.currentThread())
				{
					mRippleTempImage = mRippleImages[mRippleImageNo];
					mRippleImageNo++;
					MainMidlet.sleepThread(1000);
				}
				// Only the newest ripple thread clears the flag, so a stale one cannot hide a
				// ripple that is still running.
				if(mRippleThread == Thread.currentThread())
				{
					mRippleStatus = false ;
					repaint();
				}
			}
		});
		mRippleThread.start();			
	}
	
}
