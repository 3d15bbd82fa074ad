package app.location;

/**
 * The location SDK's statistics settings, which its remote configuration may change: whether
 * statistics are kept, how many fixes make a batch, the batch mode and when they last changed.
 */
public final class SdkConfig {
    public static boolean featureEnabled = true;
    public static int batchSize = 10;
    public static int mode = 0;
    public static long lastUpdatedMs = 0L;
}
