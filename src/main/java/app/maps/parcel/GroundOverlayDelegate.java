/*
 * Wraps an IMarker so that its remote calls need no checked exceptions. getIcons and
 * setRotateAngle forward to the wrapped instance. On RemoteException they report it to ErrorLogger
 * with two labels built by decodeString, then rethrow it inside RemoteRuntimeException. equals and
 * hashCode use the wrapped instance's remote equality and hash methods.
 */
package app.maps.parcel;

import android.os.RemoteException;

import app.location.ErrorLogger;
import com.amap.api.interfaces.IMarker;

import com.amap.api.maps2d.model.BitmapDescriptor;

import java.util.ArrayList;

public final class GroundOverlayDelegate {

    public final IMarker delegate;


    /**
     * Shared character table for decodeString, where each label takes a fixed index range, such as
     * 0 to 6 or 20 to 34.
     */
    private static short[] encodedStrings = {1431, 1467, 1448, 1457, 1471,
            1448, 6268, 6270, 6255, 6226, 6264, 6260, 6261, 6248, 3117, 3073,
            3090, 3083, 3077, 3090, 5390, 5400, 5385, 5423, 5394, 5385, 5404,
            5385, 5400, 5436, 5395, 5402, 5393, 5400};

    public GroundOverlayDelegate(IMarker overlay) {
        delegate = overlay;
    }

    public final ArrayList<BitmapDescriptor> getIcons() {
        try {
            // keeps the RemoteException handler valid for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            return delegate.getIcons();
        } catch (RemoteException e) {
            // The two labels come from back-to-back ranges of the table, 0–6 and 6–14, each XOR-ed
            // with its own key.
            ErrorLogger.reportError(decodeString(0, 6, 1498), decodeString(
                    6, 14, 6171), e);
            throw new RemoteRuntimeException(e);
        }
    }

    public final void setRotateAngle(float paramFloat) {
        try {
            // keeps the RemoteException handler valid for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            delegate.setRotateAngle(paramFloat);
        } catch (RemoteException e) {
            ErrorLogger.reportError(decodeString(14, 20, 3168), decodeString(
                    20, 34, 5501), e);
            throw new RemoteRuntimeException(e);
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Null and instances of any other class are never equal.
        if (!(other instanceof GroundOverlayDelegate)) {
            return false;
        }
        if (delegate == null) {
            return false;
        }
        // The other wrapper's delegate is passed to equalsRemote as is, even when it is null.
        return delegate.equalsRemote(((GroundOverlayDelegate) other).delegate);
    }
    
    /**
     * Builds a string of count minus offset characters, where count is the exclusive end index
     * into encodedStrings. Each entry is XOR-ed with initial and narrowed to char, so (14, 20, k)
     * yields six characters from entries 14 through 19.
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
        if (delegate == null) {
            // Without a wrapped instance, this falls back to the identity hash.
            return super.hashCode();
        }
        return delegate.hashCodeRemote();
    }
    
}
