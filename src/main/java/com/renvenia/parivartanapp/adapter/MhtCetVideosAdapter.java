/*
 * Shows a list of videos, each as its title plus a thumbnail that Glide fetches from an address
 * built out of the video's URL. The static helpers pull the video id out of either a short share
 * link or a full watch or embed address. They then turn that id into a thumbnail address on
 * YouTube's image host. Tapping a row hands that video's URL and title to the
 * OnClickYoutubeVideoInterface callback.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvenia.parivartanapp.OnClickYoutubeVideoInterface;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.model.Videos;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MhtCetVideosAdapter extends RecyclerView.Adapter<MhtCetVideosAdapter.VideoViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<Videos> videosArrayList;
    Context context;
    private OnClickYoutubeVideoInterface mCallback;

    public MhtCetVideosAdapter(ArrayList<Videos> videosArrayList, Context context, OnClickYoutubeVideoInterface youtubeVideoInterface) {
        inflater = LayoutInflater.from(context);
        this.videosArrayList = videosArrayList;
        this.context = context;
        this.mCallback = youtubeVideoInterface;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.videos_card_layout, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        Videos currentVideo = videosArrayList.get(position);
        holder.textView.setText(currentVideo.getTitle());

        // The id is recomputed from the URL on every bind; nothing is cached per row.
        String thumbnailLink = getYoutubeThumbnailUrlFromVideoUrl(currentVideo.getUrl());

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.isMemoryCacheable();

        // Glide loads the image off the main thread and puts it into this holder's image view.
        // Loading into the same view again on rebind replaces the earlier request, so a recycled
        // row does not keep an older video's thumbnail.
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(thumbnailLink).into(holder.thumbnailImageView);


    }

    /**
     * Wraps the extracted id, unchanged, in a fixed image-host path.
     */
    public static String getYoutubeThumbnailUrlFromVideoUrl(String videoUrl) {
        return "https://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(videoUrl) + "/mqdefault.jpg";
    }

    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        // Removing this parameter first matters: a full watch address ending in
        // "&feature=youtu.be" would otherwise contain "youtu.be" and be sent down the short-link
        // branch.
        inUrl = inUrl.replace("&feature=youtu.be", "");
        // The check ignores case, and a full "youtube.com" host does not contain "youtu.be", so
        // only short links take this branch.
        if (inUrl.toLowerCase().contains("youtu.be")) {
            // For "youtu.be/abc123?t=30" the part after the last slash is "abc123?t=30", and
            // splitting at the first ?, & or # leaves "abc123".
            return inUrl.substring(inUrl.lastIndexOf("/") + 1).split("[?&#]")[0];
        }
        // The lookbehind starts the match right after "watch?v=", "/videos/" or "embed/" and takes
        // characters up to the next #, & or ?. For ".../watch?v=abc123&list=x" the match is
        // "abc123"; with no match the method returns null.
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return videosArrayList.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView thumbnailImageView;
        RelativeLayout relativeLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.videoTitleTv);
            thumbnailImageView = itemView.findViewById(R.id.thumbnailImageView);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a recycled holder reports the row it
                    // currently shows; URL and title come from the same entry.
                    mCallback.onClick(videosArrayList.get(getAdapterPosition()).getUrl(),
                            videosArrayList.get(getAdapterPosition()).getTitle());
                }
            });


        }
    }


}
