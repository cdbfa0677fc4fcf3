/*
 * Lists stored videos by their video_name in the videos_card_layout card. A tap passes that
 * entry's path and video id to OfflineVideoclickInterface. The constructor takes an
 * OfflineVideoActivity and uses it both to inflate rows and as the stored Context. The two static
 * helpers derive a thumbnail address from a YouTube video URL by first extracting the video id.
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

import com.renvenia.parivartanapp.OfflineVideoclickInterface;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.activity.OfflineVideoActivity;
import com.renvenia.parivartanapp.model.OfflineVideoList;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OfflineVideoAdapter extends RecyclerView.Adapter<OfflineVideoAdapter.VideoViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<OfflineVideoList> videosArrayList;
    Context context;
    private OfflineVideoclickInterface mCallback;

    /**
     * Requiring OfflineVideoActivity instead of any Context ties this adapter to that one screen.
     */
    public OfflineVideoAdapter(ArrayList<OfflineVideoList> videosArrayList, OfflineVideoActivity offlineVideoActivity, OfflineVideoclickInterface videoInterface) {
        inflater = LayoutInflater.from(offlineVideoActivity);
        this.videosArrayList = videosArrayList;
        this.context = offlineVideoActivity;
        this.mCallback = videoInterface;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.videos_card_layout, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Each row is looked up by position in the list, so row 0 shows the first entry's
        // video_name.
        OfflineVideoList offlineVideoList = videosArrayList.get(position);

        holder.textView.setText(offlineVideoList.getVideo_name());
    }

    /**
     * Builds the address by wrapping whatever id getYoutubeVideoIdFromUrl returns in a fixed
     * image-host path.
     */
    public static String getYoutubeThumbnailUrlFromVideoUrl(String videoUrl) {
        return "https://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(videoUrl) + "/mqdefault.jpg";
    }

    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        // Stripped first so that a watch address carrying this parameter is not mistaken for a
        // short link by the next check.
        inUrl = inUrl.replace("&feature=youtu.be", "");
        if (inUrl.toLowerCase().contains("youtu.be")) {
            // For short links, keep what follows the last slash and cut at the first ?, & or #, so
            // "youtu.be/xyz?t=9" yields "xyz".
            return inUrl.substring(inUrl.lastIndexOf("/") + 1).split("[?&#]")[0];
        }
        // Otherwise the id follows "watch?v=", "/videos/" or "embed/" and runs until #, & or ?.
        // With no match the method returns null.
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
            // The listener is set once per holder, and the tapped entry is found by
            // getAdapterPosition when clicked, so recycled holders report their current row.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both values come from the same list entry: its stored path and its video id.
                    mCallback.onOfflineVideoClicked(videosArrayList.get(getAdapterPosition()).getPath(), videosArrayList.get(getAdapterPosition()).getVideo_id());


                }
            });


        }
    }


}
