/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.utils;

public class LruCache<A, B> {
    public LruCache(int p0, int p1) {
    }
    public android.graphics.Bitmap get(long p0) { return null; }
    public void put(long p0, android.graphics.Bitmap p1) { }
}
