/*
 * Drives the aquarium screen through the emulated touch screen. The test pauses and resumes the
 * turtle by tapping it, waits for a fish to swim, disturbs one fish with a tap and flings another
 * with a drag. It then leaves with the Home button.
 */
package com.IxvaTor.Aquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AquariumTest {

	MyCanvas mAquarium;

	/** A fish that nothing has touched yet, its middle on the screen, clear of the turtle and the buttons. */
	FishMotion FishInView() throws InterruptedException {
		// The one-element array lets the lambda hand the fish it found back out.
		FishMotion[] found = new FishMotion[1];
		Phone.WaitUntil("no fish in view", () -> {
			for (int i = 0; i < mAquarium.mVectorForFish.size(); i++) {
				FishMotion fish = (FishMotion) mAquarium.mVectorForFish.elementAt(i);
				if (!fish.mFishIsDisturbed && !fish.mFishDragged && fish.mCurrentXPosition > 60 && fish.mCurrentXPosition < 180
						&& fish.mCurrentYPosition > 5 && fish.mCurrentYPosition < 240) {
					found[0] = fish;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	@Test
	public void theTurtleStopsFishSwimAndAreTouchedHomeReturns() throws Exception {
		Phone.ToMenu();
		Phone.Tap(120, 60);
		mAquarium = Phone.WaitFor(MyCanvas.class);

		Phone.WaitUntil("the turtle is not in view", () -> mAquarium.mTurtleYPos > -60 && mAquarium.mTurtleYPos < 200);
		// turtleY is fixed before the first tap, so the second tap lands on the turtle where it
		// stopped.
		int turtleY = mAquarium.mTurtleYPos + 60;
		Phone.Tap(20, turtleY);
		assertTrue(mAquarium.mTurtleIsPressed);
		int stoppedAt = mAquarium.mTurtleYPos;
		// Two hundred milliseconds without a change show that the pressed turtle stays put.
		Thread.sleep(200);
		assertEquals(stoppedAt, mAquarium.mTurtleYPos);
		Phone.Tap(20, turtleY);
		assertFalse(mAquarium.mTurtleIsPressed);
		Phone.WaitUntil("the turtle does not go on", () -> mAquarium.mTurtleYPos != stoppedAt);

		FishMotion fish = FishInView();
		int y = fish.mCurrentYPosition;
		Phone.WaitUntil("the fish does not move", () -> fish.mCurrentYPosition != y);

		Phone.Tap(fish.mCurrentXPosition + 20, fish.mCurrentYPosition + 35);
		assertTrue(fish.mFishIsDisturbed);

		FishMotion flung = FishInView();
		int x = flung.mCurrentXPosition + 20;
		// The drag goes 40 right and 40 up, which the game must turn into a 45 degree angle and an
		// UPWARD direction.
		Phone.Drag(x, flung.mCurrentYPosition + 35, x + 40, flung.mCurrentYPosition - 5);
		assertTrue(flung.mFishDragged);
		assertEquals(45, flung.mAngleMovementForFish, 1e-9);
		assertEquals(FishMotion.UPWARD, flung.mMovementDirection);

		// (220, 300) is the Home button, which MenuTest also taps.
		Phone.Tap(220, 300);
		Phone.WaitFor(MainMenu.class);
	}
}
