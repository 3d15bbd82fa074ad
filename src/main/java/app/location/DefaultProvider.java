package app.location;

/**
 * The settings provider ConfigHolder registers when none is.
 */
public final class DefaultProvider {
}
