/*
 * Lists ebook names from a Retrofit Response. On tap it reports the ebook's PDF file, the fixed
 * label Ebook_files and the ebook's name to a WatchAdClickInterface, leaving the caller to decide
 * what to do with them. As in the class-wise adapter, the response body and its data list are read
 * on every call, so both must be non-null.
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
import com.renvenia.parivartanapp.WatchAdClickInterface;
import com.renvenia.parivartanapp.model.EbookList;

import retrofit2.Response;

public class EbookListAdapter extends RecyclerView.Adapter<EbookListAdapter.DashboardViewHolder> {
    private LayoutInflater inflater;
    private Response<EbookList> ebookListResponse;
    Context context;
    private WatchAdClickInterface watchAdClickInterface;
    public EbookListAdapter(Response<EbookList> ebookListResponse, Context context, WatchAdClickInterface watchAdClickInterface){
        inflater = LayoutInflater.from(context);
        this.ebookListResponse=ebookListResponse;
        this.context=context;
        this.watchAdClickInterface = watchAdClickInterface;
    }
    @NonNull
    @Override
    public DashboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the question paper row layout, so it relies on that layout having the titlePdf
        // and linearLayout ids.
        View view = inflater.inflate(R.layout.question_paper_layout,parent,false);
        return new DashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DashboardViewHolder holder, int position) {
        holder.textView.setText(ebookListResponse.body().getData().get(position).getEbook_name());
    }

    @Override
    public int getItemCount() {
        return ebookListResponse.body().getData().size();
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
                    // The second argument is a constant, so every ebook tap reports the same
                    // Ebook_files label. The file and name come from the item at the holder's
                    // current position.
                    watchAdClickInterface.onWatchAdClick(ebookListResponse.body().getData().get(getAdapterPosition()).getEbook_pdf_file(), "Ebook_files",  ebookListResponse.body().getData().get(getAdapterPosition()).getEbook_name());
                }
            });
        }
    }
}
