/*
 * Holds the navigation drawer's list and the state needed to open, close and restore it. The
 * fragment inflates a ListView of icon-and-label entries and records the chosen position, saving
 * it across instance state. Its DrawerLayout, container view and toggle are public fields assigned
 * by the hosting activity, which MainActivity does in its own onCreate. Item taps go through
 * selectItem, which checks the row, closes the drawer and reports the position to the activity's
 * callbacks. toggleDrawer, onOptionsItemSelected and onConfigurationChanged need those
 * host-assigned fields to be set first.
 */
package com.lorredex.mbs.ghavamin.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.IconMenuAdapter;

import com.lorredex.mbs.ghavamin.R;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Shared preference tracking whether the user has already learned about the drawer.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    public NavigationDrawerCallbacks callbacks;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Set from outside the fragment; it stays null until the host assigns it, which is why
     * selectItem checks it.
     */
    public DrawerLayout drawerLayout;
    public ListView drawerListView;
    public View fragmentContainerView;
    /**
     * A value of -1 means no selection; it is replaced by the saved value when the fragment is
     * recreated.
     */
    public int currentSelectedPosition = -1;
    /**
     * Read from the preference in onCreate; MainActivity opens the drawer on start only when both
     * this and fromSavedInstanceState are false.
     */
    public boolean userLearnedDrawer;
    public boolean fromSavedInstanceState;

    /**
     * Every step is null-guarded because onCreate calls this before the list view exists, and
     * possibly before the host has set the layout or callbacks; in that case only the position is
     * recorded.
     */
    public final void selectItem(int position) {
        currentSelectedPosition = position;
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView, true);
        }
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads the toggle's drawer image from its resource and resyncs its state after the
        // configuration change; drawerToggle must already have been assigned by the host.
        ActionBarDrawerToggle toggle = drawerToggle;
        toggle.getThemeUpIndicator();
        toggle.drawerImage = toggle.activity.getDrawable(toggle.drawerImageResource);
        toggle.syncState();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Lets this fragment receive options-menu calls such as onOptionsItemSelected;
        // onCreateOptionsMenu adds no items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails for an activity that does not implement NavigationDrawerCallbacks, and
        // the exception is rethrown with a message naming the required interface.
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer. See PREF_USER_LEARNED_DRAWER for details.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userLearnedDrawer = preferences.getBoolean(PREF_USER_LEARNED_DRAWER, false);

        // Only a recreated fragment has saved state: its stored position replaces -1, and the flag
        // keeps the host from opening the drawer automatically.
        if (savedInstanceState != null) {
            currentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            fromSavedInstanceState = true;
        }

        // Select either the default item or the last selected item.
        selectItem(currentSelectedPosition);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout root is used directly as the ListView and returned as the fragment's
        // view.
        drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container,
                false);
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        String[] drawerItemArray = this.getActivity().getResources().getStringArray(R.array.commands);


        // Twelve icon resources are handed to the adapter together with the label array read just
        // above.
        IconMenuAdapter iconMenuAdapter = new IconMenuAdapter(this.getActivity(),
                new int[]{
                        R.drawable.ic_history,
                        R.drawable.ic_clear_history,
                        R.drawable.ic_common_deposit_red,
                        R.drawable.ic_pref_deposit,
                        R.drawable.ic_sheba_mng_red,
                        R.drawable.ic_common_card,
                        R.drawable.ic_card_mng_red,
                        R.drawable.ic_change_pass,
                        R.drawable.ic_shaba,
                        R.drawable.ic_penalty_red,
                        R.drawable.list_shoab,
                        R.drawable.ic_about,
                }, drawerItemArray);

        drawerListView.setAdapter(iconMenuAdapter);

        // Re-checks the position restored in onCreate, since selectItem ran before this list
        // existed.
        drawerListView.setItemChecked(currentSelectedPosition, true);
        return drawerListView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops selectItem from calling into an activity that is no longer
        // attached.
        callbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item toggles the drawer, which sits on the right edge; false is returned
        // in every case, so normal menu processing continues.
        if (item != null && item.getItemId() == android.R.id.home) {
            if(drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the position so that onCreate can restore it after recreation.
        outState.putInt(STATE_SELECTED_POSITION, currentSelectedPosition);
    }

    /**
     * Opens the drawer when it is closed, otherwise closes it.
     */
    public void toggleDrawer() {
        if(drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }

}
