/*
 * Defines a one-method Binder interface through which a remote process hands a DownloadRequest
 * back to the caller, with a stub that unpacks incoming calls and a proxy that packs outgoing
 * ones. The proxy writes the interface token, an int presence flag and, when the flag is nonzero,
 * the request itself. The stub's onTransact reads these fields back in the same order under
 * transaction code 1. Stub, proxy and asInterface share the static descriptor, which stays empty
 * until a proxy is built and resolves it from DownloadConfigHolder's JSON config through
 * ParamResolver. The stub checks incoming tokens against whatever value the descriptor holds at
 * the time of the call.
 */
package com.ss.android.downloadlib.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.socialbase.appdownloader.helper.ParamResolver;

import org.json.JSONObject;

public interface ResultCallback extends IInterface {

    void onResult(DownloadRequest request) throws RemoteException;


    abstract class ResultCallbackStub extends Binder implements ResultCallback  {

        /**
         * Shared by stub, proxy and asInterface, and changed only through setDescriptor, which the
         * proxy constructor calls while this is still empty.
         */
        private static String descriptor = "";

        public static String getDescriptor() {
            return descriptor;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int TRANSACTION_ON_RESULT;

            // Code 1 is the only call this stub serves, and its payload layout must match
            // ResultCallbackProxy.onResult: token, int flag, then the request when the flag is
            // nonzero.
            if (code == 1) {
                // Throws SecurityException if the caller's interface token differs from the
                // current descriptor.
                data.enforceInterface(descriptor);
                TRANSACTION_ON_RESULT = data.readInt();
                // A flag of 0 passes null to onResult instead of reading a request from the
                // parcel.
                onResult(TRANSACTION_ON_RESULT != 0 ? DownloadRequest.CREATOR.createFromParcel(
                        data) : null);
                reply.writeNoException();
                return true;
            } else if (code == IBinder.INTERFACE_TRANSACTION) {
                // Answers a query for which interface this binder implements with the current
                // descriptor.
                reply.writeString(descriptor);
                return true;
            }
            // Any other code falls to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static String setDescriptor(String newName) {
            descriptor = newName;
            return newName;
        }

        /**
         * Returns the same-process object when one is registered under the current descriptor, and
         * otherwise wraps the binder in a proxy that marshals calls across processes; a null
         * binder gives null.
         */
        public static ResultCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(descriptor);
            if (iin == null || !(iin instanceof ResultCallback)) {
                return new ResultCallbackProxy(obj);
            }
            return (ResultCallback) iin;
        }


        public static class ResultCallbackProxy implements ResultCallback {
                /**
                 * Read only by decrypt, where each call turns a range of this array into a string.
                 */
                private static short[] encoded;

                static {
                        encoded = new short[]{5016, 3537};
                }

                private IBinder remote;

                public ResultCallbackProxy(IBinder iBinder) {
                    // The descriptor is resolved only once per process: later proxies find it
                    // non-empty and skip the config lookup.
                    if (TextUtils.isEmpty(descriptor)) {
                        JSONObject jsonObject =  DownloadConfigHolder.getJsonConfig();
                        // optString gives an empty string for an absent key; this value is the
                        // template that ParamResolver applies to the second config value.
                        String template = jsonObject.optString(decrypt(0, 1, 5099));
                        setDescriptor(ParamResolver.resolve(jsonObject.optString(decrypt(1, 2, 3493)),
                                template));
                    }
                    remote = iBinder ;
                }

                @Override
                public IBinder asBinder() {
                    return remote;
                }


                @Override
                public void onResult(DownloadRequest request) throws RemoteException {
                    // One pooled parcel carries the arguments and one the reply, and the finally
                    // block returns both to the pool even if transact throws.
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
                        // Flags 0 make the call synchronous, so the reply is filled before
                        // readException runs, and readException rethrows any exception the remote
                        // side wrote.
                        remote.transact(1, obtain, obtain2, 0);
                        obtain2.readException();

                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                }

                /**
                 * Builds end - start chars, each the matching encoded entry XORed with key; for
                 * example, decrypt(1, 2, 3493) yields one char from encoded[1] ^ 3493, and an
                 * empty range yields an empty string.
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
