/*
 * Checks that the terms page loads its URL in the WebView while the fallback text stays hidden. It
 * then checks that, with no active network, the privacy policy screen shows that text and hides
 * the WebView instead.
 */
package com.renvenia.parivartanapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.renvenia.parivartanapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {

    @Test
    public void pageLoadsInTheWebViewAndWithoutNetworkTheTextShows() {
        TermsActivity a = Robolectric.buildActivity(TermsActivity.class).setup().get();
        assertEquals("http://app.example/TermsofService.html", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, a.findViewById(R.id.textView).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network set, connectivity reads as offline. The privacy policy screen is
        // built after this line, while the terms screen was built before it.
        shadowOf(cm).setActiveNetworkInfo(null);
        PrivacyPolicyActivity p = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals(View.VISIBLE, p.findViewById(R.id.textView).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.webview).getVisibility());
    }
}
