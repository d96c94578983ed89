package com.rendatia.blueobd.notifications;

import android.util.Log;

import java.util.HashMap;

/**
 * A global notification mechanism to tell decoupled sections of the
 * application about events in other sections of the application.
 */
public class NotificationCenter {

    /**
     * Global notification center object.
     */
    private static NotificationCenter _instance;

    /**
     * Observer registry
     */
    private HashMap<String, NotificationCenterNotification> registredObjects = new HashMap<String, NotificationCenterNotification>();

    /**
     * Constructor is private
     */
    private NotificationCenter() {
        /* Block Instantiation */
    }

    /**
     * Returns singleton instance of {@link NotificationCenter}.
     *
     * @return instance of {@link NotificationCenter}.
     */
    public synchronized static NotificationCenter defaultCenter() {
        // Created on first use; the synchronized method keeps threads from creating two instances.
        if (_instance == null)
            _instance = new NotificationCenter();
        return _instance;
    }

    /**
     * Adds observer for concrete OBD command.
     */
    public synchronized void addFunctionForNotification(String command, NotificationCenterNotification n) {
        Log.d("DTC-XL","Pasé por el addNotificationForNotification del notification center "+command+" "+n.toString());
        // One observer per command: registering again for the same command replaces the earlier
        // one. A null command is a valid HashMap key.
        registredObjects.put(command, n);
        Log.d("DTC-XL","Estoy viendo tamaño del List "+command);
        Log.e("Loco","hice el addNotifiactioncenter dentro del notificationcenter "+command+" "+n.toString());
    }

    /**
     * Removes observer for concrete OBD command.
     */
    public synchronized void removeFunctionForNotification(String command) {
        if (registredObjects.get(command) != null) {
            // The key stays mapped to null instead of being removed; postNotification treats null
            // and absent alike.
            registredObjects.put(command, null);
        }
    }

    /**
     * Notifies the observer registered for the OBD command.
     */
    public synchronized void postNotification(String command, String payload, String raw) {
        Log.d("DTC-XL","Fuera del for del notification center "+raw+" "+payload+" "+command);
        Log.e("Loco","hice antes el postnotification dentro del notificationcenter ");
        // Commands with no observer are dropped without error.
        if (registredObjects.get(command) != null) {
            Log.d("DTC-XL","Dentro del for del notification center ");
            Log.e("Loco","hice el postnotification dentro del notificationcenter ");
            NotificationCenterNotification n = registredObjects.get(command);
            // Runs on the caller's thread while the lock is held, so other register, remove or
            // post calls wait until the observer returns.
            n.postPayload(payload, raw);
        }
    }
}
