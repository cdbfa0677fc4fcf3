/*
 * Shows one card per e-book subject from a Retrofit response, with the subject name and an icon
 * that Glide loads from a fixed host plus the subject's icon path. Tapping a card opens
 * EbookListActivity and passes that subject's id as "subject_id". Binding, counting and clicking
 * all read body().getData() again each time, so the response must keep a non-null body with its
 * data list for as long as the adapter is attached.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.activity.EbookListActivity;
import com.renvenia.parivartanapp.model.EbookSubject;

import retrofit2.Response;

public class EbookSubjectAdapter extends RecyclerView.Adapter<EbookSubjectAdapter.DashboardViewHolder> {
    private LayoutInflater inflater;
    Context context;
    /**
     * Kept as the whole response rather than unpacked; an adapter position indexes straight into
     * body().getData().
     */
    private Response<EbookSubject> ebookSubjectResponse;


    public EbookSubjectAdapter(Response<EbookSubject> ebookSubjectResponse, Context context) {
        inflater = LayoutInflater.from(context);
        this.ebookSubjectResponse = ebookSubjectResponse;
        this.context = context;

    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same mht_cet_subject_layout card as the other subject adapters, so the holder
        // looks up titleTv, subLogoImageView and cardView.
        View view = inflater.inflate(R.layout.mht_cet_subject_layout, parent, false);
        return new DashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DashboardViewHolder holder, int position) {

        holder.textView.setText(ebookSubjectResponse.body().getData().get(position).getEbook_subject_name());
        // The item's icon path is appended to the fixed base with no separator added, so an icon
        // value of "icons/a.png" gives ".../app/icons/a.png".
        String image_url = "https://learning.example/app/" + ebookSubjectResponse.body().getData().get(position).getSubject_icon();

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.isMemoryCacheable();
        // Glide is bound to the adapter's context, so the load follows that context's lifecycle
        // and fills the holder's image view when it completes.
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(image_url).into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        // One row per data entry; an empty list shows no cards.
        return ebookSubjectResponse.body().getData().size();
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        CardView cardView;

        public DashboardViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.titleTv);
            imageView = itemView.findViewById(R.id.subLogoImageView);

            cardView = itemView.findViewById(R.id.cardView);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EbookListActivity.class);
                    // The position is read at tap time, not captured when the holder is built,
                    // because a recycled holder can be showing a different row by then.
                    intent.putExtra("subject_id", ebookSubjectResponse.body().getData().get(getAdapterPosition()).getId());
                    context.startActivity(intent);
                }
            });
        }

    }
}
