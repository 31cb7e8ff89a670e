/*
 * Shows the result of a cheque status report for one deposit. It reads a ChequesSummary and status
 * strings from the launching intent, then fills in the account number and the returned, used and
 * blank counts. It then builds one colored card per cheque record. Records are maps keyed by
 * string resource ids, so each key's resource text becomes the row label. The sourceHistory flag
 * read here decides in onBackPressed whether back returns normally or reopens the cheque sub menu.
 */
package com.lorredex.mbs.ghavamin.activity.cheque;

import app.util.FormatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import app.cheque2.ChequesSummary;
import app.protocol.PageLevel;
import app.ui.cheque.click.ChequeStatusReportResultBackListener;
import app.ui.cheque.click.ChequeStatusReportResultBackListener2;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChequeStatusReportResultActivity extends BaseActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// pageLevel is assigned before super.onCreate, so it already holds DETAIL_MENU while the
		// base class runs its own setup.
		pageLevel = PageLevel.DETAIL_MENU;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cheque_status_report_result_cheque);

		TextView tvTitle = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
		tvTitle.setOnClickListener(new ChequeStatusReportResultBackListener(this));
		tvTitle.setText(getTitle());

		ImageButton btnBack = (ImageButton) findViewById(R.id.backButton);
		btnBack.setOnClickListener(new ChequeStatusReportResultBackListener2(this));

		// All content comes from extras; with no extras the screen keeps only its title and back
		// button.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// When extras exist, "result" must hold a ChequesSummary, since its fields are read
			// below unconditionally.
			ChequesSummary depositDetail = (ChequesSummary) bundle.get("result");
			// sourceHistory is overwritten only when the extra is present; otherwise the field
			// keeps whatever value it already had.
			if (bundle.get("sourceHistory") != null) {
				sourceHistory = (Boolean) bundle.get("sourceHistory");
			}
			// The success string is kept on the activity and passed to showResult together with
			// errorDescription, or with null when no error text was sent.
			if (bundle.get("success") != null) {
				String success = (String) bundle.get("success");
				this.success = success;
				if (bundle.get("errorDescription") != null) {
					String ERROR = (String) bundle.get("errorDescription");
					showResult(success, ERROR);
				} else {
					showResult(success, null);
				}
			}
			TextView accountNoView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no);
			accountNoView.setText(FormatUtils.toDisplay(depositDetail.depositNo));

			TextView returnedCount = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.returnedCount);
			returnedCount.setText(FormatUtils.toDisplay(depositDetail.returnedCount));

			TextView usedCount = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.usedCount);
			usedCount.setText(FormatUtils.toDisplay(depositDetail.usedCount));

			TextView blankCount = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.blankCount);
			blankCount.setText(FormatUtils.toDisplay(depositDetail.blankCount));

			// Keys of the summary map are string resource ids, compared by their resource text.
			// Only the entry whose text equals lbl_list is rendered, and its value is the list of
			// cheque records.
			Map<Integer, Object> theMap = depositDetail.map;
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.content);

			Set<Integer> keys = theMap.keySet();
			for (Integer key : keys) {
				if (getString(R.string.lbl_list).equals(getString(key))) {
					List<Map<Integer, Object>> list = (List<Map<Integer, Object>>) theMap.get(R.string.lbl_list);

					for (Map<Integer, Object> map : list) {
						LayoutInflater inflater = LayoutInflater.from(this);

						// Each record names its card color under lbl_layout: green maps to 0, gray
						// to 1, and anything else leaves -1. The value must be present, as a
						// switch on a null String throws.
						String layoutColor = (String) map.get(R.string.lbl_layout);
						int id = -1;
						int id_header;
						String color = (String) map.get(R.string.lbl_cheque_status);
						switch (layoutColor) {
							case "green":
								id = 0;
								break;
							case "gray":
								id = 1;
								break;
						}

						// any color other than green or gray gets the red layout
						switch (id) {
							case 0:
								id_header = R.layout.fragment_transaction_history_green;
								break;
							case 1:
								id_header = R.layout.fragment_transaction_history_gray;
								break;
							default:
								id_header = R.layout.fragment_transaction_history_red;
								break;
						}

						// Inflated with no parent, so the card root gets default layout params
						// when linearLayout.addView adds it below.
						View rowView = inflater.inflate(id_header, null);


						TableLayout tableLayout = (TableLayout) rowView.findViewById(R.id.contentTable);

						// Every field of the record becomes at most one table row, labelled by the
						// resource text of its key.
						Set<Integer> keySets = map.keySet();
						for (Integer keySet : keySets) {
							String label = getString(keySet);
							// String.valueOf turns a null value into the text "null", which is not
							// empty and so is still shown as a row.
							String value = String.valueOf(map.get(keySet));
							LayoutInflater MyLayoutInflater = LayoutInflater.from(this);
							// Both row styles are inflated on each pass; only the one chosen below
							// is added to the table.
							View rowView2 = MyLayoutInflater.inflate(R.layout.fragment_table_row_cheque_color2, null);
							com.lorredex.mbs.ghavamin.widget.TextView labelValue = (com.lorredex.mbs.ghavamin.widget.TextView) rowView2.findViewById(R.id.z_label);
							com.lorredex.mbs.ghavamin.widget.TextView valueView = (com.lorredex.mbs.ghavamin.widget.TextView) rowView2.findViewById(R.id.z_value);

							View rowView3 = MyLayoutInflater.inflate(R.layout.fragment_table_row_cheque_color, null);
							com.lorredex.mbs.ghavamin.widget.TextView labelView = (com.lorredex.mbs.ghavamin.widget.TextView) rowView3.findViewById(R.id.label);
							com.lorredex.mbs.ghavamin.widget.TextView valueViews = (com.lorredex.mbs.ghavamin.widget.TextView) rowView3.findViewById(R.id.value);

							// The rial icon goes only on the plain row's value, so a stake holder
							// row never shows it even if its label counts as an amount.
							if (isAmountField(label)) {
								valueViews.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rial_red, 0, 0, 0);
							}

							// The lbl_layout entry only picks the card color and is never shown as
							// a row. Stake holder fields use the second row style and other fields
							// the plain one; in both cases an empty value adds no row.
							if (!getResources().getString(R.string.lbl_layout).equals(label)) {
								if (getResources().getString(R.string.lbl_cheque_stackHolder).equals(label) && !value.equals("")) {
									labelValue.setText(label);
									valueView.setText(value);

									tableLayout.addView(rowView2, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
								} else {
									if (!value.equals("")) {
										labelView.setText(label);
										valueViews.setText(value);

										tableLayout.addView(rowView3, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
									}
								}
							}
						}

						// Cards are appended to the content layout in the order of the record
						// list.
						linearLayout.addView(rowView);
					}
				}
			}
		}
	}

	/**
	 * Routes a view click through the same back logic as the system back key.
	 */
	public void backClick(View v)
	{
		onBackPressed();
	}

	@Override
	public void onBackPressed()
	{
        // Coming from history simply returns to the previous screen. Otherwise the cheque sub menu
        // is started with FLAG_ACTIVITY_CLEAR_TOP, which drops any activities above an existing
        // instance of it, and this screen is finished.
        if (sourceHistory){
            super.onBackPressed();
        } else {
            Intent goToMainActivity = new Intent(this, ChequeSubMenuActivity.class);
            goToMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(goToMainActivity);
            finish();
        }
	}
}
