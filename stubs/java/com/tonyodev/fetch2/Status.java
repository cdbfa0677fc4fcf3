// Stand-in for com.tonyodev.fetch2.Status (Fetch download library).
package com.tonyodev.fetch2;

/** Where a download stands. */
public enum Status {
    QUEUED, DOWNLOADING, COMPLETED, FAILED
}
