/*
 * Holds one download event, built through the nested Builder, whose build() reshapes the inputs
 * before the constructor copies every builder field through the Builder's static accessors.
 * build() fills a default tag, makes sure params exists and assembles an event JSON object. Params
 * go into it either as one serialized string with a label and flag, or nested as an object, along
 * with an optional referrer, and extra is merged underneath. When wrapInJson is set it also builds
 * a separate flat extraJson holding params plus tag, url, size and timestamp. Call the setters
 * first, then build(); toString renders the fields for logging.
 */
package com.ss.android.download.api.model;

import android.text.TextUtils;

import com.ss.android.download.api.utils.JsonUtils;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DownloadEventModel {

    /**
     * Character data for the labels toString prints; decode turns a slice of it into one label
     * using a per-label key.
     */
    private static short[] ENCODED = {19740, 19742, 19723, 19738, 19736, 19728, 19725, 19718, 19781, 19807, 20341, 20232,
            20253, 20251, 20294, 20316, 19869, 19960, 19957, 19958, 19953, 19960, 19886, 19892, 29383, 29348, 29374,
            29324, 29353, 29431, 29421, 18839, 18943, 18938, 18903, 18938, 18852, 18878, 17844, 17873, 17874, 17882,
            17912, 17861, 17865, 17871, 17884, 17799, 17821, 24421, 24329, 24340, 24344, 24378, 24333, 24320, 24345,
            24329, 24406, 24396, 30608, 30719, 30690, 30702, 30672, 30697, 30709, 30708, 30624, 30650, 20438, 20396,
            20413, 20398, 20413, 20401, 20399, 20374, 20399, 20403, 20402, 20454, 20476, 21755, 21650, 21661, 21656,
            21650, 21658, 21669, 21635, 21648, 21650, 21658, 21668, 21635, 21661, 21707, 21713, 23508, 23480, 23467,
            23480, 23475, 23465, 23438, 23474, 23464, 23471, 23486, 23480, 23527, 23549, 18266, 18230, 18219, 18215,
            18209, 18226, 18204, 18225, 18233, 18230, 18224, 18215, 18281, 18291, 23416, 23323, 23297, 23332, 23361,
            23368, 23378, 23020, 22963, 22998, 22944, 22931, 22912, 22923, 22929, 22955, 22916, 22920, 22912, 23007,
            22981, 29827, 29916, 29881, 29903, 29948, 29935, 29924, 29950, 29914, 29931, 29944, 29931, 29927, 29945,
            29872, 29866};
    private String tag;
    private final String url;
    private final String adId;
    private final boolean paramsAsString;
    private final long size;
    private final String label;
    private final long timestamp;
    /**
     * After build() this is the assembled event JSON, not the object given to setParams.
     */
    private final JSONObject params;
    private final JSONObject extra;
    private final List<String> trackUrls;
    private final int mode;
    private final Object payload;
    private final boolean wrapInJson;
    /**
     * Set by build() to the ad id only when wrapInJson is on, so it is null otherwise.
     */
    private final String sentReferrer;
    /**
     * Only set by build() when wrapInJson is on; null otherwise.
     */
    private final JSONObject extraJson;
    private final String referrer;

    /**
     * Copies each builder field through the Builder's static accessors; the lists and JSON objects
     * are stored by reference, so the model shares them with the builder.
     */
    public DownloadEventModel(Builder builder) {
        this.tag = Builder.getTag(builder);
        this.url = Builder.getUrl(builder);
        this.adId = Builder.getAdId(builder);
        this.paramsAsString = Builder.isParamsAsString(builder);
        this.size = Builder.getSize(builder);
        this.label = Builder.getLabel(builder);
        this.timestamp = Builder.getTimestamp(builder);
        this.params = Builder.getParams(builder);
        this.extra = Builder.getExtra(builder);
        this.trackUrls = Builder.getTrackUrls(builder);
        this.mode = Builder.getMode(builder);
        this.payload = Builder.getPayload(builder);
        this.wrapInJson = Builder.isWrapInJson(builder);
        this.sentReferrer = Builder.getSentReferrer(builder);
        this.extraJson = Builder.getExtraJson(builder);
        this.referrer = Builder.getReferrer(builder);
    }

    public int getMode() {
        return this.mode;
    }

    public JSONObject getExtra() {
        return this.extra;
    }

    public String getTag() {
        return this.tag;
    }

    /**
     * Returns sentReferrer, not the referrer field: the ad id when the event was wrapped in JSON,
     * otherwise null.
     */
    public String getReferrer() {
        return this.sentReferrer;
    }

    public long getSize() {
        return this.size;
    }

    public boolean isParamsAsString() {
        return this.paramsAsString;
    }

    public JSONObject getExtraJson() {
        return this.extraJson;
    }

    public String getLabel() {
        return this.label;
    }

    public String getUrl() {
        return this.url;
    }

    public Object getPayload() {
        return this.payload;
    }

    public List<String> getTrackUrls() {
        return this.trackUrls;
    }

    @Override
    public String toString() {
        // Interleaves decoded field labels with each value. Null String and JSONObject fields
        // print as "null" through StringBuilder.append, while trackUrls, payload and extraJson
        // below print as nothing when null.
        StringBuilder builder = new StringBuilder(decode(0, 10, 19839)).append(tag).append(decode(10, 16, 20348)).append(url)
                .append(decode(16, 24, 19860)).append(adId).append(decode(24, 31, 29389)).append(paramsAsString)
                .append(decode(31, 38, 18846)).append(size).append(decode(38, 49, 17853)).append(label)
                .append(decode(49, 60, 24428)).append(timestamp).append(decode(60, 70, 30618)).append(params)
                .append(decode(70, 83, 20444)).append(extra).append(decode(83, 99, 21745));
        List<String> trackUrls = this.trackUrls;
        StringBuilder builder1 = builder.append(trackUrls != null ? trackUrls.toString() : "").append(decode(99, 113, 23517))
                .append(mode).append(decode(113, 127, 18259));
        Object payload = this.payload;
        StringBuilder builder2 = builder1.append(payload != null ? payload.toString() : "").append(decode(127, 134, 23410))
                .append(wrapInJson).append(decode(134, 148, 23013)).append(sentReferrer).append(decode(148, 164, 29834));
        JSONObject extraJson = this.extraJson;
        return builder2.append(extraJson != null ? extraJson.toString() : "").toString();
    }

    public JSONObject getParams() {
        return this.params;
    }

    public boolean isWrapInJson() {
        return this.wrapInJson;
    }

    public String getAdId() {
        return this.adId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Builds a string from ENCODED[start, end) by XOR of each value with key. end must stay within
     * the array or an ArrayIndexOutOfBoundsException is thrown.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Collects event fields through chained setters. build() then rewrites tag, params,
     * sentReferrer and extraJson before handing itself to the model constructor, so a builder
     * reused after build() keeps those rewritten values.
     */
    public static class Builder {
        private static short[] ENCODED = {4040, 4048, 4056, 4051, 4058, 1292, 9863, 9885, 9905, 9871, 9866, 9905, 9867, 9880,
                9867, 9856, 9882, 6387, 6372, 6375, 6372, 6387, 1997, 1992, 2035, 1993, 2004, 2008, 2014, 1997, 2035,
                1992, 1997, 2008, 1997, 9264, 9267, 9275, 9219, 9273, 9252, 9256, 9262, 9277, 2302, 2300, 2281, 2296,
                2298, 2290, 2287, 2276, 2710, 2691, 2693, 6401, 6422, 6427, 6402, 6418, 8094, 8067, 8079, 8100, 8077,
                8090, 8087, 8078, 8094, 3278, 3283, 3295, 3289, 3274, 43, 0, 24, 1, 3, 0, 14, 11, 42, 25, 10, 1, 27, 34,
                0, 11, 10, 3, 79, 13, 26, 6, 3, 11};
        private List<String> trackUrls;
        private JSONObject extraJson;
        private JSONObject extra;
        private String tag;
        private String referrer;
        private long size;
        private String label;
        private String url;
        private int mode;
        /**
         * Entries merged into params during build(), but only for keys params does not already
         * hold.
         */
        private Map<String, Object> extraMap;
        private JSONObject params;
        private Object payload;
        private String sentReferrer;
        /**
         * Ad id; build() also copies it into sentReferrer when wrapInJson is on.
         */
        private String adIdCopy;
        private long timestamp;
        private boolean paramsAsString = false;
        private boolean wrapInJson = false;

        /**
         * The static accessors below are the model constructor's only way of reading builder
         * state.
         */
        public static int getMode(Builder builder) {
            return builder.mode;
        }

        public static JSONObject getExtra(Builder builder) {
            return builder.extra;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static String getSentReferrer(Builder builder) {
            return builder.sentReferrer;
        }

        public static long getSize(Builder builder) {
            return builder.size;
        }

        public static boolean isParamsAsString(Builder builder) {
            return builder.paramsAsString;
        }

        public static JSONObject getExtraJson(Builder builder) {
            return builder.extraJson;
        }

        public static String getLabel(Builder builder) {
            return builder.label;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static Object getPayload(Builder builder) {
            return builder.payload;
        }

        public static List getTrackUrls(Builder builder) {
            return builder.trackUrls;
        }

        public static JSONObject getParams(Builder builder) {
            return builder.params;
        }

        public static boolean isWrapInJson(Builder builder) {
            return builder.wrapInJson;
        }

        public static String getReferrer(Builder builder) {
            return builder.referrer;
        }

        public static String getAdId(Builder builder) {
            return builder.adIdCopy;
        }

        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public Builder setWrapInJson(boolean wrapInJson) {
            this.wrapInJson = wrapInJson;
            return this;
        }

        public Builder setReferrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adIdCopy = adId;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

        public Builder setParamsAsString(boolean paramsAsString) {
            this.paramsAsString = paramsAsString;
            return this;
        }

        public Builder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public Builder setTrackUrls(List<String> trackUrls) {
            this.trackUrls = trackUrls;
            return this;
        }

        // The dispatcher also hands over the model id and the pending flag; this model carries
        // neither into its event, so the builder only keeps them.
        private long modelId;
        private boolean pending;

        public Builder setModelId(long modelId) {
            this.modelId = modelId;
            return this;
        }

        public Builder setPending(boolean pending) {
            this.pending = pending;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPayload(Object payload) {
            this.payload = payload;
            return this;
        }

        /**
         * If anything inside the try throws, the exception goes to the configured handler and
         * build() still returns a model carrying whatever state was set before the failure.
         */
        public DownloadEventModel build() {
            // A null or empty tag falls back to a fixed default.
            if (TextUtils.isEmpty(this.tag)) {
                this.tag = decode(0, 5, 4029);
            }
            JSONObject eventJson = new JSONObject();
            // params must be non-null for the merging and serialization that follow.
            if (this.params == null) {
                this.params = new JSONObject();
            }
            try {
                Map<String, Object> extraMap = this.extraMap;
                if (extraMap != null && !extraMap.isEmpty()) {
                    for (Map.Entry<String, Object> entry : this.extraMap.entrySet()) {
                        // Keys already in params win over extraMap entries; putOpt skips entries
                        // with a null value.
                        if (!this.params.has(entry.getKey())) {
                            this.params.putOpt(entry.getKey(), entry.getValue());
                        }
                    }
                }
                // Keys and a flag value shared by the wrapped and unwrapped outputs below.
                String flagValue = decode(5, 6, 1341);
                String flagKey = decode(6, 17, 9966);
                String referrerKey = decode(17, 22, 6273);
                String paramsStringKey = decode(22, 35, 1964);
                String labelKey = decode(35, 44, 9308);
                if (this.wrapInJson) {
                    this.sentReferrer = this.adIdCopy;
                    JSONObject json = this.extraJson = new JSONObject();
                    // Params go in either as one serialized string under a single key, or key by
                    // key at the top level.
                    if (this.paramsAsString) {
                        json.put(paramsStringKey, this.params.toString());
                    } else {
                        Iterator<String> keys = this.params.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            this.extraJson.put(key, this.params.get(key));
                        }
                    }
                    // These four are written after the params copy, so they overwrite params keys
                    // of the same name.
                    this.extraJson.put(decode(44, 52, 2205), this.tag);
                    this.extraJson.put(decode(52, 55, 2786), this.url);
                    this.extraJson.put(decode(55, 60, 6519), this.size);
                    this.extraJson.put(decode(60, 69, 8187), this.timestamp);
                    if (!TextUtils.isEmpty(this.referrer)) {
                        this.extraJson.put(referrerKey, this.referrer);
                    }
                    JSONObject extra = this.extra;
                    if (extra != null) {
                        // extra is merged first, so extraJson's keys win on conflict; the result
                        // is a new object and extra itself is left unchanged.
                        this.extraJson = JsonUtils.mosaicAddressDto(new JSONObject[]{extra, this.extraJson});
                    }
                    if (this.paramsAsString) {
                        // The label is added only if the merged object does not already hold the
                        // label key and a label was set.
                        if (!this.extraJson.has(labelKey) && !TextUtils.isEmpty(this.label)) {
                            this.extraJson.put(labelKey, this.label);
                        }
                        this.extraJson.put(flagKey, flagValue);
                    }
                }
                // The event object itself: same string-or-nested choice for params, independent of
                // wrapInJson.
                if (this.paramsAsString) {
                    eventJson.put(paramsStringKey, this.params.toString());
                    if (!eventJson.has(labelKey) && !TextUtils.isEmpty(this.label)) {
                        eventJson.put(labelKey, this.label);
                    }
                    eventJson.put(flagKey, flagValue);
                } else {
                    // Params are nested as one object; this keeps a reference to the current
                    // params object, which is replaced below.
                    eventJson.put(decode(69, 74, 3243), this.params);
                }
                if (!TextUtils.isEmpty(this.referrer)) {
                    eventJson.putOpt(referrerKey, this.referrer);
                }
                JSONObject extra = this.extra;
                // params becomes the event JSON, merged over extra when present, so getParams on
                // the model returns this event object.
                this.params = extra != null ? JsonUtils.mosaicAddressDto(new JSONObject[]{extra, eventJson}) : eventJson;
            } catch (Exception e) {
                // The exception is reported along with a fixed decoded message.
                DownloadConfigHolder.getExceptionHandler().handleException(e, decode(74, 98, 111));
            }
            return new DownloadEventModel(this);
        }

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (ENCODED[start + i] ^ key);
            }
            return new String(chars);
        }
    }
}
