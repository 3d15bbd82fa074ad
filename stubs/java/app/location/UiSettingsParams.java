/*
 * Stand-in for the 2D map engine's holder of a map's UI settings (not in this project, not
 * served): the settings delegate the map's options are applied to.
 */
package app.location;

public final class UiSettingsParams {
    public final UiSettingsDelegate delegate;

    public UiSettingsParams(UiSettingsDelegate delegate) {
        this.delegate = delegate;
    }
}
