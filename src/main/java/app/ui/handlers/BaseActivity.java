package app.ui.handlers;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import android.support.v4.app.FragmentActivity;

import app.dialog.ActionDialog;
import app.protocol.PageLevel;
import app.protocol.ScoreType;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.ChangePasswordActivity;
import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.lorredex.mbs.ghavamin.activity.NavigationDrawerFragment;
import com.lorredex.mbs.ghavamin.activity.account.AccountManagementActivity;
import com.lorredex.mbs.ghavamin.activity.account.CardManagementActivity;
import com.lorredex.mbs.ghavamin.activity.account.DepositManagementActivity;
import com.lorredex.mbs.ghavamin.activity.history.HistoryActivity;
import com.lorredex.mbs.ghavamin.widget.TextView;

/**
 * Base activity that builds one of several action bar layouts, chosen by pageLevel, and opens
 * drawer sections.
 */
public class BaseActivity extends FragmentActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Read in onCreate, so it must be set before onCreate runs; while it is null no action bar
     * layout is built.
     */
    public PageLevel pageLevel;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Drawer positions start at 0 while section numbers start at 1, so position 0 becomes section
     * 1.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment sectionFragment = new SectionFragment();
        Bundle args = new Bundle();
        args.putInt(SectionFragment.ARG_SECTION_NUMBER, position + 1);
        sectionFragment.setArguments(args);
        // Replacing the fragment in R.id.container runs its onCreateView, which opens the chosen
        // screen.
        transaction.replace(R.id.container, sectionFragment).commit();
    }

    /**
     * A fragment that either starts a screen or shows a dialog, chosen by its section number.
     */
    public static class SectionFragment extends Fragment {

        public static final String ARG_SECTION_NUMBER = "section_number";

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The hosting activity must be a MainActivity, or this cast throws.
            MainActivity mainActivity = (MainActivity) activity;
            // Requires arguments set with ARG_SECTION_NUMBER; without them getArguments returns
            // null and this throws.
            int number = getArguments().getInt(ARG_SECTION_NUMBER);
            if (number == 1) {
                // The looked-up title is not used
                mainActivity.getString(R.string.title_trx_history);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            int number = getArguments().getInt(ARG_SECTION_NUMBER);
            Intent intent;
            // Sections 1 and 3 to 6 start an activity; section 2 asks to confirm clearing history;
            // other numbers show the main layout.
            if (number==1){
                intent = new Intent(getActivity(), HistoryActivity.class);
            } else if (number==2){
                // The "clear_history" tag with a positive and negative choice is passed to
                // ActionDialog to identify this confirmation.
                ActionDialog actionDialog = new ActionDialog(getActivity(),null, R.layout.fragment_confirm_dialog, null,getString(R.string.msg_clear), "clear_history", ScoreType.POSITIVE_NEGATIVE);
                actionDialog.buildView();
                actionDialog.create().show();
                // The confirm dialog opens on top while the main layout still fills the container.
                View view = inflater.inflate(R.layout.fragment_main, container, false);
                return view;
            }else if (number==3){
                intent = new Intent(getActivity(), AccountManagementActivity.class);
            } else if (number==4){
                intent = new Intent(getActivity(), DepositManagementActivity.class);
            } else if (number==5){
                intent = new Intent(getActivity(), CardManagementActivity.class);
            } else if (number==6){
                intent = new Intent(getActivity(), ChangePasswordActivity.class);
            } else {
                View view = inflater.inflate(R.layout.fragment_main, container, false);
                view.findViewById(R.id.imageView5);
               return view;
            }
            // For activity sections the fragment itself shows nothing, so it returns no view.
            startActivity(intent);

            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView;
        if (pageLevel!=null) {
            // Branches on the enum's ordinal, so reordering PageLevel constants changes which bar
            // each screen gets.
            switch (pageLevel.ordinal()) {
                // Ordinal 1 uses the main bar with logout asking for confirmation first.
                case 1:
                    mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
                    ((ImageButton) mCustomView.findViewById(R.id.logoutButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActionDialog actionDialog = new ActionDialog(BaseActivity.this, null, R.layout.fragment_confirm_dialog, null, getString(R.string.msg_logout), "logout", ScoreType.POSITIVE_NEGATIVE);
                            actionDialog.buildView();
                            actionDialog.create().show();
                        }
                    });
                    break;
                // Ordinal 0 uses the main bar with both logout and drawer buttons hidden but still
                // taking space.
                case 0:
                    mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
                    ((ImageButton) mCustomView.findViewById(R.id.logoutButton)).setVisibility(View.INVISIBLE);
                    ((ImageButton) mCustomView.findViewById(R.id.drawer_button)).setVisibility(View.INVISIBLE);
                    break;
                // Ordinal 2 uses the sub bar, where both the back button and the title go back.
                case 2:
                    mCustomView = mInflater.inflate(R.layout.custom_actionbar_sub, null);
                    ((TextView) mCustomView.findViewById(R.id.title)).setText(getTitle());
                    ((ImageButton) mCustomView.findViewById(R.id.backButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });
                    ((TextView) mCustomView.findViewById(R.id.title)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });
                    break;
                // Ordinal 3 is like ordinal 2 but hides the drawer button.
                case 3:
                    mCustomView = mInflater.inflate(R.layout.custom_actionbar_sub, null);
                    ((TextView) mCustomView.findViewById(R.id.title)).setText(getTitle());
                    ((ImageButton) mCustomView.findViewById(R.id.drawer_button)).setVisibility(View.INVISIBLE);
                    ((ImageButton) mCustomView.findViewById(R.id.backButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });
                    ((TextView) mCustomView.findViewById(R.id.title)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });
                    break;
            }
        }

    }
}
