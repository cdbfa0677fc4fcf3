// Stand-in for at.huber.youtubeExtractor.YouTubeExtractor (android-youtubeExtractor). YouTube
// itself can't be reached, so the streams handed back (itags 18 and 22) point at the stand-in
// server: https://www.youtube.com/stream/<videoId>/<itag>.mp4.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Finds the stream URLs of a YouTube video; the result arrives on the main looper. */
public abstract class YouTubeExtractor {
    private static final Pattern VIDEO_ID = Pattern.compile(
            "(?:youtu\\.be/|[?&]v=|/embed/|/v/|/videos/)([\\w-]+)");
    private static final int[] ITAGS = {18, 22};

    public YouTubeExtractor(Context context) {
    }

    /** Called with the streams by itag, or null when no video id is found in the link. */
    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    public void extract(final String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Matcher m = VIDEO_ID.matcher(youtubeLink == null ? "" : youtubeLink);
                final SparseArray<YtFile> files;
                final VideoMeta meta;
                if (m.find()) {
                    String id = m.group(1);
                    files = new SparseArray<>();
                    for (int itag : ITAGS) {
                        files.put(itag, new YtFile("https://www.youtube.com/stream/" + id + "/" + itag + ".mp4"));
                    }
                    meta = new VideoMeta(id);
                } else {
                    files = null;
                    meta = null;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onExtractionComplete(files, meta);
                    }
                });
            }
        }, "youtube-extractor").start();
    }
}
