/*
 * Holds one fish's motion state: position, vertical direction, animation counts and drag or
 * disturbance flags, with a constructor that starts the fish off-screen.
 */
package com.IxvaTor.Aquarium;

public class FishMotion {
	int mCurrentXPosition; 
	int mCurrentYPosition;

	int mMovementDirection;

	/**
	 * Direction codes compared against mMovementDirection.
	 */
	static int UPWARD = 1;
	static int DOWNWARD =2;

	int mFishImageCount;

	int mCurrentAnimationNo;

	boolean mCheckForDrag;
	boolean mFishDragged;
	
	boolean mFishIsDisturbed;
	int mFishDisturbedCount;	
	int mFishWaveStatus;
	int mFishWaveCount;
	int mResCount;

	double mAngleMovementForFish; 

	public FishMotion(int movementDirection, int ImageCount, int xposition) {
		mMovementDirection = movementDirection;
		mFishImageCount = ImageCount;
		
		mCurrentXPosition = xposition;
		
		mFishDisturbedCount = 1;	
		mFishWaveStatus = 1;

		// An upward fish starts 100 below the screen height and any other starts at -100, so each
		// enters from the edge it moves away from.
		if (mMovementDirection == UPWARD)
			mCurrentYPosition = MainMidlet.mHeightOfScreen + 100; 
		else
			mCurrentYPosition = -100;
	}
}
