// Stand-in for com.tonyodev.fetch2core.Func (Fetch download library).
package com.tonyodev.fetch2core;

/** A callback that receives one result, on the main looper. */
public interface Func<R> {
    void call(R result);
}
