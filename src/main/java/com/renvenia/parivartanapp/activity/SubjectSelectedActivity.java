/*
 * Lists the topics of the subject chosen earlier, each as a section of video items, for the class
 * and medium kept in shared preferences. onCreate reads the subject, starts the topic request,
 * then attaches RecyclerViewDataAdapter over allSampleData. The callback appends one section per
 * topic to that same list and then notifies the adapter. Item taps come back through onClick.
 */
package com.renvenia.parivartanapp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.OnClickVideoInterface;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.adapter.RecyclerViewDataAdapter;
import com.renvenia.parivartanapp.model.DataItem;
import com.renvenia.parivartanapp.model.SectionDataModel;
import com.renvenia.parivartanapp.model.SingleItemModel;
import com.renvenia.parivartanapp.model.TopicResponse;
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

import rx.Observable;
import rx.Subscription;

public class SubjectSelectedActivity extends Activity implements OnClickVideoInterface {
    /**
     * One SectionDataModel per topic, in the order the server returns them; the adapter is given
     * this list.
     */
    ArrayList<SectionDataModel> allSampleData;
    ImageView imageView;
    TextView subject_name_tv;
    RecyclerView my_recycler_view;
    RecyclerViewDataAdapter adapter ;
    String subject_id,subject_name;
    SpinKitView spin_kit;
    private Observable<TopicResponse> login_req_obserable;
    private Subscription subscriptionRegister;
    public ParivartanAppInterface API;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate and setContentView so the inflated views get the default
        // font through the wrapped context from attachBaseContext.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/bans.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_selected);


        imageView=findViewById(R.id.backBbtn);
        subject_name_tv=findViewById(R.id.subject_name);
        spin_kit=findViewById(R.id.spin_kit);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        allSampleData=new ArrayList<SectionDataModel>();

        subject_name= SharedPreferencesManager.getSubjectName(this);
        subject_id=SharedPreferencesManager.getSubjectId(this);
        subject_name_tv.setText(subject_name);
        // Called before the adapter is assigned; this works because enqueue delivers the callback
        // later on the main thread, after onCreate has returned.
        getTopic();
        my_recycler_view = findViewById(R.id.sectionRecyclerview);

        my_recycler_view.setHasFixedSize(true);

        adapter = new RecyclerViewDataAdapter(SubjectSelectedActivity.this, allSampleData,this);

        my_recycler_view.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        my_recycler_view.setAdapter(adapter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }

    /**
     * Sends the stored class id, the subject id read in onCreate, and the user's medium; the
     * response sections are appended to allSampleData.
     */
    private void getTopic() {
        String medium = SharedPreferencesManager.getUserMedium(getApplicationContext());
        String class_id = SharedPreferencesManager.getClassId(getApplicationContext());
        spin_kit.setVisibility(View.VISIBLE);
        spin_kit.setVisibility(View.VISIBLE);
        API = ParivartanAppServiceBuilder.getRetrofitInstance().create(ParivartanAppInterface.class);

        Call<TopicResponse> topicCall = API.getTopics(class_id,subject_id,medium);
        Log.i("WWWWW","classid="+class_id+"subjectid="+subject_id+"user_medium="+medium);
        topicCall.enqueue(new Callback<TopicResponse>() {
            @Override
            public void onResponse(Call<TopicResponse> call, final Response<TopicResponse> response) {
                spin_kit.setVisibility(View.GONE);
                try {
                    spin_kit.setVisibility(View.GONE);
                    // An error status or an empty response gives a null body, which ends here with
                    // a toast and no sections.
                    if (response.body() == null) {
                        spin_kit.setVisibility(View.GONE);
                        Toast.makeText(SubjectSelectedActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();

                    } else {

                        if (response.body().isStatus() == true) {

                            // Each topic becomes a section carrying its name, id and status. The
                            // inner loop pairs description j with link j, so each topic needs at
                            // least as many descriptions as links. For example, a topic with 3
                            // links yields 3 items, each carrying that topic's status and id.
                            for (int i = 0; i < response.body().getData().size(); i++) {

                                SectionDataModel sectionDataModel = new SectionDataModel();

                                sectionDataModel.setHeaderTitle(response.body().getData().get(i).getTopicName());
                                sectionDataModel.setSubjectTopicIc(String.valueOf(response.body().getData().get(i).getSubjectTopicIc()));
                                sectionDataModel.setTopic_status(response.body().getData().get(i).getTopicStatus());
                                ArrayList<SingleItemModel> singleItem = new ArrayList<SingleItemModel>();
                                Log.i("MMMM", " TT 1 i=" + i + "topic size=" +response.body().getData().size());
                                for (int j = 0; j < response.body().getData().get(i).getVideoLinks().size(); j++) {
                                    Log.i("MMMM", " TT 2 i=" + i + "j = " + j);

                                    singleItem.add(new SingleItemModel(response.body().getData().get(i).getVideoDescription().get(j), response.body().getData().get(i).getVideoLinks().get(j),response.body().getData().get(i).getTopicStatus(),response.body().getData().get(i).getSubjectTopicIc()));

                                }

                                sectionDataModel.setAllItemsInSection(singleItem);
                                SubjectSelectedActivity.this.allSampleData.add(sectionDataModel);
                            }



                            // The adapter is notified once, after all topics have been added.
                            adapter.notifyDataSetChanged();

                        }else {
                            Toast.makeText(SubjectSelectedActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Reached with a null body too; the NullPointerException that follows is
                    // caught below, which still notifies the adapter.
                    Log.i("RRR",response.body().getMessage());
                }catch (NullPointerException e){
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }catch (IllegalStateException e){


                }

            }

            @Override
            public void onFailure(Call<TopicResponse> call, Throwable t) {
                spin_kit.setVisibility(View.GONE);
                Toast.makeText(SubjectSelectedActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();

            }
        });

    }

    public void createDummyData() {
    }

    public void showAlertDialog(){
    }

    /**
     * Callback from OnClickVideoInterface, which onCreate passes to the adapter; the text argument
     * is not used here.
     */
    @Override
    public void onClick(String text) {
        showAlertDialog();
    }
}
