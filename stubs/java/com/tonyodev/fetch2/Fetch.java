// Stand-in for com.tonyodev.fetch2.Fetch (Fetch download library): downloads each request's URL
// with HttpURLConnection to its file on a background thread and reports to the listeners of every
// instance of the app, on the main looper, as the library does for its namespace. Under Robolectric
// each test is a new start of the app (a new Application): its instances begin with no listeners.
package com.tonyodev.fetch2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A handle on the process-wide download queue. */
public class Fetch {
    /** Every download of the process, shared by all instances (as the library's database is). */
    private static final List<Download> downloads = new ArrayList<>();
    /** Runs the downloads; its size is the first configuration's concurrent limit. */
    private static ExecutorService executor;

    /** The application whose instances share the listeners in namespaceListeners. */
    private static Context application;
    private static List<FetchListener> namespaceListeners;

    /** The listeners of every instance of this one's application, told of its downloads. */
    private final List<FetchListener> listeners;
    /** The listeners added through this instance, which close() stops. */
    private final List<FetchListener> ownListeners = new CopyOnWriteArrayList<>();

    public static class Impl {
        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Fetch(configuration);
        }
    }

    private Fetch(FetchConfiguration configuration) {
        synchronized (Fetch.class) {
            if (configuration.application != application) {
                application = configuration.application;
                namespaceListeners = new CopyOnWriteArrayList<>();
            }
            listeners = namespaceListeners;
            if (executor == null) {
                executor = Executors.newFixedThreadPool(Math.max(1, configuration.concurrentLimit), r -> {
                    Thread t = new Thread(r, "fetch-download");
                    t.setDaemon(true);
                    return t;
                });
            }
        }
    }

    /** Queues the request; func hears it was queued, func2 why it could not be. */
    public Fetch enqueue(final Request request, final Func<Request> func, final Func<Error> func2) {
        try {
            new URL(request.url);
        } catch (MalformedURLException e) {
            final Error error = new Error("UNKNOWN", null, e);
            post(() -> func2.call(error));
            return this;
        }
        final Download download;
        synchronized (Fetch.class) {
            download = new Download(downloads.size() + 1, request.url, request.file);
            downloads.add(download);
            executor.execute(() -> run(download));
        }
        post(() -> func.call(request));
        final Download added = download.copy();
        notifyListeners(l -> l.onAdded(added));
        notifyListeners(l -> l.onQueued(added, false));
        return this;
    }

    /** Hands func the downloads now in the given status. */
    public Fetch getDownloadsWithStatus(Status status, final Func<List<? extends Download>> func) {
        final List<Download> found = new ArrayList<>();
        synchronized (Fetch.class) {
            for (Download d : downloads) {
                if (d.status == status) found.add(d.copy());
            }
        }
        post(() -> func.call(found));
        return this;
    }

    public Fetch addListener(FetchListener listener) {
        ownListeners.add(listener);
        listeners.add(listener);
        return this;
    }

    /** The listeners added through this instance hear nothing more; downloads already running go on. */
    public void close() {
        for (FetchListener l : ownListeners) listeners.remove(l);
        ownListeners.clear();
    }

    private void run(Download d) {
        d.status = Status.DOWNLOADING;
        final Download started = d.copy();
        notifyListeners(l -> l.onStarted(started, Collections.<DownloadBlock>emptyList(), 1));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(d.url).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                fail(d, new Error("REQUEST_NOT_SUCCESSFUL", code, new IOException("HTTP " + code + " for " + d.url)));
                return;
            }
            d.total = connection.getContentLengthLong();
            File file = new File(d.file);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            long start = System.currentTimeMillis();
            int reported = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    d.downloaded += n;
                    int progress = d.getProgress();
                    if (progress != reported && progress < 100) {
                        reported = progress;
                        reportProgress(d, start);
                    }
                }
            }
            if (d.total > 0 && d.downloaded != d.total) {
                throw new IOException("Connection closed after " + d.downloaded + " of " + d.total + " bytes");
            }
            d.total = d.downloaded;
            d.status = Status.COMPLETED;
            reportProgress(d, start);
            final Download done = d.copy();
            notifyListeners(l -> l.onCompleted(done));
        } catch (IOException e) {
            fail(d, new Error("UNKNOWN", null, e));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void reportProgress(Download d, long start) {
        long elapsed = Math.max(1, System.currentTimeMillis() - start);
        final long perSecond = d.downloaded * 1000 / elapsed;
        final long eta = d.total > 0 && perSecond > 0 ? (d.total - d.downloaded) * 1000 / perSecond : -1;
        final Download now = d.copy();
        notifyListeners(l -> l.onProgress(now, eta, perSecond));
    }

    private void fail(Download d, final Error error) {
        d.status = Status.FAILED;
        final Download failed = d.copy();
        notifyListeners(l -> l.onError(failed, error, error.getThrowable()));
    }

    private interface Event {
        void tell(FetchListener listener);
    }

    /** Tells the listeners registered when the event reaches the main looper. */
    private void notifyListeners(final Event event) {
        post(() -> {
            for (FetchListener l : listeners) event.tell(l);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
