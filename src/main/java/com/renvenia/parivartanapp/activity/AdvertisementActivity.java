/*
 * Shows an ad described by intent extras and lets the user follow it or move on. The "img_url"
 * path is appended to a fixed base URL and loaded with Glide. "img_text" becomes the visit
 * button's label, and "ads_url" is the link that button opens in another app. Skipping chooses the
 * next screen by whether a class id has been saved.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class AdvertisementActivity extends AppCompatActivity {

    ImageView adImageView;
    Button visitBtn,skipBtn;
    /**
     * img_url is joined to BASE_URL as is, so a relative path like covers/ad.png yields BASE_URL
     * followed by covers/ad.png.
     */
    String redirect_url,img_text,BASE_URL="https://content.example/app/MHT_CET_Assets/EBook/",img_url,ads_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_advertisement);

        adImageView = findViewById(R.id.adImageView);
        visitBtn = findViewById(R.id.visitBtn);
        skipBtn = findViewById(R.id.skipBtn);
        redirect_url = getIntent().getStringExtra("ads_url");
        img_text = getIntent().getStringExtra("img_text");
        img_url = getIntent().getStringExtra("img_url");

        visitBtn.setText(img_text);

        // The empty string literal adds nothing; the URL is just base plus path.
        String url = BASE_URL+""+img_url;
        Log.i("ZZZZ","url ="+url);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.isMemoryCacheable();
        Glide.with(AdvertisementActivity.this).setDefaultRequestOptions(requestOptions).load(url)
                .into(adImageView);

        visitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW hands the parsed URL to whichever installed app claims it, typically
                // a browser for http links.
                intent.setData(Uri.parse(redirect_url));
                startActivity(intent);
            }
        });

        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty or missing class id leads to SelectClassActivity, and any stored id
                // leads to DashboardActivity. This activity is not finished, so it stays on the
                // back stack under either screen.
                if(TextUtils.isEmpty(SharedPreferencesManager.getClassId(getApplicationContext())))
                {
                    Intent intent = new Intent(AdvertisementActivity.this,SelectClassActivity.class);
                    startActivity(intent);
                }else {

                    Intent intent = new Intent(AdvertisementActivity.this, DashboardActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
