/*
 * Defines a Binder IPC contract with two calls, each carrying an optional ReportData: one returns
 * a version string, the other takes a command id and returns an int. On the calling side,
 * Stub.asInterface returns either the in-process object or a Proxy that writes the arguments into
 * a Parcel and sends them with a transaction code. On the serving side, Stub.onTransact reads the
 * same layout back and dispatches to the implementation. Both sides share the descriptor token,
 * the transaction codes and the _Parcel null-flag encoding, so the field order must match exactly
 * on each end.
 */
package com.telsarix.enginesdk;

import android.os.IBinder;
import android.os.RemoteException;

public interface IReportServiceInterface extends android.os.IInterface {
    /**
     * The proxy writes this as the interface token and onTransact checks it with enforceInterface,
     * so both ends must use the same string or every call is rejected.
     */
    java.lang.String DESCRIPTOR = "com.telsarix.enginesdk.IReportServiceInterface";

    java.lang.String getSDKVersion(ReportData data) throws android.os.RemoteException;

    int doCommand(int commandId, ReportData data) throws android.os.RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements com.telsarix.enginesdk.IReportServiceInterface {
        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION: getSDKVersion is +0 and
         * doCommand is +1. Renumbering one side without the other would route calls to the wrong
         * method.
         */
        static final int TRANSACTION_doCommand = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_getSDKVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION);

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
            // in-process callers of asInterface get this object directly instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IReportServiceInterface interface,
         * generating a proxy if needed.
         */
        public static com.telsarix.enginesdk.IReportServiceInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null match means the binder lives in this process, so calls skip parceling;
            // otherwise a Proxy wraps the remote binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.telsarix.enginesdk.IReportServiceInterface))) {
                return ((com.telsarix.enginesdk.IReportServiceInterface) iin);
            }
            return new com.telsarix.enginesdk.IReportServiceInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            if (code == android.os.IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Only user call codes carry an interface token; INTERFACE_TRANSACTION is answered
            // above and other system codes reach the superclass without a check.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            java.lang.String _arg0;
            switch (code) {
                case TRANSACTION_getSDKVersion: {
                    _arg0 = this.getSDKVersion(
                            _Parcel.readTypedObject(data, com.telsarix.enginesdk.ReportData.CREATOR));
                    reply.writeNoException();
                    reply.writeString(_arg0);
                    break;
                }
                case TRANSACTION_doCommand: {
                    // Reads the command id before the ReportData because Proxy.doCommand writes
                    // them in that order; changing the order on either side alone would misread
                    // the stream.
                    int _arg1 = doCommand(data.readInt(),
                            _Parcel.readTypedObject(data, com.telsarix.enginesdk.ReportData.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(_arg1);
                    break;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling, whose result tells
                    // the caller whether the code was handled.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }

        private static class Proxy implements com.telsarix.enginesdk.IReportServiceInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String getSDKVersion(
                    ReportData data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, data, 0);
                    mRemote.transact(Stub.TRANSACTION_getSDKVersion, _data, _reply, 0);
                    // Rethrows any exception the server wrote into the reply; on success the
                    // server wrote writeNoException, and the return value follows it in the
                    // parcel.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both parcels are taken from the pool with obtain and returned in finally, so
                    // they are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();

                }
                return _result;
            }

            @Override
            public int doCommand(int commandId, ReportData data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(commandId);
                    _Parcel.writeTypedObject(_data, data, 0);
                    mRemote.transact(Stub.TRANSACTION_doCommand, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * Utility class to serialize T instances to/from Parcel.
     */
    class _Parcel {
        private static <T extends android.os.Parcelable> void writeTypedObject(android.os.Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                // A leading 1 marks a present object followed by its own fields, and 0 alone
                // stands for null; readTypedObject reads this flag first, so a null ReportData
                // crosses the binder as a single int 0.
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }

        private static <T> T readTypedObject(android.os.Parcel parcel, android.os.Parcelable.Creator<T> c) {
            if ((0 != parcel.readInt())) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }
    }

    /**
     * No-op implementation: getSDKVersion returns null, doCommand returns 0, and asBinder returns
     * null, so it has no binder to hand to another process.
     */
    class Default implements IReportServiceInterface {

        @Override
        public String getSDKVersion(ReportData data) throws RemoteException {
            return null;
        }

        @Override
        public int doCommand(int commandId, ReportData data) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
