// Stand-in for the core system (outside this program): one entry of its type catalogue.
package za.co.garvevan.common.domain;

import java.io.Serializable;

/**
 * A core type: its oid, name and description.
 */
public class TypeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long oid;
	private String name;
	private String description;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
