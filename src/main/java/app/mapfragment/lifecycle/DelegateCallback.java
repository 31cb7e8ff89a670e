package app.mapfragment.lifecycle;

/**
 * Callback type used by {@link LifecycleFragmentHelper} to receive its delegate.
 */
public interface DelegateCallback<T extends MapLifecycleDelegate> {}
