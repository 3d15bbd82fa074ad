/*
 * Keeps per-key host rules loaded from JSON, a URL-keyed cache of replies whose Cache-Control
 * header carries a positive max-age, and three counters. loadRules and applyConfig fill rules;
 * isBlocked and applyRule read one Rule to refuse a URL or rewrite its authority. cacheFromHeaders
 * stores replies, and getCached returns them until they expire, dropping expired ones when read.
 * All state is static and held in concurrent maps or atomics, and collectStats reads each counter
 * and sets it back to zero.
 */
package app.location;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Host rules from the remote config, kept per request key (URL prefixes that are refused, a host
 * requests are moved to), and replies the server allows to be cached (Cache-Control max-age),
 * kept by URL until they expire.
 */
public final class HostCache {
    public static ConcurrentHashMap<String, Rule> rules = new ConcurrentHashMap<>();
    public static List<String> loadedKeys;
    private static final ConcurrentHashMap<String, Entry> replies = new ConcurrentHashMap<>();
    private static final AtomicInteger hits = new AtomicInteger();
    private static final AtomicInteger lookups = new AtomicInteger();
    private static final AtomicInteger failedLookups = new AtomicInteger();

    public static final class Rule {
        public final String[] blocked;
        public final String host;

        public Rule(String[] blocked, String host) {
            this.blocked = blocked;
            this.host = host;
        }
    }

    private static final class Entry {
        final HttpResponse response;
        final long expiry;

        Entry(HttpResponse response, long expiry) {
            this.response = response;
            this.expiry = expiry;
        }
    }

    /** Rules of one key: {"blocked": [url prefixes], "host": authority}. */
    public static void loadRules(String key, JSONObject json) {
        JSONArray array = json.optJSONArray("blocked");
        // A missing "blocked" array gives an empty array, so isBlocked then returns false for
        // every URL.
        String[] blocked = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < blocked.length; i++) {
            blocked[i] = array.optString(i);
        }
        // A second load for the same key replaces the earlier rule. The host defaults to "", which
        // applyRule treats as no rewrite.
        rules.put(key, new Rule(blocked, json.optString("host", "")));
    }

    public static void applyConfig(AuthInfo request, JSONObject json) {
        loadRules(request.getAppKey(), json);
    }

    public static boolean isBlocked(String url, Rule rule, String key) {
        for (String prefix : rule.blocked) {
            // Empty prefixes are skipped, because every URL starts with the empty string and would
            // otherwise be refused.
            if (!TextUtils.isEmpty(prefix) && url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static String applyRule(String url, Rule rule, String key) {
        if (TextUtils.isEmpty(rule.host)) {
            return url;
        }
        return android.net.Uri.parse(url).buildUpon().encodedAuthority(rule.host).build().toString();
    }

    public static HttpResponse getCached(String url, String key) {
        lookups.incrementAndGet();
        Entry entry = replies.get(url);
        if (entry == null) {
            return null;
        }
        // Expired entries are removed only here, when they are looked up; nothing else evicts
        // them.
        if (entry.expiry < System.currentTimeMillis()) {
            replies.remove(url);
            return null;
        }
        // lookups counts every call, and hits counts only calls that return a live entry.
        hits.incrementAndGet();
        return entry.response;
    }

    public static void cacheFromHeaders(URL url, HttpResponse response) {
        Map<String, List<String>> headers = response.headers;
        List<String> control = headers == null ? null : headers.get("Cache-Control");
        if (control == null) {
            return;
        }
        for (String value : control) {
            for (String part : value.split(",")) {
                part = part.trim();
                if (part.startsWith("max-age=")) {
                    // A non-numeric value such as "max-age=abc" makes parseLong throw out of this
                    // method.
                    long seconds = Long.parseLong(part.substring(8).trim());
                    if (seconds > 0) {
                        // For example, max-age=60 stores an expiry 60000 ms from now, while
                        // max-age=0 stores nothing. If several positive max-age parts appear, each
                        // put replaces the last, so the final one wins.
                        replies.put(url.toString(), new Entry(response, System.currentTimeMillis() + seconds * 1000));
                    }
                }
            }
        }
    }

    /** Counts the result of a host lookup for the statistics. */
    public static void reportLookup(boolean success, String key) {
        // Only failures are counted; a successful lookup changes nothing.
        if (!success) {
            failedLookups.incrementAndGet();
        }
    }

    /** The cache's statistics since the last call: lookups, hits and failed host lookups. */
    public static String collectStats() {
        // Each counter is read and reset in one atomic step, but the three are reset separately,
        // so a concurrent lookup may be split across two periods.
        return "lookups=" + lookups.getAndSet(0) + " hits=" + hits.getAndSet(0) + " failed=" + failedLookups.getAndSet(0);
    }
}
