/*
 * Told by ButtonClass of each click, with the clicked button's id.
 */
package com.selbelor.utilities.buttonclass;

public interface IButtonInterface {
	public void ButtonClickNotification(int aButtonId);
}
