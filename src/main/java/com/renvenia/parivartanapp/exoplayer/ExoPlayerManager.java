package com.renvenia.parivartanapp.exoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.renvenia.parivartanapp.R;

/**
 * One manager shared by the video screens. It follows the player a screen has put into its
 * PlayerView (R.id.mPlayerView): changeQulaity fits that player's video quality to the device's
 * display, and stopPlayer stops it when the screen closes. The screen creates and releases its
 * own player.
 */
public class ExoPlayerManager {
    private static ExoPlayerManager mInstance;
    /**
     * The player last taken from a screen's PlayerView, or null.
     */
    private Player mPlayer;

    private ExoPlayerManager() {
    }

    public static ExoPlayerManager getSharedInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ExoPlayerManager();
        }
        return mInstance;
    }

    /**
     * Takes the player shown in the screen's PlayerView and sets its quality: video tracks larger
     * than the device's physical display are left out, and of the rest the highest bitrate the
     * device supports is played.
     */
    public void changeQulaity(Context context) {
        if (context instanceof Activity) {
            View view = ((Activity) context).findViewById(R.id.mPlayerView);
            if (view instanceof PlayerView && ((PlayerView) view).getPlayer() != null) {
                mPlayer = ((PlayerView) view).getPlayer();
            }
        }
        if (mPlayer instanceof ExoPlayer) {
            TrackSelector trackSelector = ((ExoPlayer) mPlayer).getTrackSelector();
            if (trackSelector instanceof DefaultTrackSelector) {
                DefaultTrackSelector defaultTrackSelector = (DefaultTrackSelector) trackSelector;
                defaultTrackSelector.setParameters(defaultTrackSelector.buildUponParameters()
                        .setViewportSizeToPhysicalDisplaySize(context, true)
                        .setForceHighestSupportedBitrate(true));
            }
        }
    }

    /**
     * Stops the followed player. With releasePlayer the manager also lets go of it, since the
     * screen closing releases its player itself.
     */
    public void stopPlayer(boolean releasePlayer) {
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(false);
            mPlayer.stop();
            if (releasePlayer) {
                mPlayer = null;
            }
        }
    }
}
