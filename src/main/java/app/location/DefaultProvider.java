package app.location;

/**
 * The settings provider ConfigHolder registers when none is: it gives the protocol's default
 * (https on).
 */
public final class DefaultProvider {
    public boolean isHttpsEnabled() {
        return true;
    }
}
