/*
 * Fetches the e-book subject list for the user's class from the server and shows it in a vertical
 * RecyclerView. onCreate wires the back arrow and calls getEbookSubject, which shows a spinner,
 * sends an asynchronous Retrofit request and returns at once. The callback hides the spinner and,
 * when the response body reports a true status, hands the whole Response to
 * initializeRecyclerView, which builds an EbookSubjectAdapter from it.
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
import com.renvenia.parivartanapp.adapter.EbookSubjectAdapter;
import com.renvenia.parivartanapp.model.Dashboard;
import com.renvenia.parivartanapp.model.EbookSubject;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EbookActivity extends AppCompatActivity {
    ImageView imageView;
    ArrayList<Dashboard> listPrivate=new ArrayList<>();
    SpinKitView spin_kit;
    public ParivartanAppInterface API;
    EbookSubjectAdapter ebookSubjectAdapter;
    RecyclerView recyclerView;
    ArrayList<Dashboard> dashboardArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook);
        spin_kit=findViewById(R.id.spin_kit);
        imageView=findViewById(R.id.backBbtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Runs on every onCreate, so recreating the activity, for example on rotation, sends the
        // request again.
        getEbookSubject();

    }


    private void getEbookSubject() {
        try {
            spin_kit=findViewById(R.id.spin_kit);
            spin_kit.setVisibility(View.VISIBLE);
            // Medium, user id and class id are all read, but only classId is sent in the request;
            // the other two are just logged.
            String user_medium = SharedPreferencesManager.getUserMedium(getApplicationContext());
            String user_id = SharedPreferencesManager.getUserId(getApplicationContext());
            String classId = SharedPreferencesManager.getClassId(getApplicationContext());
            Log.i("LLLL","user_id="+user_id+"medium="+user_medium);
            API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
            Call<EbookSubject> call = API.ebookSubjectList(classId);
            Log.i("PPPP","TT 0.1");
            // enqueue runs the request off the main thread; Retrofit on Android delivers these
            // callbacks on the main thread, so they may touch views directly.
            call.enqueue(new Callback<EbookSubject>() {
                @Override
                public void onResponse(Call<EbookSubject> call, Response<EbookSubject> response) {
                    spin_kit.setVisibility(View.GONE);
                    try {
                        Log.i("PPPP","TT 0.2");
                        spin_kit.setVisibility(View.GONE);
                        // On a non-success HTTP code body() is null and this throws a
                        // NullPointerException that is caught below, leaving the list empty with
                        // no message; a false status also shows nothing.
                        if (response.body().getStatus()) {
                            Log.i("PPPP","TT 1");
                            initializeRecyclerView(response);
                            Log.i("PPPP","TT 4");
                        }
                    } catch (NullPointerException e){
                        e.printStackTrace();
                        Log.i("PPPP","error="+e.getMessage());
                    }catch (IllegalStateException e){
                        Log.i("PPPP","error 2 ="+e.getMessage());
                    }
                }
                @Override
                public void onFailure(Call<EbookSubject> call, Throwable t) {
                    // Called on network errors or unparseable responses; only the spinner is
                    // hidden and the list stays empty.
                    spin_kit.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            Log.i("HHHH","Error="+e.getMessage());
        }
    }

    //initializing adapter and RecyclerView
    public void initializeRecyclerView(Response<EbookSubject> response) {
        recyclerView = findViewById(R.id.ebookRecyclerview);
        // A new adapter is built from the full Response each time, replacing any earlier one
        // rather than updating it.
        ebookSubjectAdapter=new EbookSubjectAdapter(response,EbookActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(EbookActivity.this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(ebookSubjectAdapter);

    }
}
