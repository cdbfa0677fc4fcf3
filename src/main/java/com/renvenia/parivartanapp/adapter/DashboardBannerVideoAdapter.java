/*
 * Lists banner videos with a title and a YouTube thumbnail, and reports taps to an
 * OnClickYoutubeVideoInterface callback with the video's URL and title. The thumbnail address is
 * built from the id that getYoutubeVideoIdFromUrl extracts from the stored link. A link that
 * neither branch of that method recognises therefore produces a thumbnail address containing the
 * text null. The constructor takes a DashboardSliderVideosActivity as its context, which ties the
 * adapter to that screen.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvenia.parivartanapp.OnClickYoutubeVideoInterface;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.activity.DashboardSliderVideosActivity;
import com.renvenia.parivartanapp.model.DashboradBannerVideo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DashboardBannerVideoAdapter extends RecyclerView.Adapter<DashboardBannerVideoAdapter.VideoViewHolder> {
    private LayoutInflater inflater;
    private List<DashboradBannerVideo.Data> videosArrayList;
    Context context;
    private OnClickYoutubeVideoInterface mCallback ;


    public DashboardBannerVideoAdapter(List<DashboradBannerVideo.Data> videosArrayList, DashboardSliderVideosActivity context, OnClickYoutubeVideoInterface onClickYoutubeVideoInterface){
        inflater = LayoutInflater.from(context);
        this.videosArrayList=videosArrayList;
        this.context=context;
        this.mCallback=onClickYoutubeVideoInterface;
    }
    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.videos_card_layout,parent,false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        DashboradBannerVideo.Data data = videosArrayList.get(position);
        holder.textView.setText(data.getVideo_title());

        String thumbnailUrl = getYoutubeThumbnailUrlFromVideoUrl(data.getVideo_url());

        RequestOptions requestOptions= new RequestOptions();
        requestOptions.isMemoryCacheable();

        Glide.with(context).setDefaultRequestOptions(requestOptions).load(thumbnailUrl).into(holder.thumbnailImageView);
    }
    /**
     * Builds the thumbnail address from the extracted id, so id abc123 gives
     * .../vi/abc123/mqdefault.jpg. A null id is concatenated as the text null.
     */
    public static String getYoutubeThumbnailUrlFromVideoUrl(String videoUrl) {
        return "https://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(videoUrl) + "/mqdefault.jpg";
    }

    /**
     * Returns the video id, or null when no known link form matches. A null input throws on the
     * first replace call.
     */
    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        inUrl = inUrl.replace("&feature=youtu.be", "");
        // Short links carry the id after the last '/', up to any '?', '&' or '#'. For example,
        // ".../abc123?t=5" gives "abc123".
        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1).split("[?&#]")[0];
        }
        // Id follows "watch?v=", "/videos/" or "embed/" up to the next '#', '&' or '?'
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        // For a link ending in watch?v=abc123&t=5, the lookbehind matches right after watch?v= and
        // the group is abc123. Only the first match is used.
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }



    @Override
    public int getItemCount() {
        return videosArrayList.size();
    }
    public class VideoViewHolder extends RecyclerView.ViewHolder{

        TextView textView;
        RelativeLayout relativeLayout;
        ImageView thumbnailImageView;
        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.videoTitleTv);
            thumbnailImageView = itemView.findViewById(R.id.thumbnailImageView);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the tapped item at click time through getAdapterPosition, so a
                    // recycled holder reports the video it currently shows.
                    mCallback.onClick(videosArrayList.get(getAdapterPosition()).getVideo_url(),videosArrayList.get(getAdapterPosition()).getVideo_title());

                }
            });
        }
    }
}
