/*
 * Wraps one public, mutable boolean whose starting value the constructor sets.
 */
package app.location;

public final class Flag {
    public boolean enabled = false;

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }
}
