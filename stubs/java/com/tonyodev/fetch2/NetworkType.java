// Stand-in for com.tonyodev.fetch2.NetworkType (Fetch download library).
package com.tonyodev.fetch2;

/** Which networks a download may use; the stand-in records it. */
public enum NetworkType {
    ALL
}
