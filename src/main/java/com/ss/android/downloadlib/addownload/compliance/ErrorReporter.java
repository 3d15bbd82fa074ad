/*
 * Sends download events through the AdEventDispatcher singleton. The target is either an
 * AdDownloadInfo passed in or one built from a download id by AdDownloadCache.buildBundle. The
 * report overloads pass on a caller-chosen event tag. reportWithRefer and both reportCode
 * overloads use event names that decodeString builds from the shared encodedStrings table, and
 * reportCode also sends the version code as a one-field JSONObject.
 */
package com.ss.android.downloadlib.addownload.compliance;

import org.json.JSONObject;

class ErrorReporter {

    /**
     * Here eventTag is not the event name: it is stored as the refer on the bundle's event config,
     * and a fixed decoded name is sent instead.
     */
    public static void reportWithRefer(String eventTag, long downloadId) {
        com.ss.android.downloadlib.addownload.model.AdDownloadInfo downloadInfo = com.ss.android.downloadlib.addownload.model.AdDownloadCache.getInstance().buildBundle(downloadId);
        // An invalid bundle, for example for an unknown id, ends the call without sending
        // anything.
        if (downloadInfo.isInvalid()) {
            return;
        }
        downloadInfo.eventConfig.setRefer(eventTag);
        com.ss.android.downloadlib.database.AdEventDispatcher.getInstance().sendEvent(decodeString(58, 77, 7047), downloadInfo);
    }

    public static void report(String eventTag, long downloadId) {
        // A null JSON object means the event carries no extra fields.
        report(eventTag, null, downloadId);
    }

    public static void report(String eventTag, JSONObject jsonObj, long downloadId) {
        com.ss.android.downloadlib.database.AdEventDispatcher.getInstance().sendEvent(eventTag, jsonObj, com.ss.android.downloadlib.addownload.model.AdDownloadCache.getInstance().buildBundle(downloadId));
    }

    public static void report(String eventTag, com.ss.android.downloadlib.addownload.model.AdDownloadInfo downloadInfo) {
        com.ss.android.downloadlib.database.AdEventDispatcher.getInstance().sendEvent(eventTag, downloadInfo);
    }

    public static void reportCode(int versionCode, com.ss.android.downloadlib.addownload.model.AdDownloadInfo downloadInfo) {
        JSONObject jsonObj = new JSONObject();
        try {
            // A failure while adding the field is only printed, so the event is still sent,
            // possibly with an empty object.
            jsonObj.putOpt(decodeString(29, 39, 9544), versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.ss.android.downloadlib.database.AdEventDispatcher.getInstance().sendEvent(decodeString(39, 58, 630), jsonObj, downloadInfo);
    }

    public static void reportCode(int versionCode, long downloadId) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt(decodeString(0, 10, 4905), versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same as the overload above, but the bundle comes from the download id, and the field and
        // event names use different slices and keys.
        com.ss.android.downloadlib.database.AdEventDispatcher.getInstance().sendEvent(decodeString(10, 29, 5492), jsonObj, com.ss.android.downloadlib.addownload.model.AdDownloadCache.getInstance().buildBundle(downloadId));
    }

    /**
     * Each decodeString call reads the slice [from, to) of this table, and the slices used by the
     * calls in this class sit next to each other.
     */
    private static short [] encodedStrings = {4940, 4955, 4955, 4934, 4955, 4982, 4938, 4934, 4941, 4940, 5400, 5380, 5419, 5399, 5403, 5401, 5380, 5400, 5405, 5397, 5402, 5399, 5393, 5419, 5393, 5382, 5382, 5403, 5382, 9517, 9530, 9530, 9511, 9530, 9495, 9515, 9511, 9516, 9517, 538, 518, 553, 533, 537, 539, 518, 538, 543, 535, 536, 533, 531, 553, 531, 516, 516, 537, 516, 7147, 7159, 7128, 7142, 7159, 7159, 7128, 7139, 7150, 7142, 7147, 7144, 7136, 7128, 7140, 7147, 7150, 7140, 7148};

    /**
     * Each output char is the short at from + i XORed with key, so the string length is to - from.
     * A range with to below from, or one running past the table, throws.
     */
    private static String decodeString(int from, int to, int key) {
        char[] charArray = new char[to - from];
        for (int i = 0; i < to - from; i++) {
            charArray[i] = (char) (encodedStrings[from + i] ^ key);
        }
        return new String(charArray);
    }
}
