/*
 * Drives the aquarium to its Save screen and saves a screenshot. It then reads the written file
 * back with ImageIO and checks its size. Last, it checks that going back to the aquarium leaves
 * one set of its run threads.
 */
package com.selbelor.utilities.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.IxvaTor.Aquarium.MyCanvas;
import com.IxvaTor.Aquarium.Phone;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class CameraTest {

	/** The live threads of the aquarium: its water, fish, bubbles and ripples. */
	static long AquariumThreads() {
		// Counts threads with a run frame in MyCanvas or in a class whose name starts with it,
		// such as its inner classes; each thread counts once, however many frames match.
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().startsWith(MyCanvas.class.getName()) && frame.getMethodName().equals("run"))).count();
	}

	@Test
	public void saveWritesTheScreenshotAsAnImageFile() throws Exception {
		Phone.ToMenu();
		// The tap at (120, 60) is expected to open the aquarium canvas, which the next line waits
		// for.
		Phone.Tap(120, 60);
		Phone.WaitFor(MyCanvas.class);
		Phone.Tap(220, 20);
		SaveImgToGallery gallery = Phone.WaitFor(SaveImgToGallery.class);
		// The Save command is fired straight through commandAction, with the gallery screen as its
		// displayable, rather than by a tap.
		Phone.Screen().commandAction(gallery.mSaveCommand, gallery);

		Alert alert = Phone.WaitFor(Alert.class);
		String saved = "Saved to file:///";
		assertTrue(alert.getString(), alert.getString().startsWith(saved));
		// The text after the prefix is a path under the emulator's file system root,
		// .microemulator/filesystem in Phone.sHome.
		BufferedImage image = ImageIO.read(new File(Phone.sHome, ".microemulator/filesystem/" + alert.getString().substring(saved.length())));
		// 240 by 320 is the full screen, so the whole screen was saved.
		assertEquals(240, image.getWidth());
		assertEquals(320, image.getHeight());
		Phone.Screen().commandAction(Alert.DISMISS_COMMAND, alert);
		// The canvas must be back before the threads are counted.
		Phone.WaitFor(MyCanvas.class);
		// those of before the Save screen end: one water, adding, moving, removing and bubble thread
		Phone.WaitUntil("the aquarium runs twice", () -> AquariumThreads() == 5);
	}
}
