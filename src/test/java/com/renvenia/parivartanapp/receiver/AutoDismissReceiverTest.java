/*
 * Posts two notifications, 7 and 8, then hands AutoDismissReceiver an intent whose notificationId
 * is 7. Afterwards only 7 is gone, so the receiver cancels just the id it is given and not every
 * notification of the app.
 */
package com.renvenia.parivartanapp.receiver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoDismissReceiverTest {

    @Test
    public void cancelsTheNotificationWhoseIdItIsGiven() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        nm.notify(7, new Notification());
        nm.notify(8, new Notification());

        // onReceive is called directly with the application as context; no broadcast is sent.
        new AutoDismissReceiver().onReceive(app, new Intent(app, AutoDismissReceiver.class).putExtra("notificationId", 7));

        assertNull(shadowOf(nm).getNotification(7));
        assertNotNull(shadowOf(nm).getNotification(8));
    }
}
