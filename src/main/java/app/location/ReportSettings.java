package app.location;

/**
 * A condition a report waits on: checkSelf tells whether it holds now.
 */
public abstract class ReportSettings {
    public abstract boolean checkSelf();
}
