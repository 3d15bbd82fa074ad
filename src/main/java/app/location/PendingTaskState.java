/*
 * Plain holder of a raw list, a list of ScanResultInfo and one TimedRecord, with no behavior of
 * its own.
 */
package app.location;

import java.util.ArrayList;

public final class PendingTaskState {
    public final ArrayList items = new ArrayList();
    public final ArrayList<ScanResultInfo> entries = new ArrayList();
    public TimedRecord config;
}
