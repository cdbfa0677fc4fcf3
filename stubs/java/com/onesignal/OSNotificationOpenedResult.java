package com.onesignal;

/**
 * Stand-in for OneSignal's opened-notification result (see OneSignal.java): no push reaches this
 * machine, so none is ever made.
 */
public class OSNotificationOpenedResult {
}
