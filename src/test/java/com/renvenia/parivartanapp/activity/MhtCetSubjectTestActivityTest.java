/*
 * Starts the subject test screen with a page address in its "url" extra and checks that the web
 * view is shown and has loaded exactly that address.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.renvenia.parivartanapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MhtCetSubjectTestActivityTest {

    @Test
    public void showsTheTestPageItIsStartedWith() {
        String url = "https://learning.example/app/cet_tests/121.html";
        // The intent is built against the Robolectric application so the activity reads the extra
        // in its setup pass; setup() runs it through create, start and resume before the checks.
        MhtCetSubjectTestActivity a = Robolectric.buildActivity(MhtCetSubjectTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MhtCetSubjectTestActivity.class).putExtra("url", url)).setup().get();
        WebView page = a.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The shadow records the last address handed to the web view, so this proves the extra is
        // passed on unchanged.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }
}
