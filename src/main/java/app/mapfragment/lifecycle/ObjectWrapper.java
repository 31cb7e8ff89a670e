/*
 * Binder interface identified by the descriptor "com.google.android.gms.dynamic.IObjectWrapper",
 * with a local stub and a proxy. asInterface turns an IBinder into an ObjectWrapper: a binder from
 * the same process yields the stub itself, and any other binder yields a proxy that only holds the
 * remote binder. The interface declares no calls of its own, so the stub answers only the
 * descriptor query.
 */
package app.mapfragment.lifecycle;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for a wrapped object.
 */
public interface ObjectWrapper extends IInterface {

  /**
   * Local binder stub for the object wrapper interface.
   */
  abstract class ObjectWrapperStub extends Binder implements ObjectWrapper {

    public ObjectWrapperStub() {
      // Registering the descriptor makes queryLocalInterface on this binder return this object,
      // which asInterface relies on.
      attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
    }

    public static ObjectWrapper asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      // This is non-null only when the binder lives in this process and was attached with the same
      // descriptor.
      IInterface iinterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      if (iinterface != null && (iinterface instanceof ObjectWrapper)) {
        return (ObjectWrapper) iinterface;
      }
      else {
        return new ObjectWrapperProxy(binder);
      }
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
      // INTERFACE_TRANSACTION asks which interface the binder implements; replying with the
      // descriptor lets the caller check it.
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString("com.google.android.gms.dynamic.IObjectWrapper");
        return true;
      }
      else {
        return super.onTransact(code, parcel, reply, flags);
      }
    }

    public static class ObjectWrapperProxy implements ObjectWrapper {

      /**
       * Nothing here makes calls through this binder; asBinder only hands it back.
       */
      public IBinder remote;

      public ObjectWrapperProxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

    }

  }

}
