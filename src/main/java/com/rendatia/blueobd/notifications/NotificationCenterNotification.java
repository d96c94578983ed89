package com.rendatia.blueobd.notifications;

/**
 * This interface represents a notification object.
 */
public interface NotificationCenterNotification {

	/**
	 * Called from {@link NotificationCenter} to notify observers.
	 * 
	 * @param payload
	 *            response to OBD command.
	 * @param raw
	 *            OBD raw response.
	 */
	public void postPayload(String payload, String raw);

}
