// Stand-in for com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener
// (android-youtube-player, old API).
package com.pierfrancescosoffritti.youtubeplayer.player;

/** Hears that a YouTubePlayerView's player was made. */
public interface YouTubePlayerInitListener {
    void onInitSuccess(YouTubePlayer youTubePlayer);
}
