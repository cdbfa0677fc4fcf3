/*
 * Lists question paper names taken straight from a Retrofit Response. It reads body().getData() on
 * every count and bind rather than copying the list. The Response must hold a non-null body with a
 * non-null data list, because both methods dereference them without checks.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.model.QuestionPaperResponse;

import retrofit2.Response;

public class EbookClassWiseAdapter  extends RecyclerView.Adapter<EbookClassWiseAdapter.DashboardViewHolder> {
    private LayoutInflater inflater;
    /**
     * Stored as received. The list is fetched from it on each call, so count and bind stay
     * consistent only while that list is unchanged.
     */
    private Response<QuestionPaperResponse> questionPaperResponse;
    Context context;

    public EbookClassWiseAdapter(Response<QuestionPaperResponse> questionPaperResponse, Context context){
        inflater = LayoutInflater.from(context);
        this.questionPaperResponse=questionPaperResponse;
        this.context=context;
    }
    @NonNull
    @Override
    public DashboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.question_paper_layout,parent,false);
        return new DashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DashboardViewHolder holder, int position) {
        holder.textView.setText(questionPaperResponse.body().getData().get(position).getQuestion_paper_name());
    }

    @Override
    public int getItemCount() {
        // An empty data list gives zero rows, and the RecyclerView then binds nothing.
        return questionPaperResponse.body().getData().size();
    }
    public class DashboardViewHolder extends RecyclerView.ViewHolder{

        TextView textView;
        ImageView imageView;
        LinearLayout linearLayout;
        public DashboardViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.titlePdf);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
