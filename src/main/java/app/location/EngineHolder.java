/*
 * Turns a position fix plus a scan list into an encoded request body, or returns null when nothing
 * should be sent. buildRequest first drops fixes within 10 m of the previous accepted one.
 * Otherwise it asks locationCache for location data and decides whether the scan list differs
 * enough from the cached one, by distance from the cached position and by overlap of sequence ids.
 * When it does differ, the list is deduplicated, sorted and capped at 40. Either part being
 * present yields a RequestEngine whose body TrackEncoder builds from the shared reportLocation
 * record. wifiCache and lastLocation carry state from one call to the next.
 */
package app.location;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class EngineHolder {

    public static volatile EngineHolder instance;

    public static final Object lock = new Object();

    /**
     * Reused for every request; each call overwrites its fields before encoding, so its contents
     * belong to the latest request.
     */
    public final TimedRecord reportLocation = new TimedRecord();

    /**
     * Fix from the last call that passed the distance check; updated even when that call sends
     * nothing.
     */
    public TimedRecord lastLocation;

    public final ItemList locationCache = new ItemList();

    public final PendingTaskState wifiCache = new PendingTaskState();

    public final TrackEncoder encoder = new TrackEncoder();

    /**
     * Returns null when the fix moved under 10 m, or when there is neither location data nor a
     * changed scan list.
     */
    public final RequestEngine buildRequest(RequestParams p) {
        RequestEngine result = null;
        final long now = System.currentTimeMillis();
        SystemClock.elapsedRealtime();
        // skip the request while the position has not moved far enough since the last one
        boolean distanceOk = true;
        if (lastLocation != null && !(p.location.distanceTo(lastLocation) >= 10.0D)) {
            distanceOk = false;
        }

        if (distanceOk) {
            // 初始化location数据
            ItemList.SegmentState locationData = locationCache
                    .build(p.location, p.force, p.type, p.key, p.extraCells);
            // 初始化wifi数据
            boolean isWifiRecentEnough = false;
            int wifiThreshold;
            // Scan freshness window: 2000 ms when accuracy is 10 or worse, 3500 ms when better. A
            // fix with accuracy 15 and a scan 1500 ms old counts as recent.
            if (p.location.accuracy >= 10.0f) {
                wifiThreshold = 2000;
            } else {
                wifiThreshold = 3500;
            }

            // A timestamp of 0 or less never counts as recent, so the scan list is ignored.
            if (p.timestamp > 0 && now - p.timestamp < wifiThreshold) {
                isWifiRecentEnough = true;
            }

            ArrayList<ScanResultInfo> validWifi = null;
            if (isWifiRecentEnough && p.useCache && p.cellList != null && p.cellList.size() > 0) {
                boolean wifiDistanceOk = false;
                // Movement needed to force a refresh grows with inaccuracy: 200 m above accuracy
                // 10, 50 m above 2, otherwise 10 m. With no cached position a refresh is always
                // forced.
                if (wifiCache.config != null) {
                    float wifiDistanceThreshold = 10.0f;
                    if (p.location.accuracy > 10.0f) {
                        wifiDistanceThreshold = 200.0f;
                    } else if (p.location.accuracy > 2.0f) {
                        wifiDistanceThreshold = 50.0f;
                    }

                    if (p.location.distanceTo(wifiCache.config) > wifiDistanceThreshold) {
                        wifiDistanceOk = true;
                    }
                } else {
                    wifiDistanceOk = true;
                }

                if (!wifiDistanceOk) {
                    boolean wifiSimilarEnough = false;
                    if (wifiCache.items != null) {
                        int total = 0;
                        int hit = 0;
                        List<ScanResultInfo> fewer = null;
                        List<ScanResultInfo> more = null;
                        // Scanning only the shorter list against a set of the longer one counts
                        // shared sequence ids; which list is cached does not matter.
                        if (p.cellList.size() > wifiCache.items.size()) {
                            more = p.cellList;
                            fewer = wifiCache.items;
                        } else {
                            more = wifiCache.items;
                            fewer = p.cellList;
                        }
                        total = fewer.size() + more.size();
                        HashMap<Integer, Integer> map = new HashMap<Integer, Integer>(more.size());
                        for (ScanResultInfo wifi : more) {
                            map.put(wifi.sequence, 1);
                        }
                        for (ScanResultInfo wifi : fewer) {
                            Integer v = map.get(wifi.sequence);
                            if (v != null) {
                                hit++;
                            }
                        }

                        // Similar when hits reach a quarter of both sizes combined. With 8 cached
                        // and 12 new entries, total is 20 and 5 shared ids are needed.
                        if (hit * 2.0d >= total * 0.5d) {
                            wifiSimilarEnough = true;
                        }
                    }
                    // With no cached items, or too little overlap, the list is treated as changed.
                    if (!wifiSimilarEnough) {
                        wifiDistanceOk = true;
                    }
                }

                if (wifiDistanceOk) {
                    // 如果wifi本身变化就很大，则需要即时更新
                    validWifi = wifiCache.entries;
                    validWifi.clear();
                    if (p.cellList != null) {
                        // 通过去重，排序来重新筛选wifi，最终数量至多40个
                        ArrayList<ScanResultInfo> wifiList = new ArrayList<ScanResultInfo>();
                        HashMap<Integer, ScanResultInfo> srmap = new HashMap<Integer, ScanResultInfo>();
                        for (int i = 0; i < p.cellList.size(); i++) {
                            // Keyed by sequence, so for duplicates the later entry in cellList
                            // replaces the earlier one.
                            ScanResultInfo result1 = (ScanResultInfo) p.cellList.get(i);
                            // 按照sequence去重
                            srmap.put(result1.sequence, result1);
                        }
                        wifiList.addAll(srmap.values());
                        Collections.sort(wifiList, new DescendingCountComparator());
                        int count = wifiList.size();
                        // Keeps only the first 40 entries after sorting with
                        // DescendingCountComparator.
                        if (count > 40) {
                            count = 40;
                        }

                        for (int i = 0; i < count; i++) {
                            validWifi.add(wifiList.get(i));
                        }
                    }
                    // 刷新缓存
                    wifiCache.items.clear();
                    // The cached list is the raw cellList, before deduplication or the 40-entry
                    // cap.
                    wifiCache.items.addAll(p.cellList);
                    wifiCache.config = p.location;
                }
            }
            // When the scan list is similar enough, validWifi stays null and only locationData can
            // trigger a request.
            if (locationData != null || (validWifi != null)) {
                // 生成请求
                byte[] body = null;
                // The timestamp field receives p.sourceType; the wall-clock time goes into
                // timeMillis.
                reportLocation.timestamp = p.sourceType;
                reportLocation.timeMillis = now;
                reportLocation.longitude = p.location.longitude;
                reportLocation.latitude = p.location.latitude;
                reportLocation.altitude = p.location.altitude;
                reportLocation.bearing = p.location.bearing;
                reportLocation.accuracy = p.location.accuracy;
                reportLocation.speed = p.location.speed;
                body = encoder.buildPayload(p.requestId, reportLocation, locationData, validWifi);

                result = new RequestEngine(0, body);
            }
            lastLocation = p.location;
        }
        return result;
    }

    /**
     * Inputs for one buildRequest call. location is required, and cellList holds ScanResultInfo
     * entries with sequence ids.
     */
    public static final class RequestParams {

        public TimedRecord location;

        public boolean force;

        public byte type;

        public String key;

        public ArrayList<Node> extraCells;

        public ArrayList<ScanResultInfo> cellList;

        public boolean useCache;

        /**
         * Time of the scan list in milliseconds, compared with System.currentTimeMillis().
         */
        public long timestamp;

        public long requestId;

        public long sourceType;
    }

}
