package app.location;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;

/**
 * The address each request channel (1 main, 2 secondary) last resolved its host to, so a request
 * goes straight to it; an address that failed is dropped and its host isn't resolved again.
 */
public final class IpCacheManager {
    private static IpCacheManager instance;

    public final Set<String> failedHosts = new HashSet<>();
    private final Entry[] entries = {new Entry(), new Entry(), new Entry()};

    public static final class Entry {
        public String host;
        public String address;
        public boolean valid = true;
        public boolean updated;
    }

    public static synchronized IpCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new IpCacheManager();
        }
        return instance;
    }

    public Entry getEntry(int channel) {
        return entries[channel];
    }

    /** Points the request at its host's address and returns the address, or null when there is none. */
    public synchronized String resolveHost(RequestPayload request, int channel) {
        String host = Uri.parse(String.valueOf(request.getUrl())).getHost();
        if (TextUtils.isEmpty(host) || failedHosts.contains(host)) {
            return null;
        }
        Entry entry = entries[channel];
        try {
            if (!host.equals(entry.host) || entry.address == null) {
                entry.host = host;
                entry.address = InetAddress.getByName(host).getHostAddress();
                entry.valid = true;
            }
        } catch (Exception e) {
            entry.address = null;
            return null;
        }
        request.hostName = host;
        request.primaryUrl = request.primaryUrl.replace("//" + host, "//" + entry.address);
        return entry.address;
    }

    public void markResult(int channel, boolean success) {
        entries[channel].valid = success;
    }

    public void clearEntry(int channel) {
        entries[channel].address = null;
    }

    public void setUpdated(int channel, boolean updated) {
        entries[channel].updated = updated;
    }
}
