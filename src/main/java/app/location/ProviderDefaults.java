package app.location;

/**
 * The name the default provider is registered under.
 */
public final class ProviderDefaults {
    public static final String tag = "default";
}
