package za.co.garvevan.dto.reports;

import java.io.Serializable;

/**
 * A branch or unit that the user manages: its kind, name and party oid.
 */
public class BranchOrUnitDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Type type;
	private String name;
	private long id;

	public BranchOrUnitDTO() {
	}

	public BranchOrUnitDTO(Type type, String name, long id) {
		this.type = type;
		this.name = name;
		this.id = id;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Whether the node is a branch or a unit.
	 */
	public enum Type {
		BRANCH,
		UNIT;
	}
}
