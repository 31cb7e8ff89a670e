/*
 * Drawer toggle for the navigation drawer fragment. On each open or close it moves the slide
 * indicator to that end, updates the action bar's content description, and records once in the
 * default shared preferences that the user has learned the drawer. It then makes the activity
 * rebuild its options menu. Both callbacks run the same steps and differ only in the indicator
 * position and the description they set.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.lorredex.mbs.ghavamin.activity.NavigationDrawerFragment;

public class NavigationDrawerToggle extends ActionBarDrawerToggle {

    public final NavigationDrawerFragment drawerFragment;

    public NavigationDrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int toggleIcon, int openIndication, int closeIndication) {
        super(activity, drawerLayout, toggleIcon, openIndication, closeIndication);
        drawerFragment = fragment;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        ActionBarDrawerToggle.SlideDrawable indicator = slider;
        // Position 1 is the open end of the slide and 0 the closed end; invalidateSelf makes the
        // indicator redraw at the new position.
        indicator.position = 1;
        indicator.invalidateSelf();
        if (drawerIndicatorEnabled) {
            // The description is changed only while the drawer indicator is enabled; once open,
            // the description offers closing the drawer.
            setActionBarDescription(closeDrawerContentDescRes);
        }
        // After the fragment is detached, getActivity can be null, so the preference write and
        // menu refresh below are skipped.
        if (!drawerFragment.isAdded()) {
            return;
        }
        // The flag is written only the first time, under the key navigation_drawer_learned; apply
        // writes it in the background.
        if (!drawerFragment.userLearnedDrawer) {
            drawerFragment.userLearnedDrawer = true;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(drawerFragment.getActivity());
            sp.edit().putBoolean("navigation_drawer_learned", true).apply();
        }
        // Makes the activity rebuild its options menu on the next pass.
        drawerFragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        ActionBarDrawerToggle.SlideDrawable indicator = slider;
        indicator.position = 0;
        indicator.invalidateSelf();
        if (drawerIndicatorEnabled) {
            setActionBarDescription(openDrawerContentDescRes);
        }
        if (!drawerFragment.isAdded()) {
            return;
        }
        // Closing the drawer also sets the learned flag, in the same way as opening it.
        if (!drawerFragment.userLearnedDrawer) {
            drawerFragment.userLearnedDrawer = true;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(drawerFragment.getActivity());
            sp.edit().putBoolean("navigation_drawer_learned", true).apply();
        }
        drawerFragment.getActivity().invalidateOptionsMenu();
    }
}
