/*
 * Tests the contact screen's two actions. The call button first asks for CALL_PHONE. A denial
 * shows a message, and a grant starts an ACTION_CALL intent to the shown tel: number. The WhatsApp
 * icon opens an api.whatsapp.com send link addressed to the WhatsApp package. The test registers a
 * fake WhatsApp activity so that link can resolve.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void callAsksForThePermissionAndWhatsAppOpensTheChat() throws Exception {
        ContactUsActivity a = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        a.findViewById(R.id.callUs).performClick();
        // The last permission request recorded by Robolectric supplies the request code and
        // permissions that are passed back to the activity below.
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, r.requestedPermissions[0]);
        // A denied result only shows the denial string; no call intent is started.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.call_permission_denied_message), ShadowToast.getTextOfLatestToast());

        // The permission is granted in the shadow application before the granted result is
        // delivered, so the activity is able to place the call.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = Server.nextActivity(1000);
        assertEquals(Intent.ACTION_CALL + " tel:0000000000", call.getAction() + " " + call.getDataString());

        // The package manager has no WhatsApp, so an activity with an intent filter for https
        // links on api.whatsapp.com is added, letting the chat intent resolve to com.whatsapp.
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter chat = new IntentFilter(Intent.ACTION_VIEW);
        chat.addCategory(Intent.CATEGORY_DEFAULT);
        chat.addDataScheme("https");
        chat.addDataAuthority("api.whatsapp.com", null);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsapp, chat);
        a.findViewById(R.id.chatIcon).performClick();
        Intent open = Server.nextActivity(1000);
        // The package and the full data string are joined into one value, so a single assertion
        // checks the target app, the phone number and the empty text parameter.
        assertEquals("com.whatsapp https://api.whatsapp.com/send?phone=910000000000&text=", open.getPackage() + " " + open.getDataString());
    }
}
