package app.location;

/**
 * Thrown when an SDK descriptor can't be built.
 */
public class LocationException extends Exception {
    public LocationException(String message) {
        super(message);
    }
}
