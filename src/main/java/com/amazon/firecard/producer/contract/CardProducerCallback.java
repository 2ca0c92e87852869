package com.amazon.firecard.producer.contract;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface that gives the producer access to the sync hash from the CDA.
 */
public interface CardProducerCallback extends IInterface {

    /**
     * Returns the current sync hash from CDA
     * @return the current sync hash
     * @throws RemoteException if an error occurs due to a local or remote error
     */
    byte[] getSyncHash() throws RemoteException;

    /**
     * Stub and implementation of the card producer callback interface
     */
    abstract class Stub extends Binder implements CardProducerCallback {

        /**
         * Package/class name for the interface descriptor for this interface
         */
        private static final String DESCRIPTOR = "com.amazon.firecard.producer.contract.CardProducerCallback";

        /**
         * Transaction code for the getSyncHash() method
         */
        static final int TRANSACTION_getSyncHash = IBinder.FIRST_CALL_TRANSACTION;

        /**
         * Public constructor
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converts the given binder to the actual CardProducerCallback implementation
         *
         * @param binder the binder object
         * @return the converted CardProducerCallback implementation
         */
        public static CardProducerCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }

            final IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof CardProducerCallback) {
                return (CardProducerCallback) iInterface;
            }

            return new Proxy(binder);
        }


        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getSyncHash:
                    data.enforceInterface(DESCRIPTOR);
                    final byte[] result = this.getSyncHash();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The proxy implementation for the CardProducerCallback interface
         */
        private static class Proxy implements CardProducerCallback {

            /**
             * The remote binder reference.
             */
            private IBinder mRemote;

            /**
             * Public constructor
             *
             * @param mRemote the remote binder reference
             */
            Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public byte[] getSyncHash() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                final byte[] result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getSyncHash, data, reply, 0);
                    reply.readException();
                    result = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
