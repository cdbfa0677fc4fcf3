/*
 * Shows the terms-of-service page in a WebView when the device is online, and a text view in its
 * place when it is not. Connectivity is checked once, at creation, so coming back online needs the
 * screen to be reopened. MyBrowser keeps any link followed from the page inside the same WebView.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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

public class TermsActivity extends AppCompatActivity {

    String url="http://app.example/TermsofService.html";
    private WebView webView;
    TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the views inflated from the layout get the default font
        // through the wrapped context.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_terms);
        textView=findViewById(R.id.textView);
        webView=findViewById(R.id.webview);
        if(Utils.isNetworkAvailable(this)) {
            webView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            webView.setWebViewClient(new MyBrowser());
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.loadUrl(url);
        }else{
            webView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);

        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /**
     * Loads each clicked link in the same view and returns true, which tells the WebView the load
     * is already handled, so no outside browser is opened.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
