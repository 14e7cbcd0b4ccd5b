/*
 * A configuration answer of "0" must end the game by itself.
 */
package com.IxvaTor.Aquarium;

import org.junit.Test;

public class LaunchRefusedTest {

	@Test
	public void aConfigOfZeroEndsTheGame() throws Exception {
		Phone.Launch("0");
		Phone.WaitUntil("the game goes on", Phone::Ended);
	}
}
