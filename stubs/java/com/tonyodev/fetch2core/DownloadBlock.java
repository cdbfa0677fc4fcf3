// Stand-in for com.tonyodev.fetch2core.DownloadBlock (Fetch download library). The stand-in
// downloads each file over one connection, so it reports no blocks.
package com.tonyodev.fetch2core;

/** A part of a download fetched over its own connection. */
public interface DownloadBlock {
}
