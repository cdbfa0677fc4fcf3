/*
 * Sets the activity_show_pdf layout as the screen's content and keeps a local reference to its
 * web_view WebView while creating the activity.
 */
package com.renvenia.parivartanapp.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvenia.parivartanapp.R;

public class ShowPdfActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);
        WebView webView=findViewById(R.id.web_view);

    }
}
