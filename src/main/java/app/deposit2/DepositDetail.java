/*
 * Parses a deposit detail reply into a branch code, an open date, a Persian status label, a
 * Persian product-type label and the deposit number, then fills the display map. branchName and
 * description are not set by this constructor, so their map entries are null.
 */
package app.deposit2;

import app.bank.model.response.BaseResponse;

import com.lorredex.mbs.ghavamin.R;

import java.util.HashMap;

public class DepositDetail extends BaseResponse {

	public static final long serialVersionUID = 9175672852526689479L;

	public String depositNo, branchCode, branchName, 
				openDate, status, type, description;

	public DepositDetail() {
	}

	public DepositDetail(String[] _header) {
		branchCode = _header[0];
		openDate = _header[1];

		// Status codes A, D and C get their own labels; any other code gets the unknown label.
		switch (_header[2]) {
		case "A":
			status = "فعال";
			break;
		case "D":
			status = "راکد";
			break;
		case "C":
			status = "بسته شده";
			break;

		default:
			status = "نا مشخص";
			break;
		}
		// Product codes are matched exactly, case included. An unlisted code gets the unknown
		// label rather than failing.
		switch (_header[3]) {
        case "SA-PROD-HKHA":
			type = "قرض الحسنه پس انداز هدیه خاتم";
			break;
        case "CA-PROD-QJCA":
			type = "قرض الحسنه جاری متمرکز";
			break;
        case "SA-SHORT-ZARIN":
			type = "سپرده کوتاه مدت زرین";
			break;
        case "SA-PRD1-FD1YD":
			type = "سپرده یکساله 4";
			break;
        case "SA-PROD-QHSA":
			type = "قرض الحسنه پس انداز خاتم ";
			break;
        case "SA-PROD-S89SA":
			type = "کوتاه مدت روز شمار";
			break;
        case "SA-ZARIN-SAHAM":
			type = "حساب کوتاه مدت";
			break;
        case "SA-PROD-S91SA":
			type = "سپرده کوتاه مدت عادی";
			break;
        case "CA-PROD-QJNC":
			type = "قرض الحسنه جاری فاقد دسته چک";
			break;
        default:
			type = "نا مشخص";
			break;
		}
		// The deposit number comes last in the reply, after the two codes.
		depositNo = _header[4];

		// The map holds the values as they stand now, and depositNo is parsed but not put in it.
		map = new HashMap<Integer, Object>();
		map.put(R.string.lbl_transaction_item_branch_code, branchCode);
		map.put(R.string.lbl_open_date, openDate);
		map.put(R.string.lbl_status, status);
		map.put(R.string.lbl_type_deposit, type);
		map.put(R.string.lbl_type_deposit_description, description);
		map.put(R.string.lbl_type_deposit_branch, branchName);

	}

}
