/*
 * Response holder with date-time, deposit number and card number fields and no parsing of its own.
 */
package app.bank.model.response.transaction;

import app.bank.model.response.BaseResponse;

public class CardDepositDetail extends BaseResponse {
	public String dateTime;
	public String depositNo;
	public String cardNo;

}
