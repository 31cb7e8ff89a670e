/*
 * Merges a branch list returned by the server into the local BRANCH table, then opens the branch
 * list screen. Each received branch is matched by its code: rows flagged deleted are removed,
 * known codes are updated in place and unknown codes are inserted. The local table thus follows
 * the server's view one branch at a time. Failure responses only prepare an error dialog, and both
 * paths end with saveResult and showResult.
 */
package app.action;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.branches.BranchListActivity;

import app.bank.model.HistoryRecord;
import app.bank.model.response.BranchListResponse;
import app.bank.model.response.BranchResponse;
import app.database.AppDatabaseHelper;
import app.login.ui.LoginAction;

import java.util.ArrayList;

public class BranchSyncTask extends ResponseParseTask {
    
    public BranchSyncTask(Activity activity, String data, HistoryRecord historyRecord) {
        super(activity, data, historyRecord);
        switch (status) {
            case "1"://SUCCESS
                BranchListResponse branchListResponse = new BranchListResponse(args);
                // An empty list skips all database work but still opens the branch list screen
                // below.
                if (branchListResponse.branchList.size() > 0) {

                    AppDatabaseHelper databaseHelper = AppDatabaseHelper.getInstance(activity);
                    for (int i = 0; i < branchListResponse.branchList.size(); i++) {

                        String branchCode = branchListResponse.branchList.get(i).branchCode;
                        String name = branchListResponse.branchList.get(i).branchName;
                        String address = branchListResponse.branchList.get(i).address;
                        String tel = branchListResponse.branchList.get(i).tell;
                        String fax = branchListResponse.branchList.get(i).fax;

                        boolean insturntCard = branchListResponse.branchList.get(i).instantCard;
                        boolean atm = branchListResponse.branchList.get(i).atm;

                        double longitude = branchListResponse.branchList.get(i).longitude;
                        double latitude = branchListResponse.branchList.get(i).latitude;

                        String provinceCode = branchListResponse.branchList.get(i).provinceCode;
                        String province = branchListResponse.branchList.get(i).province;
                        String modifiedDate = branchListResponse.branchList.get(i).modifiedDate;
                        boolean deleted = branchListResponse.branchList.get(i).deleted;

                        // The deleted flag wins over everything else: the row is removed by code
                        // and no other field of that entry is used. Deleting a code that is not
                        // stored affects no rows.
                        if (deleted) {
                            SQLiteDatabase db = databaseHelper.getWritableDatabase();
                            db.delete("BRANCH", "BRANCH_CODE = ?", new String[]{branchCode});
                            db.close();
                        } else {
                            // This lookup decides between update and insert. For example, a code
                            // already stored gets its columns overwritten, while a code not yet
                            // stored gets a fresh row.
                            ArrayList<BranchResponse> list = databaseHelper.queryBranches("BRANCH_CODE = ?", new String[]{branchCode});
                            if (list.size() > 0) {
                                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                                String where = "BRANCH_CODE = ?";
                                // String.valueOf on a String yields the same text, or "null" for
                                // null, so the where argument matches the code used in the lookup
                                // above.
                                String[] whereArgs = {String.valueOf(branchCode)};
                                ContentValues value = new ContentValues();
                                value.put("BRANCH_CODE", branchCode);
                                value.put("NAME", name);
                                value.put("ADDRESS", address);
                                value.put("TEL", tel);
                                value.put("FAX", fax);
                                value.put("INSTANT_CARD", insturntCard);
                                value.put("ATM", atm);
                                value.put("LONGITUDE", longitude);
                                value.put("LATITUDE", latitude);
                                value.put("PROVINCE_CODE", provinceCode);
                                value.put("PROVINCE", province);
                                value.put("MODIFIED_DATE", modifiedDate);
                                // Every column, BRANCH_CODE included, is rewritten, so the row
                                // ends up holding exactly the values from this response.
                                db.update("BRANCH", value, where, whereArgs);

                            } else {
                                ContentValues branch = new ContentValues();
                                branch.put("BRANCH_CODE", branchCode);
                                branch.put("NAME", name);
                                branch.put("ADDRESS", address);
                                branch.put("TEL", tel);
                                branch.put("FAX", fax);
                                branch.put("INSTANT_CARD", insturntCard);
                                branch.put("ATM", atm);
                                branch.put("LONGITUDE", longitude);
                                branch.put("LATITUDE", latitude);
                                branch.put("PROVINCE_CODE", provinceCode);
                                branch.put("PROVINCE", province);
                                branch.put("MODIFIED_DATE", modifiedDate);
                                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                                // SQLiteDatabase.insert returns -1 on a constraint failure rather
                                // than throwing, so a rejected row is skipped without an error
                                // here.
                                db.insert("BRANCH", null, branch);
                                db.close();

                            }

                        }
                    }
                }

                nextIntent = new Intent(activity, BranchListActivity.class);

                // Extras are added only when the static activityCode is 0; any other value opens
                // the list screen with no extras.
                switch (BranchListActivity.activityCode) {
                    case 0:
                        nextIntent.putExtra("activity_code", 0);
                        nextIntent.putExtra("preActivity", LoginAction.LOGIN);
                        break;
                }

                // Navigation happens inside the constructor, before saveResult and showResult run.
                activity.startActivity(nextIntent);
                break;

            case "0"://FAILED
                dialogTitle = activity.getString(R.string.title_activity_branch_list);
                if (!resolveErrorMessage()) {
                    switch (errorCode) {
                        default:
                            dialogMessage = activity.getString(R.string.msg_response_fail);
                    }
                }
                break;
        }
        
        saveResult();
        showResult();
    }
}
