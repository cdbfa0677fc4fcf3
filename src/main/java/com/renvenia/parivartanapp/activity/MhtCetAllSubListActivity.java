/*
 * Shows the MHT-CET subject list. onCreate sets up the font interceptor and layout, wires the back
 * arrow to onBackPressed and calls getMhtCetSubjects, which requests the list through Retrofit
 * while a spinner shows. When the reply has status true, initializeRecyclerView hands the whole
 * Response to MhtCetAllSubListAdapter in a vertical list. Otherwise the spinner is hidden and the
 * list stays empty, with only a log entry.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.adapter.MhtCetAllSubListAdapter;
import com.renvenia.parivartanapp.model.MhtCetAllSubject;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.github.ybq.android.spinkit.SpinKitView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MhtCetAllSubListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    SpinKitView spin_kit;
    ImageView imageView;

    MhtCetAllSubListAdapter mhtCetAllSubListAdapter;
    public ParivartanAppInterface API;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewPump is set up after super.onCreate here but still before setContentView, so the
        // inflated layout gets the font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_mht_cet_all_sub_list);
        spin_kit = findViewById(R.id.spin_kit);
        imageView = findViewById(R.id.backBbtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getMhtCetSubjects();
    }

    /**
     * The request takes no arguments, so the list it returns does not depend on the stored user
     * values read above it.
     */
    private void getMhtCetSubjects() {
        try {
            spin_kit.setVisibility(View.VISIBLE);
            String user_medium = SharedPreferencesManager.getUserMedium(this.getApplicationContext());
            String user_id = SharedPreferencesManager.getUserId(this.getApplicationContext());
            String class_id = SharedPreferencesManager.getClassId(this.getApplicationContext());

            Log.i("LLLL", "user_id=" + user_id + "medium=" + user_medium);
            API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
            Call<MhtCetAllSubject> call = API.getAllMHTCETSubList();
            Log.i("PPPP", "TT 0.1");
            call.enqueue(new Callback<MhtCetAllSubject>() {
                @Override
                public void onResponse(Call<MhtCetAllSubject> call, Response<MhtCetAllSubject> response) {
                    // The spinner is hidden before any other work, so it goes away even when the
                    // body check below throws.
                    spin_kit.setVisibility(View.GONE);
                    try {
                        Log.i("PPPP", "TT 0.2");
                        spin_kit.setVisibility(View.GONE);
                        // A null body, as with a non-2xx reply, throws NullPointerException here,
                        // and the catch below only logs it. Status false shows nothing at all.
                        if (response.body().getStatus()) {
                            Log.i("PPPP", "TT 1");
                            initializeRecyclerView(response);
                            Log.i("PPPP", "TT 4");
                        }

                    } catch (NullPointerException ne) {
                        ne.printStackTrace();
                        Log.i("PPPP", "error=" + ne.getMessage());
                    } catch (IllegalStateException ie) {
                        Log.i("PPPP", "error 2 =" + ie.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<MhtCetAllSubject> call, Throwable t) {
                    spin_kit.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            Log.i("HHHH", "Error=" + e.getMessage());
        }
    }
    /**
     * Looks up the RecyclerView on each call and attaches a new adapter built from the full
     * Response, so a repeat call replaces the list instead of adding to it.
     */
    public void initializeRecyclerView(Response<MhtCetAllSubject> response) {
        recyclerView = findViewById(R.id.mhtcetallSubjectRecyclerview);
        mhtCetAllSubListAdapter = new MhtCetAllSubListAdapter(response, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mhtCetAllSubListAdapter);

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }
}
