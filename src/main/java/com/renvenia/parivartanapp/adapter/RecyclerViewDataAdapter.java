/*
 * Builds a vertical list of topic sections, each holding its own horizontal RecyclerView of that
 * topic's videos. The outer adapter binds the title and gives the section's items a fresh
 * SectionListDataAdapter, passing the same OnClickVideoInterface down. A video tap goes through
 * the inner adapter: it calls the callback, stores the topic id in preferences and then starts
 * VideosActivity. A null list on either level counts as empty.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvenia.parivartanapp.OnClickVideoInterface;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.Utility.SharedPreferencesManager;
import com.renvenia.parivartanapp.activity.VideosActivity;
import com.renvenia.parivartanapp.model.SectionDataModel;
import com.renvenia.parivartanapp.model.SingleItemModel;

import java.util.ArrayList;

/**
 * A subject's topics, one section each: the topic name over a horizontal list of its videos.
 * A tapped video stores its topic id and opens VideosActivity with the video's "Url" and "Desc".
 * The caller's list is kept, so sections it adds show after notifyDataSetChanged.
 */
public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {
    private LayoutInflater inflater;
    /**
     * May be null; getItemCount then reports 0 and no section is bound.
     */
    private ArrayList<SectionDataModel> dataList;
    Context context;
    private OnClickVideoInterface mCallback;

    public RecyclerViewDataAdapter(Context context, ArrayList<SectionDataModel> dataList, OnClickVideoInterface onClickVideoInterface) {
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.context = context;
        this.mCallback = onClickVideoInterface;
    }

    @NonNull
    @Override
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.section_card_layout, parent, false);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemRowHolder holder, int position) {
        SectionDataModel section = dataList.get(position);
        holder.itemTitle.setText(section.getHeaderTitle());
        // Each section gets its own inner adapter over that section's videos.
        SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(context, section.getAllItemsInSection(), mCallback);
        // Marks the inner list as one whose size does not depend on its adapter's contents.
        holder.recyclerViewList.setHasFixedSize(true);
        // A new horizontal, non-reversed layout manager is set on every bind, with the inner
        // adapter set next.
        holder.recyclerViewList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerViewList.setAdapter(itemListDataAdapter);
        // Turns off nested scrolling so the inner horizontal list does not pass its scroll on to
        // the outer vertical list.
        holder.recyclerViewList.setNestedScrollingEnabled(false);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        TextView itemTitle;
        RecyclerView recyclerViewList;

        public ItemRowHolder(@NonNull View itemView) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.itemTitle);
            recyclerViewList = itemView.findViewById(R.id.recycler_view_list);
        }
    }

    /**
     * One topic's videos with their YouTube thumbnails.
     */
    public static class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {
        private LayoutInflater inflater;
        /**
         * The section's own item list, held as given; null counts as empty.
         */
        private ArrayList<SingleItemModel> itemsList;
        Context context;
        private OnClickVideoInterface mCallback;

        public SectionListDataAdapter(Context context, ArrayList<SingleItemModel> itemsList, OnClickVideoInterface onClickVideoInterface) {
            inflater = LayoutInflater.from(context);
            this.itemsList = itemsList;
            this.context = context;
            this.mCallback = onClickVideoInterface;
        }

        @NonNull
        @Override
        public SingleItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.videos_card_layout, parent, false);
            return new SingleItemRowHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SingleItemRowHolder holder, int position) {
            SingleItemModel singleItem = itemsList.get(position);
            holder.textView.setText(singleItem.getName());
            // VideosAdapter's helper turns the video's URL into the address of its thumbnail
            // image.
            String url = VideosAdapter.getYoutubeThumbnailUrlFromVideoUrl(singleItem.getUrl());
            RequestOptions myOptions = new RequestOptions();
            myOptions.isMemoryCacheable();
            // Glide replaces whatever thumbnail a recycled holder showed with this video's.
            Glide.with(context)
                    .setDefaultRequestOptions(myOptions)
                    .load(url)
                    .into(holder.thumbnailImageView);
        }

        @Override
        public int getItemCount() {
            return itemsList == null ? 0 : itemsList.size();
        }

        public class SingleItemRowHolder extends RecyclerView.ViewHolder {
            TextView textView;
            ImageView thumbnailImageView;
            RelativeLayout relativeLayout;

            public SingleItemRowHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.videoTitleTv);
                thumbnailImageView = itemView.findViewById(R.id.thumbnailImageView);
                relativeLayout = itemView.findViewById(R.id.relativeLayout);
                // Set once for each holder; the item is looked up by position when the tap comes.
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SingleItemModel singleItem = itemsList.get(getAdapterPosition());
                        // The callback gets only the video's name, the same text that goes out as
                        // "Desc".
                        mCallback.onClick(singleItem.getName());
                        // VideosActivity reads the topic from preferences and the video from the
                        // extras.
                        SharedPreferencesManager.setSubjectTopicId(context, String.valueOf(singleItem.getSubjectTopicIc()));
                        Intent intent = new Intent(context, VideosActivity.class);
                        intent.putExtra("Url", singleItem.getUrl());
                        intent.putExtra("Desc", singleItem.getName());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }
}
