/*
 * Lists MHT-CET subjects by name from a Retrofit response using subject_layout. Tapping a card
 * opens MhtCetTestListActivity with the subject's id as "subject_id", then saves that id through
 * SharedPreferencesManager. Unlike MhtCetAllSubListAdapter, it stores only the id and not the
 * name. Each bind, count and click reads body().getData() again, so the body must stay non-null
 * while the list is shown.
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
import com.renvenia.parivartanapp.activity.MhtCetTestListActivity;
import com.renvenia.parivartanapp.model.MhtCetSubject;

import retrofit2.Response;

public class MhtCetSubjectAdapter extends RecyclerView.Adapter<MhtCetSubjectAdapter.DashboardViewHolder> {
    private LayoutInflater inflater;
    /**
     * The whole response is kept, and adapter positions index into its data list.
     */
    private Response<MhtCetSubject> mhtCetSubjectResponse;
    Context context;

    public MhtCetSubjectAdapter(Response<MhtCetSubject> mhtCetSubjectResponse, Context context) {
        inflater = LayoutInflater.from(context);
        this.mhtCetSubjectResponse = mhtCetSubjectResponse;
        this.context = context;
    }



    @Override
    public MhtCetSubjectAdapter.DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates subject_layout, in which this holder uses textView for the name and cardView as
        // the click target.
        View view = inflater.inflate(R.layout.subject_layout, parent, false);
        return new MhtCetSubjectAdapter.DashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MhtCetSubjectAdapter.DashboardViewHolder holder, int position) {

        holder.textView.setText(mhtCetSubjectResponse.body().getData().get(position).getMoct_test_subject_name());
    }

    @Override
    public int getItemCount() {
        // The count is the data list size; an empty list shows no rows.
        return mhtCetSubjectResponse.body().getData().size();
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        CardView cardView;
        public DashboardViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);


            cardView = itemView.findViewById(R.id.cardView);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MhtCetTestListActivity.class);
                    // The position is taken at tap time so a recycled holder passes the subject it
                    // currently shows.
                    intent.putExtra("subject_id",mhtCetSubjectResponse.body().getData().get(getAdapterPosition()).getId());
                    context.startActivity(intent);
                    // Stores the same id the intent carries, after the launch call and under the
                    // same setter that MhtCetAllSubListAdapter uses.
                    SharedPreferencesManager.setMhtcetSubjectId(context,mhtCetSubjectResponse.body().getData().get(getAdapterPosition()).getId());
                }
            });
        }

    }

}
