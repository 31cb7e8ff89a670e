/*
 * Queued lifecycle step that calls the delegate's b.a once the delegate exists and rethrows
 * RemoteException as RemoteFailureException.
 */
package app.mapfragment.lifecycle;

import android.os.RemoteException;

import app.mapfragment.shared.errors.RemoteFailureException;

import com.google.android.gms.maps.SupportMapFragment;

public class DestroyAction implements LifecycleFragmentHelper.LifecycleAction {

  public final LifecycleFragmentHelper owner;

  public DestroyAction(LifecycleFragmentHelper owner) {
    this.owner = owner;
  }

  @Override
  public void execute(MapLifecycleDelegate delegate) {
    SupportMapFragment.a_2 mapDelegate = (SupportMapFragment.a_2) owner.value;
    try {
      mapDelegate.b.a();
    } catch (RemoteException e) {
      throw new RemoteFailureException(e);
    }
  }

  @Override
  public int getState() {
    // 5 is the highest state among these actions, so any cancelPending threshold of 5 or less
    // removes a trailing destroy step.
    return 5;
  }

}
