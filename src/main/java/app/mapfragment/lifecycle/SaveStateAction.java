/*
 * Queued lifecycle step that prepares the output bundle, adding the stored options when the
 * delegate's a_5.h bundle has them, and then passes the bundle to the delegate's b.s call.
 */
package app.mapfragment.lifecycle;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import app.mapfragment.shared.errors.RemoteFailureException;
import app.mapfragment.shared.model.MapStateModel;

import com.google.android.gms.maps.SupportMapFragment;

public class SaveStateAction implements LifecycleFragmentHelper.LifecycleAction {

  public final LifecycleFragmentHelper owner;

  public final Bundle bundle;

  public SaveStateAction(LifecycleFragmentHelper owner, Bundle bundle) {
    this.owner = owner;
    this.bundle = bundle;
  }

  @Override
  public void execute(MapLifecycleDelegate delegate) {
    SupportMapFragment.a_2 mapDelegate = (SupportMapFragment.a_2) owner.value;
    Bundle outState = bundle;
    try {
      // A null bundle is replaced so that b.s always receives a non-null one.
      if (outState == null) {
        outState = new Bundle();
      }
      // Copy the map options into the nested "map_state" bundle before saving.
      Bundle arguments = mapDelegate.a_5.h;
      if (arguments != null && arguments.containsKey("MapOptions")) {
        Parcelable mapOptions = arguments.getParcelable("MapOptions");
        // Both bundles get MapStateModel's class loader so their parcelable entries can be read
        // back with classes from that loader.
        outState.setClassLoader(MapStateModel.class.getClassLoader());
        // An existing map_state bundle is reused, so its other entries survive and only MapOptions
        // is replaced.
        Bundle mapState = outState.getBundle("map_state");
        if (mapState == null) {
          mapState = new Bundle();
        }
        mapState.setClassLoader(MapStateModel.class.getClassLoader());
        mapState.putParcelable("MapOptions", mapOptions);
        outState.putBundle("map_state", mapState);
      }
      mapDelegate.b.s(outState);
    } catch (RemoteException e) {
      throw new RemoteFailureException(e);
    }
  }

  @Override
  public int getState() {
    // State 1 places saving between create (0) and view creation (2), so cancelPending(2) keeps
    // this action.
    return 1;
  }

}
