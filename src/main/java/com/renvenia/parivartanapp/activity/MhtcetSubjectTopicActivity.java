/*
 * Lists the topics of the MHT-CET subject whose id is stored in shared preferences, using
 * MhtCetSubjectTopicAdapter in a vertical RecyclerView. The id is read at fetch time, so whatever
 * was stored before this screen opened decides the content. The fetch runs once in onCreate,
 * asynchronously through Retrofit. A spinner is shown until a response or failure arrives, and the
 * list is built only when the body reports a true status.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.adapter.MhtCetSubjectTopicAdapter;
import com.renvenia.parivartanapp.model.MhtcetTopBySubId;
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

public class MhtcetSubjectTopicActivity extends AppCompatActivity {
    public ParivartanAppInterface API;
    SpinKitView spin_kit;
    RecyclerView recyclerView;
    MhtCetSubjectTopicAdapter mhtCetSubjectTopicAdapter;
    ImageView imageView;
    TextView chatTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()
                ))
                .build());
        setContentView(R.layout.activity_mhtcet_subject_topic);
        spin_kit = findViewById(R.id.spin_kit);

        imageView = findViewById(R.id.backBbtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Fetched only on creation; returning to this screen keeps the list built earlier.
        getMhtcetTopBySubId();
    }


    private void getMhtcetTopBySubId() {
        try {
            spin_kit.setVisibility(View.VISIBLE);
            String user_medium = SharedPreferencesManager.getUserMedium(getApplicationContext());
            String user_id = SharedPreferencesManager.getUserId(getApplicationContext());
            // The same preference key the mock-test list reads, so both screens follow the subject
            // chosen last.
            String mhtcet_subject_id = SharedPreferencesManager.getMhtcetSubjectId(getApplicationContext());
            Log.i("LLLL", "user_id=" + user_id + "mhtcetSubjectId=" + mhtcet_subject_id);
            // A fresh service proxy is built on every fetch.
            API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
            // The stored subject id is the only request parameter.
            final Call<MhtcetTopBySubId> call = API.getMhtcetTopBySubId(mhtcet_subject_id);
            Log.i("PPPP", "TT 0.1");
            call.enqueue(new Callback<MhtcetTopBySubId>() {
                @Override
                public void onResponse(Call<MhtcetTopBySubId> call, Response<MhtcetTopBySubId> response) {
                    // The spinner is hidden before the body is checked, so it also clears for
                    // unusable responses.
                    spin_kit.setVisibility(View.GONE);
                    try {
                        Log.i("PPPP", "TT 0.2");
                        spin_kit.setVisibility(View.GONE);
                        // A null body from a non-2xx response throws NullPointerException, which
                        // is caught below. A false status leaves the list empty.
                        if (response.body().getStatus()) {
                            Log.i("PPPP", "TT 1");
                            initializeRecyclerView(response);
                            Log.i("PPPP", "TT 4");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Log.i("PPPP", "error=" + e.getMessage());
                    } catch (IllegalStateException e) {

                        Log.i("PPPP", "error 2 =" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<MhtcetTopBySubId> call, Throwable t) {
                    // A failed request only hides the spinner and shows no error.
                    spin_kit.setVisibility(View.GONE);

                }
            });
        } catch (Exception err) {
            // Only catches failures raised while creating or enqueuing the call.
            Log.i("HHHH", "Error=" + err.getMessage());
        }
    }

    /**
     * Builds a new adapter each time from the full response, replacing whatever was shown before.
     */
    public void initializeRecyclerView(Response<MhtcetTopBySubId> listMhtCetSubjectsTopic) {
        recyclerView = findViewById(R.id.mhtcetSubjectTopicRecyclerview);
        mhtCetSubjectTopicAdapter = new MhtCetSubjectTopicAdapter(listMhtCetSubjectsTopic, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(MhtcetSubjectTopicActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mhtCetSubjectTopicAdapter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context lets the Calligraphy interceptor apply fonts to this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
