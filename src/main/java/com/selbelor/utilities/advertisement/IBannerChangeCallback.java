/*
 * Callback contract that lets an implementer receive a boolean status notification.
 */
package com.selbelor.utilities.advertisement;

public interface IBannerChangeCallback {
	public void BannerChangedNotification(boolean status);
}
