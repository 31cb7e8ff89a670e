package com.lorredex.mbs.ghavamin.activity;

import app.util.FormatUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.action.LoginTask;
import app.command.FetchNotificationCommand;
import app.database.AppDatabaseHelper;
import app.deposit2.DepositInfo;
import app.protocol.CommandCode;
import app.protocol.PageLevel;
import app.protocol.ScoreType;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.DrawerFragmentRunnable;
import app.ui.handlers.MainActivityComponentClickListener;
import app.ui.handlers.MainActivityHelperClickListener;
import app.ui.handlers.MainConnectionToggleListener;
import app.ui.handlers.MainPanelArrowListener;
import app.ui.handlers.NavigationDrawerToggle;
import app.dialog.ActionDialog;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.account.CardManagementActivity;
import com.lorredex.mbs.ghavamin.activity.card.CardSelectActivity;
import com.lorredex.mbs.ghavamin.activity.card.CardSubMenuActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.ChequeSubMenuActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.DepositSelectActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.DepositSubMenuActivity;
import com.lorredex.mbs.ghavamin.activity.history.HistoryActivity;
import com.lorredex.mbs.ghavamin.activity.setting.SettingActivity;
import com.lorredex.mbs.ghavamin.common.GlobalContext;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen reached after login; it sets up the navigation drawer, the internet/SMS channel
 * toggle and the sliding panel, and routes each menu button to its sub-menu or action screen.
 */
public class MainActivity extends BaseActivity {

	/**
	 * Chosen request channel: true sends over the internet, false over SMS. It is persisted under
	 * "internet_availability" and reread on every resume.
	 */
	public boolean internetAvailable;

	/**
	 * Persists the current channel choice so onResume, onCreate and goToNotification, which all
	 * read the preference, see the same value.
	 */
	public static void storeInternetAvailability(MainActivity mainActivity) {
		// Reassigns the shared preferences field before editing, so this works even when called
		// before onCreate has set it.
		mainActivity.preferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
		SharedPreferences.Editor editor = mainActivity.preferences.edit();
		editor.putBoolean("internet_availability", mainActivity.internetAvailable);
		// apply() writes asynchronously; the in-memory preferences see the new value at once, so a
		// following read still gets it.
		editor.apply();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Reread here because the choice can change in other screens while this one is paused; the
		// default is SMS when the key was never stored.
		internetAvailable = preferences.getBoolean("internet_availability", false);
		//Load changes
		ImageView forwardRequest = (ImageView) findViewById(R.id.ic_forward_request);
		// The icon must mirror the stored channel, otherwise the toggle shows the opposite of what
		// requests will use.
		if(internetAvailable)
			forwardRequest.setImageResource(R.drawable.ic_internet);
		else
			forwardRequest.setImageResource(R.drawable.ic_sms);
	}


	/**
	 * Static entry point so listeners holding only the activity reference can trigger the logout
	 * confirmation.
	 */
	public static void requestLogout(MainActivity mainActivity){
		mainActivity.showLogoutDialog();

   }


	public final void showLogoutDialog() {
		ActionDialog dialog = new ActionDialog(this, null, R.layout.exit_confirm_dialog, null, getString(R.string.msg_logout), "logout", ScoreType.POSITIVE_NEGATIVE);
		dialog.buildView();
		(BaseActivity.dialog = dialog.create()).show();
		dialog.dialog = BaseActivity.dialog;


	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//Cause slide button to be reversed
		ImageView slideButton = (ImageView) findViewById(R.id.image_view_slide_button);
		// Rotates the slide indicator from 180 to 360 degrees, turning the arrow back after
		// returning from another screen. super is not called here.
		FormatUtils.rotate(slideButton, 180.0f, 360.0f);
	}

	/**
	 * The drawer in the layout is a framework fragment (found through getFragmentManager); its tag
	 * is left to the framework, as the support library would take it for one of its own.
	 */
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		if ("fragment".equals(name)) {
			return null;
		}
		return super.onCreateView(name, context, attrs);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Opening the options menu toggles the drawer instead; returning false means no menu is
		// shown.
		drawerFragment.toggleDrawer();
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		drawerFragment.toggleDrawer();
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// pageLevel must be set before super.onCreate, since the base class reads it during its
		// own creation.
		pageLevel = PageLevel.HOME_PAGE;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		drawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);

		// make sure navigation widget does not cross phone's screen width
		if (drawerFragment!=null && drawerFragment.getView() != null) {
			ViewGroup.LayoutParams params = drawerFragment.getView().getLayoutParams();
			Display display = getWindowManager().getDefaultDisplay();
			Point point = new Point();
			display.getSize(point);
			int drawerTempWidth = point.x;
			// Drawer takes three quarters of the screen width, e.g. 1080 px wide gives 1080 - 270
			// = 810 px.
			params.width = drawerTempWidth - (drawerTempWidth/4);
			drawerFragment.getView().setLayoutParams(params);

			// attach the drawer fragment to the drawer layout
			NavigationDrawerFragment fragment = drawerFragment;
			DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			fragment.fragmentContainerView = fragment.getActivity().findViewById(R.id.navigation_drawer);
			fragment.drawerLayout = drawerLayout;
			Drawable shadow = drawerLayout.getContext().getDrawable(R.drawable.drawer_shadow);
			drawerLayout.setDrawerShadow(shadow, Gravity.RIGHT);
			fragment.drawerToggle = new NavigationDrawerToggle(fragment, fragment.getActivity(), fragment.drawerLayout,
					R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
			// On a first run that is not a restore, the drawer opens at start to show the user it
			// exists.
			if (!fragment.userLearnedDrawer && !fragment.fromSavedInstanceState) {
				fragment.drawerLayout.openDrawer(fragment.fragmentContainerView, true);
			}
			// Posted so the runnable runs after layout, once the drawer views are measured.
			fragment.drawerLayout.post(new DrawerFragmentRunnable(fragment));
			fragment.drawerLayout.setDrawerListener(fragment.drawerToggle);
		}

		// The result is ignored.
		getTitle();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Keep a reference to this activity in GlobalContext
		((GlobalContext) getApplicationContext()).currentActivity = this;
		ImageButton drawerButton = (ImageButton) findViewById(R.id.drawer_button);

        ImageView forwardRequest = (ImageView) findViewById(R.id.ic_forward_request);
		forwardRequest.setVisibility(View.VISIBLE);
		internetAvailable = preferences.getBoolean("internet_availability", false);
		if(internetAvailable)
			forwardRequest.setImageResource(R.drawable.ic_internet);
		else
			forwardRequest.setImageResource(R.drawable.ic_sms);
		// The toggle listener gets the icon so it can swap it when the channel changes.
		forwardRequest.setOnClickListener(new MainConnectionToggleListener(this,forwardRequest));
		if(drawerButton!=null)
			drawerButton.setOnClickListener(new MainActivityComponentClickListener(this));

		ImageButton logoutButton = (ImageButton) findViewById(R.id.logoutButton);
		if(logoutButton!=null)
			logoutButton.setOnClickListener(new MainActivityHelperClickListener(this));

		SlidingUpPanelLayout slidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
		ImageView slidingIndicator = (ImageView) findViewById(R.id.image_view_slide_button);
		// The panel listener turns the indicator arrow as the panel slides.
		slidingUpPanelLayout.setPanelSlideListener(new MainPanelArrowListener(this,slidingIndicator));
	}

	@Override
	public void onBackPressed() {
		// close open navigation bar on back button, or log out user
		NavigationDrawerFragment fragment = this.drawerFragment;
		DrawerLayout drawerLayout = fragment.drawerLayout;
		// drawerLayout stays null if drawer setup in onCreate was skipped; back then goes straight
		// to the logout dialog.
		if (drawerLayout != null && drawerLayout.isDrawerOpen(fragment.fragmentContainerView))
			this.drawerFragment.toggleDrawer();
		else
			showLogoutDialog();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * go to Card Submenu activity
	 * @param view button of activity
	 */
	public void goToCardSubMenu(View view) {
		//check containing at least one card
		AppDatabaseHelper dataMiner = AppDatabaseHelper.getInstance(this);
		// Cards come from the local database; with none stored, the user is sent to card
		// management instead of the sub-menu.
		ArrayList<?> cards = (ArrayList<?>) dataMiner.queryAllCards();
		if (cards.size() > 0) {
			Intent intent = new Intent(this, CardSubMenuActivity.class);
			startActivity(intent);
		} else {
			//Need 1 card at least
			//define a dialog to send user to card management page
			ActionDialog dialog = new ActionDialog(this, null, R.layout.fragment_confirm_dialog, null,
					getString(R.string.msg_card_must_be_set), null, ScoreType.NEUTRAL);
			dialog.buildView();
			(BaseActivity.dialog = dialog.create()).show();
			dialog.dialog = BaseActivity.dialog;
			// Any way of dismissing the notice opens card management, not just confirming it.
			BaseActivity.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					Intent intent = new Intent(MainActivity.this, CardManagementActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * go to Deposit Sub-Menu Activity
	 * @param view button of activity
	 */
	public void goToDepositSubMenu(View view) {
		// Deposits come from the last login response; a null or empty list shows a notice instead
		// of the sub-menu.
		List<DepositInfo> depositInfoList = LoginTask.loginResponse.depositInfoResultList;
		if (depositInfoList != null && depositInfoList.size() > 0) {
			Intent intent = new Intent(this, DepositSubMenuActivity.class);
			startActivity(intent);
		} else {
			ActionDialog dialog = new ActionDialog(this, null, R.layout.fragment_confirm_dialog, null,
					getString(R.string.msg_no_deposit_available), null, ScoreType.NEUTRAL);
			dialog.buildView();
			(BaseActivity.dialog = dialog.create()).show();
			dialog.dialog = BaseActivity.dialog;
		}
	}

	/**
	 * Notifications are fetched only over the internet. On SMS the user is told so, and the stored
	 * notification list opens when the dialog is dismissed.
	 */
	public void goToNotification(View view) {
		// Reads the preference directly, so a choice made since the last resume is honoured.
		if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("internet_availability", false)){
			showProgress();
			AppDatabaseHelper dataMiner = AppDatabaseHelper.getInstance(this);
			String mobileId = dataMiner.getMobile();
			// The returned count is ignored.
			dataMiner.countUnreadNotifications();
			sendRequest(new FetchNotificationCommand(mobileId).buildRequest(this), this);
		}else{
			ActionDialog dialog = new ActionDialog(this, null, R.layout.fragment_confirm_dialog, null,
					getString(R.string.msg_notification_received_by_internet), null, ScoreType.NEUTRAL);
			dialog.buildView();
			(BaseActivity.dialog = dialog.create()).show();
			dialog.dialog = BaseActivity.dialog;
			BaseActivity.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * go to Cheque Sub-Menu
	 * @param view button of activity
	 */
	public void goToCheque(View view) {
		Intent intent = new Intent(this, ChequeSubMenuActivity.class);
		startActivity(intent);
	}

	/**
	 * go to Report Sub-Menu
	 * @param view
	 */
	public void goToReport(View view) {
		Intent intent = new Intent(this, HistoryActivity.class);
		startActivity(intent);
	}

	/**
	 * go to Setting Sub-Menu
	 * @param view
	 */
	public void goToSetting(View view) {
		Intent intent = new Intent(this, SettingActivity.class);
		startActivity(intent);
	}

	/**
	 * go to Top-up activity
	 * @param view void
	 */
	public void goToTopup(View view) {
		// Top-up and bill payment share the card selection screen. The "action" extra chooses the
		// operation and "title" sets the heading.
		Intent intent = new Intent(this, CardSelectActivity.class);
// Clear all activities before starting action-activity
		// to eliminate the duplicate action-activity instance, if exists
// from the activity stack
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("action", CommandCode.CARD_TOPUP);
		intent.putExtra("title", getString(R.string.title_activity_topup));
		startActivity(intent);
	}

	/**
	 * go to Bill-Payemtn activity
	 * @param view void
	 */
	public void goToBillPayment(View view) {
		Intent intent = new Intent(this, CardSelectActivity.class);
// Clear all activities before starting action-activity
		// to eliminate the duplicate action-activity instance, if exists
// from the activity stack
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("action", CommandCode.CARD_PAY_BILL);
		intent.putExtra("title", getString(R.string.title_activity_card_pay_bill));
		startActivity(intent);
	}

	/**
	 * goto Deposit-Transfer selection form
	 * @param view void
	 */
	public void goToDepositTransfer(View view) {
		// Deposit, PAYA and charity transfers share the deposit selection screen, told apart only
		// by the "action" extra.
		Intent intent = new Intent(this, DepositSelectActivity.class);
// Clear all activities before starting action-activity
		// to eliminate the duplicate action-activity instance, if exists
// from the activity stack
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("action", CommandCode.DEPOSIT_TRANSFER);
		startActivity(intent);
	}

	/**
	 * goto Card-Transfer selection form
	 * @param view void
	 */
	public void goToCardTransfer(View view) {
		Intent intent = new Intent(this, CardSelectActivity.class);
// Clear all activities before starting action-activity
		// to eliminate the duplicate action-activity instance, if exists
// from the activity stack
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("action", CommandCode.CARD_TRANSFER);
		startActivity(intent);
	}

	/**
	 * go to PAYA transfer activity
	 * @param view void
	 */
	public void goToPayaTransfer(View view) {
		Intent intent = new Intent(this, DepositSelectActivity.class);
// Clear all activities before starting action-activity
		// to eliminate the duplicate action-activity instance, if exists
// from the activity stack
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("action", CommandCode.DEPOSIT_PAYA);
		startActivity(intent);
	}

	/**
	 * go to charity transfer menu
	 * @param view void
	 */
	public void goToCharityTransfer(View view) {
		Intent intent = new Intent(this, DepositSelectActivity.class);
// Clear all activities before starting action-activity
		// to eliminate the duplicate action-activity instance, if exists
// from the activity stack
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("action", CommandCode.CHARITY_TRANSFER);
		startActivity(intent);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
