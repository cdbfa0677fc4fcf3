/*
 * Cancels the notification whose id arrives in the intent's "notificationId" extra whenever this
 * receiver gets a broadcast.
 */
package com.renvenia.parivartanapp.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AutoDismissReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("TGTGTGTG", " on receive");
        // Without that extra the id falls back to 0, so notification 0 is the one cancelled.
        int notificationId = intent.getIntExtra("notificationId", 0);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }
}
