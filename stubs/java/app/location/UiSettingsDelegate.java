/*
 * Stand-in for the 2D map engine's UI settings interface (not in this project, not served).
 */
package app.location;

public interface UiSettingsDelegate {
}
