/*
 * Reports a change in a download's wait-for-wifi state as an analytics event. Each callback looks
 * up the ad model for the download and builds a JSON object with the reason and the status. It
 * then sends that object through the shared event dispatcher. The two JSON keys and the event name
 * are all built at run time from one short table.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.socialbase.downloader.downloader.IReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils implements IReserveWifiStatusListener {

    @Override
    public void onStatusChanged(DownloadInfo info, int status, int reason) {
        final AdModel model = AdDownloadCache.getInstance().findAdModel(info);
        JSONObject extra = new JSONObject();
        // If putOpt fails, the error is only printed and the event is still sent with whatever
        // keys were added before the failure.
        try {
            extra.putOpt(AdUtils.processState(0, 19, -18201), reason);
            extra.putOpt(AdUtils.processState(19, 38, -30675), status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventDispatcher.getInstance().sendEvent(AdUtils.processState(38, 56, -28169), extra, model);
    }

    /**
     * Holds three ranges, 0–19, 19–38 and 38–56. Each range is read with its own key.
     */
    private static short[] stringTable = {-18283, -18302, -18284, -18302, -18283, -18287, -18302, -18248, -18288, -18290, -18303, -18290, -18248, -18284, -18296, -18286, -18283, -18300, -18302, -30625, -30648, -30626, -30648, -30625, -30629, -30648, -30606, -30630, -30652, -30645, -30652, -30606, -30626, -30631, -30644, -30631, -30632, -30626, -28281, -28266, -28286, -28284, -28270, -28248, -28283, -28270, -28284, -28270, -28283, -28287, -28270, -28248, -28288, -28258, -28271, -28258};

    /**
     * Builds a string of end - start chars. Each char is the table entry at start + index XORed
     * with key and cut to 16 bits by the char cast. start must not exceed end, and end must not
     * pass the table length, or an array exception is thrown.
     */
    private static String processState(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (stringTable[start + index] ^ key);
        }
        return new String(chars);
    }
}
