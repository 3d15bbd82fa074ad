package app.location;

/**
 * A report condition in a chain: it may hold the next one, and flush, which marks a report as
 * done, passes down the chain.
 */
public abstract class ParcelHolder extends ReportSettings {
    public final ParcelHolder next;

    public ParcelHolder(ParcelHolder next) {
        this.next = next;
    }

    public void flush() {
        if (next != null) {
            next.flush();
        }
    }
}
