/*
 * Shows one card per topic from a Retrofit topic response, each labelled with the topic name.
 * Tapping a card opens MhtCetVideosActivity with the topic's id as the "subject_id" extra. The
 * same id is also stored through SharedPreferencesManager. The response is kept whole, and every
 * read goes through body().getData(), so that list sets both the row count and which item a tap
 * refers to.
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
import com.renvenia.parivartanapp.activity.MhtCetVideosActivity;
import com.renvenia.parivartanapp.model.MhtcetTopBySubId;

import retrofit2.Response;

public class MhtCetSubjectTopicAdapter extends RecyclerView.Adapter<MhtCetSubjectTopicAdapter.DashboardViewHolder> {
    private LayoutInflater inflater;
    /**
     * Rows are read straight from body().getData(), so the response passed in must carry a body
     * with a data list.
     */
    private Response<MhtcetTopBySubId> topicResponse;
     Context context;

    public MhtCetSubjectTopicAdapter(Response<MhtcetTopBySubId> topicResponse, Context context) {
        inflater = LayoutInflater.from(context);
        this.topicResponse = topicResponse;
        this.context = context;
    }

    @Override
    public MhtCetSubjectTopicAdapter.DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = inflater.inflate(R.layout.subject_layout, parent, false);

        return new DashboardViewHolder(cardView);

    }

    @Override
    public void onBindViewHolder(MhtCetSubjectTopicAdapter.DashboardViewHolder holder, int position) {
        // Binding only refreshes the topic name, so row 2 shows the third topic's name; the click
        // handler is not set here.
        MhtcetTopBySubId.Data current = topicResponse.body().getData().get(position);
        holder.textView.setText(current.getTopic_name());


    }

    @Override
    public int getItemCount() {
        return topicResponse.body().getData().size();
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        CardView cardView;

        public DashboardViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView);
            cardView = itemView.findViewById(R.id.cardView);
            // The listener is set once per holder, in its constructor. getAdapterPosition is read
            // at click time, so a recycled holder reports the row it now shows, not the one it was
            // created for.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, MhtCetVideosActivity.class);
                    intent.putExtra("subject_id", topicResponse.body().getData().get(getAdapterPosition()).getId());
                    context.startActivity(intent);

                    // startActivity only queues the launch, so this write still finishes on the
                    // main thread before the new activity is created.
                    SharedPreferencesManager.setMhtcetSubjectTopicId(context,topicResponse.body().getData().get(getAdapterPosition()).getId());
                }
            });

        }
    }
}
