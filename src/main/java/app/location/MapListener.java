/*
 * Declares an empty listener interface with no methods.
 */
package app.location;

public interface MapListener {
}
