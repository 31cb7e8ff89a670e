package app.ui.handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import android.support.v4.app.FragmentActivity;

import app.command.SendOtpCommand;
import app.database.AppDatabaseHelper;
import app.dialog.ActionDialog;
import app.login.network.LoginRequester;
import app.protocol.PageLevel;
import app.protocol.ScoreType;
import app.util.JalaliDateUtils;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.ChangePasswordActivity;
import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.lorredex.mbs.ghavamin.activity.NavigationDrawerFragment;
import com.lorredex.mbs.ghavamin.activity.account.AccountManagementActivity;
import com.lorredex.mbs.ghavamin.activity.account.CardManagementActivity;
import com.lorredex.mbs.ghavamin.activity.account.DepositManagementActivity;
import com.lorredex.mbs.ghavamin.activity.history.HistoryActivity;
import com.lorredex.mbs.ghavamin.common.GlobalContext;
import com.lorredex.mbs.ghavamin.widget.TextView;

import java.util.Date;
import java.util.Locale;

/**
 * Base activity of the app's screens: builds one of several action bar layouts, chosen by
 * pageLevel, opens drawer sections and sends the screens' requests to the bank.
 */
public class BaseActivity extends FragmentActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Read in onCreate, so it must be set before onCreate runs; while it is null no action bar
     * layout is built.
     */
    public PageLevel pageLevel;

    /**
     * The one dialog slot shared by all screens: the dialog shown last.
     */
    public static AlertDialog dialog;

    /**
     * Set in onCreate to the default shared preferences.
     */
    public SharedPreferences preferences;

    /**
     * The progress dialog shown while a request is on its way; handed to LoginRequester, whose
     * tasks dismiss it when the reply or the send result comes.
     */
    public AlertDialog progressDialog;

    /**
     * True when the screen was opened from the history list.
     */
    public boolean sourceHistory;

    /**
     * The "success" extra of a result screen: "1" done, "0" failed, "2" pending.
     */
    public String success;

    /**
     * Cleared by a screen when its submit is abandoned; a submit is not repeated while it is set
     * and the request is not ready.
     */
    public boolean submitting;

    /**
     * The view that asked for a dynamic password; it counts down once the password is sent.
     */
    public android.widget.TextView otpView;

    /**
     * Written when an error reply arrives.
     */
    public int displayMode;

    public NavigationDrawerFragment drawerFragment;

    /**
     * The screen itself, for the checks that take a Context.
     */
    public Context context = this;

    /**
     * Returning false keeps the options menu from being shown; the custom action bar holds the
     * buttons.
     */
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
        // Each selection builds a new fragment, and replace removes the one already in the
        // container.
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

        /**
         * Key of the section number in the arguments; onAttach and onCreateView both read it.
         */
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
            // getInt gives 0 for a missing key, which falls to the default main layout.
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
        // Set before the action bar is built, so subclasses can read preferences right after
        // super.onCreate.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView;
        // Subclasses must set pageLevel before calling super.onCreate; ordinals above 3 match no
        // case and build no bar.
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

    @Override
    public void onResume() {
        super.onResume();
        // Replies are routed to the screen on top.
        ((GlobalContext) getApplicationContext()).currentActivity = this;
    }

    /**
     * Runs after the screen's own onCreate, so the message shows over its layout.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showIntentMessage();
    }

    /**
     * Shows once the message the previous screen left on the intent: the result dialog of a
     * reply, the key exchange message or the "request sent" notice.
     */
    public void showIntentMessage() {
        Intent intent = getIntent();
        String title = null;
        String message = null;
        // The first extra present wins: a dialog message, then a plain message, then the SMS flag.
        // A title goes only with the first.
        if (intent.getStringExtra("dialogMessageAfterChangeIntent") != null) {
            title = intent.getStringExtra("dialogTitleAfterChangeIntent");
            message = intent.getStringExtra("dialogMessageAfterChangeIntent");
        } else if (intent.getStringExtra("message") != null) {
            message = intent.getStringExtra("message");
        } else if (intent.getBooleanExtra("showSmsSendMsg", false)) {
            message = getString(R.string.msg_request_sent_success);
        }
        // All four extras are removed whichever one was shown, so a later call on the same intent
        // shows nothing.
        intent.removeExtra("dialogTitleAfterChangeIntent");
        intent.removeExtra("dialogMessageAfterChangeIntent");
        intent.removeExtra("message");
        intent.removeExtra("showSmsSendMsg");
        // The title may still be null here; only a non-null message opens the dialog.
        if (message != null) {
            showNotice(title, message);
        }
    }

    /**
     * Shows a message with one OK button in the shared dialog slot.
     */
    public void showNotice(String title, String message) {
        ActionDialog actionDialog = new ActionDialog(this, null, R.layout.fragment_confirm_dialog, title, message, null, ScoreType.NEUTRAL);
        // The created dialog goes into the static slot before it is shown; any earlier dialog
        // there is replaced, not dismissed.
        actionDialog.buildView();
        (dialog = actionDialog.create()).show();
    }

    /**
     * Shows the state of a result screen: a failed request with its error, or the notice that
     * the bank's answer is still awaited. A done request is the screen itself.
     */
    public void showResult(String success, String errorDescription) {
        // The constant comes first, so a null success does not throw; null or "1" shows nothing.
        if ("0".equals(success)) {
            showNotice(getString(R.string.title_result_fail),
                    errorDescription != null ? errorDescription : getString(R.string.msg_response_fail));
        } else if ("2".equals(success)) {
            showNotice(getString(R.string.title_result_pending), getString(R.string.msg_result_pending));
        }
    }

    public void showProgress() {
        // Built once and reused, so repeated calls never stack dialogs; setCancelable(false) keeps
        // back and outside taps from closing it.
        if (progressDialog == null) {
            ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage(getString(R.string.msg_please_wait));
            progress.setCancelable(false);
            progressDialog = progress;
        }
        // Showing only when hidden keeps a second request from calling show twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        // Does nothing when no dialog was built yet or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends a built request to the bank over the channel the user chose (internet or SMS); the
     * reply reaches CommandDispatcher.
     */
    public void sendRequest(String cmd, Activity a) {
        // The dialog must exist before LoginRequester.init, which receives it and dismisses it
        // later.
        showProgress();
        // a is used as the context for the database helper and is passed to login as well.
        LoginRequester.init(a, progressDialog).login(AppDatabaseHelper.getInstance(a).getMobile(), cmd, a);
    }

    /**
     * Asks the bank for a dynamic password for the card; extra is the operation's title or the
     * destination the password is for.
     */
    public void requestOtp(String cardNo, String amount, int type, String extra) {
        // A missing or non-text otp_button leaves otpView null, so no countdown view is kept.
        View view = findViewById(R.id.otp_button);
        otpView = view instanceof android.widget.TextView ? (android.widget.TextView) view : null;
        sendRequest(new SendOtpCommand(cardNo, amount, type, extra).buildRequest(this), this);
    }

    /**
     * A request is ready to be sent when none is on its way, i.e. its progress dialog is not
     * showing.
     */
    public boolean isReady(Object request) {
        // Anything other than a showing AlertDialog counts as ready, null included.
        return !(request instanceof AlertDialog && ((AlertDialog) request).isShowing());
    }

    public void hideKeyboard() {
        // Without a focused view there is no window token, so nothing is hidden.
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * True when a network is connected; otherwise the user is told and nothing is sent.
     */
    public boolean hasConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        // A missing service or a null list falls through to the no-connection toast; any single
        // connected network is enough.
        NetworkInfo[] infos = manager != null ? manager.getAllNetworkInfo() : null;
        if (infos != null) {
            for (NetworkInfo info : infos) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        // The toast is shown here, so callers need not tell the user again.
        Toast.makeText(context, R.string.msg_no_internet_connection, Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * True for the labels of rial amounts (amount, balance, cheque amount); their values get the
     * rial sign.
     */
    public boolean isAmountField(String label) {
        // The labels are compared with strings resolved in the current locale, so a label must
        // come from the same resources.
        int[] ids = {R.string.lbl_amount, R.string.lbl_balance, R.string.lbl_available_balance, R.string.lbl_cheque_amount};
        for (int id : ids) {
            if (getString(id).equals(label)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks a Jalali date between the given years and writes it into the field as yyyy/MM/dd;
     * a date already in the field is the starting point, else today.
     */
    public void showDatePicker(final android.widget.TextView field, int minYear, int maxYear) {
        // Year, month, day in this order; the indexes match picker and range.
        int[] date = {0, 0, 0};
        String text = field.getText().toString();
        // Empty or malformed text falls back to today; the parse below needs three slash-separated
        // numeric parts.
        String[] parts = (text.matches("\\d{4}/\\d{1,2}/\\d{1,2}") ? text : JalaliDateUtils.toJalaliString(new Date(), false)).split("/");
        for (int i = 0; i < 3; i++) {
            date[i] = Integer.parseInt(parts[i]);
        }
        LinearLayout pickers = new LinearLayout(this);
        final NumberPicker[] picker = new NumberPicker[3];
        int[][] range = {{minYear, maxYear}, {1, 12}, {1, 31}};
        for (int i = 0; i < 3; i++) {
            picker[i] = new NumberPicker(this);
            picker[i].setMinValue(range[i][0]);
            picker[i].setMaxValue(range[i][1]);
            // Clamps the parsed value into range: a year below minYear starts at minYear, a month
            // of 13 starts at 12, day 0 starts at 1.
            picker[i].setValue(Math.max(range[i][0], Math.min(range[i][1], date[i])));
            // Without wrapping, scrolling past the maximum stops there instead of jumping to the
            // minimum.
            picker[i].setWrapSelectorWheel(false);
            // Blocking descendant focus keeps the soft keyboard from opening to type the value.
            picker[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Right to left: day, month, year.
            pickers.addView(picker[i], 0, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Stored in the same static slot as notices, so a later notice replaces this reference.
        dialog = new AlertDialog.Builder(this).setView(pickers)
                .setPositiveButton(R.string.btn_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Months 1-6 have 31 days, 7-11 30 and Esfand 30 at most.
                        int day = Math.min(picker[2].getValue(), picker[1].getValue() <= 6 ? 31 : 30);
                        // Locale.US keeps Latin digits on any device locale, so the pattern above
                        // matches next time. Example: month 8 with day 31 is written as
                        // yyyy/08/30.
                        field.setText(String.format(Locale.US, "%04d/%02d/%02d", picker[0].getValue(), picker[1].getValue(), day));
                    }
                })
                .setNegativeButton(R.string.alert_no, null).create();
        dialog.show();
    }

    /**
     * The validators have shown their message; the screen is given back to the user.
     */
    public void onValidationFailed() {
        // Only the progress is hidden, so the validators' message stays visible and the user can
        // edit.
        hideProgress();
    }
}
