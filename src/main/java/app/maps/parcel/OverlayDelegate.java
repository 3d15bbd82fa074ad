/*
 * Wraps an IOverlay and gives it value equality: two wrappers are equal when their overlays match
 * by equals or report the same id. A RemoteException raised inside equals or hashCode is reported
 * to ErrorLogger with labels built by decodeString. It is then rethrown as RemoteRuntimeException,
 * so callers never handle a checked exception.
 */
package app.maps.parcel;

import android.os.RemoteException;

import app.location.ErrorLogger;
import com.amap.api.interfaces.IOverlay;

public final class OverlayDelegate {

    public final IOverlay delegate;

    /**
     * Character table for decodeString, with labels in entries 0–6, 6–12, 12–18 and 18–26.
     */
    private static short[] encodedStrings = {30437, 30415, 30420, 30405,
            30410, 30403, 25443, 25463, 25459, 25447, 25450, 25461, -19500,
            -19458, -19483, -19468, -19461, -19470, -30070, -30077, -30063,
            -30070, -30047, -30067, -30074, -30073};

    public OverlayDelegate(IOverlay overlay) {
        delegate = overlay;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof OverlayDelegate))
            return false;
        try {
            // keeps the RemoteException handler valid for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            if (delegate == null)
                return false;
            IOverlay ownOverlay = delegate;
            // The other delegate may hold null, which is never equal.
            IOverlay otherOverlay = ((OverlayDelegate) other).delegate;
            if (otherOverlay == null)
                return false;
            // Local equals runs first, and only when it fails are both ids fetched through getId,
            // which can throw RemoteException.
            return ownOverlay.equals(otherOverlay)
                    || otherOverlay.getId().equals(ownOverlay.getId());
        } catch (RemoteException e) {
            // Labels come from table ranges 0–6 and 6–12, each with its own XOR key.
            ErrorLogger.reportError(decodeString(0, 6, 30374), decodeString(6, 12,
                    25350), e);
            throw new RemoteRuntimeException(e);
        }
    }


    /**
     * Returns count minus offset characters, each entry XOR-ed with initial; for example (18, 26,
     * k) yields eight characters.
     */
    private static String decodeString(int offset, int count, int initial) {
        char[] chars = new char[count - offset];
        for (int i = 0; i < (count - offset); i++) {
            chars[i] = (char) (encodedStrings[offset + i] ^ initial);
        }
        return new String(chars);
    }

    @Override
    public final int hashCode() {
        try {
            // keeps the RemoteException handler valid for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            if (delegate == null) {
                // A constant keeps id-equal overlays, which equals accepts, on matching hashes.
                return 0;
            }
            // all overlays share one hash; equals decides
            return 0;
        } catch (RemoteException e) {
            ErrorLogger.reportError(decodeString(12, 18, -19561), decodeString(18,
                    26, -29982), e);
            throw new RemoteRuntimeException(e);
        }
    }
}
