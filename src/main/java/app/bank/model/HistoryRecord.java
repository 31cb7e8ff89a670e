package app.bank.model;

/**
 * One row of ghavamin_history: a sent request, its tracking id and the handled status.
 */
public class HistoryRecord {

	/**
	 * The row's INTEGER key, held as text the way queryHistory reads it.
	 */
	public String id;
	public String trackingId;
	public String messageType;
	public String commandType;
	public String entity;
	public String status;
	public String date;
	public String desc;

	public HistoryRecord() {
	}

}
