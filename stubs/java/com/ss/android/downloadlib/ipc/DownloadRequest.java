/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.ipc;

public class DownloadRequest {
    public static android.os.Parcelable.Creator<com.ss.android.downloadlib.ipc.DownloadRequest> CREATOR;
    public String callerPackage;
    public String targetPackage;
    public void writeToParcel(android.os.Parcel p0, int p1) { }
}
