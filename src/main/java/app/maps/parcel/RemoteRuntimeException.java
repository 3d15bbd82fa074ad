package app.maps.parcel;

import android.os.RemoteException;

/**
 * Unchecked exception for failed remote calls.
 */
public final class RemoteRuntimeException extends RuntimeException {
    /**
     * Creates a RemoteRuntimeException with a message.
     */
    public RemoteRuntimeException(String message) {
        super(message);
    }

    /**
     * Wraps an underlying RemoteException.
     */
    public RemoteRuntimeException(RemoteException cause) {
        super(cause);
    }
}
