/*
 * Queued lifecycle step that passes the activity wrapped in a WrappedObject, the GoogleMapOptions
 * stored under "MapOptions" in the options bundle, and the saved state bundle to the delegate's
 * b.d call.
 */
package app.mapfragment.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import app.mapfragment.shared.errors.RemoteFailureException;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;

public class CreateMapAction implements LifecycleFragmentHelper.LifecycleAction {

  public final LifecycleFragmentHelper owner;

  public final Activity activity;

  public final Bundle options;

  public final Bundle state;

  public CreateMapAction(LifecycleFragmentHelper owner, Activity activity, Bundle options, Bundle state) {
    this.owner = owner;
    this.activity = activity;
    this.options = options;
    this.state = state;
  }

  @Override
  public void execute(MapLifecycleDelegate delegate) {
    // The delegate is read from owner.value rather than from the parameter; both are the same
    // object when the action runs from getMapAsync or from the helper's callback.
    SupportMapFragment.a_2 mapDelegate = (SupportMapFragment.a_2) owner.value;
    GoogleMapOptions mapOptions = (GoogleMapOptions) options.getParcelable("MapOptions");
    try {
      // RemoteException is checked but execute declares none, so it is rethrown as the unchecked
      // RemoteFailureException.
      mapDelegate.b.d(new WrappedObject<>(activity), mapOptions, state);
    } catch (RemoteException e) {
      throw new RemoteFailureException(e);
    }
  }

  @Override
  public int getState() {
    // 0 is the lowest state among these actions, so cancelPending can drop this action only for a
    // threshold of 0 or less.
    return 0;
  }

}
