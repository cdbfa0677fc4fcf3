/*
 * Lists the subjects that have question papers for one class, with a name and a server icon for
 * each. Both the count and every bind go back to the stored Retrofit response's body, so the
 * response must hold a non-null body with data. A tap sends the class id from the constructor and
 * the tapped subject's id to QuestionPaperActivity. The listener is attached once for each holder
 * and reads its position when the tap comes.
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
import com.renvenia.parivartanapp.activity.QuestionPaperActivity;
import com.renvenia.parivartanapp.model.QuestionPaperSubject;

import retrofit2.Response;

/**
 * The subjects with question papers for one class, read from a Retrofit response, with server
 * icons. A tap opens QuestionPaperActivity with that class under "class_id" and the subject id
 * under "subject_id".
 */
public class QuestionPaperSubjectAdapter extends RecyclerView.Adapter<QuestionPaperSubjectAdapter.DashboardViewHolder> {
    private LayoutInflater inflater;
    Context context;
    /**
     * The whole response is kept; getItemCount, onBindViewHolder and the click listener each read
     * body().getData() from it again.
     */
    private Response<QuestionPaperSubject> questionPaperSubjectResponse;
    /**
     * The class the list was fetched for.
     */
    String class_id;

    /**
     * class_id is fixed for the adapter's life, and every row passes the same value on.
     */
    public QuestionPaperSubjectAdapter(Response<QuestionPaperSubject> questionPaperSubjectResponse, Context context, String class_id) {
        inflater = LayoutInflater.from(context);
        this.questionPaperSubjectResponse = questionPaperSubjectResponse;
        this.context = context;
        this.class_id = class_id;
    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mht_cet_subject_layout, parent, false);
        return new DashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DashboardViewHolder holder, int position) {
        // Position indexes straight into the response's data list; getItemCount bounds it by that
        // list's size.
        holder.textView.setText(questionPaperSubjectResponse.body().getData().get(position).getSubject_name());

        // The icon field is relative to ".../app/", as for the other subject lists.
        String image_url = "https://learning.example/app/" + questionPaperSubjectResponse.body().getData().get(position).getSubject_icon();

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.isMemoryCacheable();
        // Glide replaces whatever image a recycled holder showed before with this row's icon.
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(image_url).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A response with a null body would fail here, so the caller must pass a successful one.
        return questionPaperSubjectResponse.body().getData().size();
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
            // The whole card takes the tap, not only the title or icon.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, QuestionPaperActivity.class);
                    intent.putExtra("class_id", class_id);
                    // Looked up at tap time, so a recycled holder sends the subject it now shows.
                    intent.putExtra("subject_id", questionPaperSubjectResponse.body().getData().get(getAdapterPosition()).getId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
