/*
 * Holds one shared SdkSettings record and decides from it whether compat mode applies. The single
 * instance comes from the nested Holder class, which the JVM initializes on first access.
 * Construction configures HashUtils with a decoded string, or with a second decoded string when
 * the first is digits only. init fills the settings from a Context and installs a DefaultProvider
 * into ProviderRegistry; needsCompatMode reads those settings afterwards.
 */
package app.location;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

// 单例持有者模式
public final class ConfigHolder {
    /**
     * Declared volatile so that a replacement settings object is visible across threads.
     */
    public volatile SdkSettings config;

    public ConfigHolder() {
        this.config = new SdkSettings();
        String value = decode(0, 17, 1738);
        HashUtils.configure(TextUtils.isDigitsOnly(value) ? decode(17, 23, 3684) : value);
    }

    public static final class Holder {
        /**
         * Creating this instance first runs ConfigHolder's static initializer, so encodedChars is
         * set before the constructor calls decode.
         */
        public static final ConfigHolder INSTANCE = new ConfigHolder();
    }

    public final void init(Context context) {
        if (this.config == null) {
            this.config = new SdkSettings();
        }
        // checkTarget is reloaded on every init, overriding any value set earlier.
        this.config.checkTarget = EncryptedPrefs.getPrefBoolean(context, decode(23, 25, 3572), true);
        SdkSettings settings = this.config;
        // targetSdk is filled only when not yet positive; a null context leaves it at 0, which
        // needsCompatMode counts as 28.
        if (context != null && settings.targetSdk <= 0) {
            settings.targetSdk = context.getApplicationContext().getApplicationInfo().targetSdkVersion;
        }
        synchronized (LockRegistry.getLock(context)) {
            // The provider check is repeated after construction, so an existing provider is never
            // replaced, and any failure is swallowed.
            try {
                // 双重检查后再设置默认提供者
                if (ProviderRegistry.provider == null) {
                    String defaultTag = ProviderDefaults.tag;
                    DefaultProvider provider = new DefaultProvider();
                    if (ProviderRegistry.provider == null) {
                        ProviderRegistry.provider = provider;
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Example: device API 30 with checkTarget on and targetSdk 26 gives false; targetSdk 0 gives
     * true; disabled gives true on any device.
     */
    public final boolean needsCompatMode() {
        if (this.config == null) {
            this.config = new SdkSettings();
        }
        SdkSettings sdkSettings = this.config;
        boolean result = true;
        if (sdkSettings.disabled) {
            return true;
        }
        boolean sdkAtLeastP = Build.VERSION.SDK_INT >= 28;
        boolean targetAtLeastP = false;
        if (!sdkSettings.checkTarget) {
            targetAtLeastP = true;
        } else {
            int i = sdkSettings.targetSdk;
            if (i <= 0) {
                i = 28;
            }
            if (i >= 28) {
                targetAtLeastP = true;
            }
        }
        if (!sdkAtLeastP || !targetAtLeastP) {
            result = false;
        }
        return result;
    }

    /**
     * XORs each entry of encodedChars[i..i2) with key i3 into a char, so decode(17, 23, k) yields
     * 6 chars; ranges must stay within the 25 entries.
     */
    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    // 编码字符数据
    static {
        encodedChars = new short[]{1666, 1726, 1726, 1722, 1721, 1678, 1711, 1705, 1699, 1721, 1699, 1701, 1700, 1695, 1726, 1699, 1702, 3639, 3636, 3633, 3600, 3597, 3592, 3477, 3527};
    }

    private static short[] encodedChars;

    public static final class SdkSettings {
        public int targetSdk = 0;
        public boolean checkTarget = true;
        public boolean disabled = false;
    }
}
