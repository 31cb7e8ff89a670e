/*
 * Response holder that pairs a card number with its card index text and does no parsing of its
 * own.
 */
package app.bank.model.response.transaction;

import app.bank.model.response.BaseResponse;

public class CardIndexResponse extends BaseResponse {

	public String cardNo;
	public String cardIndex;

}
