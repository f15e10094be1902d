package za.co.garvevan.database;

/**
 * One parameter of a prepared statement: its position (from 1) and its value.
 */
public class PreparedStatementObject {

	private int index;
	private Object value;

	public PreparedStatementObject(int index, Object value) {
		this.index = index;
		this.value = value;
	}

	public int getIndex() {
		return index;
	}

	public Object getValue() {
		return value;
	}
}
