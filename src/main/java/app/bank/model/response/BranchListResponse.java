/*
 * Splits a flat array of branch fields into BranchResponse objects, thirteen entries per branch,
 * then builds a display map from them. Each branch becomes a map from Android string resource ids
 * to its field values, and the list of these maps is stored in map under the lbl_list key.
 */
package app.bank.model.response;

import com.lorredex.mbs.ghavamin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BranchListResponse extends BaseResponse {

    public ArrayList<BranchResponse> branchList = new ArrayList<>();


    public BranchListResponse(String[] args) {

        String[] tempArgs = Arrays.copyOfRange(args, 0, args.length);

        // Integer division drops a trailing partial group: for example, 27 entries give 2 branches
        // and the last entry is ignored.
        int size = tempArgs.length / 13;
        for (int i = 0; i < size; i++) {
            String[] temp = Arrays.copyOfRange(tempArgs, i * 13, i * 13 + 13);
            BranchResponse branchResponse = new BranchResponse(temp);
            branchList.add(branchResponse);
        }

        Map<Integer, Object> mapList = new HashMap<Integer, Object>();
        ArrayList<Object> list = new ArrayList<Object>();
        for (BranchResponse rb : branchList) {
            // modifiedDate and deleted are not copied into the per-branch map.
            Map<Integer, Object> temp = new HashMap<Integer, Object>();
            temp.put(R.string.lbl_branch_code, rb.branchCode);
            temp.put(R.string.lbl_branch_name, rb.branchName);
            temp.put(R.string.lbl_address, rb.address);
            temp.put(R.string.lbl_tell, rb.tell);
            temp.put(R.string.lbl_fax, rb.fax);
            temp.put(R.string.lbl_longitude, rb.longitude);
            temp.put(R.string.lbl_latitude, rb.latitude);
            temp.put(R.string.lbl_province, rb.province);
            temp.put(R.string.lbl_province_code, rb.provinceCode);
            temp.put(R.string.lbl_instant_card, rb.instantCard);
            temp.put(R.string.lbl_atm, rb.atm);
            list.add(temp);
        }
        mapList.put(R.string.lbl_list, list);
        this.map = mapList;
    }

    public BranchListResponse() {
    }
}
