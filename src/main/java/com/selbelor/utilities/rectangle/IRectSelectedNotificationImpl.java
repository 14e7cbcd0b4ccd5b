/*
 * Rectangle calls this with its id when a press lands inside it.
 */
package com.selbelor.utilities.rectangle;

public interface IRectSelectedNotificationImpl {
	public void RectSelectedNotification(int aId);
}
