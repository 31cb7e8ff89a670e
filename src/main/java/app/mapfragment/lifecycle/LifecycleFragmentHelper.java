package app.mapfragment.lifecycle;

import android.os.Bundle;

import com.google.android.gms.maps.SupportMapFragment;

import java.util.LinkedList;

/**
 * Implementation helper for Fragments that integrate an underlying map.
 */
public abstract class LifecycleFragmentHelper<T extends MapLifecycleDelegate> {

  public T value;

  /**
   * Created lazily on the first queued action; it stays null until then, so cancelPending must not
   * run before that.
   */
  public LinkedList<LifecycleAction> pendingActions;

  public Bundle savedState;

  /** Runs the action now if the delegate exists, otherwise queues it and requests the delegate. */
  public final void getMapAsync(Bundle outState, LifecycleAction action) {
    if (value != null) {
      action.execute(value);
    }
    else {
      if (pendingActions == null) {
        pendingActions = new LinkedList<LifecycleAction>();
      }
      pendingActions.add(action);

      if (outState != null) {
        if (savedState == null) {
          // The first incoming bundle is cloned so later changes by the caller do not alter the
          // queued state; later bundles are merged in.
          savedState = (Bundle) outState.clone();
        }
        else {
          savedState.putAll(outState);
        }
      }

      // This cast assumes every subclass is the map fragment helper; any other subclass fails here
      // with ClassCastException.
      SupportMapFragment.b_2 fragmentHelper = (SupportMapFragment.b_2) this;
      fragmentHelper.f = (DelegateCallback<SupportMapFragment.a_2>) (DelegateCallback) callback;
      fragmentHelper.c();
    }
  }

  public final DelegateCallback<T> callback = new DelegateCallback<T>() {
    public void onDelegateReady(T delegate) {
      value = delegate;
      // Queued actions run in the order they were added, and the queue and saved state are reset
      // afterwards.
      for (final LifecycleAction action : pendingActions) {
        action.execute(value);
      }
      pendingActions.clear();
      savedState = null;
    }
  };

  /** Removes trailing pending actions whose state is at or above the threshold. */
  public final void cancelPending(int threshold) {
    // Only the tail is trimmed, so an action below the threshold stops the removal even if higher
    // ones sit before it.
    while (!pendingActions.isEmpty() && pendingActions.getLast().getState() >= threshold) {
      pendingActions.removeLast();
    }
  }

  /** A block of code that is executed when an underlying map has been provided. */
  public interface LifecycleAction {

    /** Executes the action. */
    void execute(MapLifecycleDelegate delegate);

    /** Returns the state at which this call occurs. */
    int getState();

  }

}
