/*
 * Lists ebooks by title and, on tap, hands a download address and the title to the
 * onEbookItemClicked listener given at construction. The address is BASE_URL joined with the
 * item's relative path, so the listener receives the full address rather than the bare path.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.model.Ebook;
import com.renvenia.parivartanapp.onEbookItemClicked;

import java.util.ArrayList;

public class EbookAdapter extends RecyclerView.Adapter<EbookAdapter.EbookViewHoler> {
    /**
     * This field is public and not final, and it is read when each click happens rather than at
     * bind time. Changing it therefore affects later taps.
     */
    public String BASE_URL= "https://learning-app.example/app/";
    private LayoutInflater inflater;
    private ArrayList<Ebook> ebookArrayList;
    Context context;
    onEbookItemClicked onEbookItemClicked;
    public EbookAdapter(ArrayList<Ebook> ebookArrayList, Context context, onEbookItemClicked listener)
    {
        inflater = LayoutInflater.from(context);
        this.ebookArrayList = ebookArrayList;
        this.context = context;
        onEbookItemClicked = listener;
    }
    @NonNull
    @Override
    public EbookViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ebook_card_layout,parent,false);
        return new EbookViewHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EbookViewHoler holer, int position) {
        Ebook ebook = ebookArrayList.get(position);
        holer.textView.setText(ebook.getTitle());
    }

    @Override
    public int getItemCount() {
        return ebookArrayList.size();
    }
    public class EbookViewHoler extends RecyclerView.ViewHolder{
        TextView textView;
        LinearLayout ebookLayout;
        public EbookViewHoler(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.titlePdf);
            ebookLayout = itemView.findViewById(R.id.ebookLayout);
            ebookLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No separator is inserted, so a path books/a.pdf becomes BASE_URL followed
                    // directly by books/a.pdf.
                    String url = BASE_URL+ebookArrayList.get(getAdapterPosition()).getUrl();
                    String name = ebookArrayList.get(getAdapterPosition()).getTitle();
                    onEbookItemClicked.onEbookClick(url, name);
                }
            });
        }
    }
}
