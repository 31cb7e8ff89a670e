/*
 * Parses one deposit from a five-field slice into its number, account type, owner type, withdrawal
 * right and active flag, with the currency fixed to IRR. The reply's active flag can then be
 * forced to false by a boolean stored in the default shared preferences under the deposit number.
 * A missing preference defaults to true, so only an explicit false changes the result, and a
 * stored true never makes an inactive deposit active. The constructor reads GlobalContext.context,
 * so that context must be set before any deposit is parsed.
 */
package app.deposit2;

import app.bank.model.response.BaseResponse;
import app.protocol.AccountType;
import app.protocol.OwnerType;
import app.protocol.SignatureType;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorredex.mbs.ghavamin.common.GlobalContext;

public class DepositInfo extends BaseResponse {

	public static final long serialVersionUID = 7014766661809109168L;

	public String depositNo, depositCurrency;
	public AccountType depositType;
	public OwnerType depositOwnerType;
	public SignatureType depositWithdrawalRight;
	/**
	 * Set on every parse from the application-wide context and kept on the object.
	 */
	public SharedPreferences myPref;
	
	public boolean active;

	public DepositInfo() {
	}

	public DepositInfo(String[] _header) {
		myPref = PreferenceManager.getDefaultSharedPreferences(GlobalContext.context);
		depositNo = _header[0];
		// A code with no case leaves depositType null.
		switch (_header[1]) {
			case "D":
				depositType = AccountType.SAVING;
				break;

			case "E":
				depositType = AccountType.MANAGED;
				break;

			//Current
			case "J":
				depositType = AccountType.CURRENT;
				break;
			//Long Term
			case "L":
				depositType = AccountType.LONG_TERM;
				break;
			//Short Term
			case "S":
				depositType = AccountType.SHORT_TERM;
				break;
			//Long Term Vip
			case "N":
				depositType = AccountType.LONG_TERM_VIP;
				break;
			//Short Term Vip
			case "H":
				depositType = AccountType.SHORT_TERM_VIP;
				break;
			case "O":
				depositType = AccountType.OTHER;
				break;
		}
		depositCurrency = "IRR";
		// An owner code other than A, L, B or O leaves depositOwnerType null; a null field at
		// position 2 would throw here.
		if (_header[2].equals("A"))
			depositOwnerType = OwnerType.ACTUAL;
		else if (_header[2].equals("L"))
			depositOwnerType = OwnerType.LEGAL;
		else if (_header[2].equals("B"))
			depositOwnerType = OwnerType.BANK;
		else if (_header[2].equals("O"))
			depositOwnerType = OwnerType.OTHER;
		// The withdrawal right follows the same pattern: A, C, N or O map to a value, and anything
		// else leaves it null.
		if (_header[3].equals("A"))
			depositWithdrawalRight = SignatureType.ALONE;
		else if (_header[3].equals("C"))
			depositWithdrawalRight = SignatureType.CONDITIONAL;
		else if (_header[3].equals("N"))
			depositWithdrawalRight = SignatureType.NONE;
		else if (_header[3].equals("O"))
			depositWithdrawalRight = SignatureType.OTHER;
		switch (_header[4]) {
			case "A":
				active = true;
				break;
			case "I":
				active = false;
				break;
		}
		// a deposit switched off in the local preferences stays inactive
		if(!myPref.getBoolean(depositNo, true))
			active = myPref.getBoolean(depositNo, true);
	}

}
