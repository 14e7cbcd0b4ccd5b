package com.selbelor.utilities.rectangle;

/**
 * An area of the screen from its top left corner (x1, y1) to its bottom
 * right corner (x2, y2), the latter outside it.
 */
public class Rectangle {

	int mX1;
	int mY1;
	int mX2;
	int mY2;
	IRectSelectedNotificationImpl mNotifier;
	int mId;

	/**
	 * @param aReserved not used; the library passes false.
	 */
	public Rectangle(int x1, int y1, int x2, int y2, boolean aReserved) {
		mX1 = x1;
		mY1 = y1;
		mX2 = x2;
		mY2 = y2;
	}

	/**
	 * A rectangle that tells aNotifier, with aId, when a press is inside.
	 */
	public Rectangle(int x1, int y1, int x2, int y2, boolean aReserved, int aScreenWidth, int aScreenHeight, IRectSelectedNotificationImpl aNotifier, int aId) {
		this(x1, y1, x2, y2, aReserved);
		mNotifier = aNotifier;
		mId = aId;
	}

	public boolean contains(int x, int y) {
		return x >= mX1 && x < mX2 && y >= mY1 && y < mY2;
	}

	public void PointerPressed(int x, int y) {
		if (contains(x, y)) {
			mNotifier.RectSelectedNotification(mId);
		}
	}
}
