/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.network;

public class IDownloadHttpConnection {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    public java.io.InputStream getInputStream() { return values.containsKey("inputStream") ? (java.io.InputStream) values.get("inputStream") : null; }
}
