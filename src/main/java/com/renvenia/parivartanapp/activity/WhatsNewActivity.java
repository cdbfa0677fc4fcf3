/*
 * Shows a static screen whose back image closes it through the normal back handling.
 */
package com.renvenia.parivartanapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvenia.parivartanapp.R;

public class WhatsNewActivity extends AppCompatActivity{
    ImageView imageView;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_new);
        imageView=findViewById(R.id.backBbtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the activity's standard back behaviour instead of calling finish
                // directly.
                onBackPressed();
            }
        });
    }

}
