package app.location;

import java.util.Locale;

/**
 * One access point of a wifi scan: its address (bssid, the six bytes as a number), name, signal
 * level, frequency and when it was seen (timestamp, milliseconds).
 */
public final class ScanResultInfo {
    public long bssid;
    public String ssid;
    public int level;
    public int frequency;
    public long timestamp;
    public int rssi;
    public int sequence;
    /** Whether the phone is connected to this access point. */
    public boolean connected;

    /** The address as six hex pairs joined by colons. */
    public static String formatMac(long bssid) {
        StringBuilder mac = new StringBuilder(17);
        for (int shift = 40; shift >= 0; shift -= 8) {
            mac.append(String.format(Locale.US, "%02x", (bssid >> shift) & 0xff));
            if (shift > 0) {
                mac.append(':');
            }
        }
        return mac.toString();
    }
}
