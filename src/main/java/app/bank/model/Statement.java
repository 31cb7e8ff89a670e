/*
 * Plain data holder of five text fields: name, reference, description, reference code and note.
 */
package app.bank.model;

public class Statement {

	public String name;
	public String reference;
	public String description;

	public String referenceCode;
	public String note;

}
