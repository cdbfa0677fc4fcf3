/*
 * Lists exercise-solution entries by name from a Retrofit response, one row each. A tap opens
 * nothing here: it hands the entry's PDF file value, the fixed tag "Excercise_solution" and the
 * entry's name to the WatchAdClickInterface supplied by the host, which decides what happens next.
 * Each bind, count and click reads body().getData() again, so the body must stay non-null while
 * the list is shown.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.WatchAdClickInterface;
import com.renvenia.parivartanapp.model.ExcerciseList;

import retrofit2.Response;

public class ExcerciseSolutionListAdapter extends RecyclerView.Adapter<ExcerciseSolutionListAdapter.DashboardViewHolder> {

    private LayoutInflater inflater;
    private Response<ExcerciseList> excerciseListResponse;
    Context context;
    /**
     * Host callback that receives every row tap; it is set once in the constructor and never
     * replaced.
     */
    private WatchAdClickInterface watchAdClickInterface;

    public ExcerciseSolutionListAdapter(Response<ExcerciseList> excerciseListResponse, Context context, WatchAdClickInterface watchAdClickInterface) {
        inflater = LayoutInflater.from(context);
        this.excerciseListResponse = excerciseListResponse;
        this.context = context;
        this.watchAdClickInterface = watchAdClickInterface;
    }

    @Override
    public ExcerciseSolutionListAdapter.DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses question_paper_layout, and only titlePdf and linearLayout are looked up in it.
        View view = inflater.inflate(R.layout.question_paper_layout, parent, false);
        return new ExcerciseSolutionListAdapter.DashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExcerciseSolutionListAdapter.DashboardViewHolder holder, int position) {
        holder.textView.setText(excerciseListResponse.body().getData().get(position).getExcercise_solution_name());

    }

    @Override
    public int getItemCount() {
        // The row count is the size of the data list, so an empty list shows nothing.
        return excerciseListResponse.body().getData().size();
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        LinearLayout linearLayout;

        public DashboardViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.titlePdf);

            linearLayout = itemView.findViewById(R.id.linearLayout);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // Arguments go in the order file value, category tag, display name; the
                     // position is read at tap time so a recycled holder reports the row it
                     // currently shows.
                     watchAdClickInterface.onWatchAdClick(excerciseListResponse.body().getData().get(getAdapterPosition()).getExcercise_solution_pdf_file(),"Excercise_solution",excerciseListResponse.body().getData().get(getAdapterPosition()).getExcercise_solution_name());

                }
            });

        }
    }

}
