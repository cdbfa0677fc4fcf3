/*
 * Shows the page whose address comes in the "url" extra inside a WebView with JavaScript enabled.
 * With no network, the WebView is hidden and a text view is shown instead.
 */
package com.renvenia.parivartanapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.Utils;

public class MhtCetMockTestWebViewActivity extends AppCompatActivity {
    private WebView webView;
    TextView textView;
    String userPlanStatus;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mht_cet_mock_test_web_view);

        // Without this extra, url stays null.
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
        }
        Log.i("TTTT", "URL IM = " + url);
        textView =  findViewById(R.id.textView);
        webView = findViewById(R.id.webview);
        if (Utils.isNetworkAvailable(this)) {
            webView.setVisibility(View.VISIBLE);

            webView.getSettings().setJavaScriptEnabled(true);


            try {

                webView.loadUrl(url);
            } catch (Exception e) {
                Log.i("PPPP", "Error" + e.getMessage());
            }
        }
        else {
            webView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }

        // The client only calls the default shouldOverrideUrlLoading, which returns false, so
        // followed links open inside this WebView and not in an outside browser.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    /**
     * Consumes every navigation request by loading the activity's url in place of the requested
     * address and returning true.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(url);
            return true;
        }
    }
}
