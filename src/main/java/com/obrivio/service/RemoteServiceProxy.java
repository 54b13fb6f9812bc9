/*
 * Makes two synchronous binder calls by hand: transaction 1 returns a string and transaction 2 a
 * boolean. Each writes an interface token from Constants, calls transact, rethrows any remote
 * exception through readException, reads the reply and recycles both parcels in finally.
 */
package com.obrivio.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obrivio.impl.Constants;

public final class RemoteServiceProxy implements IInterface {
    private IBinder remote;

    public RemoteServiceProxy(final IBinder binder) {
        remote = binder;
    }

    public final IBinder asBinder() {
        return remote;
    }

    public final String getIdentifier() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        String result;
        try {
            data.writeInterfaceToken(Constants.identifierToken);
            // Flag 0 makes the call block until the remote side replies.
            remote.transact(1, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    public final boolean isEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
            data.writeInterfaceToken(Constants.enabledToken);
            // Writes 1 as the only argument after the token.
            data.writeInt(1);
            remote.transact(2, data, reply, 0);
            reply.readException();
            // Any nonzero int in the reply maps to true.
            result = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }
}
