/*
 * Wraps one NavigationDrawerFragment, fixed at construction, so that its drawer toggle can be
 * refreshed later from a queued Runnable.
 */
package app.ui.handlers;

import com.lorredex.mbs.ghavamin.activity.NavigationDrawerFragment;

/**
 * Runnable that calls syncState on the fragment's drawer toggle.
 */
public class DrawerFragmentRunnable implements Runnable {

    public final NavigationDrawerFragment fragment;

    public DrawerFragmentRunnable(NavigationDrawerFragment navigationDrawerFragment) {
        fragment = navigationDrawerFragment;
    }

    @Override
    public void run() {
        // drawerToggle must already be assigned on the fragment when run executes, or this line
        // throws a NullPointerException.
        fragment.drawerToggle.syncState();
    }
}
