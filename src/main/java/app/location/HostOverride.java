package app.location;

/**
 * Where RequestExecutor sends requests instead of their own host: mode 1 sends every request to
 * {@link #authority} and the original host in a header, mode 2 turns the host check off. The
 * system properties {@code location.host.authority} and {@code location.host.mode} set them.
 */
public final class HostOverride {
    public static volatile String authority = System.getProperty("location.host.authority", "");
    public static volatile int mode = Integer.getInteger("location.host.mode", authority.isEmpty() ? 0 : 1);
}
