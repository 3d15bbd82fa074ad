/*
 * Defines the Binder interface a client uses to pass a DownloadRequest and a ResultCallback to a
 * service, with a stub for the receiving side and a proxy for the sending side. The proxy writes
 * the interface token, an int presence flag, the request when present, and then the callback's
 * binder. The stub reads the same fields in that order under transaction code 1. It turns the
 * incoming binder back into a ResultCallback through ResultCallbackStub.asInterface, which lets
 * the service answer the caller. The static descriptor is resolved from DownloadConfigHolder's
 * JSON config when the first proxy is built while it is still empty.
 */
package com.ss.android.downloadlib.ipc;

import android.annotation.SuppressLint;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.socialbase.appdownloader.helper.ParamResolver;

import org.json.JSONObject;

public interface ServiceInterface extends IInterface {

    void send(DownloadRequest request, ResultCallback callback) throws RemoteException;


    abstract class ServiceStub extends Binder implements ServiceInterface {

        /**
         * Shared by stub, proxy and asInterface, and changed only through setDescriptor.
         */
        private static String descriptor = "";

        public static String getDescriptor() {
            return descriptor;
        }

        @SuppressLint("WrongConstant")
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers interface queries with the current descriptor; any code other than 1 goes to
            // Binder's default handling.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects a token that differs from the descriptor with a SecurityException before any
            // argument is read.
            data.enforceInterface(descriptor);
            int hasRequest = data.readInt();
            DownloadRequest request = hasRequest != 0 ? DownloadRequest.CREATOR.createFromParcel(data) : null;
            // A null binder gives a null callback, and a binder from another process is wrapped in
            // a ResultCallbackProxy.
            ResultCallback callback = ResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder());

            this.send(request, callback);
            reply.writeNoException();
            return true;
        }

        public static String setDescriptor(String newName) {
            descriptor = newName;
            return newName;
        }

        /**
         * Returns the same-process implementation when one is registered under the current
         * descriptor, and otherwise a proxy around the binder; a null binder gives null.
         */
        public static ServiceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(descriptor);
            if (iin == null || !(iin instanceof ServiceInterface)) {
                return new ServiceInterface.ServiceStub.ServiceProxy(obj);
            }
            return (ServiceInterface) iin;
        }


        public static class ServiceProxy implements ServiceInterface {
            private static short[] encoded;

            static {
                    encoded = new short[]{2437, 2247};
            }

            private IBinder remote;

            public ServiceProxy(IBinder iBinder) {
                // Only a proxy built while the descriptor is still empty reads the config.
                if (TextUtils.isEmpty(descriptor)) {
                    JSONObject jsonObject =  DownloadConfigHolder.getJsonConfig();
                    String template = jsonObject.optString(decrypt(0, 1, 2550));
                    setDescriptor(ParamResolver.resolve(jsonObject.optString(decrypt(1, 2, 2229)), template));
                }
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }


            @Override
            public void send(DownloadRequest request, ResultCallback callback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(getDescriptor());
                    if (request != null) {
                        obtain.writeInt(1);
                        request.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Written after the request so that the stub's readStrongBinder lines up; a
                    // null callback is sent as a null binder.
                    obtain.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // A synchronous call (flags 0); readException then rethrows any exception the
                    // service reported.
                    remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();

                } finally {
                    // Both parcels go back to the pool whether or not the transaction throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * XORs each encoded entry in [start, end) with key; for example, decrypt(0, 1, 2550)
             * yields a single char.
             */
            private static String decrypt(int start, int end, int key) {
                char[] chars = new char[end - start];
                int next = 0;
                while (true) {
                    int index = next;
                    if (index >= end - start) {
                        return new String(chars);
                    }
                    chars[index] = (char) (encoded[start + index] ^ key);
                    next = index + 1;
                }
            }
        }


    }

}
