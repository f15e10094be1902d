/*
 * Carries the oid, name and description of one type as a serializable bean that also implements
 * ITypeFLO. It can be built empty and filled through setters, or filled from a TypeVO.
 */
package za.co.garvevan.dto.spec;

import java.io.Serializable;

import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.interfaces.common.ITypeFLO;

/**
 * A type of the core type tree: its oid, name and description.
 */
public class TypeDTO implements Serializable, ITypeFLO {

	private static final long serialVersionUID = 1L;

	private long oid;
	private String name;
	private String description;

	public TypeDTO() {
	}

	/**
	 * Copies the three values once, so later changes to the value object do not reach this bean; a
	 * null argument fails with a NullPointerException at the first getter call.
	 */
	public TypeDTO(TypeVO typeVO) {
		this.oid = typeVO.getOid();
		this.name = typeVO.getName();
		this.description = typeVO.getDescription();
	}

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
