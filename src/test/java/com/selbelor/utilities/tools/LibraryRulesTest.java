/*
 * Checks two helpers on their own: nearest-pixel image scaling, and a rectangle's hit test and tap
 * callback, which gets the rectangle's id.
 */
package com.selbelor.utilities.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import adserver.AdServer;
import com.IxvaTor.Aquarium.Phone;
import com.selbelor.utilities.rectangle.Rectangle;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class LibraryRulesTest {

	@Test
	public void scalingGivesTheSizeAndTheNearestPixels() throws Exception {
		Phone.Launch(AdServer.DEFAULT_CONFIG);
		// two columns, left opaque red, right half transparent blue
		Image image = Image.createRGBImage(new int[] { 0xFFFF0000, 0x800000FF, 0xFFFF0000, 0x800000FF }, 2, 2, true);
		// Going from 2 to 4 columns, each source column fills two target columns, so a row reads
		// red, red, blue, blue; the 0x80 alpha must come through unchanged.
		Image scaled = ImageScalingHandler.scaleImage(image, 4, 3);
		assertEquals(4, scaled.getWidth());
		assertEquals(3, scaled.getHeight());
		int[] row = new int[4];
		// Both source rows are alike, so any of the 3 rows gives the same colours; this reads the
		// last one, y = 2.
		scaled.getRGB(row, 0, 4, 0, 2, 4, 1);
		assertArrayEquals(new int[] { 0xFFFF0000, 0xFFFF0000, 0x800000FF, 0x800000FF }, row);
	}

	@Test
	public void aRectangleHoldsItsTopLeftCornerNotItsBottomRight() {
		int[] selected = new int[1];
		// The checks below show 30 and 40 act as exclusive right and bottom edges: x 10 to 29 and
		// y 20 to 39 are inside.
		Rectangle rectangle = new Rectangle(10, 20, 30, 40, false, 240, 320, id -> selected[0] = id, 7);
		assertTrue(rectangle.contains(10, 20));
		assertTrue(rectangle.contains(29, 39));
		assertFalse(rectangle.contains(30, 39));
		assertFalse(rectangle.contains(29, 40));
		assertFalse(rectangle.contains(9, 20));
		// (30, 40) lies outside, so the callback does not run and selected stays 0.
		rectangle.PointerPressed(30, 40);
		assertEquals(0, selected[0]);
		// A press inside passes the id 7 to the callback.
		rectangle.PointerPressed(10, 20);
		assertEquals(7, selected[0]);
	}
}
