/*
 * Shows one image centred on a black screen, with Save and Back commands. Save starts a thread
 * that picks the phone's photo folder, or the first file-system root when the platform names none.
 * It writes the image there as an uncompressed 24-bit BMP, named after the MIDlet and the current
 * time. Back, and the alert shown after a save, return to the screen given as aBack. EncodeBmp
 * builds the whole file in memory, and PutInt writes its little-endian header fields.
 */
package com.selbelor.utilities.canvas;

import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Shows an image; Save writes it as a BMP file into the phone's photo
 * folder, Back returns to the previous screen.
 */
public class SaveImgToGallery extends Canvas implements CommandListener, Runnable {

	Display mDisplay;
	Displayable mBack;
	Image mImage;
	MIDlet mMidlet;
	Command mSaveCommand = new Command("Save", Command.OK, 1);
	Command mBackCommand = new Command("Back", Command.BACK, 1);

	public SaveImgToGallery(Display aDisplay, Displayable aBack, Image aImage, MIDlet aMidlet) {
		mDisplay = aDisplay;
		mBack = aBack;
		mImage = aImage;
		mMidlet = aMidlet;
		addCommand(mSaveCommand);
		addCommand(mBackCommand);
		setCommandListener(this);
	}

	protected void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(mImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
	}

	public void commandAction(Command c, Displayable d) {
		// Only the two commands added in the constructor reach this listener, so anything but Save
		// means Back.
		if (c == mSaveCommand) {
			// files are written out of the event thread
			new Thread(this).start();
		} else {
			mDisplay.setCurrent(mBack);
		}
	}

	/**
	 * Saves the image, then tells where it went.
	 */
	public void run() {
		String text;
		try {
			String folder = System.getProperty("fileconn.dir.photos");
			if (folder == null) {
				// fileconn.dir.photos is an optional property; with no root listed either,
				// nextElement throws and the catch below reports it.
				folder = "file:///" + FileSystemRegistry.listRoots().nextElement();
			}
			// The time in milliseconds keeps the names of successive saves apart.
			String url = folder + mMidlet.getAppProperty("MIDlet-Name") + System.currentTimeMillis() + ".bmp";
			FileConnection file = (FileConnection) Connector.open(url);
			try {
				file.create();
				OutputStream out = file.openOutputStream();
				try {
					out.write(EncodeBmp(mImage));
				} finally {
					out.close();
				}
			} finally {
				file.close();
			}
			text = "Saved to " + url;
		} catch (Exception e) {
			text = "Could not save: " + e;
		}
		System.out.println(text);
		// setCurrent with an alert and a next screen shows the alert, then mBack once it is
		// dismissed.
		mDisplay.setCurrent(new Alert("Screenshot", text, null, AlertType.INFO), mBack);
	}

	/**
	 * @return the image as a 24 bit BMP file.
	 */
	static byte[] EncodeBmp(Image aImage) {
		int width = aImage.getWidth();
		int height = aImage.getHeight();
		// Each BMP row is padded to a multiple of 4 bytes: for a width of 10, 30 bytes round up to
		// 32.
		int rowSize = (width * 3 + 3) / 4 * 4;
		// The 54 bytes are a 14-byte file header and a 40-byte info header, with no palette before
		// the pixels.
		byte[] bmp = new byte[54 + rowSize * height];
		int[] row = new int[width];
		bmp[0] = 'B';
		bmp[1] = 'M';
		PutInt(bmp, 2, bmp.length);
		PutInt(bmp, 10, 54);
		PutInt(bmp, 14, 40);
		PutInt(bmp, 18, width);
		// A positive height means rows are stored bottom-up, which is why the loop reads source
		// row height - 1 - y.
		PutInt(bmp, 22, height);
		bmp[26] = 1; // planes
		bmp[28] = 24; // bits a pixel
		PutInt(bmp, 34, rowSize * height);
		// rows from the bottom up, blue green red
		for (int y = 0; y < height; y++) {
			aImage.getRGB(row, 0, width, 0, height - 1 - y, width, 1);
			int offset = 54 + y * rowSize;
			for (int x = 0; x < width; x++) {
				// A cast to byte keeps the low 8 bits, so 0xAARRGGBB writes BB, GG, RR in that
				// order and drops the alpha byte.
				bmp[offset++] = (byte) row[x];
				bmp[offset++] = (byte) (row[x] >> 8);
				bmp[offset++] = (byte) (row[x] >> 16);
			}
		}
		return bmp;
	}

	static void PutInt(byte[] aData, int aOffset, int aValue) {
		for (int i = 0; i < 4; i++) {
			// Little-endian: 54 is written as 0x36, 0, 0, 0.
			aData[aOffset + i] = (byte) (aValue >> (8 * i));
		}
	}
}
