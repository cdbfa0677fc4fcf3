/*
 * Shows one row per class that has question papers, each labelled with the class's exam name in
 * subject_layout. The adapter keeps the caller's list and reads it at bind time and again at tap
 * time. The click listener is attached once for each holder. It finds its item through
 * getAdapterPosition when the tap comes, so a recycled holder opens whatever row it is now bound
 * to.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.activity.QuestionPaperSubjectActivity;
import com.renvenia.parivartanapp.model.CLassCoursesResponse;

import java.util.ArrayList;

/**
 * The classes that have question papers, by name. A tap opens QuestionPaperSubjectActivity with
 * the class id under "class_id".
 */
public class QuestionPaperClassAdapter extends RecyclerView.Adapter<QuestionPaperClassAdapter.DashboardViewHolder> {
    private LayoutInflater inflater;
    Context context;
    /**
     * Holds the caller's list rather than a copy; its size is the row count, so changes show after
     * the caller notifies the adapter.
     */
    private ArrayList<CLassCoursesResponse> cLassCoursesResponseArrayList;

    public QuestionPaperClassAdapter(ArrayList<CLassCoursesResponse> cLassCoursesResponseArrayList, Context context) {
        inflater = LayoutInflater.from(context);
        this.cLassCoursesResponseArrayList = cLassCoursesResponseArrayList;
        this.context = context;
    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.subject_layout, parent, false);
        return new DashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DashboardViewHolder holder, int position) {
        // The row shows getExam, while a tap sends getId, so the label and the id passed on come
        // from different fields of the same item.
        holder.textView.setText(cLassCoursesResponseArrayList.get(position).getExam());
    }

    @Override
    public int getItemCount() {
        return cLassCoursesResponseArrayList.size();
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RelativeLayout relativeLayout;

        public DashboardViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            // Set once when the holder is created, not at each bind; the item is looked up at the
            // moment of the tap.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, QuestionPaperSubjectActivity.class);
                    // The id is read at tap time, so it matches the row the holder currently
                    // shows.
                    intent.putExtra("class_id", cLassCoursesResponseArrayList.get(getAdapterPosition()).getId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
