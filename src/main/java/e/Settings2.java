package e;

/**
 * Switches of the map SDK's remote settings.
 */
public final class Settings2 {
    /** Set by the remote setting that turns the disk tile cache off. */
    public static volatile boolean cacheBypass = false;
    /** The remote session switch ConfigFetchThread reads. */
    public static volatile boolean enabled;
}
