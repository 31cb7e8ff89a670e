/*
 * Names every command the client protocol knows and maps each one to a two-character wire code.
 * Callers take a constant and pass it to codeOf, which finds the code in a single switch and
 * returns null when no case matches. The constants carry no data of their own, so the code table
 * lives only in that switch and must be kept in step with the constant list by hand.
 */
package app.protocol;

public enum CommandCode {

    /**
     * Declaration order sets ordinal() and the order of values() only; it has no link to the
     * protocol codes, which come solely from codeOf.
     */
    REGISTRATION,
    KEY_EXCHANGE,
    LOGIN,
    LOGOUT,
    CHANGE_PASSWORD,
    CHANGE_PASSWORD_WITH_USERNAME,
    CARD_BALANCE,
    CARD_INFO,
    CARD_TRANSFER,
    CARD_STATEMENT,
    CARD_BLOCK,
    CARD_TOPUP,
    CARD_PAY_BILL,
    CARD_PAY_PENALTY,
    CARD_PIN,
    TRACKING,
    CHEQUE_RQUEST,
    DEPOSIT_BALANCE,
    DEPOSIT_DETAILS,
    CHARITY_TRANSFER,
    DEPOSITED_CHEQUES,
    DEPOSIT_TRANSACTION_HISTORY,
    DEPOSIT_TRANSFER,
    DEPOSIT_FACILITY,
    DEPOSIT_TRANSFER_WITH_PASSWORD,
    DEPOSIT_PAYA,
    DEPOSIT_PAYA_WITH_PASSWORD,
    DEPOSIT_GIFT,
    DEPOSIT_TRANSFER_VALIDATE,
    DEPOSIT_TRANSFER_VALIDATE_WITH_PASSWORD,
    DEPOSIT_UPDATE,
    VERIFY_SHEBA,
    VERIFY_SHEBA_WITH_PASSWORD,
    SHEBA,
    PUBLIC_SHEBA,
    PUBLIC_PAY_BILL,
    PUBLIC_TOPUP,
    FETCH_NOTIFICATION,
    FETCH_BRANCHES,
    CHEQUE_DETAIL,
    ACCOUNT_CHEQUE_BOOK,
    CHEQUE_STATUS_REPORT,
    CHARITY_LIST,
    REQUEST_REFERENCE,
    PAYA_STATUS,
    SYNC_DATA,
    SAVE_CLIENT_INFO,
    DIRECT_PUBLIC_TOPUP,
    DIRECT_CARD_TOPUP,
    CARD_LIST,
    CARD_LIST_FOR_ASSIGN,
    CARD_LIST_FOR_UN_ASSIGN,
    CARD_ASSIGN,
    CARD_UN_ASSIGN,
    CARD_MOBILE_TRANSFER,
    DEPOSIT_LIST,
    CARD_ASSIGN_DEPOSIT,
    SMS_DEPOSIT_LIST,
    ACTIVE_SMS,
    INACTIVE_SMS,
    FINGERPRINT_ENABLE,
    FINGERPRINT_DISABLE,
    CARD_INFO_PUBLIC,
    CARD_TRANSFER_PUBLIC,
    LOAN_LIST,
    PAY_LOAN,
    CARD_DIRECT_TOPUP_CONFIRM,
    REGISTER_OTP,
    ACTIVE_OTP,
    DE_ACTIVE_OTP,
    SEND_OTP,
    CARD_PUBLIC_DIRECT_TOPUP_CONFIRM,
    PAYA_REASON,
    GET_CHEQUE_INFO,
    SUBMIT_CHEQUE,
    CHEQUE_INQUIRY,
    CHEQUE_INQUIRY_FINAL,
    CHEQUE_TRANSFER;

	/**
	 * Constants hold no state, so a new constant added without a matching case in codeOf gets a
	 * null code.
	 */
	CommandCode(){}
	
	// protocol code of the command, or null if it has none
	public static String codeOf(CommandCode cmd){
		// Starting at null is what makes unmatched commands return null, since only a matching
		// case assigns a value.
		String code = null;
		// A null cmd throws NullPointerException here, as any switch on an enum reference does,
		// before any case is tried.
		switch (cmd){
			// Codes stay strings so leading zeros survive: LOGIN yields "01", which as an int
			// would be just 1.
			case LOGIN : code = "01";break;
			case LOGOUT : code = "03";break;
			case CHANGE_PASSWORD : code = "04";break;
			case CHANGE_PASSWORD_WITH_USERNAME : code = "10";break;
			case CARD_BALANCE : code = "11";break;
			case CARD_INFO : code = "12";break;
			case CARD_TRANSFER : code = "13";break;
			case CARD_STATEMENT : code = "14";break;
			case CARD_BLOCK : code = "15";break;
			case CARD_TOPUP : code = "18";break;
			// Cases are not in numeric order, e.g. CARD_TOPUP gives "18" just before CARD_PAY_BILL
			// gives "16", so look a code up by searching the table, not by position.
			case CARD_PAY_BILL : code = "16";break;
			case CARD_PIN : code = "17";break;
			case TRACKING : code = "02";break;
			case CHEQUE_RQUEST : code = "21";break;
			case DEPOSIT_BALANCE : code = "31";break;
			case DEPOSIT_DETAILS : code = "37";break;
			case CHARITY_TRANSFER : code = "38";break;
			case DEPOSITED_CHEQUES : code = "39";break;
			case DEPOSIT_TRANSACTION_HISTORY : code = "57";break;
			case DEPOSIT_TRANSFER : code = "33";break;
            case DEPOSIT_TRANSFER_WITH_PASSWORD : code = "48";break;
            case DEPOSIT_PAYA : code = "56";break;
            case DEPOSIT_PAYA_WITH_PASSWORD : code = "84";break;
            case DEPOSIT_GIFT : code = "20";break;
            case DEPOSIT_TRANSFER_VALIDATE : code = "34";break;
            case DEPOSIT_TRANSFER_VALIDATE_WITH_PASSWORD : code = "47";break;
            case DEPOSIT_UPDATE : code = "05";break;
            case VERIFY_SHEBA : code = "40";break;
            case VERIFY_SHEBA_WITH_PASSWORD : code = "49";break;
            case SHEBA : code = "06";break;
            case PUBLIC_SHEBA : code = "51";break;
            case PUBLIC_PAY_BILL : code = "52";break;
            case PUBLIC_TOPUP : code = "53";break;
            case FETCH_NOTIFICATION : code = "60";break;
            case FETCH_BRANCHES : code = "54";break;
            case CHEQUE_DETAIL : code = "70";break;
            case ACCOUNT_CHEQUE_BOOK : code = "71";break;
            case CHEQUE_STATUS_REPORT : code = "72";break;
            case CHARITY_LIST : code = "46";break;
            case REQUEST_REFERENCE : code = "22";break;
            case PAYA_STATUS : code = "36";break;
            case SYNC_DATA : code = "08";break;
            case SAVE_CLIENT_INFO : code = "07";break;
            case DIRECT_PUBLIC_TOPUP : code = "55";break;
            case DIRECT_CARD_TOPUP : code = "23";break;
            // CARD_LIST, CARD_LIST_FOR_ASSIGN and CARD_LIST_FOR_UN_ASSIGN all yield "19", so the
            // code "19" alone cannot be turned back into a single command.
            case CARD_LIST : code = "19";break;
			case CARD_LIST_FOR_ASSIGN : code = "19";break;
            case CARD_LIST_FOR_UN_ASSIGN : code = "19";break;
			case CARD_ASSIGN : code = "73";break;
			case CARD_UN_ASSIGN : code = "74";break;
			case CARD_MOBILE_TRANSFER : code = "75";break;
			case DEPOSIT_LIST : code = "93";break;
			case CARD_ASSIGN_DEPOSIT : code = "97";break;
            case SMS_DEPOSIT_LIST : code = "94";break;
            case ACTIVE_SMS : code = "95";break;
            case INACTIVE_SMS : code = "96";break;
            case FINGERPRINT_ENABLE : code = "98";break;
            case FINGERPRINT_DISABLE : code = "99";break;
            case CARD_INFO_PUBLIC : code = "76";break;
            case CARD_TRANSFER_PUBLIC : code = "77";break;
            case LOAN_LIST : code = "27";break;
            case PAY_LOAN : code = "28";break;
            case CARD_DIRECT_TOPUP_CONFIRM : code = "24";break;
            case REGISTER_OTP : code = "81";break;
            case ACTIVE_OTP : code = "82";break;
            case DE_ACTIVE_OTP : code = "78";break;
            case SEND_OTP : code = "80";break;
            case CARD_PUBLIC_DIRECT_TOPUP_CONFIRM : code = "25";break;
            case PAYA_REASON : code = "83";break;
            case GET_CHEQUE_INFO : code = "85";break;
            case SUBMIT_CHEQUE : code = "87";break;
            case CHEQUE_INQUIRY : code = "88";break;
            case CHEQUE_INQUIRY_FINAL : code = "89";break;
            case CHEQUE_TRANSFER : code = "62";break;
            // REGISTRATION, KEY_EXCHANGE, CARD_PAY_PENALTY and DEPOSIT_FACILITY have no case and
            // land here, so codeOf returns null for them and callers must handle that null.
            default:;
		}
		return code;
	}

}
