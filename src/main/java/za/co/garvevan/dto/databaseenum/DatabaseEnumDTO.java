package za.co.garvevan.dto.databaseenum;

import java.io.Serializable;
import java.util.Objects;

/**
 * A value of an enumeration kept in the database: its key (as text) and its name. Two values are
 * equal when they are of the same enumeration and have the same key.
 */
public abstract class DatabaseEnumDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String name;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The key as a number; 0 while no key is set. A key that is not numeric text throws
	 * NumberFormatException.
	 */
	public int getKeyInt() {
		return key == null ? 0 : Integer.parseInt(key.trim());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		return Objects.equals(key, ((DatabaseEnumDTO) obj).key);
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass().getName(), key);
	}

	/**
	 * The name, as the screens show the value.
	 */
	@Override
	public String toString() {
		return name;
	}
}
