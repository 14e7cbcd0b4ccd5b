/*
 * Resizes images by nearest-neighbour sampling of their ARGB pixels.
 */
package com.selbelor.utilities.tools;

import javax.microedition.lcdui.Image;

public class ImageScalingHandler {

	/**
	 * @return aImage at aWidth x aHeight, nearest neighbour, alpha kept.
	 */
	public static Image scaleImage(Image aImage, int aWidth, int aHeight) {
		int width = aImage.getWidth();
		int height = aImage.getHeight();
		int[] source = new int[width * height];
		aImage.getRGB(source, 0, width, 0, 0, width, height);
		int[] scaled = new int[aWidth * aHeight];
		for (int y = 0; y < aHeight; y++) {
			int row = (y * height / aHeight) * width;
			for (int x = 0; x < aWidth; x++) {
				// Integer division picks the source pixel: scaling a width of 10 to 4, x = 3 reads
				// source column 3 * 10 / 4 = 7.
				scaled[y * aWidth + x] = source[row + x * width / aWidth];
			}
		}
		return Image.createRGBImage(scaled, aWidth, aHeight, true);
	}
}
