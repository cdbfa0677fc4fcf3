/*
 * Lists e-books from a local ArrayList of Ebook items by title. A tap builds the book's full
 * address from BASE_URL plus the item's url value and passes it with the title to the
 * onEbookItemClicked callback, so the hosting screen decides how to open it.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.model.Ebook;
import com.renvenia.parivartanapp.onEbookItemClicked;

import java.util.ArrayList;

public class MhtCetEbookAdapter extends RecyclerView.Adapter<MhtCetEbookAdapter.EbookViewHoler> {

    private LayoutInflater inflater;
    private ArrayList<Ebook> ebookArrayList;
    Context context;
    /**
     * This field is public and non-final, and each click reads it at that moment, so any change a
     * caller makes affects later taps.
     */
    public String BASE_URL = "https://learning.example/app/MHT_CET_Assets/EBook/";
    /**
     * Host callback that receives every tap; it is set once in the constructor.
     */
    onEbookItemClicked onEbookItemClicked;


    public MhtCetEbookAdapter(ArrayList<Ebook> ebookArrayList, Context context, onEbookItemClicked onEbookItemClicked) {
        inflater = LayoutInflater.from(context);
        this.ebookArrayList = ebookArrayList;
        this.context = context;
        this.onEbookItemClicked = onEbookItemClicked;
    }

    @Override
    public EbookViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ebook_card_layout, parent, false);
        return new EbookViewHoler(view);
    }

    @Override
    public void onBindViewHolder(EbookViewHoler holer, int position) {

        Ebook ebook = ebookArrayList.get(position);
        holer.textView.setText(ebook.getTitle());
    }

    @Override
    public int getItemCount() {
        // One row per list element; the list is held by reference, so the caller must notify the
        // adapter after changing it.
        return ebookArrayList.size();
    }

    public class EbookViewHoler extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout ebookLayout;

        public EbookViewHoler(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.titlePdf);
            ebookLayout = itemView.findViewById(R.id.ebookLayout);

            ebookLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The item's url is appended to the base directly, so a value of "phy.pdf"
                    // gives ".../EBook/phy.pdf"; the position is read at tap time because holders
                    // are recycled.
                    String book_url = BASE_URL + ebookArrayList.get(getAdapterPosition()).getUrl();
                    String book_title = ebookArrayList.get(getAdapterPosition()).getTitle();
                    onEbookItemClicked.onEbookClick(book_url,book_title);
                }
            });
        }
    }
}
