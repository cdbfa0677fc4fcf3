/*
 * Shows the activity_user_info layout and adds no behaviour of its own; everything on screen comes
 * from that layout.
 */
package com.renvenia.parivartanapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renvenia.parivartanapp.R;

public class UserInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
    }
}
