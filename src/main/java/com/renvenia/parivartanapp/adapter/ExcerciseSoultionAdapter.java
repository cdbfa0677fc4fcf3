/*
 * Shows one card per exercise subject from a Retrofit response, with the subject name and a
 * Glide-loaded icon built from a fixed host plus the subject's icon path. Tapping a card opens
 * ExcerciseSolutionListActivity with the subject's id as "subject_id". Apart from the model type,
 * the name getter and the target screen, it follows the e-book subject adapter step for step, and
 * it reads body().getData() again on every bind, count and click.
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
import com.renvenia.parivartanapp.activity.ExcerciseSolutionListActivity;
import com.renvenia.parivartanapp.model.ExcerciseSubject;

import retrofit2.Response;

public class ExcerciseSoultionAdapter extends RecyclerView.Adapter<ExcerciseSoultionAdapter.DashboardViewHolder> {
    private LayoutInflater inflater;
    Context context;
    /**
     * The whole response is held; positions index directly into its data list.
     */
    private Response<ExcerciseSubject> excerciseSubjectResponse;


    public ExcerciseSoultionAdapter(Response<ExcerciseSubject> excerciseSubjectResponse, Context context) {
        inflater = LayoutInflater.from(context);
        this.excerciseSubjectResponse = excerciseSubjectResponse;
        this.context = context;

    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the shared subject card layout, whose titleTv, subLogoImageView and cardView
        // views the holder looks up.
        View view = inflater.inflate(R.layout.mht_cet_subject_layout, parent, false);
        return new DashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DashboardViewHolder holder, int position) {

        holder.textView.setText(excerciseSubjectResponse.body().getData().get(position).getExcercise_subject_name());

        // The icon path is joined to the base with no separator added, so "chem.png" becomes
        // ".../app/chem.png".
        String image_url = "https://learning.example/app/"+excerciseSubjectResponse.body().getData().get(position).getSubject_icon();

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.isMemoryCacheable();
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(image_url).into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        // The count follows the data list size; an empty list gives no cards.
        return excerciseSubjectResponse.body().getData().size();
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
                    Intent intent = new Intent(context, ExcerciseSolutionListActivity.class);
                    // Sends only "subject_id"; ExcerciseSubjectAdapter opens the same screen and
                    // also adds "subject_name". The position is taken at tap time because holders
                    // are recycled.
                    intent.putExtra("subject_id", excerciseSubjectResponse.body().getData().get(getAdapterPosition()).getId());
                    context.startActivity(intent);
                }
            });
        }

    }
}
