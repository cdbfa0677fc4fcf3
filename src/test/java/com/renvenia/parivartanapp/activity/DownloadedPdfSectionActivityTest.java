/*
 * Tests the offline downloads section. The tap helper stores a plan status, builds the section,
 * taps one card and returns the activity that was started. On an active plan each card opens its
 * offline list with its type extra; on an expired plan it opens the premium screen. The second
 * test takes the device offline and checks that the splash shows a button into this section.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Server;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadedPdfSectionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a fresh section for every call, so each card tap reads the plan status stored just
     * before it.
     */
    private Intent tap(String plan, int card) {
        SharedPreferencesManager.setUserPlanStatus(app, plan);
        DownloadedPdfSectionActivity a = Robolectric.buildActivity(DownloadedPdfSectionActivity.class).setup().get();
        a.findViewById(card).performClick();
        return Server.nextActivity(500);
    }

    @Test
    public void theCardsOpenTheirListOnAnActivePlanAndPremiumOtherwise() {
        Intent pdfs = tap("active", R.id.ebook_cardlayout);
        assertEquals(OfflinePdfListActivity.class.getName(), pdfs.getComponent().getClassName());
        assertEquals("Ebook_files", pdfs.getStringExtra("type"));
        Intent videos = tap("active", R.id.offline_mhcet_video_cardlayout);
        assertEquals(OfflineVideoActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals("offline_mhcet_video", videos.getStringExtra("type"));
        // With plan status expire, the videos card opens the premium screen instead of a list.
        assertEquals(PremiumActivity.class.getName(), tap("expire", R.id.videos_cardlayout).getComponent().getClassName());
    }

    @Test
    public void withoutANetworkTheSplashOffersTheSection() {
        // Storage permission is granted first, and a null active network makes the device count as
        // offline to the splash.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash shows the offline button only in this no-network case; tapping it opens the
        // section.
        View offline = splash.findViewById(R.id.pdfBtn);
        assertEquals(View.VISIBLE, offline.getVisibility());
        offline.performClick();
        assertEquals(DownloadedPdfSectionActivity.class.getName(), Server.nextActivity(500).getComponent().getClassName());
    }
}
