/*
 * Displays the donation layout. There are no listeners or state, so all content comes from the
 * layout resource.
 */
package com.renvenia.parivartanapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renvenia.parivartanapp.R;

public class DonateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
    }
}
