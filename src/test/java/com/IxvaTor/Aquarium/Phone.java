package com.IxvaTor.Aquarium;

import static org.junit.Assert.assertTrue;

import adserver.AdServer;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * The phone of the tests: MicroEmulator, headless, running the game with the
 * stand-in ad server as its HTTP proxy. Each test class has a JVM, so a
 * phone, of its own.
 */
public class Phone {

	/**
	 * Prefix of the message MicroEmulator logs for a URL the MIDlet asks to open; the rest of the
	 * text is the URL.
	 */
	public static final String PHONE = "MIDlet requests that the device handle the following URL: ";
	/** The URLs that the game asked the phone to open. */
	public static final List<String> sOpenedUrls = new Vector<>();
	public static File sHome;
	static HttpServer sServer;

	/**
	 * Starts the stand-in server with aConfig, then the game; aArguments go to MicroEmulator.
	 */
	public static void Launch(String aConfig, String... aArguments) throws Exception {
		StartServer(aConfig);
		Message.addListener((level, title, text, throwable) -> {
			if (text.startsWith(PHONE)) {
				sOpenedUrls.add(text.substring(PHONE.length()));
			}
		});
		List<String> arguments = new ArrayList<>(Arrays.asList(aArguments));
		// The caller's arguments come first, then the game's, with the MIDlet class last.
		arguments.addAll(Arrays.asList(GameArguments()));
		Headless.main(arguments.toArray(new String[0]));
	}

	/**
	 * Runs the game in a JVM of its own on this phone's files (RMS and file
	 * system), with the stand-in server answering aConfig.
	 *
	 * @return its exit code, once the game has ended.
	 */
	public static int LaunchApart(String aConfig) throws Exception {
		StartServer(aConfig);
		List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), "-Duser.home=" + sHome,
				"-Dhttp.proxyHost=localhost", "-Dhttp.proxyPort=" + sServer.getAddress().getPort(),
				Headless.class.getName(), "--rms", "file", "--quit"));
		command.addAll(Arrays.asList(GameArguments()));
		Process game = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File(sHome, "apart.log")).start();
		// Capped at 60 s, so a game that never ends fails the test instead of hanging it.
		assertTrue("the game has not ended", game.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
		// Stopped so that the next StartServer makes a fresh server.
		sServer.stop(0);
		sServer = null;
		return game.exitValue();
	}

	static String[] GameArguments() {
		// 240x320 matches the coordinates that the tests tap.
		return new String[] { "--quiet", "--usesystemclassloader", "--propertiesjad", "src/main/jad/Aquarium.jad", "--impl", "org.microemu.cldc.file.FileSystem",
				"--resizableDevice", "240", "320", MainMidlet.class.getName() };
	}

	static void StartServer(String aConfig) throws Exception {
		if (sHome == null) {
			// Created once per JVM under target, so separate runs never share emulator files.
			sHome = Files.createTempDirectory(new File("target").toPath(), "phone").toFile().getAbsoluteFile();
			// Set before the emulator starts, so it keeps RMS and the file system here.
			System.setProperty("user.home", sHome.getPath());
		}
		// Port 0 lets the system pick a free port. The proxy properties then send the game's HTTP
		// to it.
		sServer = AdServer.Start(0, aConfig);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(sServer.getAddress().getPort()));
	}

	/** Launches the game and taps through the splash screens to the menu. */
	public static MainMenu ToMenu() throws Exception {
		Launch(AdServer.DEFAULT_CONFIG);
		WaitFor(SplashScreenView.class);
		// The first tap shows the second splash image; the next tap goes to the menu.
		Tap(120, 160);
		Tap(120, 160);
		return WaitFor(MainMenu.class);
	}

	public static void WaitUntil(String aWhat, BooleanSupplier aCondition) throws InterruptedException {
		// Polls every 50 ms, at most 400 times, about 20 s in all.
		for (int i = 0; i < 400 && !aCondition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		// Checked once more, so a success that comes just at the end still passes.
		assertTrue(aWhat, aCondition.getAsBoolean());
	}

	/** Waits for a screen of aClass to be shown, and returns it. */
	@SuppressWarnings("unchecked")
	public static <T> T WaitFor(Class<T> aClass) throws InterruptedException {
		WaitUntil(aClass.getSimpleName() + " is not shown", () -> aClass.isInstance(Current()));
		return (T) Current();
	}

	public static Displayable Current() {
		return MMITMainMidlet.GetDisplay().getCurrent();
	}

	/** Whether the game has ended: the phone has gone back to its MIDlet list. */
	public static boolean Ended() {
		return !(MIDletBridge.getCurrentMIDlet() instanceof MainMidlet);
	}

	public static DisplayAccess Screen() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** A press and a release at (x, y), as the touch screen gives them. */
	public static void Tap(int x, int y) throws InterruptedException {
		Drag(x, y, x, y);
	}

	public static void Drag(int x1, int y1, int x2, int y2) throws InterruptedException {
		Screen().pointerPressed(x1, y1);
		// A drag event is sent only when the point moves, so a tap is just a press and a release.
		if (x1 != x2 || y1 != y2) {
			Screen().pointerDragged(x2, y2);
		}
		Screen().pointerReleased(x2, y2);
		// Gives the game 100 ms to handle the events before the caller checks.
		Thread.sleep(100);
	}

	/** The colour at (x, y) of what aScreen paints. */
	public static int Pixel(GameCanvas aScreen, int x, int y) {
		// Paints into an offscreen image the size of the phone, not onto the live screen.
		Image image = Image.createImage(240, 320);
		aScreen.paint(image.getGraphics());
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		// Alpha is masked off, so colours compare as plain RGB.
		return pixel[0] & 0xFFFFFF;
	}
}
