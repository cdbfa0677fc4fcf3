// Stand-in for com.tonyodev.fetch2.Priority (Fetch download library).
package com.tonyodev.fetch2;

/** A request's priority; the stand-in records it and runs downloads in the order they came. */
public enum Priority {
    NORMAL, HIGH
}
