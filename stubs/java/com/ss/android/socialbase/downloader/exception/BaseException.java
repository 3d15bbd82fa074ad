/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends RuntimeException {
    protected final java.util.Map<String, Object> values = new java.util.HashMap<>();
    public BaseException(int p0, Object p1) {
    }
    public int getErrorCode() { return values.containsKey("errorCode") ? (Integer) values.get("errorCode") : 0; }
    public String getErrorMessage() { return values.containsKey("errorMessage") ? (String) values.get("errorMessage") : null; }
}
