/*
 * Rows come from an in-memory ArrayList of OfflinePdfList entries, so the list's current size is
 * the row count. Any change to that list needs the usual notify call before the RecyclerView shows
 * it. Besides the path, name and id, each tap sends the fixed label "Ebook_files" as the second
 * argument.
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

import com.renvenia.parivartanapp.OfflinePdfClickedInterface;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.model.OfflinePdfList;

import java.util.ArrayList;

/**
 * Lists stored PDFs by name. A tap passes the PDF's path, name and id to the
 * OfflinePdfClickedInterface.
 */
public class OfflinePdfListAdapter extends RecyclerView.Adapter<OfflinePdfListAdapter.DashboardViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<OfflinePdfList> offlinePdfLists;
    Context context;
    private OfflinePdfClickedInterface offlinePdfClickedInterface;

    public OfflinePdfListAdapter(ArrayList<OfflinePdfList> offlinePdfLists, Context context, OfflinePdfClickedInterface offlinePdfClickedInterface) {
        inflater = LayoutInflater.from(context);
        this.offlinePdfLists = offlinePdfLists;
        this.context = context;
        this.offlinePdfClickedInterface = offlinePdfClickedInterface;
    }

    @Override
    public OfflinePdfListAdapter.DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = inflater.inflate(R.layout.question_paper_layout, parent, false);

        return new DashboardViewHolder(cardView);

    }

    @Override
    public void onBindViewHolder(OfflinePdfListAdapter.DashboardViewHolder holder, int position) {
        // Only the name is shown; the path and id stay in the list entry and are read at tap time.
        holder.textView.setText(offlinePdfLists.get(position).getPdf_name());
    }

    @Override
    public int getItemCount() {
        return offlinePdfLists.size();
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        LinearLayout linearLayout;

        public DashboardViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.titlePdf);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            // The listener is set once per holder, and getAdapterPosition at tap time picks the
            // entry now bound. A holder recycled to row 0 therefore sends the first PDF's path,
            // name and id.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Arguments are positional: path, fixed label, name, id, all but the label
                    // taken from the same list entry.
                    offlinePdfClickedInterface.onOfflinePdfClicked(offlinePdfLists.get(getAdapterPosition()).getPath(),
                            "Ebook_files",
                            offlinePdfLists.get(getAdapterPosition()).getPdf_name(),
                            offlinePdfLists.get(getAdapterPosition()).getPdf_id()
                    );
                }
            }) ;

        }
    }
}
