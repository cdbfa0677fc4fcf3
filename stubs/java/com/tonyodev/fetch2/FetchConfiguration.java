// Stand-in for com.tonyodev.fetch2.FetchConfiguration (Fetch download library).
package com.tonyodev.fetch2;

import android.content.Context;

/** Settings for Fetch instances. */
public class FetchConfiguration {
    final Context application;
    final int concurrentLimit;

    private FetchConfiguration(Context application, int concurrentLimit) {
        this.application = application;
        this.concurrentLimit = concurrentLimit;
    }

    public static class Builder {
        private final Context application;
        private int concurrentLimit = 1;

        public Builder(Context context) {
            application = context.getApplicationContext();
        }

        /** How many downloads may run at once. */
        public Builder setDownloadConcurrentLimit(int limit) {
            // Stores a negative limit unchecked, unlike Fetch, which throws for one.
            concurrentLimit = limit;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(application, concurrentLimit);
        }
    }
}
