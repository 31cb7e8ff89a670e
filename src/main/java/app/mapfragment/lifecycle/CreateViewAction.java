/*
 * Queued lifecycle step that asks the delegate's b.j call for a view, passing the wrapped
 * inflater, the wrapped parent and the saved state, then places the unwrapped result in the
 * container FrameLayout.
 */
package app.mapfragment.lifecycle;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.mapfragment.shared.errors.RemoteFailureException;

import com.google.android.gms.maps.SupportMapFragment;

public class CreateViewAction implements LifecycleFragmentHelper.LifecycleAction {

  public final LifecycleFragmentHelper owner;

  public final FrameLayout container;

  public final LayoutInflater inflater;

  public final ViewGroup parent;

  public final Bundle savedState;

  public CreateViewAction(LifecycleFragmentHelper owner, FrameLayout container, LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
    this.owner = owner;
    this.container = container;
    this.inflater = inflater;
    this.parent = parent;
    this.savedState = savedState;
  }

  @Override
  public void execute(MapLifecycleDelegate delegate) {
    // Clearing first keeps the container to a single child; without it, running the action again
    // would stack a second view over the first.
    container.removeAllViews();
    SupportMapFragment.a_2 mapDelegate = (SupportMapFragment.a_2) owner.value;
    ObjectWrapper view;
    try {
      view = mapDelegate.b.j(new WrappedObject<>(inflater), new WrappedObject<>(parent), savedState);
    } catch (RemoteException e) {
      throw new RemoteFailureException(e);
    }
    // The result comes back as an ObjectWrapper and is unwrapped and cast to View, so a non-View
    // result throws ClassCastException here.
    container.addView((View) WrappedObject.unwrap(view));
  }

  @Override
  public int getState() {
    // State 2 sits above create (0) and save (1), so cancelPending(2) discards this action and any
    // trailing destroy action but keeps the earlier create and save steps.
    return 2;
  }

}
