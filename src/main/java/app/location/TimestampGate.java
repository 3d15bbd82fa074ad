package app.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Vector;

/**
 * Reports ready once intervalMillis have passed since the last flush. The time is kept in
 * SharedPreferences under prefKey, so the wait survives a process restart.
 */
public final class TimestampGate extends ParcelHolder {
    private static short[] cipherTable;
    public final Context context;
    public final int intervalMillis;
    public long lastTimestamp;
    public final String prefKey;

    public TimestampGate(Context context, int intervalMillis, String prefKey, ParcelHolder delegate) {
        super(delegate);
        this.intervalMillis = intervalMillis;
        this.prefKey = prefKey;
        this.context = context;
    }

    @Override
    public final void flush() {
        super.flush();
        // The field is set before the write, so checkSelf in this process sees the new time even
        // though apply() writes to disk asynchronously.
        String timestamp = String.valueOf(this.lastTimestamp = System.currentTimeMillis());
        Vector<AuthInfo> listeners = MainThreadRunner.listeners;
        SharedPreferences prefs = this.context.getSharedPreferences(decode(0, 10, 2910), 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(this.prefKey, timestamp);
        editor.apply();
    }

    @Override
    public final boolean checkSelf() {
        // 0 means not loaded yet, so storage is read only on the first check. A missing or empty
        // entry leaves 0 and opens the gate at once. Non-numeric text throws
        // NumberFormatException.
        if (this.lastTimestamp == 0L) {
            Vector<AuthInfo> listeners = MainThreadRunner.listeners;
            String prefsName = decode(10, 20, 4977);
            SharedPreferences prefs = this.context.getSharedPreferences(prefsName, 0);
            String stored = prefs.getString(this.prefKey, "");
            long storedTimestamp;
            if (!TextUtils.isEmpty(stored)) {
                storedTimestamp = Long.parseLong(stored);
            } else {
                storedTimestamp = 0L;
            }

            this.lastTimestamp = storedTimestamp;
        }

        // For example, with an interval of 60000, last at 1000 and now at 61000, the difference is
        // 60000 >= 60000, so the gate is open. If the clock moves backwards the difference is
        // negative and the gate stays shut.
        return System.currentTimeMillis() - this.lastTimestamp >= (long)this.intervalMillis;
    }

    // XOR-decodes a slice of cipherTable
    private static String decode(int start, int end, int key) {
        char[] out = new char[end - start];

        for(int i = 0; i < end - start; ++i) {
            out[i] = (char)(cipherTable[start + i] ^ key);
        }

        return new String(out);
    }

    static {
         cipherTable = new short[]{2847, 2835, 2829, 2837, 2834, 2841, 2817, 2845, 2840, 2841, 4912, 4924, 4898, 4922, 4925, 4918, 4910, 4914, 4919, 4918};
    }
}
