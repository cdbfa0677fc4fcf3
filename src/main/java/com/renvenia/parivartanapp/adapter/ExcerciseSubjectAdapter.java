/*
 * Lists subjects from a local ArrayList of Dashboard items instead of a network response, showing
 * each subject's name in subject_layout. Tapping a row opens ExcerciseSolutionListActivity with
 * both "subject_name" and "subject_id" extras. The list is held by reference, so if the caller
 * changes it, the adapter must be notified before rows are bound or counted again.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.activity.ExcerciseSolutionListActivity;
import com.renvenia.parivartanapp.model.Dashboard;

import java.util.ArrayList;

public class ExcerciseSubjectAdapter extends RecyclerView.Adapter<ExcerciseSubjectAdapter.DashboardViewHolder> {
    private LayoutInflater inflater;
    Context context;
    /**
     * Shared with the caller rather than copied; every bind, count and click reads its current
     * contents.
     */
    private ArrayList<Dashboard> dashboardArrayList;


    public ExcerciseSubjectAdapter(ArrayList<Dashboard> dashboardArrayList,Context context) {
        inflater = LayoutInflater.from(context);
        this.dashboardArrayList =dashboardArrayList ;
        this.context = context;

    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates subject_layout, in which the holder uses textView for the name and
        // relativeLayout as the click target.
        View view = inflater.inflate(R.layout.subject_layout, parent, false);
        return new DashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DashboardViewHolder holder, int position) {

        Dashboard dashboard = dashboardArrayList.get(position);
        holder.textView.setText(dashboard.getSubject());
    }

    @Override
    public int getItemCount() {
        // One row per list element; an empty list shows no rows.
        return dashboardArrayList.size();
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        RelativeLayout relativeLayout;

        public DashboardViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);


            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                  Intent intent = new Intent(context, ExcerciseSolutionListActivity.class);
                    // Both extras come from the element at the tap-time position, so a recycled
                    // holder sends the subject it currently displays.
                    intent.putExtra("subject_name",dashboardArrayList.get(getAdapterPosition()).getSubject());
                    intent.putExtra("subject_id",dashboardArrayList.get(getAdapterPosition()).getSubjectId());
                    context.startActivity(intent);



                }
            });

        }

    }
}
