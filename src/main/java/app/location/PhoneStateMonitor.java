/*
 * Reads the phone's cells from TelephonyManager.getAllCellInfo and turns each platform record into
 * a CellInfo that holds a type code and the identity and signal fields of its kind. refreshCells
 * does the read and then publishes the result under the cells monitor into cells and
 * neighborCells. update calls it when forced, when wifi found nothing, when the monitor is marked
 * dirty, or when the last read is over 30 s old. restart drops the cached service before reading,
 * and refreshTask reads on each tick. Readers that hold the cells monitor, as getCellInfo does,
 * see the whole old list or the whole new one.
 */
package app.location;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthLte;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells the phone sees, for the network locator: the serving cell first. Types: 1 GSM, 2 CDMA,
 * 3 LTE, 4 WCDMA, 5 NR.
 */
public final class PhoneStateMonitor {
    public final Context context;
    public final Handler handler;
    public final ArrayList<CellInfo> cells = new ArrayList<>();
    /** The GSM-style cells (lac and cid) among cells, the serving one first. */
    public final ArrayList<CellInfo> neighborCells = new ArrayList<>();
    public final Object lock = new Object();
    public TelephonyManager telephonyManager;
    public PhoneStateListener phoneStateListener;
    public Object cellCallback;
    /**
     * Each tick re-reads the cells; completion and cancel do nothing.
     */
    public final PeriodicTask refreshTask = new PeriodicTask(-1, 30000) {
        @Override
        public void onTick() {
            refreshCells();
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onCancel() {
        }
    };
    public StringBuilder cellInfoBuilder;
    /** Why the cells couldn't be read (no permission), or null. */
    public String cellError;
    /**
     * Starts true so the first update reads whatever the time; restart sets it again.
     */
    public boolean dirty = true;
    public long lastUpdateTime = 0L;
    public String lastPermissionState;
    public String lastExtraPermissionState;

    public PhoneStateMonitor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** The serving cell, or null when none is known. */
    public CellInfo getCellInfo() {
        synchronized (cells) {
            return cells.isEmpty() ? null : cells.get(0);
        }
    }

    /**
     * Reads the cells again when forced, when wifi gave nothing, or when the last read is more
     * than 30 s old.
     */
    public void update(boolean force, boolean wifiEmpty) {
        // For example, with lastUpdateTime at 10000 ms, a call at 45000 reads (35000 > 30000),
        // while one at 40000 does not (30000 is not over), unless another condition holds.
        if (force || wifiEmpty || dirty || SystemClock.elapsedRealtime() - lastUpdateTime > 30000L) {
            refreshCells();
        }
    }

    /** Forgets the telephony service and reads the cells again, after a permission change. */
    public void restart() {
        telephonyManager = null;
        dirty = true;
        refreshCells();
    }

    /** Reads every cell the radio reports; the registered ones come first. */
    public synchronized void refreshCells() {
        if (telephonyManager == null) {
            // The service is looked up once and cached; if it stays null, the read is an empty
            // list.
            telephonyManager = (TelephonyManager) AppUtil.getSystemService(context, Context.TELEPHONY_SERVICE);
        }
        ArrayList<CellInfo> read = new ArrayList<>();
        try {
            List<android.telephony.CellInfo> all = telephonyManager == null ? null : telephonyManager.getAllCellInfo();
            // Cleared only after the read returns, so a non-security failure leaves any earlier
            // message in place.
            cellError = null;
            if (all != null) {
                for (android.telephony.CellInfo info : all) {
                    CellInfo cell = toCell(info);
                    if (cell != null) {
                        // A registered cell goes in just after the registered ones already placed,
                        // and others are appended. For example, reports U1, R1, U2, R2 build [U1],
                        // then [R1, U1], then [R1, U1, U2], and finally [R1, R2, U1, U2].
                        read.add(cell.registered ? countRegistered(read) : read.size(), cell);
                    }
                }
            }
        } catch (SecurityException e) {
            cellError = e.getMessage() == null ? e.toString() : e.getMessage();
        } catch (Throwable e) {
            Logger2.logError("PhoneStateMonitor", "refreshCells", e);
        }
        // This runs after failures too, so a failed read replaces the old cells with whatever was
        // read before the failure, possibly nothing.
        synchronized (cells) {
            cells.clear();
            cells.addAll(read);
            neighborCells.clear();
            for (CellInfo cell : read) {
                // Every type except 2 (CDMA) is kept, in the same order, so registered cells stay
                // first.
                if (cell.type != 2) {
                    neighborCells.add(cell);
                }
            }
        }
        // The time is stamped even after a failure, so a plain update won't read again for 30 s.
        lastUpdateTime = SystemClock.elapsedRealtime();
        dirty = false;
    }

    private static int countRegistered(List<CellInfo> list) {
        int count = 0;
        for (CellInfo cell : list) {
            if (cell.registered) {
                count++;
            }
        }
        return count;
    }

    private static CellInfo toCell(android.telephony.CellInfo info) {
        CellInfo cell;
        // LTE and NR put their tracking area code into lac; LTE puts its cell id into cid, while
        // NR keeps its id in nci.
        if (info instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
            cell = new CellInfo(1, info.isRegistered());
            cell.mcc = id.getMcc();
            cell.mnc = id.getMnc();
            cell.lac = id.getLac();
            cell.cid = id.getCid();
            cell.arfcn = id.getArfcn();
            cell.signalDbm = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
        } else if (info instanceof CellInfoCdma) {
            CellIdentityCdma id = ((CellInfoCdma) info).getCellIdentity();
            cell = new CellInfo(2, info.isRegistered());
            cell.sid = id.getSystemId();
            cell.nid = id.getNetworkId();
            cell.bid = id.getBasestationId();
            cell.latitude = id.getLatitude();
            cell.longitude = id.getLongitude();
            cell.signalDbm = ((CellInfoCdma) info).getCellSignalStrength().getDbm();
        } else if (info instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
            CellSignalStrengthLte signal = ((CellInfoLte) info).getCellSignalStrength();
            cell = new CellInfo(3, info.isRegistered());
            cell.mcc = id.getMcc();
            cell.mnc = id.getMnc();
            cell.lac = id.getTac();
            cell.cid = id.getCi();
            cell.pci = id.getPci();
            cell.arfcn = id.getEarfcn();
            cell.signalDbm = signal.getDbm();
            cell.signalQuality = signal.getRsrq();
            cell.signalNoise = signal.getRssnr();
        } else if (info instanceof CellInfoWcdma) {
            CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
            cell = new CellInfo(4, info.isRegistered());
            cell.mcc = id.getMcc();
            cell.mnc = id.getMnc();
            cell.lac = id.getLac();
            cell.cid = id.getCid();
            cell.psc = id.getPsc();
            cell.arfcn = id.getUarfcn();
            cell.signalDbm = ((CellInfoWcdma) info).getCellSignalStrength().getDbm();
        } else if (info instanceof CellInfoNr) {
            CellIdentityNr id = (CellIdentityNr) ((CellInfoNr) info).getCellIdentity();
            cell = new CellInfo(5, info.isRegistered());
            // NR reports its country and network codes as strings; parse turns a null or
            // non-numeric string, such as "46x", into 0.
            cell.mcc = parse(id.getMccString());
            cell.mnc = parse(id.getMncString());
            cell.lac = id.getTac();
            cell.nci = id.getNci();
            cell.pci = id.getPci();
            cell.arfcn = id.getNrarfcn();
            cell.signalDbm = ((CellInfoNr) info).getCellSignalStrength().getDbm();
        } else {
            // Any other kind of record is dropped rather than stored with empty fields.
            return null;
        }
        // Milliseconds since boot from elapsedRealtime, the same clock as lastUpdateTime.
        cell.timestamp = SystemClock.elapsedRealtime();
        return cell;
    }

    private static int parse(String number) {
        try {
            return number == null ? 0 : Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
