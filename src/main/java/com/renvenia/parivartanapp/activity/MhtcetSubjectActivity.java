/*
 * Fetches every MHT-CET subject once, when the screen is created, and shows the subjects in a
 * vertical RecyclerView through MhtCetSubjectAdapter. The request runs asynchronously with
 * Retrofit. A spinner is visible while the request is pending and hidden on any response or
 * failure. The list is built only when the response body reports a true status. Fonts are applied
 * through ViewPump and the wrapped base context.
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
import com.renvenia.parivartanapp.adapter.MhtCetSubjectAdapter;
import com.renvenia.parivartanapp.model.Dashboard;
import com.renvenia.parivartanapp.model.MhtCetSubject;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.github.ybq.android.spinkit.SpinKitView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MhtcetSubjectActivity extends AppCompatActivity {
    public ParivartanAppInterface API;
    SpinKitView spin_kit;
    ArrayList<Dashboard> dashboardArrayList;
    RecyclerView recyclerView;
    MhtCetSubjectAdapter mhtCetSubjectAdapter;
    ArrayList<Dashboard> listPrivate = new ArrayList<Dashboard>();
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font setup must run before setContentView so the inflated layout uses it.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()
                ))
                .build());
        setContentView(R.layout.activity_mhtcet_subject);
        spin_kit = findViewById(R.id.spin_kit);

        imageView = findViewById(R.id.backBbtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The fetch runs only in onCreate, so coming back to this screen does not refresh the
        // list.
        getMhtCetSubjects();
    }

    private void getMhtCetSubjects() {
        try {
            spin_kit.setVisibility(View.VISIBLE);
            String user_medium = SharedPreferencesManager.getUserMedium(getApplicationContext());
            String user_id = SharedPreferencesManager.getUserId(getApplicationContext());
            String class_id = SharedPreferencesManager.getClassId(getApplicationContext());
            // The user id and medium feed only this log line; the request below takes no
            // arguments.
            Log.i("LLLL", "user_id=" + user_id + "medium=" + user_medium);
            // A new service proxy is created for each fetch.
            API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
            final Call<MhtCetSubject> call = API.getallMheCetSubject();
            Log.i("PPPP", "TT 0.1");
            call.enqueue(new Callback<MhtCetSubject>() {
                @Override
                public void onResponse(Call<MhtCetSubject> call, Response<MhtCetSubject> response) {
                    // The spinner is hidden first, so it also goes away when the body turns out to
                    // be unusable.
                    spin_kit.setVisibility(View.GONE);
                    try {
                        Log.i("PPPP", "TT 0.2");
                        spin_kit.setVisibility(View.GONE);
                        // A non-2xx response has a null body, and the resulting
                        // NullPointerException is caught and logged. A false status leaves the
                        // list empty.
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
                public void onFailure(Call<MhtCetSubject> call, Throwable t) {
                    // A network failure only hides the spinner; nothing tells the user.
                    spin_kit.setVisibility(View.GONE);

                }
            });
        } catch (Exception err) {
            // Covers errors raised while building or enqueuing the call, not errors raised later
            // in the callbacks.
            Log.i("HHHH", "Error=" + err.getMessage());
        }
    }

    /**
     * Replaces any existing adapter with one built from the full response.
     */
    public void initializeRecyclerView(Response<MhtCetSubject> listMhtCetSubjects) {
        recyclerView = findViewById(R.id.mhtcetSubjectRecyclerview);
        // The adapter receives the whole Retrofit response and is left to read the subject list
        // from it.
        mhtCetSubjectAdapter = new MhtCetSubjectAdapter(listMhtCetSubjects, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(MhtcetSubjectActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mhtCetSubjectAdapter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Needed for the ViewPump interceptor to restyle this activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
