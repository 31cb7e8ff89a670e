/*
 * Shows bank branches as alternately shaded rows of code and name. Tapping a row either hands the
 * branch code back through BranchListActivity.finishWithBranchCode, when selectMode is above zero,
 * or opens BranchDetailActivity with the branch's fields as intent extras. Rows come from the list
 * given to the ArrayAdapter superclass, since getItem is not overridden.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.branches.BranchDetailActivity;
import com.lorredex.mbs.ghavamin.activity.branches.BranchListActivity;

import app.bank.model.response.BranchResponse;
import app.login.ui.LoginAction;

import java.util.List;

public class BranchListAdapter  extends ArrayAdapter<BranchResponse> {

    public LayoutInflater inflater = null;
    public Context context;
    public int selectMode = 0;


    /**
     * selectMode above zero puts the list in picking mode; zero or below opens details on tap.
     */
    public BranchListAdapter(Context context, int id, List<BranchResponse> items, int selectMode) {
        super(context, id, items);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.selectMode = selectMode;
    }

    /**
     * Kept in the row's tag so a recycled row reuses its looked-up views.
     */
    public static class BranchViewHolder {
        public TextView code = null;
        public TextView name = null;
        public RelativeLayout layout = null;
    }

    /**
     * Ids are positions, so they are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final BranchResponse branch = getItem(position);
        View vi = convertView;

        BranchViewHolder branchViewHolder = null;
        if (vi == null) {

            branchViewHolder = new BranchViewHolder();
            vi = inflater.inflate(R.layout.fragment_branch_items, null);
            branchViewHolder.code = (TextView) vi.findViewById(R.id.branch_code);
            branchViewHolder.name = (TextView) vi.findViewById(R.id.branch_name);
            TextView add = (TextView) vi.findViewById(R.id.branch_add);
            TextView tel = (TextView) vi.findViewById(R.id.branch_tel);
            branchViewHolder.layout = (RelativeLayout) vi.findViewById(R.id.branch_item_layout);
            vi.setTag(branchViewHolder);

        } else {
            branchViewHolder = (BranchViewHolder) vi.getTag();
        }
        // odd even highlight
        if (position % 2 != 0) {
            branchViewHolder.layout.setBackgroundColor(Color.parseColor("#eaeaea"));
        } else {
            branchViewHolder.layout.setBackgroundColor(Color.parseColor("#e2e2e2"));
        }

        // Rebuilt on each bind so the captured branch is the one the row now shows.
        branchViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectMode > 0) {
                    BranchListActivity.finishWithBranchCode(branch.getCode());
                    return;
                }
                // Detail mode: each field the detail screen uses goes as its own extra, with
                // preActivity set to LoginAction.LOGIN.
                Intent i = new Intent(context, BranchDetailActivity.class);
                i.putExtra("name", branch.getName());
                i.putExtra("add", branch.getAddress());
                i.putExtra("atm", branch.getAtm());
                i.putExtra("code", branch.getCode());
                i.putExtra("fax", branch.getFax());
                i.putExtra("tel", branch.getTel());
                i.putExtra("ic", branch.getIcon());
                i.putExtra("lat", branch.getLatitude());
                i.putExtra("lon", branch.getLongitude());
                i.putExtra("pro", branch.getProvince());
                i.putExtra("pro_code", branch.getProvinceCode());
                i.putExtra("preActivity", LoginAction.LOGIN);
                context.startActivity(i);
            }
        });

        branchViewHolder.code.setText(branch.getCode());
        branchViewHolder.name.setText(branch.getName());

        return vi;
    }
}
