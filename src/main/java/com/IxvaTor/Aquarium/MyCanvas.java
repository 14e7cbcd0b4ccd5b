/*
 * Runs a full-screen aquarium scene with a background, a drifting turtle, animated fish, a water
 * overlay, touch ripples and bubbles. showNotify starts five looping threads: fish adder, fish
 * mover, fish remover, bubble ager and overlay shuttle. hideNotify clears their status flags so
 * each loop ends after its current sleep. Fish are FishMotion objects in one shared Vector that
 * the adder appends to, the mover and touch handlers change under a lock on that Vector, the
 * remover prunes and paint draws. A tap on a fish disturbs it, a drag flings it along the drag
 * angle, and a tap on the turtle toggles its pause.
 */
package com.IxvaTor.Aquarium;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement.BannerAdsHanlder;
import com.selbelor.utilities.advertisement.BannerStarterImpl;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.canvas.SaveImgToGallery;
import com.selbelor.utilities.media.AudioManager;
import com.selbelor.utilities.media.IAudioManagerCallback;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class MyCanvas extends GameCanvas implements IButtonInterface,Runnable,IAudioManagerCallback
{
	/*Background image*/
	Image mBackGround1;
	Image mTempBackground;
	
	/*water transparent-(ripple effect)*/
	Image mTempBackGroundW ;
	/**
	 * Starting offset of the water overlay; run() shifts it by 5% width and 4% height and back. At
	 * width 240 the x offset alternates between -21 and -9.
	 */
	int mTempBackGroundWXPos=-(MainMidlet.mWidthOfScreen*9/100);
	int mTempBackGroundWYPos=-(MainMidlet.mHeightOfScreen*5/100);
	
	
	/*background thread  - for animating water transparent*/
	Thread mBackGroundThread;
	boolean mBackGroundThreadStatus;
	/**
	 * Half-period of the overlay shuttle in milliseconds, set in showNotify before the thread
	 * starts.
	 */
	int mBackGroundThreadSpeed;//500
	/**
	 * Not assigned anywhere in this class, so paint draws the background at the int default of
	 * 0,0.
	 */
	int mBackGroundXposition;
	int mBackGroundYPosition;
	
	/*current ripple images and ripple thread*/
	Image[] mRippleImages=MainMenu.mRippleImages;
	Thread mRippleThread;
	boolean mRippleThreadStatus;
	/**
	 * Set by the ripple thread and drawn only while mRippleThreadStatus is true.
	 */
	Image mCurrentRippleImage;
	int mCurrentRippleXPosition;
	int mCurrentRippleYPosition;
	
	/*fish images- 7x3 (7 fish ,3 animation)*/
	Image[][] mFishImages=new Image[7][3];
	Image[][] mFishReverseImages=new Image[7][3];
	
	/*vector for random generation of fish -*/
	Vector mVectorForFish=new Vector();
	Thread mAddFishToAquariumThread; // add fish to vector
	Thread mChangePositionOfFishInAquariumThread; // change fish positon
	Thread mRemoveFishFromAquariumThread; // remove fish from aquarium
	
	/*audio manager */
	AudioManager mAudioManager;
	
	/*bubble images thread and positions*/
	Image[] mBubbleImages=new Image[4];
	boolean mBubbleImageIsShowing;
	
	/**
	 * The three bubble vectors are parallel, one index per bubble, so every add and every removal
	 * must touch all three at the same index.
	 */
	Vector mVectorForBubbleXPosition=new Vector();         /*vector to store bubble positions, bcos mutiple bubbles must be shown*/
	Vector mVectorForBubbleYPosition=new Vector();
	Vector mVectorForBubbleImageCount=new Vector();/*vector to store bubble image animation status - ex- 0,1,2,3 */ 
	Image mBubbleTempImage;

	/*the following variables hold the press and release positions while draging fish*/
	int mPointerPressedXCordi;
	int mPointerPressedYCordi;
	int mPointerReleasedXCordi;
	int mPointerReleasedYCordi;
	boolean mPointerPressed;
	boolean mPointerDragged;
	FishMotion mFishInPressDrag;
	/*variables for converting degree to radian*/
	double Rad2Deg = 180 / Math.PI;
	double Deg2Rad = Math.PI / 180;
	
	/*turtle images, x and y positioin and onpress listener variable*/
	Image[] mTurtleImages=new Image[4];
	Image mTempTurtle;
	int mTurtleXPos=-(MainMidlet.mWidthOfScreen*17/100);
	int mTurtleYPos=-(MainMidlet.mHeightOfScreen*33/100);
	/**
	 * While true, the mover thread stops changing the turtle frame and position;
	 * AudioManagerCompleted clears it.
	 */
	boolean mTurtleIsPressed;
	
	/**
	 * True only while the camera handler paints into the screenshot, so paint leaves the buttons
	 * out.
	 */
	boolean mCameraButtonDisabled;
	
	/*button*/
	ButtonClass	mBack=new ButtonClass("general/home.png","general/homep.png",(MainMidlet.mWidthOfScreen*85/100),(MainMidlet.mHeightOfScreen*88/100),0,this);
	ButtonClass mCamera=new ButtonClass("general/camera.png","general/camerap.png",MainMidlet.mWidthOfScreen*85/100,MainMidlet.mHeightOfScreen*1/100,1,this);
	public MyCanvas()
	
	{
		super(true);
		setFullScreenMode(true);
		/*initialise the background images*/
		loadBackGroundImages();
		/*set the temp background to first image*/
		mTempBackground=mBackGround1;
		mTempBackGroundW=MainMenu.mWaterTransparent;
		/*the turtle images are loaded to mTurtleImages array*/
		for(int i=0;i<mTurtleImages.length;i++)
		{	
			mTurtleImages[i]=MMITMainMidlet.loadImage("turtle/"+i+".png");
		}
		mTempTurtle=mTurtleImages[0];
		/*the fish images are loaded to mFishImages*/
		loadFishImages();
		
		/*the bubble images are loaded*/
		loadBubbleImages();
		
		// The back command calls the same ad handler as the home button, passing the menu screen.
		MMITMainMidlet.SetBackCommand (this, new IExitNotifierInterface() {
			public void Exit() {
				BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(MainMidlet.mMaintMidletS.mMenu);
			}
		});
	}
	/**
	 * Only status flags are cleared, so each thread stops at its next loop test after its sleep;
	 * the ripple thread is not stopped here.
	 */
	protected void hideNotify() {
		super.hideNotify();
		BannerAdsHanlder.SetShowAds(true);
		/*as soon as the method is called the following threads are stopped*/
		mBackGroundThreadStatus = false;
		mAddFishToAquariumThreadStatus=false;
		mChangeFishPositionInAquaThreadStatus=false;
		mRemovefishFromAquaThreadStatus=false;
		mBubbleRemovingThreadStatus=false;
		System.gc();
	}
	/**
	 * Flags are set before the threads start because each loop tests its flag first. Each start
	 * method stores a new Thread in its field, so an older thread still sleeping fails its
	 * currentThread check and exits instead of running twice.
	 */
	protected void showNotify() {
		super.showNotify();

		BannerAdsHanlder.SetShowAds(false);
		mAudioManager = AudioManager.getInstance(this);
				
		mBackGroundThreadStatus = true;
		mAddFishToAquariumThreadStatus=true;
		mChangeFishPositionInAquaThreadStatus=true;
		mRemovefishFromAquaThreadStatus=true;
		mBubbleRemovingThreadStatus=true;
		
		addFishToAquariumThread();
		changeFishPositionInAquariumThread();
		removeFishFromAquariumThread();
		startBubbleRemovingThread();
		
		mBackGroundThread = new Thread(this);
		mBackGroundThreadSpeed=500;
		mBackGroundThread.start();
	}
	/**
	 * load the background images to the corresponding Image variable
	 */
	public void loadBackGroundImages()
	{
		mBackGround1=MMITMainMidlet.loadImage("background/1.jpg");
	}
	/**
	 * the thread animating the water transparent effect
	 */
	public void run() {
		// One pass moves the overlay forward, waits, moves it back and waits again, which is one
		// second per cycle at 500 ms.
		while(mBackGroundThreadStatus && mBackGroundThread==Thread.currentThread())
		{
			mTempBackGroundWXPos+=(MainMidlet.mWidthOfScreen*5/100);
			mTempBackGroundWYPos+=(MainMidlet.mHeightOfScreen*4/100);
			MainMidlet.sleepThread(mBackGroundThreadSpeed);
			
			mTempBackground=mBackGround1;
			mTempBackGroundWXPos-=(MainMidlet.mWidthOfScreen*5/100);
			mTempBackGroundWYPos-=(MainMidlet.mHeightOfScreen*4/100);
			MainMidlet.sleepThread(mBackGroundThreadSpeed);
		}
	}
	/**
	 * loads the bubble animation images.
	 */
	public void loadBubbleImages()
	{
		for(int i=0;i<mBubbleImages.length;i++)
		{
		mBubbleImages[i]=MMITMainMidlet.loadImage("bubble/"+i+".png");
		}	
	}
	/**
	 * The FIsh images such as position with animation are loaded to the corresponding image variable
	 * 
	 */
	public void loadFishImages()
	{
		for(int i=0;i<mFishImages.length;i++)
		{
			for(int j=0;j<mFishImages[i].length;j++)
			{
				// Kinds 0 and 1 share the menu's already loaded frames and their reversed copies.
				if(i<2)/*reuse the first two fish images from the menu class*/
				{
					mFishImages[i][j]=MainMenu.mFishImages[i][j];
					mFishReverseImages[i][j]=MainMenu.mFishReverseImages[i][j];
				}
				else
				{
					// For kinds 3 and 5, slot 2 repeats frame 0, so their animation cycles 0,1,0.
					if(i%2!=0&&j==2)/*odd numbered fish reuse their first animation frame as the third*/
					{
						mFishImages[i][j]=mFishImages[i][0];
						mFishReverseImages[i][j]=mFishReverseImages[i][0];
					}	
					else /*load other images and flip it*/
					{
					mFishImages[i][j]=MMITMainMidlet.loadImage("fish/"+i+"/"+j+".png");
					mFishReverseImages[i][j]=MMITMainMidlet.loadImage("fish/"+i+"/"+j+".png");
					// TRANS_MIRROR_ROT180 mirrors and then rotates by half a turn, giving a
					// vertically flipped copy of a separately loaded image.
					mFishReverseImages[i][j]=Image.createImage(mFishReverseImages[i][j],0,0,mFishReverseImages[i][j].getWidth(),mFishReverseImages[i][j].getHeight(),Sprite.TRANS_MIRROR_ROT180);
					}
				}
			}
		}	
	}
	/**
	 * thread the adds the fish to the fishvector
	 */
	boolean mAddFishToAquariumThreadStatus;
	public void addFishToAquariumThread()
	{
		mAddFishToAquariumThread=new Thread(new Runnable() {
			public void run()
			{
				while(mAddFishToAquariumThreadStatus && mAddFishToAquariumThread==Thread.currentThread())
				{
					// Every 2.5 s a fish is added with a random direction, a random kind index
					// into mFishImages, and a third random value from -60 to 180 handed to
					// FishMotion.
					mVectorForFish.addElement(new FishMotion(RandomNumberGenerator.GetRandomNumber(FishMotion.UPWARD,FishMotion.DOWNWARD),RandomNumberGenerator.GetRandomNumber(0,(mFishImages.length-1)),RandomNumberGenerator.GetRandomNumber(-60,180))) ;
					MainMidlet.sleepThread(2500);
				}
				System.out.println("add thread dead");
			}
		});
		mAddFishToAquariumThread.start();
	}
	/**
	 * thread the changes the position of all the fishes in the fishvector
	 */
	boolean mChangeFishPositionInAquaThreadStatus;
	public void changeFishPositionInAquariumThread()
	{
		mChangePositionOfFishInAquariumThread=new Thread(new Runnable() {
			public void run()
			{
				while(mChangeFishPositionInAquaThreadStatus && mChangePositionOfFishInAquariumThread==Thread.currentThread())
				{
					// The lock keeps a tick from interleaving with the press and release handlers,
					// which lock the same Vector.
					synchronized(mVectorForFish)
					{
					for(int i=0;i<mVectorForFish.size();i++)
					{
						FishMotion fm=(FishMotion)mVectorForFish.elementAt(i);
						
						// Each 50 ms tick drifts the fish 2 px toward its direction. A disturbed
						// fish also moves 8 or 10 px times its disturb count, and a dragged fish
						// takes a step along its angle instead of the drift. Screen y grows
						// downward, hence -sin: an upward fish dragged at 90 degrees moves y by
						// -10 per tick.
						if(fm.mMovementDirection==FishMotion.DOWNWARD)
						{
							if(fm.mFishIsDisturbed)
							{
								fm.mCurrentYPosition+=(8*fm.mFishDisturbedCount);
							}
							if(fm.mFishDragged)
							{
								fm.mCurrentXPosition+=(int)(8.0*Math.cos(Math.toRadians(fm.mAngleMovementForFish)));
								fm.mCurrentYPosition+=(int)(8.0*-Math.sin(Math.toRadians(fm.mAngleMovementForFish)));
							}
							else
							{
							fm.mCurrentYPosition+=2;	
							}
						}
						else
						{
							if(fm.mFishIsDisturbed)
							{
								fm.mCurrentYPosition-=(10*fm.mFishDisturbedCount);
							}
							if(fm.mFishDragged)
							{
								fm.mCurrentXPosition+=(int)(10.0*Math.cos(Math.toRadians(fm.mAngleMovementForFish)));
								fm.mCurrentYPosition+=(int)(10.0*-Math.sin(Math.toRadians(fm.mAngleMovementForFish)));
							}
							else
							{
							fm.mCurrentYPosition-=2;	
							}
						
						}
						
						// Status 1 swims right 2 px per tick for 20 ticks, then emits a bubble and
						// switches; any other status swims left for 20 ticks and returns to 1. The
						// net x drift is zero. The frame advances at counts 0, 5, 10 and 15 and
						// wraps after frame 2.
						if(fm.mFishWaveStatus==1)
						{
							if(fm.mFishWaveCount%5==0)
							{
								fm.mCurrentAnimationNo++;
								if(fm.mCurrentAnimationNo==3)
								{
									fm.mCurrentAnimationNo=0;
								}
							}
							if(fm.mFishWaveCount<20)
							{
								fm.mFishWaveCount++;
								fm.mCurrentXPosition+=2;	
							}
							else
							{
								/*adds the the position to bubbleposition vector so that it can be accessed by mutiple bubble animations*/
								mVectorForBubbleXPosition.addElement(new Integer((fm.mCurrentXPosition+mFishImages[fm.mFishImageCount][0].getWidth()/2)));
								if(fm.mMovementDirection==FishMotion.UPWARD)
								{
									mVectorForBubbleYPosition.addElement(new Integer((fm.mCurrentYPosition-5)));	
								}
								else
								{
								mVectorForBubbleYPosition.addElement(new Integer(fm.mCurrentYPosition+mFishImages[fm.mFishImageCount][0].getHeight()-25));	
								}
								/*the image count of each seperate bubble is set and added to the vector*/
								mVectorForBubbleImageCount.addElement(new Integer(0));/*each bubble is an image starts from 0 to max 3*/
								// Nothing in this class sets this back to false; paint only loops
								// over the bubble vectors.
								mBubbleImageIsShowing=true;
								fm.mFishWaveStatus=2;
								fm.mFishWaveCount=0;
							}
						}
						else
						{
							if(fm.mFishWaveCount<20)
							{
								if(fm.mFishWaveCount%5==0)
								{
									fm.mCurrentAnimationNo++;
									if(fm.mCurrentAnimationNo==3)
									{
										fm.mCurrentAnimationNo=0;
									}
								}
							fm.mFishWaveCount++;
							fm.mCurrentXPosition-=2;	
							}
							else
							{
								fm.mFishWaveStatus=1;
								fm.mFishWaveCount=0;
							}
						}
					}
					}
					// The turtle gets a random frame from GetRandomNumber(0,2), while frame 3 is
					// set only by a touch. It moves down 1 px per tick. Once past height+60 it
					// jumps to -175% of the height: at height 320 it resets above 380 to -560, a
					// 940 px trip of about 47 s.
					if(!mTurtleIsPressed)
					{
						mTempTurtle=mTurtleImages[RandomNumberGenerator.GetRandomNumber(0,2)];
						/*change the position of the turtle*/
						if(mTurtleYPos>(MainMidlet.mHeightOfScreen+60))
						{
							mTurtleYPos=-(MainMidlet.mHeightOfScreen*175/100);
							mTurtleXPos=-(MainMidlet.mWidthOfScreen*17/100);
						}
						else
						{
							mTurtleYPos=mTurtleYPos+1;
						}
					}
							
					// This repaint every 50 ms is what redraws the fish and turtle.
					repaint();	
					MainMidlet.sleepThread(50);
				}
				System.out.println("change thread dead");
			}
		});
		mChangePositionOfFishInAquariumThread.start();
	}
	
	boolean mBubbleRemovingThreadStatus;
	Thread mBubbleRemovingThread;
	/**
	 * This function increases the count of the bubble animation so that it last for few seconds
	 * */
	private void startBubbleRemovingThread()
	{
		mBubbleRemovingThread=new Thread(new Runnable() {
			public void run()
			{
				// Every 500 ms each bubble's frame index goes up by one. When it reaches
				// mBubbleImages.length (4), the bubble's three entries are removed, so a bubble
				// shows frames 0 to 3 for about 2 s.
				while(mBubbleRemovingThreadStatus && mBubbleRemovingThread==Thread.currentThread())
				{
					for(int i=0;i<mVectorForBubbleImageCount.size();i++)
					{
						int j=Integer.parseInt(mVectorForBubbleImageCount.elementAt(i).toString());
						j++;
						if(j>=mBubbleImages.length)
						{
							mVectorForBubbleImageCount.removeElementAt(i);
							mVectorForBubbleXPosition.removeElementAt(i);
							mVectorForBubbleYPosition.removeElementAt(i);
							// Removal shifts the next bubble into index i, so i is stepped back to
							// avoid skipping it.
							i--;
						}
						else
						{
							try
							{
								// Integer is immutable, so the new count replaces the element by
								// removing and reinserting it at the same index.
								mVectorForBubbleImageCount.removeElementAt(i);
								mVectorForBubbleImageCount.insertElementAt(new Integer(j),i);
								
								}
							catch (Exception e) {
							}
							
						}
					}
					MainMidlet.sleepThread(500);
				}
				System.out.println("bubble thread dead");
			}
		});
		mBubbleRemovingThread.start();
	}
	
	/**
	 * the thread removes the fish from the aquarium and remove it from the fishvector
	 */
	boolean mRemovefishFromAquaThreadStatus;
	public void removeFishFromAquariumThread()
	{
		mRemoveFishFromAquariumThread=new Thread(new Runnable() {
			public void run()
			{
				while(mRemovefishFromAquaThreadStatus && mRemoveFishFromAquariumThread==Thread.currentThread())
				{
					for(int i=0;i<mVectorForFish.size();i++)
					{
						FishMotion fm=(FishMotion)mVectorForFish.elementAt(i);
						// A fish is dropped once well beyond the screen. At 240x320 that is y
						// above 416 or below -96, or x below -81 or above 300.
						if(fm.mCurrentYPosition>(130*MainMidlet.mHeightOfScreen/100)||fm.mCurrentYPosition<-(MainMidlet.mHeightOfScreen*30/100)||fm.mCurrentXPosition<-(MainMidlet.mWidthOfScreen*34/100)||fm.mCurrentXPosition>(MainMidlet.mWidthOfScreen*125/100))
						{
							mVectorForFish.removeElementAt(i);
							i--;
						}
					}
				MainMidlet.sleepThread(3000);
				}
				System.out.println("remove thread dead");
			}
		});
		mRemoveFishFromAquariumThread.start();
	}
	
	
	
	/**
	 * A ripple starts on every press, even one that lands on a button or fish.
	 */
	protected void pointerPressed(int x,int y) {
		super.pointerPressed(x,y);
		startRippleThread(x,y);
		if(!MMITMainMidlet.IsHardwareBackKeySupported())
		{
		mBack.IsButtonPointerPressed(x, y);
		}
		mCamera.IsButtonPointerPressed(x, y);
		/*loops through all the fish to check whether pressed*/
		synchronized(mVectorForFish)
		{
		// The search runs from the end because paint draws later fish on top, so the topmost hit
		// fish is marked; the test uses strict bounds of the kind's frame 0.
		for(int i=mVectorForFish.size()-1;i>=0;i--)
		{
			FishMotion fm=(FishMotion)mVectorForFish.elementAt(i);
			if((x>fm.mCurrentXPosition&&x<(fm.mCurrentXPosition+mFishImages[fm.mFishImageCount][0].getWidth())&&(y>fm.mCurrentYPosition&&y<(fm.mCurrentYPosition+mFishImages[fm.mFishImageCount][0].getHeight()))))
			{
				fm.mCheckForDrag=true;
				mPointerPressedXCordi=x;
				mPointerPressedYCordi=y;
				mPointerPressed=true;
				break;
			}
		}
		}
		/*check for turtle on pressed*/
		if(x>mTurtleXPos&&x<(mTurtleXPos+mTurtleImages[0].getWidth())&&(y>mTurtleYPos&&y<(mTurtleYPos+mTurtleImages[0].getHeight())))
		{
			if(mTurtleIsPressed)
			{
				mTurtleIsPressed=false;
			}
			else
			{
				mTurtleIsPressed=true;
			}
			mTempTurtle=mTurtleImages[3];
			mAudioManager.playSample("sound/touchsound.amr", false, 2);
		}


	}
	protected void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		
		int distanceX;
		int distanceY;
		// Release does anything only after a press landed on a fish, since only that sets
		// mPointerPressed.
		if(mPointerPressed)
		{
		mPointerReleasedXCordi=x;
		mPointerReleasedYCordi=y;
		distanceX=Math.abs(mPointerReleasedXCordi-mPointerPressedXCordi);
		distanceY=Math.abs(mPointerReleasedYCordi-mPointerPressedYCordi);
		
		// Movement of at most 5 px on both axes counts as a tap. Each tap raises the disturb
		// count, so every further tap adds another 8 or 10 px per tick, and a new random direction
		// is chosen.
		if(distanceX<=5&&distanceY<=5)
		{
			synchronized(mVectorForFish)
			{
			for(int i=0;i<mVectorForFish.size();i++)
			{
				FishMotion fm=(FishMotion)mVectorForFish.elementAt(i);
				if(fm.mCheckForDrag)
				{
					fm.mFishIsDisturbed=true;
					fm.mFishDisturbedCount++;
					fm.mMovementDirection=RandomNumberGenerator.GetRandomNumber(FishMotion.UPWARD,FishMotion.DOWNWARD);
					MainMidlet.startVibrate(1000);
					mAudioManager.playSample("sound/touchsound.amr", false, 2);
					fm.mCheckForDrag=false;
				}
			}
			}
			
		}
		else
		{
		synchronized(mVectorForFish)
		{
		for(int i=0;i<mVectorForFish.size();i++)
		{
			FishMotion fm=(FishMotion)mVectorForFish.elementAt(i);
			if(fm.mCheckForDrag)
			{
				fm.mFishDragged=true;
				
				// The y difference is taken press minus release so that up is a positive angle,
				// and the atan2 result is converted to degrees. A drag from (100,200) to (160,140)
				// gives 45 degrees, so UPWARD, and the fish moves (7,-7) per tick.
				fm.mAngleMovementForFish=AdvanceMath.atan2(mPointerPressedYCordi-mPointerReleasedYCordi,mPointerReleasedXCordi-mPointerPressedXCordi)*Rad2Deg;
				fm.mCheckForDrag=false;
				// An angle of exactly 0 leaves the direction unchanged.
				if(fm.mAngleMovementForFish<0)
				{
					fm.mMovementDirection=FishMotion.DOWNWARD;
				}
				if(fm.mAngleMovementForFish>0)
				{
					fm.mMovementDirection=FishMotion.UPWARD;
				}
				mAudioManager.playSample("sound/touchsound.amr", false, 2);
			}
		}
		}
		}
		
		// The coordinates and flag are reset so a later release without a fresh fish press is
		// ignored.
		mPointerPressedXCordi=0;
		mPointerPressedYCordi=0;
		mPointerReleasedXCordi=0;
		mPointerReleasedYCordi=0;
		
		mPointerPressed=false;
		}

	}
	
	/**
	 * the thread shows the ripples animations when any where on the canvas is pressed
	 */
	public void startRippleThread(int xCordi,int yCordi)
	{
		/*temp values to store corrdinates so that these values can be used while painting */
		mCurrentRippleXPosition=xCordi;
		// A new press replaces mRippleThread, so any older ripple thread stops at its next loop
		// test.
		mCurrentRippleYPosition=yCordi;
		/*ripple thread runs only once*/
		mRippleThread=new Thread(new Runnable() {
			public void run()
			{
				// Each frame is set, then 500 ms pass before the repaint, so the last frame stays
				// only until the next repaint after the status clears.
				mCurrentRippleImage=mRippleImages[0];
				mRippleThreadStatus=true;
				for(int i=0;i<mRippleImages.length&&mRippleThread==Thread.currentThread();i++)
				{
					mCurrentRippleImage=mRippleImages[i];
					
					MainMidlet.sleepThread(500);	
					repaint();
				}
				// Only the thread still stored in the field clears the status, so a superseded
				// ripple cannot hide a newer one.
				if(mRippleThread==Thread.currentThread())
				{
				mRippleThreadStatus=false;
				}
			}
		});
		mRippleThread.start();
	}
	/**
	 * Drawing goes back to front: background, turtle, fish, water overlay, ripple, bubbles and
	 * then buttons.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		g.drawImage(mTempBackground, mBackGroundXposition, mBackGroundYPosition, 0);
		g.drawImage(mTempTurtle, mTurtleXPos, mTurtleYPos, 0);
		for(int i=0;i<mVectorForFish.size();i++)
		{
			try
			{
			FishMotion fm=(FishMotion)mVectorForFish.elementAt(i);
			if(fm.mMovementDirection==FishMotion.DOWNWARD)
			{
				g.drawImage(mFishImages[fm.mFishImageCount][fm.mCurrentAnimationNo], fm.mCurrentXPosition, fm.mCurrentYPosition, 0);		
			}
			else
			{
				g.drawImage(mFishReverseImages[fm.mFishImageCount][fm.mCurrentAnimationNo], fm.mCurrentXPosition, fm.mCurrentYPosition, 0);			
			}
			}
			catch (Exception e) {
			}
		}
		g.drawImage(mTempBackGroundW, mTempBackGroundWXPos, mTempBackGroundWYPos, 0);
		if(mRippleThreadStatus)
		{
		// The ripple image is drawn offset by 42% width and 25% height; at 240x320 a tap at
		// (120,160) draws it at (20,80).
		g.drawImage(mCurrentRippleImage, (mCurrentRippleXPosition-(MainMidlet.mWidthOfScreen*42/100)), (mCurrentRippleYPosition-(MainMidlet.mHeightOfScreen*25/100)), 0);	
		}
		if(mBubbleImageIsShowing)
		{
			/*each bubble is drawn with its own image count and position*/
			for(int i=0;i<mVectorForBubbleImageCount.size();i++)
			{
				try
				{
				// Bubble values are stored as Integer and read back through toString and parseInt.
				g.drawImage(mBubbleImages[Integer.parseInt(mVectorForBubbleImageCount.elementAt(i).toString())], Integer.parseInt(mVectorForBubbleXPosition.elementAt(i).toString()),Integer.parseInt(mVectorForBubbleYPosition.elementAt(i).toString()),0);
				}
				catch (Exception e) {
				}
			}
		}
		if(!mCameraButtonDisabled)
		{
			if(!MMITMainMidlet.IsHardwareBackKeySupported())
			{
			mBack.DrawButtons(g);
			}
			mCamera.DrawButtons(g);
		}
	}
	protected void pointerDragged(int x, int y) {
		super.pointerDragged(x, y);	
	}
	public void ButtonClickNotification(int buttonId) {
		switch (buttonId) 
		{
		case 0:
			  BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(MainMidlet.mMaintMidletS.mMenu);
		break;
		case 1:
			// The flag is set so that paint into the off-screen image leaves out the buttons, and
			// it is cleared again before the save screen is shown.
			mCameraButtonDisabled=true;
			repaint();
	         // The screenshot buffer is sized to the full screen and filled by calling paint
	         // directly.
	         Image screenshot = Image.createImage(MainMidlet.mWidthOfScreen, MainMidlet.mHeightOfScreen);
	         Graphics g=screenshot.getGraphics();
	         paint(g);
	         mCameraButtonDisabled=false;
	         SaveImgToGallery sig = new SaveImgToGallery(MainMidlet.mDisplay, this, screenshot,MainMidlet.mMidlet);
	         MainMidlet.mDisplay.setCurrent(sig);
	      break;
		}

	}
	
	public void playSound(final String fileName){
		mAudioManager.playSample(fileName, false, 1);
	}
	/**
	 * Any finished sample clears the turtle pause, including the touch sound played for fish.
	 */
	public void AudioManagerCompleted(int i) {
		System.out.println("Audio no  completed"+i);
		mTurtleIsPressed=false;
		
	}
}
