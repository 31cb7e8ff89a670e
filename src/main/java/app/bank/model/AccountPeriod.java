/*
 * Plain data holder for a titled period with opening and closing timestamps and active and
 * archived flags.
 */
package app.bank.model;

import java.sql.Timestamp;

public class AccountPeriod {

	public Timestamp openedDate;
	public Timestamp closedDate;
	public String title;

	public boolean active;
	public boolean archived;

}
