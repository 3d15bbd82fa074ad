/*
 * Collects the device's serving and nearby mobile-network cells as TileKey records for GSM, CDMA,
 * WCDMA and LTE. updateCells is the entry point: it checks the location permission, limits scans
 * to one per 10 seconds, and calls updateLocation. updateLocation tries a chain of sources for the
 * current CellLocation, rebuilds cells from the result, then lets updateAllCellInfo refill
 * allCells and the CellHistory. A ListenerThread registers a CellStateListener on its own looper,
 * and setSignal stores signal readings into signalDbm and the first cell record. The status field
 * holds bit flags that several methods set or reset as side effects, and stop clears the history,
 * unregisters the listener and ends the thread.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public final class CellCollector {
    public final Context context;
    /**
     * Null when the system service lookup fails and again after stop; most methods check it before
     * use.
     */
    public TelephonyManager telephony = null;
    /**
     * A second system service looked up by name in the constructor, chosen by phoneType;
     * updateLocation uses it only as its last fallback source.
     */
    public Object service;
    /**
     * Stays 0 unless one of the constructor's class probes succeeds, giving 1 or 2; it selects the
     * service name and the class that updateLocation casts the service to.
     */
    public int phoneType = 0;
    /**
     * The last location that passed checkLocation; updateLocation keeps it for up to 60 seconds
     * after fetches stop succeeding.
     */
    public CellLocation lastLocation;
    /**
     * Recomputed by updateCells on every call; while true, updateLocation skips fetching and
     * getLocationType reports 0.
     */
    public boolean noPermission = false;
    /**
     * The low two bits hold the location type (1 GSM, 2 the other type), bit 4 is set when
     * allCells has entries and bit 8 when an operator string is known; checkLocation resets the
     * whole value to 0 whenever it rejects a location.
     */
    public int status = 0;
    /**
     * -113 is used as the no-reading value; setSignal treats it specially and stop restores it.
     */
    public int signalDbm = -113;
    public CellStateListener listener = null;
    public ListenerThread thread = null;
    public CellHistory history = null;
    /**
     * Rebuilt by updateLocation: the serving record comes first, followed by any neighbours, with
     * duplicates skipped through TileKey.equals.
     */
    public final ArrayList<TileKey> cells = new ArrayList<>();
    /**
     * Guards released so that stop and the listener thread's startup agree on whether listening
     * may begin.
     */
    public final Object lock = new Object();
    public boolean released = false;
    public String operator = null;
    /**
     * Both timestamps are SystemClock.elapsedRealtime values in milliseconds; 0 means none yet.
     */
    public long lastScanTime = 0L;
    public long lastLocationTime = 0L;
    /**
     * Every valid cell from getAllCellInfo, refilled by updateAllCellInfo and left unchanged when
     * that call returns nothing.
     */
    public final ArrayList<TileKey> allCells = new ArrayList<>();

    /**
     * Hosts the looper on which the telephony listener is created and registered, so the listener
     * does not depend on the thread that built the collector.
     */
    public final class ListenerThread extends HandlerThread {
        public ListenerThread() {
            super(decodeString(0, 24, 2200));
        }

        /**
         * Runs on the new thread before its loop starts; the released check under the shared lock
         * keeps a stop that ran first from being followed by a fresh registration.
         */
        @Override
        public final void onLooperPrepared() {
            try {
                super.onLooperPrepared();
                synchronized (CellCollector.this.lock) {
                    if (!CellCollector.this.released) {
                        // startListening builds the listener here, on this thread, and registers
                        // it with the telephony manager.
                        CellCollector.startListening(CellCollector.this);
                    }
                }
            } catch (Throwable th) {
            }
        }

        /**
         * If the message loop throws, the listener is unregistered and the thread quits, so
         * callbacks do not outlive a dead loop.
         */
        @Override
        public final void run() {
            try {
                super.run();
            } catch (Throwable th) {
                try {
                    // An event mask of 0 tells TelephonyManager.listen to stop all callbacks for
                    // this listener.
                    CellCollector.this.telephony.listen(CellCollector.this.listener, 0);
                    CellCollector.this.listener = null;
                    quit();
                } catch (Throwable th2) {
                }
            }
        }

        /**
         * Source table for this class's decodeString; each call reads a contiguous slice of it.
         */
        private static short[] encodedStrings = {2292, 2289, 2283, 2284, 2301, 2294, 2301, 2282, 2248, 2288, 2295, 2294, 2301, 2251, 2284, 2297, 2284, 2301, 2252, 2288, 2282, 2301, 2297, 2300};

        // Strings are stored XOR-encoded with a per-call key.
        private static String decodeString(int idx, int end, int key) {
            // The result has end - idx characters, idx inclusive and end exclusive; for example
            // (0, 24, key) reads entries 0 through 23 and yields 24 characters.
            char[] chars = new char[end - idx];
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (encodedStrings[idx + i] ^ key);
            }
            return new String(chars);
        }
    }

    /**
     * Sets up the telephony manager, the initial status, phoneType, the auxiliary service and the
     * listener thread; the history object is created in every case.
     */
    public CellCollector(Context context) {
        this.context = context;
        // The manager is fetched by a service name; a null result skips the rest of the telephony
        // setup.
        TelephonyManager telephonyManager = (TelephonyManager) AppUtil.getSystemService(context, decodeString(0, 5, 4834));
        this.telephony = telephonyManager;
        if (telephonyManager != null) {
            try {
                // A SecurityException here leaves status at its default 0; other failures are
                // logged and also give 0.
                this.status = getLocationType(telephonyManager.getCellLocation());
            } catch (SecurityException se) {
                se.getMessage();
            } catch (Throwable t) {
                Logger2.logError(decodeString(5, 15, 4190), decodeString(5, 15, 4190), t);
                this.status = 0;
            }
            try {
                // phoneType becomes 1 only when this class can be loaded.
                Class.forName(decodeString(15, 53, 1067));
                this.phoneType = 1;
            } catch (Throwable e) {
            }
            try {
                // The second probe runs only when the first failed, so 2 means the first class is
                // absent and the second present.
                if (this.phoneType == 0) {
                    try {
                        Class.forName(decodeString(53, 88, 5272));
                        this.phoneType = 2;
                    } catch (Throwable e2) {
                    }
                }
                Context context2 = this.context;
                // phoneType 1 picks one service name and any other value, 0 included, picks the
                // other.
                String cls = this.phoneType == 1 ? decodeString(94, 104, 9388) : decodeString(88, 94, 10233);
                this.service = AppUtil.getSystemService(context2, cls);
            } catch (Throwable th2) {
            }
            // The listener thread is started only when a telephony manager exists, so no callbacks
            // are registered without one.
            if (this.thread == null) {
                this.thread = new ListenerThread();
                this.thread.start();
            }
        }
        // Created even without a telephony manager, so stop and updateAllCellInfo can dereference
        // it.
        this.history = new CellHistory();
    }

    /**
     * Calls a method by name through HashUtils on the given object and returns the result only
     * when it is a CellLocation that passes checkLocation; any failure yields null.
     */
    public final CellLocation invokeCellLocation(Object phone, String methodName, Object... args) {
        if (phone != null) {
            try {
                Object result = HashUtils.invoke(phone, methodName, args);
                // A result of another type throws ClassCastException, which the catch below turns
                // into null.
                CellLocation loc = result != null ? (CellLocation) result : null;
                // A rejected location also resets status to 0 as a side effect of checkLocation.
                if (checkLocation(loc)) {
                    return loc;
                }
            } catch (Throwable th) {
            }
        }
        return null;
    }

    @SuppressLint("NewApi")
    public final CellLocation locationFromCellInfos(List<CellInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        TileKey best = null;
        for (int i = 0; i < infos.size(); i++) {
            CellInfo info = infos.get(i);
            if (info != null) {
                try {
                    boolean registered = info.isRegistered();
                    boolean valid = false;
                    if (info instanceof CellInfoCdma) {
                        CellInfoCdma cell = (CellInfoCdma) info;
                        CellIdentityCdma identity = cell.getCellIdentity();
                        // CDMA needs a system id above 0 and non-negative network and base-station
                        // ids.
                        if (identity != null && identity.getSystemId() > 0 && identity.getNetworkId() >= 0 && identity.getBasestationId() >= 0) {
                            valid = true;
                        }
                        if (valid) {
                            best = recordFromCdma(cell, registered);
                            break;
                        }
                    } else if (info instanceof CellInfoGsm) {
                        CellInfoGsm cell = (CellInfoGsm) info;
                        CellIdentityGsm identity = cell.getCellIdentity();
                        if (identity != null) {
                            valid = true;
                            int lac = identity.getLac();
                            // An area code of -1, 0 or above 65535 is rejected; for example 0 and
                            // 70000 fail while 1234 passes, and the cell id must then pass
                            // isValidCid.
                            if (lac == -1 || lac == 0 || lac > 65535) {
                                valid = false;
                            }
                            valid = valid && isValidCid(identity.getCid());
                        }
                        if (valid) {
                            best = recordFromGsm(cell, registered);
                            break;
                        }
                    } else if (info instanceof CellInfoWcdma) {
                        CellInfoWcdma cell = (CellInfoWcdma) info;
                        CellIdentityWcdma identity = cell.getCellIdentity();
                        if (identity != null) {
                            valid = true;
                            int lac = identity.getLac();
                            if (lac == -1 || lac == 0 || lac > 65535) {
                                valid = false;
                            }
                            valid = valid && isValidCid(identity.getCid());
                        }
                        if (valid) {
                            best = recordFromWcdma(cell, registered);
                            break;
                        }
                    } else if (info instanceof CellInfoLte) {
                        CellInfoLte cell = (CellInfoLte) info;
                        CellIdentityLte identity = cell.getCellIdentity();
                        if (identity != null) {
                            valid = true;
                            int tac = identity.getTac();
                            if (tac == -1 || tac == 0 || tac > 65535) {
                                valid = false;
                            }
                            valid = valid && isValidCid(identity.getCi());
                        }
                        if (valid) {
                            best = recordFromLte(cell, registered);
                            break;
                        }
                    } else {
                        // Any other cell type ends the search without a result.
                        break;
                    }
                } catch (Throwable th) {
                }
            }
        }
        if (best == null) {
            return null;
        }

        try {
            // Kind 2 comes only from recordFromCdma; the arguments follow setCellLocationData's
            // order of base-station id, latitude, longitude, system id and network id.
            if (best.kind == 2) {
                CdmaCellLocation loc = new CdmaCellLocation();
                try {
                    loc.setCellLocationData(
                        best.tileCol,
                        best.rowEnd,
                        best.colEnd,
                        best.tileIndex,
                        best.tileRow);
                } catch (Throwable th) {
                }
                return loc;
            }
            // GSM, WCDMA and LTE results all come back as GsmCellLocation, with col as the area
            // code and zoom as the cell id, so an LTE TAC and CI land in those slots.
            GsmCellLocation loc = new GsmCellLocation();
            try {
                loc.setLacAndCid(best.col, best.zoom);
            } catch (Throwable th) {
            }
            return loc;
        } catch (Throwable th) {
            return null;
        }
    }

    @SuppressLint("NewApi")
    public static TileKey recordFromGsm(CellInfoGsm cellInfo, boolean registered) {
        CellIdentityGsm identity = cellInfo.getCellIdentity();
        return buildRecord(
            1,
            identity.getMcc(),
            registered,
            identity.getMnc(),
            identity.getLac(),
            identity.getCid(),
            cellInfo.getCellSignalStrength().getDbm());
    }

    @SuppressLint("NewApi")
    public static TileKey recordFromLte(CellInfoLte cellInfo, boolean registered) {
        CellIdentityLte identity = cellInfo.getCellIdentity();
        TileKey rec = buildRecord(
            3,
            identity.getMcc(),
            registered,
            identity.getMnc(),
            identity.getTac(),
            identity.getCi(),
            cellInfo.getCellSignalStrength().getDbm());
        // The physical cell id goes into level.
        rec.level = identity.getPci();
        return rec;
    }

    @SuppressLint("NewApi")
    public static TileKey recordFromWcdma(CellInfoWcdma cellInfo, boolean registered) {
        CellIdentityWcdma identity = cellInfo.getCellIdentity();
        TileKey rec = buildRecord(
            4,
            identity.getMcc(),
            registered,
            identity.getMnc(),
            identity.getLac(),
            identity.getCid(),
            cellInfo.getCellSignalStrength().getDbm());
        // The primary scrambling code goes into level.
        rec.level = identity.getPsc();
        return rec;
    }

    /**
     * Refreshes the permission state, runs updateLocation when due, and clears or downgrades the
     * collected data when permission is missing or no cells were found.
     */
    public final void updateCells() {
        try {
            boolean ok = false;
            if (this.context != null) {
                try {
                    int sdkVersion = AppUtil.sdkInt();
                    // The permission name to check depends on whether the SDK level is at least
                    // 17.
                    String permission = (sdkVersion >= 17) ? decodeString(408, 440, 7148) : decodeString(376, 408, 2119);
                    if (AppUtil.hasPermission(this.context, permission)) {
                        ok = true;
                    }
                } catch (Throwable th) {
                    ok = false;
                }
            }
            // Any failure while checking counts as missing permission.
            this.noPermission = !ok;

            // shouldUpdate starts as true exactly when permission is granted.
            boolean shouldUpdate = this.noPermission;
            shouldUpdate = !shouldUpdate;
            if (shouldUpdate) {
                long elapsed = SystemClock.elapsedRealtime();
                // Rescans only after 10 seconds; for example with lastScanTime 50000 and now 58000
                // the gap is 8000, so no scan follows unless cells is empty.
                shouldUpdate = elapsed - this.lastScanTime >= 10000;
            }

            // An empty cell list forces a call even without permission; updateLocation then skips
            // its fetches and only rebuilds from lastLocation and reads the operator.
            if (shouldUpdate || this.cells.isEmpty()) {
                updateLocation();
                this.lastScanTime = SystemClock.elapsedRealtime();
            }

            // Without permission every collected result is discarded and status returns to 0.
            if (this.noPermission) {
                this.lastLocation = null;
                this.status = 0;
                this.cells.clear();
                this.allCells.clear();
                return;
            }

            // Only the location-type bits are tested, so a type with no cells drops status to 0
            // along with any flag bits.
            int locType = this.status & 3;
            if (locType == 1) {
                if (this.cells.isEmpty()) {
                    this.status = 0;
                    return;
                }
            } else if (locType == 2 && this.cells.isEmpty()) {
                this.status = 0;
                return;
            }
        } catch (SecurityException se) {
            se.getMessage();
        } catch (Throwable th) {
            Logger2.logError(decodeString(440, 450, 903), decodeString(450, 457, 4571), th);
        }
    }

    /**
     * Resets history and timers, marks the collector released, unregisters the listener, ends the
     * thread and drops the service references.
     */
    public final void stop() {
        CellHistory hist = this.history;
        // With lastUpdateTime back at 0 the next updateAllCellInfo rebuilds the history at once
        // instead of waiting out its one-minute interval.
        hist.cellMap.clear();
        hist.lastUpdateTime = 0L;
        this.lastLocationTime = 0L;

        // Setting released under the lock stops a thread that has not reached onLooperPrepared
        // from registering the listener later.
        synchronized (this.lock) {
            this.released = true;
        }

        if (this.telephony != null && this.listener != null) {
            try {
                // Mask 0 unregisters the listener.
                this.telephony.listen(this.listener, 0);
            } catch (Throwable th) {
                Logger2.logError(decodeString(457, 467, 6705), decodeString(467, 474, 8080), th);
            }
        }

        this.listener = null;
        if (this.thread != null) {
            this.thread.quit();
            this.thread = null;
        }

        this.signalDbm = -113;
        this.telephony = null;
        this.service = null;
    }

    /**
     * Finds the current cell location through successive fallbacks, keeps or expires lastLocation,
     * rebuilds cells from it, then refreshes allCells and the operator string.
     */
    public final void updateLocation() {
        CellLocation loc = null;
        if (!this.noPermission && this.telephony != null) {
            try {
                loc = this.telephony.getCellLocation();
                // A rejected location is discarded here and status is reset by checkLocation.
                if (checkLocation(loc)) {
                    this.lastLocation = loc;
                } else {
                    loc = null;
                }
            } catch (SecurityException se) {
                se.getMessage();
                loc = null;
            } catch (Throwable th) {
                Logger2.logError(decodeString(474, 484, 8247), decodeString(505, 520, 6372), th);
                loc = null;
            }

            if (!checkLocation(loc)) {
                // getAllCellInfo is only called on SDK 18 or later; below that this source is
                // skipped.
                if (AppUtil.sdkInt() >= 18) {
                    try {
                        List<CellInfo> infos = this.telephony.getAllCellInfo();
                        loc = locationFromCellInfos(infos);
                    } catch (SecurityException se) {
                        se.getMessage();
                        loc = null;
                    }
                } else {
                    loc = null;
                }

                if (loc == null) {
                    // Two more methods on the telephony manager, each called by name with the
                    // argument 1, are tried in turn.
                    loc = invokeCellLocation(this.telephony, decodeString(520, 538, 306), 1);
                    if (loc == null) {
                        loc = invokeCellLocation(this.telephony, decodeString(484, 505, 1624), 1);
                    }
                }
            }

            // The last fallback casts the auxiliary service to a class chosen by phoneType and
            // tries four method calls on it.
            if (!checkLocation(loc)) {
                loc = null;
                Object service = this.service;
                if (service != null) {
                    try {
                        ClassLoader loader = ClassLoader.getSystemClassLoader();
                        String className = null;
                        // phoneType 0, 1 and 2 each select their own class name.
                        if (this.phoneType == 0) {
                            className = decodeString(611, 645, 2026);
                        } else if (this.phoneType == 1) {
                            className = decodeString(573, 611, 5453);
                        } else if (this.phoneType == 2) {
                            className = decodeString(538, 573, 9382);
                        }

                        Class<?> cls;
                        try {
                            cls = loader.loadClass(className);
                        } catch (Throwable th) {
                            Logger2.logError(decodeString(474, 484, 8247), decodeString(645, 659, 3605), th);
                            cls = null;
                        }
                        // Calls are made only when the service really is an instance of the loaded
                        // class.
                        if (cls.isInstance(service)) {
                            Object serviceObj = cls.cast(service);
                            // The first attempt has no arguments; the later ones pass 1, stopping
                            // at the first valid result.
                            loc = invokeCellLocation(serviceObj, decodeString(505, 520, 6372));
                            if (loc == null) {
                                loc = invokeCellLocation(serviceObj, decodeString(505, 520, 6372), 1);
                                if (loc == null) {
                                    loc = invokeCellLocation(serviceObj, decodeString(484, 505, 1624), 1);
                                    if (loc == null) {
                                        loc = invokeCellLocation(serviceObj, decodeString(659, 673, 9555), 1);
                                    }
                                }
                            }
                        }
                    } catch (Throwable th) {
                        Logger2.logError(decodeString(474, 484, 8247), decodeString(673, 683, 3156), th);
                    }
                }
            }

            // A valid result is stored with its time; otherwise the previous location survives
            // until 60 seconds have passed since the last valid one.
            if (checkLocation(loc)) {
                this.lastLocation = loc;
                this.lastLocationTime = SystemClock.elapsedRealtime();
            } else if (SystemClock.elapsedRealtime() - this.lastLocationTime > 60000) {
                this.lastLocation = null;
                this.cells.clear();
                this.allCells.clear();
            }
        }

        if (checkLocation(this.lastLocation)) {
            // Index 0 is read as the country code and index 1 as the network code when records are
            // built.
            String[] operatorParts = AppUtil.getOperatorParts(this.telephony);
            int locType = getLocationType(this.lastLocation);
            if (locType == 1) {
                // A GSM location yields the serving record plus neighbours and sets status to 1.
                addNeighbors(this.lastLocation, operatorParts);
            } else if (locType == 2) {
                CellLocation loc2 = this.lastLocation;
                if (loc2 != null) {
                    // The list is emptied before the kind 2 path so stale entries from a previous
                    // scan do not remain.
                    this.cells.clear();
                    if (AppUtil.sdkInt() >= 5) {
                        boolean handled = false;
                        try {
                            if (this.service != null) {
                                GsmCellLocation innerLocation = null;
                                try {
                                    // A field read by reflection from the location's class may
                                    // hold an inner GsmCellLocation; when it is valid, the GSM
                                    // neighbour path is used instead.
                                    Field field = loc2.getClass().getDeclaredField(decodeString(683, 694, 8642));
                                    if (!field.isAccessible()) {
                                        field.setAccessible(true);
                                    }
                                    innerLocation = (GsmCellLocation) field.get(loc2);
                                    if (innerLocation != null && checkLocation(innerLocation)) {
                                        addNeighbors(innerLocation, operatorParts);
                                        handled = true;
                                    }
                                } catch (Throwable th) {
                                    handled = false;
                                }
                            }

                            if (!handled && checkLocation(loc2)) {
                                // Otherwise a single kind 2 record is built from five integer
                                // getters invoked by name on the location.
                                this.status = 2;
                                TileKey rec = new TileKey(2, true);
                                rec.startCol = Integer.parseInt(operatorParts[0]);
                                rec.row = Integer.parseInt(operatorParts[1]);
                                // These slots are the same ones recordFromCdma fills with the
                                // identity and position values.
                                rec.tileIndex = HashUtils.invokeInt(loc2, decodeString(694, 705, 4764));
                                rec.tileRow = HashUtils.invokeInt(loc2, decodeString(705, 717, 9207));
                                rec.tileCol = HashUtils.invokeInt(loc2, decodeString(717, 733, 3466));
                                // The record takes the latest signal reading; setSignal may later
                                // overwrite it.
                                rec.rotation = this.signalDbm;
                                rec.rowEnd = HashUtils.invokeInt(loc2, decodeString(733, 755, 9030));
                                rec.colEnd = HashUtils.invokeInt(loc2, decodeString(755, 778, 6076));

                                // Positions that are negative, Integer.MAX_VALUE, or equal and
                                // positive are cleared; for example rowEnd = colEnd = 5 becomes 0
                                // and 0.
                                boolean invalid = rec.rowEnd < 0 || rec.colEnd < 0 ||
                                                 rec.rowEnd == Integer.MAX_VALUE ||
                                                 rec.colEnd == Integer.MAX_VALUE ||
                                                 (rec.rowEnd == rec.colEnd && rec.rowEnd > 0);
                                if (invalid) {
                                    rec.rowEnd = 0;
                                    rec.colEnd = 0;
                                }

                                // Duplicates are decided by TileKey.equals.
                                if (!this.cells.contains(rec)) {
                                    this.cells.add(rec);
                                }
                            }
                        } catch (Throwable th) {
                            Logger2.logError(decodeString(474, 484, 8247), decodeString(778, 794, 321), th);
                        }
                    }
                }
            }
        }

        try {
            if (AppUtil.sdkInt() >= 18) {
                // allCells is refreshed only on SDK 18 or later, after cells, and independently of
                // whether a location was found.
                updateAllCellInfo();
            }
        } catch (Throwable th) {
        }

        if (this.telephony != null) {
            // Runs whenever a manager exists, even without permission; a non-empty operator sets
            // bit 8 of status.
            this.operator = this.telephony.getNetworkOperator();
            if (!TextUtils.isEmpty(this.operator)) {
                this.status |= 8;
            }
        }
    }

    @SuppressLint("NewApi")
    public final void updateAllCellInfo() {
        TelephonyManager tm = this.telephony;
        if (tm == null) {
            return;
        }

        ArrayList<TileKey> out = this.allCells;
        List<CellInfo> infos = null;
        try {
            infos = tm.getAllCellInfo();
        } catch (SecurityException se) {
            se.getMessage();
            infos = null;
        }

        CellHistory hist = this.history;

        // An empty or null list leaves the previous allCells in place, and status bit 4 is then
        // set again from those entries.
        if (infos != null && infos.size() != 0) {
            if (out != null) {
                out.clear();
            }

            for (int i = 0; i < infos.size(); i++) {
                CellInfo info = infos.get(i);
                if (info != null) {
                    try {
                        boolean registered = info.isRegistered();
                        boolean valid = false;

                        TileKey rec;
                        if (info instanceof CellInfoCdma) {
                            CellInfoCdma cell = (CellInfoCdma) info;
                            CellIdentityCdma identity = cell.getCellIdentity();
                            if (identity != null && identity.getSystemId() > 0 &&
                                identity.getNetworkId() >= 0 && identity.getBasestationId() >= 0) {
                                valid = true;
                            }
                            if (valid) {
                                rec = recordFromCdma(cell, registered);
                            } else {
                                continue;
                            }
                        } else if (info instanceof CellInfoGsm) {
                            CellInfoGsm cell = (CellInfoGsm) info;
                            CellIdentityGsm identity = cell.getCellIdentity();
                            if (identity != null) {
                                valid = true;
                                int lac = identity.getLac();
                                if (lac == -1 || lac == 0 || lac > 65535) {
                                    valid = false;
                                }
                                valid = valid && isValidCid(identity.getCid());
                            }
                            if (valid) {
                                rec = recordFromGsm(cell, registered);
                            } else {
                                continue;
                            }
                        } else if (info instanceof CellInfoWcdma) {
                            CellInfoWcdma cell = (CellInfoWcdma) info;
                            CellIdentityWcdma identity = cell.getCellIdentity();
                            if (identity != null) {
                                valid = true;
                                int lac = identity.getLac();
                                if (lac == -1 || lac == 0 || lac > 65535) {
                                    valid = false;
                                }
                                valid = valid && isValidCid(identity.getCid());
                            }
                            if (valid) {
                                rec = recordFromWcdma(cell, registered);
                            } else {
                                continue;
                            }
                        } else {
                            if (!(info instanceof CellInfoLte)) {
                                continue;
                            }
                            CellInfoLte cell = (CellInfoLte) info;
                            CellIdentityLte identity = cell.getCellIdentity();
                            if (identity != null) {
                                valid = true;
                                int tac = identity.getTac();
                                if (tac == -1 || tac == 0 || tac > 65535) {
                                    valid = false;
                                }
                                valid = valid && isValidCid(identity.getCi());
                            }
                            if (valid) {
                                rec = recordFromLte(cell, registered);
                            } else {
                                continue;
                            }
                        }

                        // The elapsed value is capped at 65535 before being narrowed to a short.
                        rec.scale = (short) Math.min(65535L, hist.checkElapsed(rec));
                        out.add(rec);
                    } catch (Throwable th) {
                    }
                }
            }
        }

        if (out != null && out.size() > 0) {
            // Bit 4 reports that allCells has entries.
            this.status |= 4;
            long now = SystemClock.elapsedRealtime();
            long lastUpdate = hist.lastUpdateTime;
            long key = 0L;
            // The history is refreshed at most once a minute.
            if (lastUpdate <= 0L || now - lastUpdate >= 60000L) {
                // First pass: each new record whose key is already in the history inherits that
                // entry's timestamp when its signal is unchanged, otherwise it gets now.
                HashMap<Long, TileKey> map = hist.cellMap;
                int size = out.size();
                for (int i = 0; i < size; i++) {
                    TileKey rec = out.get(i);
                    int kind = rec.kind;
                    if (kind == 1) {
                        key = CellHistory.cellKey(rec.col, rec.zoom);
                    } else if (kind == 2) {
                        // CDMA cells are keyed by network and base-station ids; the others by area
                        // code and cell id.
                        key = CellHistory.cellKey(rec.tileRow, rec.tileCol);
                    } else if (kind == 3 || kind == 4) {
                        key = CellHistory.cellKey(rec.col, rec.zoom);
                    }
                    TileKey previous = map.get(key);
                    if (previous != null) {
                        // For example a stored entry at -85 dBm and a new reading of -85 keep the
                        // stored timestamp, while -90 restarts it at now; new keys keep their
                        // default timestamp.
                        if (previous.rotation == rec.rotation) {
                            rec.timestamp = previous.timestamp;
                        } else {
                            rec.timestamp = now;
                        }
                    }
                }
                // The map is then replaced by the current records, so cells no longer reported
                // drop out of the history.
                map.clear();
                int size1 = out.size();
                for (int i = 0; i < size1; i++) {
                    TileKey rec = out.get(i);
                    int kind = rec.kind;
                    if (kind == 1) {
                        key = CellHistory.cellKey(rec.col, rec.zoom);
                    } else if (kind == 2) {
                        key = CellHistory.cellKey(rec.tileRow, rec.tileCol);
                    } else if (kind == 3 || kind == 4) {
                        key = CellHistory.cellKey(rec.col, rec.zoom);
                    }
                    map.put(key, rec);
                }
                hist.lastUpdateTime = now;
            }
        }
    }

    /**
     * Returns 0 without permission or for null, 1 for a GsmCellLocation, and otherwise 2 when a
     * class probe succeeds, else 0.
     */
    public final int getLocationType(CellLocation location) {
        if (this.noPermission || location == null) {
            return 0;
        }

        if (location instanceof GsmCellLocation) {
            return 1;
        }

        try {
            // Only the class's presence is tested; the location itself is not checked against it.
            Class.forName(decodeString(321, 360, 355));
            return 2;
        } catch (Throwable th) {
            Logger2.logError(decodeString(360, 365, 2692), decodeString(365, 376, 2319), th);
            return 0;
        }
    }

    /**
     * Validates the location, resetting status to 0 on rejection, so callers should not rely on
     * status after a failed check.
     */
    public final boolean checkLocation(CellLocation location) {
        boolean valid = isValidLocation(location);
        if (!valid) {
            this.status = 0;
        }
        return valid;
    }

    /**
     * GSM locations must carry an area code and cell id in range; type 2 locations need three
     * invoked ids that are positive, non-negative and non-negative.
     */
    public final boolean isValidLocation(CellLocation location) {
        if (location == null) return false;

        int locType = getLocationType(location);
        if (locType != 1) {
            if (locType == 2) {
                try {
                    return HashUtils.invokeInt(location, decodeString(229, 240, 816)) > 0
                            && HashUtils.invokeInt(location, decodeString(240, 252, 8106)) >= 0
                            && HashUtils.invokeInt(location, decodeString(252, 268, 116)) >= 0;
                } catch (Throwable th) {
                    Logger2.logError(decodeString(311, 321, 1645), decodeString(268, 290, 2679), th);
                }
            }
            // Any other non-null location counts as valid, as does a type 2 location whose getters
            // throw.
            return true;
        }

        try {
            GsmCellLocation gsm = (GsmCellLocation) location;
            int lac = gsm.getLac();
            int cid = gsm.getCid();
            // The same limits as isValidCid, plus an area code of 1 to 65535; for example lac 1234
            // with cid 0 is rejected.
            return (lac != -1 && lac != 0 && lac <= 65535) && (cid != -1 && cid != 0 && cid != 65535 && cid < 268435455);
        } catch (Throwable th) {
            Logger2.logError(decodeString(311, 321, 1645), decodeString(290, 311, 5961), th);
            // A failure while reading a GSM location counts as valid.
            return true;
        }
    }

    /**
     * For example 70000 and 268435454 pass, while -1, 0, 65535 and 268435455 fail.
     */
    public static boolean isValidCid(int cid) {
        return cid != -1 && cid != 0 && cid != 65535 && cid < 268435455;
    }

    /**
     * Replaces cells with the serving GSM cell followed by valid neighbours, and sets status to 1.
     */
    public final void addNeighbors(CellLocation loc, String[] operatorParts) {
        if (loc == null || this.telephony == null) {
            return;
        }

        // Cleared before validation, so an invalid location leaves cells empty.
        this.cells.clear();
        if (!checkLocation(loc)) {
            return;
        }

        this.status = 1;
        GsmCellLocation gsmLoc = (GsmCellLocation) loc;

        TileKey serving = new TileKey(1, true);
        // A non-numeric operator part throws NumberFormatException here, and it is not caught
        // inside this method.
        serving.startCol = Integer.parseInt(operatorParts[0]);
        serving.row = Integer.parseInt(operatorParts[1]);
        serving.col = gsmLoc.getLac();
        serving.zoom = gsmLoc.getCid();
        serving.rotation = this.signalDbm;
        this.cells.add(serving);

        List<?> neighbors = null;
        // Neighbours are requested by name through reflection, and only on SDK 28 or lower;
        // otherwise only the serving record is kept.
        if (Build.VERSION.SDK_INT <= 28) {
            neighbors = (List<?>) HashUtils.invoke(this.telephony, decodeString(185, 207, 4546));
        }

        if (neighbors == null || neighbors.isEmpty()) {
            return;
        }

        for (int i = 0; i < neighbors.size(); i++) {
            NeighboringCellInfo neighbor = (NeighboringCellInfo) neighbors.get(i);
            if (neighbor == null) {
                continue;
            }

            int lac = neighbor.getLac();
            int cid = neighbor.getCid();
            // Neighbours must pass the same area-code and cell-id limits as the serving cell.
            boolean valid = (lac != -1 && lac != 0 && lac <= 65535) &&
                           (cid != -1 && cid != 0 && cid != 65535 && cid < 268435455);
            if (!valid) {
                continue;
            }

            TileKey rec = null;
            try {
                rec = new TileKey(1, false);
                rec.startCol = Integer.parseInt(operatorParts[0]);
                rec.row = Integer.parseInt(operatorParts[1]);
                // The area code comes from a getter invoked by name rather than from getLac.
                rec.col = HashUtils.invokeInt(neighbor, decodeString(207, 213, 581));
                rec.zoom = neighbor.getCid();
                int rssi = neighbor.getRssi();
                // ASU to dBm; 99 means the strength is unknown, so the default stays.
                if (rssi != 99) {
                    // For example an ASU value of 20 becomes 20 * 2 - 113 = -73 dBm.
                    rec.rotation = rssi * 2 - 113;
                }
            } catch (Throwable th) {
                Logger2.logError(decodeString(213, 223, 8127), decodeString(223, 229, 5919), th);
                rec = null;
            }

            // A record that failed to build is skipped, as is any entry already present by
            // TileKey.equals.
            if (rec != null && !this.cells.contains(rec)) {
                this.cells.add(rec);
            }
        }
    }

    @SuppressLint("NewApi")
    public final TileKey recordFromCdma(CellInfoCdma cellInfo, boolean registered) {
        CellIdentityCdma identity = cellInfo.getCellIdentity();
        String[] operatorParts = AppUtil.getOperatorParts(this.telephony);

        int mcc = 0, mnc = 0;
        try {
            // The network code is parsed only when the country code parsed; any failure leaves 0.
            mcc = Integer.parseInt(operatorParts[0]);
            try {
                mnc = Integer.parseInt(operatorParts[1]);
            } catch (Throwable th) {
            }
        } catch (Throwable th) {
        }

        // The CDMA-specific dBm reading is used as the signal value.
        int cdmaDbm = cellInfo.getCellSignalStrength().getCdmaDbm();
        // The area-code and cell-id slots are 0 for CDMA.
        TileKey rec = buildRecord(2, mcc, registered, mnc, 0, 0, cdmaDbm);

        rec.tileIndex = identity.getSystemId();
        rec.tileRow = identity.getNetworkId();
        rec.tileCol = identity.getBasestationId();
        rec.rowEnd = identity.getLatitude();
        rec.colEnd = identity.getLongitude();
        return rec;
    }

    /**
     * Fills a record from the parameters; the order interleaves registered between mcc and mnc, so
     * callers must match it exactly.
     */
    public static TileKey buildRecord(int kind, int mcc, boolean registered, int mnc, int col, int zoom, int rotation) {
        TileKey rec = new TileKey(kind, registered);
        rec.startCol = mcc;
        rec.row = mnc;
        rec.col = col;
        rec.zoom = zoom;
        rec.rotation = rotation;
        return rec;
    }

    /**
     * Records a signal reading and, when status is exactly 1 or 2, copies it onto the first cell
     * record, which is the serving one.
     */
    public static void setSignal(CellCollector collector, int dbm) {
        // -113 only resets signalDbm and leaves the cell records unchanged.
        if (dbm == -113) {
            collector.signalDbm = -113;
            return;
        }

        collector.signalDbm = dbm;
        // A status with flag bits set does not match; for example GSM with a known operator is 9,
        // so the record is not updated.
        if (collector.status == 1 || collector.status == 2) {
            if (collector.cells != null && !collector.cells.isEmpty()) {
                try {
                    collector.cells.get(0).rotation = collector.signalDbm;
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * 16 is PhoneStateListener.LISTEN_CELL_LOCATION and is always requested. Extra event bits come
     * from a static field read by reflection, whose name depends on SDK 7. Any failure reading it,
     * including a non-Integer value, leaves only 16.
     */
    public static void startListening(CellCollector collector) {
        // Called from onLooperPrepared, so the listener is created on the listener thread.
        collector.listener = new CellStateListener(collector);

        int signalFlag = 0;

        int sdkVersion = AppUtil.sdkInt();
        String key = decodeString(104, 140, 8797);
        // The default string passed with the key depends on whether the SDK level is below 7.
        String defaultValue = (sdkVersion < 7) ? decodeString(140, 162, 4311) : decodeString(162, 185, 5200);

        try {
            signalFlag = ((Integer) HashUtils.getSystemProperty(key, defaultValue)).intValue();
        } catch (Throwable th) {
        }

        try {
            if (signalFlag == 0) {
                collector.telephony.listen(collector.listener, 16);
            } else {
                // For example a read value of 256 registers the mask 256 | 16 = 272.
                collector.telephony.listen(collector.listener, signalFlag | 16);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Source table for the outer class's decodeString; each call reads a contiguous slice of it.
     */
    private static short[] encodedStrings = {4754, 4746, 4749, 4748, 4743, 4125, 4153, 4151, 4115, 4159, 4144, 4159, 4153, 4155, 4140, 1098, 1093, 1103, 1113, 1092, 1090, 1103, 1029, 1119, 1102, 1095, 1102, 1115, 1091, 1092, 1093, 1106, 1029, 1126, 1144, 1090, 1094, 1151, 1102, 1095, 1102, 1115, 1091, 1092, 1093, 1106, 1126, 1098, 1093, 1098, 1100, 1102, 1113, 5369, 5366, 5372, 5354, 5367, 5361, 5372, 5302, 5356, 5373, 5364, 5373, 5352, 5360, 5367, 5366, 5345, 5302, 5324, 5373, 5364, 5373, 5352, 5360, 5367, 5366, 5345, 5333, 5369, 5366, 5369, 5375, 5373, 5354, 5290, 10121, 10129, 10134, 10135, 10140, 10187, 9436, 9412, 9411, 9410, 9417, 9459, 9409, 9439, 9413, 9409, 8764, 8755, 8761, 8751, 8754, 8756, 8761, 8819, 8745, 8760, 8753, 8760, 8749, 8757, 8754, 8755, 8740, 8819, 8717, 8757, 8754, 8755, 8760, 8718, 8745, 8764, 8745, 8760, 8721, 8756, 8750, 8745, 8760, 8755, 8760, 8751, 4251, 4254, 4228, 4227, 4242, 4249, 4232, 4228, 4254, 4240, 4249, 4246, 4251, 4232, 4228, 4227, 4229, 4242, 4249, 4240, 4227, 4255, 5148, 5145, 5123, 5124, 5141, 5150, 5135, 5123, 5145, 5143, 5150, 5137, 5148, 5135, 5123, 5124, 5122, 5141, 5150, 5143, 5124, 5144, 5123, 4517, 4519, 4534, 4492, 4519, 4523, 4517, 4522, 4512, 4525, 4528, 4523, 4524, 4517, 4481, 4519, 4526, 4526, 4491, 4524, 4516, 4525, 546, 544, 561, 521, 548, 550, 8188, 8152, 8150, 8178, 8158, 8145, 8158, 8152, 8154, 8141, 6008, 6010, 5995, 5976, 5996, 6002, 855, 853, 836, 867, 841, 835, 836, 853, 861, 889, 852, 8141, 8143, 8158, 8164, 8143, 8158, 8157, 8133, 8152, 8129, 8163, 8142, 19, 17, 0, 54, 21, 7, 17, 39, 0, 21, 0, 29, 27, 26, 61, 16, 2580, 2576, 2590, 2594, 2564, 2578, 2577, 2562, 2587, 2647, 2612, 2576, 2590, 2649, 2622, 2600, 2612, 2611, 2618, 2614, 2600, 2595, 5930, 5934, 5920, 5916, 5946, 5932, 5935, 5948, 5925, 5993, 5898, 5934, 5920, 5991, 5888, 5910, 5902, 5914, 5892, 5910, 5917, 1582, 1546, 1540, 1568, 1548, 1539, 1548, 1546, 1544, 1567, 258, 269, 263, 273, 268, 266, 263, 333, 279, 262, 271, 262, 275, 267, 268, 269, 282, 333, 256, 263, 270, 258, 333, 288, 263, 270, 258, 288, 262, 271, 271, 303, 268, 256, 258, 279, 266, 268, 269, 2769, 2800, 2797, 2792, 2807, 2408, 2410, 2427, 2380, 2410, 2403, 2403, 2371, 2400, 2412, 2395, 2086, 2089, 2083, 2101, 2088, 2094, 2083, 2153, 2103, 2101, 2088, 2097, 2094, 2083, 2082, 2101, 2153, 2068, 2082, 2099, 2099, 2094, 2089, 2080, 2100, 2147, 2068, 2110, 2100, 2099, 2082, 2090, 7053, 7042, 7048, 7070, 7043, 7045, 7048, 7106, 7068, 7070, 7043, 7066, 7045, 7048, 7049, 7070, 7106, 7103, 7049, 7064, 7064, 7045, 7042, 7051, 7071, 7112, 7083, 7040, 7043, 7054, 7053, 7040, 964, 992, 1006, 970, 998, 1001, 998, 992, 994, 1013, 4521, 4542, 4541, 4521, 4542, 4520, 4531, 6770, 6742, 6744, 6780, 6736, 6751, 6736, 6742, 6740, 6723, 8180, 8181, 8163, 8164, 8162, 8191, 8169, 8308, 8272, 8286, 8314, 8278, 8281, 8278, 8272, 8274, 8261, 1599, 1597, 1580, 1563, 1597, 1588, 1588, 1556, 1591, 1595, 1593, 1580, 1585, 1591, 1590, 1567, 1597, 1589, 1585, 1590, 1585, 6275, 6273, 6288, 6311, 6273, 6280, 6280, 6312, 6283, 6279, 6277, 6288, 6285, 6283, 6282, 341, 343, 326, 369, 343, 350, 350, 382, 349, 337, 339, 326, 347, 349, 348, 375, 330, 326, 9415, 9416, 9410, 9428, 9417, 9423, 9410, 9352, 9426, 9411, 9418, 9411, 9430, 9422, 9417, 9416, 9439, 9352, 9458, 9411, 9418, 9411, 9430, 9422, 9417, 9416, 9439, 9451, 9415, 9416, 9415, 9409, 9411, 9428, 9364, 5420, 5411, 5417, 5439, 5410, 5412, 5417, 5475, 5433, 5416, 5409, 5416, 5437, 5413, 5410, 5411, 5428, 5475, 5376, 5406, 5412, 5408, 5401, 5416, 5409, 5416, 5437, 5413, 5410, 5411, 5428, 5376, 5420, 5411, 5420, 5418, 5416, 5439, 1931, 1924, 1934, 1944, 1925, 1923, 1934, 1988, 1950, 1935, 1926, 1935, 1946, 1922, 1925, 1924, 1939, 1988, 1982, 1935, 1926, 1935, 1946, 1922, 1925, 1924, 1939, 1959, 1931, 1924, 1931, 1933, 1935, 1944, 3698, 3696, 3681, 3654, 3708, 3704, 3623, 3649, 3704, 3670, 3705, 3700, 3686, 3686, 9524, 9526, 9511, 9490, 9535, 9535, 9488, 9526, 9535, 9535, 9498, 9533, 9525, 9532, 3123, 3121, 3104, 3079, 3133, 3129, 3174, 3095, 3123, 3133, 8623, 8581, 8625, 8623, 8577, 8615, 8622, 8622, 8590, 8621, 8609, 4859, 4857, 4840, 4815, 4837, 4847, 4840, 4857, 4849, 4821, 4856, 9104, 9106, 9091, 9145, 9106, 9091, 9088, 9112, 9093, 9116, 9150, 9107, 3565, 3567, 3582, 3528, 3563, 3577, 3567, 3545, 3582, 3563, 3582, 3555, 3557, 3556, 3523, 3566, 8993, 8995, 9010, 8964, 8999, 9013, 8995, 8981, 9010, 8999, 9010, 9007, 9001, 9000, 8970, 8999, 9010, 9007, 9010, 9011, 8994, 8995, 6107, 6105, 6088, 6142, 6109, 6095, 6105, 6127, 6088, 6109, 6088, 6101, 6099, 6098, 6128, 6099, 6098, 6107, 6101, 6088, 6089, 6104, 6105, 297, 293, 301, 258, 293, 300, 288, 269, 302, 290, 258, 297, 288, 303, 294, 292};

    // Strings are stored XOR-encoded with a per-call key.
    private static String decodeString(int idx, int end, int key) {
        // The result has end - idx characters, idx inclusive and end exclusive; for example (0, 5,
        // key) reads entries 0 through 4 and yields 5 characters.
        char[] chars = new char[end - idx];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (encodedStrings[idx + i] ^ key);
        }
        return new String(chars);
    }
}
