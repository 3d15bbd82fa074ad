/*
 * Background job that sends a request for the check URL built by
 * ComplianceManager.startComplianceFlow through the download config and returns the Boolean that
 * decides between the dialog and resuming the download, keeping the manager, log id and ad id for
 * the listener it creates.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.download.api.config.DownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.appsetting.BackgroundTask;

import java.util.HashMap;

class UrlCheckCallback implements BackgroundTask.Job<String, Boolean> {
    final ComplianceManager outer;
    final long logId;
    final long adId;
    public UrlCheckCallback(ComplianceManager outer, long logId, long adId) {
        this.outer = outer;
        this.logId = logId;
        this.adId = adId;
    }

    @Override
    public Boolean apply(String url) {
        // A one-element array gives the listener a slot it can write. It is read as soon as
        // execute returns, so only a write made during that call changes the result; otherwise it
        // stays false.
        final boolean[] result = {false};
        HashMap<String, Object> options = new HashMap<>();
        DownloadConfig callback =
            DownloadConfigHolder.getDownloadConfig();
        callback.execute(decode(0, 3, 6568), url, options,
            new UrlCheckCallback$1(this, result));
        return result[0];
    }
    private static short[] encodedTable = {6639, 6637, 6652};

    // XOR-decodes encodedTable[off, end) with the given key
    private static String decode(int off, int end, int key) {
        char[] out = new char[end - off];
        for (int i = 0; i < end - off; i++) {
            out[i] = (char) (encodedTable[off + i] ^ key);
        }
        return new String(out);
    }
}
