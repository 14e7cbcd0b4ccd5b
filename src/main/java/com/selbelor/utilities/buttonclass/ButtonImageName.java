package com.selbelor.utilities.buttonclass;

/**
 * Image names of a button, normal and pressed.
 */
public class ButtonImageName {
	public String mButtonNormalImg;
	public String mButtonPressedImg;
}
