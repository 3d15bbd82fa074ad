/*
 * Receives telephony callbacks and copies their results into the shared CellCollector: it stores
 * valid cell locations with a timestamp, refreshes or clears the collected cells when service
 * changes, and converts signal readings to dBm. Each callback catches any Throwable and returns
 * quietly, so a failing collector call does not propagate into the telephony framework.
 */
package app.location;

import android.os.SystemClock;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

public final class CellStateListener extends PhoneStateListener {

    /**
     * Collector whose fields these callbacks write directly; it is set once in the constructor.
     */
    public final CellCollector tracker;

    public CellStateListener(CellCollector cellcollector) {
        super();
        tracker = cellcollector;
    }

    @Override
    public final void onCellLocationChanged(CellLocation celllocation) {
        CellCollector celltrackerservice;
        celltrackerservice = tracker;

        try {
            // Rejected locations leave both the previous location and its timestamp untouched.
            if (!celltrackerservice.isValidLocation(celllocation)) {
                return;
            }
            celltrackerservice.lastLocation = celllocation;
            // elapsedRealtime is a monotonic clock that keeps counting during sleep, so the age of
            // the stored location stays correct even if wall-clock time is changed.
            celltrackerservice.lastLocationTime = SystemClock.elapsedRealtime();
        } catch (Throwable cellcollector) {

        }
    }

    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        int state;
        try {
            state = serviceState.getState();
        } catch (Throwable e) {
            return;
        }

        // State 0 is in service and triggers a refresh of the cells. State 1 is out of service and
        // wipes the location, status and both cell lists. Other states, such as emergency-only or
        // power off, change nothing.
        if (state != 0) {
            if (state == 1) {
                try {
                    tracker.lastLocation = null;
                    tracker.status = 0;
                    tracker.cells.clear();
                    tracker.allCells.clear();
                } catch (Throwable e) {
                    return;
                }
            }
        } else {
            try {
                tracker.updateCells();
            } catch (Throwable e) {
                return;
            }
        }
    }

    @Override
    public final void onSignalStrengthChanged(int signalStrength) {
        try {
            if (tracker.status == 1 || tracker.status == 2) {
                // 99 ASU means the strength is unknown, so nothing is stored.
                if (signalStrength == 99) {
                    return;
                }
                // Converts GSM ASU to dBm: ASU 20 gives -113 + 40 = -73 dBm.
                signalStrength = -113 + signalStrength * 2;
            } else {
                // When the status is neither 1 nor 2, the weakest value, -113 dBm, is reported.
                signalStrength = -113;
            }
            CellCollector.setSignal(tracker, signalStrength);
        } catch (Throwable thr) {

        }

    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalstrength) {
        if (signalstrength == null) {
            return;
        }

        try {
            // Stays -113 for any status other than 1 or 2.
            int i = -113;
            if (tracker.status == 1) {
                int gsmSignalStrength = signalstrength.getGsmSignalStrength();
                // 99 means the strength is unknown, so nothing is stored.
                if (gsmSignalStrength == 99) {
                    return;
                }
                i = -113 + gsmSignalStrength * 2;
            } else if (tracker.status == 2) {
                // The CDMA reading is already in dBm, so it is stored without conversion.
                i = signalstrength.getCdmaDbm();
            }
            CellCollector.setSignal(tracker, i);
        } catch (Throwable thr) {

        }
    }
}
