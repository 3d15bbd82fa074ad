package app.location;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The reply caches of the search requests (MemoryCache), one a kind of request under its name.
 */
public final class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();
    public final Map<String, MemoryCache> listeners = new HashMap<>();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    /** A cached request: its URL and, for requests by position, the area it covers. */
    public static final class RequestParams {
        public String id;
        public Object extra;

        @Override
        public boolean equals(Object other) {
            return other instanceof RequestParams && Objects.equals(id, ((RequestParams) other).id)
                    && Objects.equals(extra, ((RequestParams) other).extra);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, extra);
        }
    }

    /**
     * How a cache keeps replies: whether it keeps them, for how long and how many, and the area
     * around a position that counts as the same request.
     */
    public static final class Settings2 {
        public boolean enabled = true;
        public long maxAgeSeconds = 86400L;
        public int maxSize = 10;
        public double radius;
    }
}
