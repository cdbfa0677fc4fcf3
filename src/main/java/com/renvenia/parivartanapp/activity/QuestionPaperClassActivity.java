/*
 * Fetches the list of classes that have question papers and shows it in a vertical RecyclerView.
 * onCreate wires the back button and calls getClassCourse. That method shows the spinner and
 * enqueues getallQuestionClass. Its callback copies each entry's id and exam name into
 * CLassCoursesResponse objects, skipping any entry whose id is "6". It then hands the list to
 * initializeRecyclerView. The spinner is hidden on every response and on failure.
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
import com.renvenia.parivartanapp.adapter.QuestionPaperClassAdapter;
import com.renvenia.parivartanapp.model.CLassCoursesResponse;
import com.renvenia.parivartanapp.model.ClassCourses;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionPaperClassActivity extends AppCompatActivity {
    public ParivartanAppInterface API;
    RecyclerView recyclerView;
    QuestionPaperClassAdapter questionPaperClassAdapter;
    ArrayList<CLassCoursesResponse> cLassCoursesResponseArrayList;
    ImageView imageView;
    SpinKitView spin_kit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_paper_class);
        spin_kit=findViewById(R.id.spin_kit);
        imageView=findViewById(R.id.backBbtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getClassCourse();
    }
    private void getClassCourse(){
        try {
            spin_kit.setVisibility(View.VISIBLE);
            String user_medium=SharedPreferencesManager.getUserMedium(getApplicationContext());
            String user_id=SharedPreferencesManager.getUserId(getApplicationContext());
            SharedPreferencesManager.getClassId(getApplicationContext());
            Log.i("LLLL","user_id="+user_id+"medium="+user_medium);
            // A new service proxy is built from the shared Retrofit instance on each call.
            API= ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
            Call<ClassCourses> classCall = API.getallQuestionClass();
            Log.i("PPPP","TT 0.1");
            classCall.enqueue(new Callback<ClassCourses>() {
                @Override
                public void onResponse(Call<ClassCourses> call, Response<ClassCourses> response) {
                    // The spinner is hidden as soon as any response arrives, before the body is
                    // checked.
                    spin_kit.setVisibility(View.GONE);
                    try{
                        Log.i("PPPP","TT 0.2");
                        spin_kit.setVisibility(View.GONE);
                        // On an HTTP error Retrofit's body() is null; the NullPointerException
                        // handler then logs it and no list is shown.
                        if(response.body().getStatus()){
                            Log.i("PPPP","TT 1");
                            int dataSize=response.body().getData().size();
                            // A fresh list is built for each response, so a repeated call replaces
                            // the earlier list rather than appending to it.
                            cLassCoursesResponseArrayList = new ArrayList<>();
                            for(int i=0;i<dataSize;i++) {

                                // Compared as a string. For example, ids "4", "5", "6", "7" give
                                // the adapter three entries. A null id throws inside the loop, and
                                // the handler below then drops the whole list.
                                if(! response.body().getData().get(i).getId().equals("6")) {


                                    CLassCoursesResponse cLassCoursesResponse = new CLassCoursesResponse();
                                    cLassCoursesResponse.setId(response.body().getData().get(i).getId());
                                    cLassCoursesResponse.setExam(response.body().getData().get(i).getExam_name());

                                    cLassCoursesResponseArrayList.add(cLassCoursesResponse);
                                }
                            }

                            // Reached only when getStatus is true; a false status leaves the
                            // screen empty.
                            initializeRecyclerView(cLassCoursesResponseArrayList);
                            Log.i("PPPP","TT 4");
                        }

                    }catch (NullPointerException e){
                        e.printStackTrace();
                        Log.i("PPPP","error="+e.getMessage());
                    }catch (IllegalStateException e){
                        Log.i("PPPP","error 2 ="+e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ClassCourses> call, Throwable t) {
                    // A network failure only hides the spinner; no retry or message follows.
                    spin_kit.setVisibility(View.GONE);
                }
            });

        }catch (Exception r){
            Log.i("HHHH","Error="+r.getMessage());
        }
    }
    /**
     * The given list goes straight to a new adapter, and the layout manager is set again on each
     * call.
     */
    public void initializeRecyclerView(ArrayList<CLassCoursesResponse> cLassCoursesResponseArrayList1) {

        recyclerView= findViewById(R.id.subjectRecyclerview);
        questionPaperClassAdapter = new QuestionPaperClassAdapter(cLassCoursesResponseArrayList1,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(QuestionPaperClassActivity.this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(questionPaperClassAdapter);
    }
}
