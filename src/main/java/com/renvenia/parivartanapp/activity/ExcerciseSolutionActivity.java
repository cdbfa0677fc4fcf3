/*
 * Fetches the exercise subjects for the class stored in preferences and shows them in a vertical
 * list. onCreate makes one request, and a spinner stays visible until the call returns or fails.
 */
package com.renvenia.parivartanapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.adapter.ExcerciseSoultionAdapter;
import com.renvenia.parivartanapp.model.Dashboard;
import com.renvenia.parivartanapp.model.ExcerciseSubject;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExcerciseSolutionActivity extends AppCompatActivity {

    public ParivartanAppInterface API;
    ExcerciseSoultionAdapter excerciseSoultionAdapter;
    RecyclerView recyclerView;
    SpinKitView spin_kit;
    ArrayList<Dashboard> dashboardArrayList;
    ArrayList<Dashboard> listPrivate = new ArrayList<>();
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercise_solution);

        spin_kit=findViewById(R.id.spin_kit);

        imageView = findViewById(R.id.backBbtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The request starts as soon as the layout and back button are ready; the list appears
        // only after the response arrives.
        getExcerciseSubject();
    }


    /**
     * Asynchronous Retrofit call; user_id and user_medium are read but only logged, and the server
     * receives just class_id.
     */
    private void getExcerciseSubject(){
        try {
            spin_kit.setVisibility(View.VISIBLE);
            String user_medium = SharedPreferencesManager.getUserMedium(getApplicationContext());
            String user_id = SharedPreferencesManager.getUserId(getApplicationContext());
            String class_id = SharedPreferencesManager.getClassId(getApplicationContext());

            Log.i("LLLL","user_id="+user_id+"medium="+user_medium);

            API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
            Call<ExcerciseSubject> call = API.excerciseSubjectList(class_id);

            Log.i("PPPP", "TT 0.1");
            call.enqueue(new Callback<ExcerciseSubject>() {
                @Override
                public void onResponse(Call<ExcerciseSubject> call, Response<ExcerciseSubject> response) {
                    spin_kit.setVisibility(View.GONE);

                    try {
                        Log.i("PPPP", "TT 0.2");
                        spin_kit.setVisibility(View.GONE);
                        // A null body from an unsuccessful HTTP response throws a
                        // NullPointerException, which is caught and logged. A false status leaves
                        // the list empty.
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
                public void onFailure(Call<ExcerciseSubject> call, Throwable t) {
                    spin_kit.setVisibility(View.GONE);
                }
            });

        } catch(Exception e) {
            Log.i("HHHH", "Error=" + e.getMessage());
        }

    }

    /**
     * Builds a new adapter from the whole response each time, so a later call replaces the list
     * rather than adding to it.
     */
    public void initializeRecyclerView(Response<ExcerciseSubject> response) {
        recyclerView = findViewById(R.id.excerciseSolutionRecyclerview);
        excerciseSoultionAdapter = new ExcerciseSoultionAdapter(response, ExcerciseSolutionActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(excerciseSoultionAdapter);

    }
}
