/*
 * Shows the list of question-paper subjects for one class. onCreate picks the class id, either
 * from the launching intent's "class_id" extra or from SharedPreferencesManager, then
 * getQuestionPaperSubject asks the server for that class's subjects through Retrofit while a
 * SpinKit spinner shows. When the reply reports success, initializeRecyclerView hands the whole
 * response and the class id to QuestionPaperSubjectAdapter in a vertical list. The class_id field
 * is set before the request starts and is read again when the adapter is built, so it must be
 * assigned before getQuestionPaperSubject runs.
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
import com.renvenia.parivartanapp.adapter.QuestionPaperSubjectAdapter;
import com.renvenia.parivartanapp.model.Dashboard;
import com.renvenia.parivartanapp.model.QuestionPaperSubject;
import com.renvenia.parivartanapp.network.ParivartanAppInterface;
import com.renvenia.parivartanapp.network.ParivartanAppServiceBuilder;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionPaperSubjectActivity extends AppCompatActivity
{
     /**
      * Built anew on each request from the shared Retrofit instance; only getQuestionSubject is
      * called on it here.
      */
     public ParivartanAppInterface API;
     RecyclerView recyclerView;
     QuestionPaperSubjectAdapter questionPaperSubjectAdapter;
     ArrayList<Dashboard> listPrivate = new ArrayList<Dashboard>();
     SpinKitView spin_kit;
     ImageView imageView;
     ArrayList<Dashboard> dashboardArrayList;
     /**
      * Class id sent in the request and passed on to the adapter; set once in onCreate.
      */
     String class_id;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_paper_subject);
        spin_kit = findViewById(R.id.spin_kit);
        imageView = findViewById(R.id.backBbtn);

        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        // An id passed by the caller wins over the stored one and is used as given, with no
        // remapping.
        if (getIntent().hasExtra("class_id"))
        {
            class_id = getIntent().getStringExtra("class_id");
            Log.i("YYYYY","PP 1 = "+class_id);
        }
        else
        {
            // Fallback to the stored class id: a stored value of "6" is requested as "1", and
            // every other value is requested unchanged.
            class_id= SharedPreferencesManager.getClassId(getApplicationContext());
            if (class_id.equals("6"))
            {
                class_id="1";
            }
            Log.i("YYYYY","PP 2 = "+class_id);

        }

        getQuestionPaperSubject();
    }

    private void getQuestionPaperSubject()
    {
        try
        {
            spin_kit.setVisibility(View.VISIBLE);
            // The medium is read only for the log line below; the request itself carries just
            // class_id.
            String medium = SharedPreferencesManager.getUserMedium(getApplicationContext());
            SharedPreferencesManager.getUserId(getApplicationContext());
            Log.i("LLLL","class_id="+class_id+"medium="+medium);
            API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);
            Call<QuestionPaperSubject> subjectCall = API.getQuestionSubject(class_id);
            Log.i("PPPP","TT 0.1");
            // enqueue runs the call off the main thread and Retrofit delivers onResponse or
            // onFailure back on it, so the callbacks can touch the views directly.
            subjectCall.enqueue(new Callback<QuestionPaperSubject>()
            {
                @Override
                public void onResponse(Call<QuestionPaperSubject> call, Response<QuestionPaperSubject> response)
                {
                    spin_kit.setVisibility(View.GONE);
                    try
                    {
                        Log.i("PPPP","TT 0.2");
                        spin_kit.setVisibility(View.GONE);
                        // A missing body makes getStatus throw, and the NullPointerException catch
                        // below turns that into a log line; a false status leaves the list empty
                        // with the spinner hidden.
                        if (response.body().getStatus())
                        {
                            Log.i("PPPP","TT 1");
                            initializeRecyclerView(response);
                            Log.i("PPPP","TT 4");
                        }
                    }
                    catch (NullPointerException e)
                    {
                        e.printStackTrace();
                        Log.i("PPPP","error="+e.getMessage());
                    }
                    catch (IllegalStateException e)
                    {
                        Log.i("PPPP","error 2 ="+e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<QuestionPaperSubject> call, Throwable t)
                {
                    // Network or conversion failures only hide the spinner; no message is shown
                    // and the list stays empty.
                    spin_kit.setVisibility(View.GONE);
                }
            });
        }
        catch (Exception e)
        {
            // Only errors raised while building and queuing the call land here; the callbacks run
            // later and handle their own errors.
            Log.i("HHHH","Error="+e.getMessage());
        }
    }

    /**
     * Runs only after a successful reply; the adapter gets the Retrofit response itself plus
     * class_id, and each call builds a fresh adapter.
     */
    public void initializeRecyclerView(Response<QuestionPaperSubject> response)
    {
        recyclerView = findViewById(R.id.subjectRecyclerview);
        questionPaperSubjectAdapter = new QuestionPaperSubjectAdapter(response,this,class_id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(questionPaperSubjectAdapter);
    }
}
