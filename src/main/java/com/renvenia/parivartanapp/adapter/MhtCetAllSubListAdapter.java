/*
 * Shows MHT-CET subject cards from a Retrofit response, with the name from the server and an icon
 * from local drawables chosen by the subject's id text. A tap on id "5" opens
 * MhtcetSubjectActivity with no extras. Any other id opens MhtcetSubjectTopicActivity with
 * "subject_id" and "subject_name_mhcet", then saves the same id and name through
 * SharedPreferencesManager. MhtCetSubjectAdapter saves the subject id under the same setter, so
 * screens reading it get whichever of the two adapters last handled a tap. Every access reads
 * body().getData() again, so the body must stay non-null.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.activity.MhtcetSubjectActivity;
import com.renvenia.parivartanapp.activity.MhtcetSubjectTopicActivity;
import com.renvenia.parivartanapp.model.MhtCetAllSubject;

import retrofit2.Response;

public class MhtCetAllSubListAdapter extends RecyclerView.Adapter<MhtCetAllSubListAdapter.DashboardViewHolder> {

    private LayoutInflater inflater;
    /**
     * The whole response is held, and positions index into its data list.
     */
    private Response<MhtCetAllSubject> mhtCetAllSubjectResponse;
    Context context;

    public MhtCetAllSubListAdapter(Response<MhtCetAllSubject> mhtCetAllSubjectResponse, Context context) {
        inflater = LayoutInflater.from(context);
        this.mhtCetAllSubjectResponse = mhtCetAllSubjectResponse;
        this.context = context;
    }



    @Override
    public MhtCetAllSubListAdapter.DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the shared subject card layout and fills titleTv and subLogoImageView.
        View view = inflater.inflate(R.layout.mht_cet_subject_layout, parent, false);
        return new MhtCetAllSubListAdapter.DashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MhtCetAllSubListAdapter.DashboardViewHolder holder, int position) {

        holder.textView.setText(mhtCetAllSubjectResponse.body().getData().get(position).getMoct_test_subject_name());
        // Icons are local resources keyed by the id string rather than server paths, unlike the
        // e-book and exercise adapters. The ids are compared with equals as text, so "1" to "5"
        // each pick one drawable, and any other id sets no image in this method.
        if (mhtCetAllSubjectResponse.body().getData().get(position).getId().equals("1")) {
            holder.subLogoImageView.setImageResource(R.drawable.physics);
        } else if (mhtCetAllSubjectResponse.body().getData().get(position).getId().equals("2")) {
            holder.subLogoImageView.setImageResource(R.drawable.chemistry);
        } else if (mhtCetAllSubjectResponse.body().getData().get(position).getId().equals("3")) {
            holder.subLogoImageView.setImageResource(R.drawable.bio);
        } else if (mhtCetAllSubjectResponse.body().getData().get(position).getId().equals("4")) {
            holder.subLogoImageView.setImageResource(R.drawable.maths);
        }else if (mhtCetAllSubjectResponse.body().getData().get(position).getId().equals("5")){
            holder.subLogoImageView.setImageResource(R.drawable.solution);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the data list size; an empty list shows no cards.
        return mhtCetAllSubjectResponse.body().getData().size();
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView subLogoImageView;
        CardView cardView;

        public DashboardViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.titleTv);
            subLogoImageView = itemView.findViewById(R.id.subLogoImageView);

            cardView = itemView.findViewById(R.id.cardView);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Id "5" is a special entry that leads to a different screen and passes
                    // nothing with the intent.
                    if (mhtCetAllSubjectResponse.body().getData().get(getAdapterPosition()).getId().equals("5")){
                        Intent intent = new Intent(context, MhtcetSubjectActivity.class);
                        context.startActivity(intent);

                    }else {
                        // For every other id, the topic screen receives the subject's id and
                        // display name as extras.
                        Intent intent = new Intent(context, MhtcetSubjectTopicActivity.class);
                        intent.putExtra("subject_id",mhtCetAllSubjectResponse.body().getData().get(getAdapterPosition()).getId());
                        intent.putExtra("subject_name_mhcet",mhtCetAllSubjectResponse.body().getData().get(getAdapterPosition()).getMoct_test_subject_name());
                        context.startActivity(intent);
                        // The id and name are stored after startActivity, using the same values
                        // the intent carries; the id-"5" branch stores nothing.
                        SharedPreferencesManager.setMhtcetSubjectId(context,mhtCetAllSubjectResponse.body().getData().get(getAdapterPosition()).getId());
                        SharedPreferencesManager.setMhtcetSubjectName(context,mhtCetAllSubjectResponse.body().getData().get(getAdapterPosition()).getMoct_test_subject_name());
                    }

                }
            });


        }

    }

}
