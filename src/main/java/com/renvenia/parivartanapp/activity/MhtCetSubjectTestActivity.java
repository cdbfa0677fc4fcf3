/*
 * Shows a web page whose address arrives as the "url" extra of the launching intent. The page
 * loads into a JavaScript-enabled WebView only when Utils reports a network connection. Offline,
 * the WebView is hidden and the text view is shown instead. Fonts come from a global ViewPump
 * setup with a Calligraphy interceptor, applied to this screen through the wrapped base context.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.Utils;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class MhtCetSubjectTestActivity extends AppCompatActivity {
    /**
     * Stays null when the launching intent carries no "url" extra.
     */
    String url;
    TextView textView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewPump is configured before setContentView so that the layout inflated next picks up
        // the default font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()
                ))
                .build());
        setContentView(R.layout.activity_mht_cet_subject_test);
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
        }
        Log.i("TTTT", "URL IM = " + url);
        textView = findViewById(R.id.textView);
        webView = findViewById(R.id.webview);

        if (Utils.isNetworkAvailable(MhtCetSubjectTestActivity.this)) {
            webView.setVisibility(View.VISIBLE);
            WebSettings webSettings = webView.getSettings();
            // JavaScript is switched on before loading, so scripts on the first page can run.
            webSettings.setJavaScriptEnabled(true);
            // Exceptions thrown by loadUrl are only logged; the screen stays open with whatever
            // the WebView shows.
            try {
                webView.loadUrl(url);
            } catch (Exception e) {
                Log.i("PPPP", "Error" + e.getMessage());
            }
        } else {
            webView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
        // Returning the superclass result lets the WebView follow links itself rather than handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context is what lets the ViewPump interceptor restyle views inflated
        // by this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Replaces every link navigation with a reload of the stored url and reports the navigation as
     * handled.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(url);
            return true;
        }
    }
}
