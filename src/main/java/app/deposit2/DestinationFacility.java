/*
 * Holds only the destination facility owner's name in a public field, with no parsing constructor.
 */
package app.deposit2;

import app.bank.model.response.BaseResponse;

public class DestinationFacility extends BaseResponse {

	public static final long serialVersionUID = -3837487022509715736L;

	public String destinationFacilityOwner;

	public DestinationFacility() {
	}

}
