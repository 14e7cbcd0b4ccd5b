/*
 * Taps each of the five menu buttons in turn and checks where each leads: the game, the more-apps
 * page opened through the phone, About, Help and, last, exit.
 */
package com.IxvaTor.Aquarium;

import static org.junit.Assert.assertEquals;

import com.selbelor.utilities.canvas.AboutCanvas;
import com.selbelor.utilities.canvas.AboutProductCanvas;
import org.junit.Test;

public class MenuTest {

	/* the centres of the menu's five buttons, 54 apart */
	static final int X = 120;
	/**
	 * START at 52 plus four steps of 54 gives EXIT at 268.
	 */
	static final int START = 52, MORE_APPS = 106, ABOUT = 160, HELP = 214, EXIT = 268;

	@Test
	public void eachButtonActs() throws Exception {
		Phone.ToMenu();
		Phone.Tap(X, START);
		Phone.WaitFor(MyCanvas.class);
		Phone.Tap(220, 300); // Home
		Phone.WaitFor(MainMenu.class);

		Phone.Tap(X, MORE_APPS);
		Phone.WaitUntil("more apps not opened", () -> !Phone.sOpenedUrls.isEmpty());
		assertEquals("http://promo-host.example/bannerads.aspx?width=240&height=320&touch=t&name=topapps&action=2", Phone.sOpenedUrls.get(0));

		Phone.Tap(X, ABOUT);
		Phone.WaitFor(AboutCanvas.class);
		Thread.sleep(1100); // past a round of the water
		Phone.Tap(220, 300);
		MainMenu menu = Phone.WaitFor(MainMenu.class);
		// The menu's water offset must move off -20 within the wait, showing that its animation
		// runs again after About.
		Phone.WaitUntil("the water stands still", () -> menu.mTransparentXPos != -20);

		Phone.Tap(X, HELP);
		Phone.WaitFor(AboutProductCanvas.class);
		Phone.Tap(220, 300);
		Phone.WaitFor(MainMenu.class);

		Phone.Tap(X, EXIT);
		Phone.WaitUntil("the game goes on", Phone::Ended);
	}
}
