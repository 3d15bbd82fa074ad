/*
 * Wraps a fixed boolean, and checkSelf returns exactly that value.
 */
package app.location;

public final class BooleanFlag extends ReportSettings {
    public final boolean value;

    public BooleanFlag(boolean flag) {
        this.value = flag;
    }

    @Override
    public boolean checkSelf() {
        return value;
    }
}
