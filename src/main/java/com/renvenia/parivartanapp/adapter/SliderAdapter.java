/*
 * Feeds the dashboard's image slider from a list of banner-video items, one slide each. At each
 * bind the slide loads its image from BASE_URL plus the item's image name and gets a new click
 * listener for that item. A tap hands the whole list and the tapped item's video URL to
 * DashboardSliderVideosActivity, so that screen can show every banner video with the tapped one
 * picked.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.activity.DashboardSliderVideosActivity;
import com.renvenia.parivartanapp.model.DashboradBannerVideo;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's banner slides, one image per class-wise video. A tapped slide opens
 * DashboardSliderVideosActivity with the whole list under "dashboard_video" and the tapped
 * video's URL under "video_id_selected".
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterViewHolder> {
    /**
     * The banner images' folder; image_name is relative to it.
     */
    String BASE_URL = "https://app-host.example/app/MHT_CET_Assets/EBook/";
    /**
     * The caller's list; a null list gives a count of 0.
     */
    private List<DashboradBannerVideo.Data> mSliderItems;
    Context context;

    public SliderAdapter(Context context, List<DashboradBannerVideo.Data> sliderDataArrayList) {
        this.context = context;
        this.mSliderItems = sliderDataArrayList;
    }

    @Override
    public SliderAdapterViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_layout, parent, false);
        return new SliderAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterViewHolder viewHolder, final int position) {
        // final so the click listener below can refer to this slide's item.
        final DashboradBannerVideo.Data sliderItem = mSliderItems.get(position);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.isMemoryCacheable();
        // Glide.with(itemView) ties the load to the slide view, so Glide cancels it along with
        // that view.
        Glide.with(viewHolder.itemView)
                .setDefaultRequestOptions(requestOptions)
                .load(BASE_URL + sliderItem.getImage_name())
                .into(viewHolder.imageViewBackground);

        // Set at each bind, replacing the last one, so a recycled slide opens the item it now
        // shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DashboardSliderVideosActivity.class);
                // Copied into a new ArrayList because putParcelableArrayListExtra takes an
                // ArrayList and mSliderItems is typed as a List; each Data must be Parcelable.
                intent.putParcelableArrayListExtra("dashboard_video", new ArrayList<DashboradBannerVideo.Data>(mSliderItems));
                // The key says id, but the value sent is the tapped item's video URL.
                intent.putExtra("video_id_selected", sliderItem.getVideo_url());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getCount() {
        // A null list counts as no slides.
        return mSliderItems == null ? 0 : mSliderItems.size();
    }

    public static class SliderAdapterViewHolder extends SliderViewAdapter.ViewHolder {
        ImageView imageViewBackground;

        public SliderAdapterViewHolder(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.sliderImageView);
        }
    }
}
