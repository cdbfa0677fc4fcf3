/*
 * Shows special-course videos in a RecyclerView, one card per SpecialCourseVideo.Data entry. Each
 * card shows the course name and a YouTube thumbnail that Glide loads. The thumbnail URL is built
 * by extracting the video id from the item's video link and inserting it into the img.youtube.com
 * thumbnail path. Tapping a card passes that item's video link and about-course text to the
 * callback given to the constructor.
 */
package com.renvenia.parivartanapp.adapter;

import android.content.Context;
import android.util.Log;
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
import com.renvenia.parivartanapp.activity.SpecialCourseActivity;
import com.renvenia.parivartanapp.model.SpecialCourseVideo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpecialCourseAdapter extends RecyclerView.Adapter<SpecialCourseAdapter.VideoViewHolder> {
    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied, so its size drives getItemCount and positions index straight
     * into it; any change to the list must be followed by a notify call on this adapter.
     */
    private List<SpecialCourseVideo.Data> videosArrayList;
    Context context;
    /**
     * Called directly from the click listener with (video link, about-course text), so it must be
     * non-null.
     */
    private OnClickYoutubeVideoInterface mCallback;
    public SpecialCourseAdapter(List<SpecialCourseVideo.Data> videosArrayList, SpecialCourseActivity context,
                                OnClickYoutubeVideoInterface onClickYoutubeVideo) {
        inflater = LayoutInflater.from(context);
        this.videosArrayList = videosArrayList;
        this.context = context;
        this.mCallback = onClickYoutubeVideo;
    }

    @Override
    public SpecialCourseAdapter.VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //whichever layout you want
        //like in which layout you want to display data
        View view = inflater.inflate(R.layout.videos_card_layout, parent, false);
        return new SpecialCourseAdapter.VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpecialCourseAdapter.VideoViewHolder holder, int position) {
        SpecialCourseVideo.Data video = videosArrayList.get(position);
        holder.textView.setText(video.getCourse_name());
        String url = getYoutubeThumbnailUrlFromVideoUrl(video.getVideo_link());
        RequestOptions myOptions = new RequestOptions();
        myOptions.isMemoryCacheable();
        // Glide.with(context) ties the load to the context's lifecycle, and into() on a recycled
        // holder replaces any earlier load for that ImageView, so a reused card never shows a
        // previous row's thumbnail.
        Glide.with(context)
                .setDefaultRequestOptions(myOptions)
                .load(url)
                .into(holder.thumbnailImageView);

        Log.i("KKKKLLL", "about = "+video.getAbout_course()+"course name = "+video.getCourse_name()+"url = "+url);
    }

    /**
     * Builds the URL by placing the id from getYoutubeVideoIdFromUrl between a fixed prefix and
     * suffix.
     */
    public static String getYoutubeThumbnailUrlFromVideoUrl(String url) {
        return "https://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(url) + "/mqdefault.jpg";
    }

    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        // This suffix is stripped first because it contains "youtu.be". Otherwise a full link such
        // as youtube.com/watch?v=abc&feature=youtu.be would take the short-link branch and yield
        // "watch" instead of "abc".
        inUrl = inUrl.replace("&feature=youtu.be", "");
        if (inUrl.toLowerCase().contains("youtu.be")) {
            // The short-link id is the text after the last slash, cut at the first ?, & or #. For
            // example, youtu.be/abc123?t=5 gives "abc123?t=5", which the split reduces to
            // "abc123".
            return inUrl.substring(inUrl.lastIndexOf("/") + 1).split("[?&#]")[0];
        }
        // The lookbehind accepts three forms (watch?v=, /videos/ and embed/) and takes everything
        // up to the next #, & or ?. For example, watch?v=abc123&list=x yields "abc123".
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        // find() takes the first match in the URL. When none of the forms appear, the method
        // returns null.
        if (matcher.find()) {
            return matcher.group();
        }
        // no video id found in the url
       return null;
    }


    @Override
    public int getItemCount() {
        //size of the array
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
                public void onClick(View view) {
                    // The row is looked up with getAdapterPosition() at tap time, not captured at
                    // bind time, because the holder is reused for different rows.
                    mCallback.onClick(videosArrayList.get(getAdapterPosition()).getVideo_link(), videosArrayList.get(getAdapterPosition()).getAbout_course());
                }
            });

        }
    }
}
