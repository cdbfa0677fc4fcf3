// Stand-in for com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer (android-youtube-player,
// old API).
package com.pierfrancescosoffritti.youtubeplayer.player;

/** The player inside a YouTubePlayerView. */
public interface YouTubePlayer {
    boolean addListener(YouTubePlayerListener listener);

    /** Loads the video at startSeconds without playing it. */
    void cueVideo(String videoId, float startSeconds);

    /** The id of the video last cued (stand-in only, for the device and tests), or null. */
    String getVideoId();
}
