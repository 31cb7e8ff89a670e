package app.mapfragment.lifecycle;

/**
 * Marker for the delegate that a LifecycleFragmentHelper hands to its pending actions.
 */
public interface MapLifecycleDelegate {}
