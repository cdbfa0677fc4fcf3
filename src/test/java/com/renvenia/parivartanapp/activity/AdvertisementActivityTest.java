/*
 * Robolectric test of the advertisement screen, started with a link, button text and image name.
 * It checks that the visit button opens the link in a viewer, and that skip leads to class
 * selection until a class id is stored and to the dashboard once one is.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void visitOpensTheLinkAndSkipFollowsTheStoredClass() {
        Intent advert = new Intent(app, AdvertisementActivity.class).putExtra("ads_url", "https://learning-app.example/app/offer.html")
                .putExtra("img_text", "Crash course").putExtra("img_url", "advert.png");
        AdvertisementActivity a = Robolectric.buildActivity(AdvertisementActivity.class, advert).setup().get();
        assertEquals("Crash course", ((Button) a.findViewById(R.id.visitBtn)).getText().toString());
        a.findViewById(R.id.visitBtn).performClick();
        // Started intents are read back in order, so the visit must be taken before skip is
        // pressed.
        Intent visit = Server.nextActivity(1000);
        assertEquals(Intent.ACTION_VIEW + " https://learning-app.example/app/offer.html", visit.getAction() + " " + visit.getDataString());

        a.findViewById(R.id.skipBtn).performClick();
        assertEquals("SelectClassActivity", Server.nextActivityName(1000));
        // With no class id stored the first skip chose class selection; storing one changes what
        // the second tap on the same screen opens.
        SharedPreferencesManager.setClassId(app, "6");
        a.findViewById(R.id.skipBtn).performClick();
        assertEquals("DashboardActivity", Server.nextActivityName(1000));
    }
}
