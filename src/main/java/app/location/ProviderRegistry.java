package app.location;

/**
 * The provider of the SDK's settings defaults, set once by ConfigHolder.
 */
public final class ProviderRegistry {
    public static volatile DefaultProvider provider;
}
