/*
 * Maps one row of RATING.MAX_EXTERNAL_REF, holding for a node type and a role player the data
 * type, length, minimum, maximum and current value of an external reference. Every value is a
 * String, and nothing in the class advances currentReference or checks it against minValue and
 * maxValue, so callers must do both.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The range and current value of the external references of one node type and role player.
 */
@Entity
@Table(name = "MAX_EXTERNAL_REF", schema = "RATING")
public class MaxExternalRef {
	/**
	 * Generated by the database on insert (IDENTITY), so the id is null on a new instance until it
	 * is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private int nodeType;
	private String dataType;
	/**
	 * The explicit column name pins this field to REF_LENGTH instead of the default taken from the
	 * field name.
	 */
	@Column(name = "REF_LENGTH")
	private int length;
	/**
	 * As strings, these values compare character by character, not as numbers. For example,
	 * "9".compareTo("10") is positive, so a numeric range check must parse them first unless every
	 * value is padded to the same length.
	 */
	private String minValue;
	private String maxValue;
	private String currentReference;
	private String rolePlayerAnchor;
	/**
	 * A primitive int, so it holds 0 on a new instance, while rolePlayerTypeId below is a nullable
	 * Long.
	 */
	private int rolePlayerCompId;
	private Long rolePlayerTypeId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getNodeType() {
		return nodeType;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public String getCurrentReference() {
		return currentReference;
	}

	public void setCurrentReference(String currentReference) {
		this.currentReference = currentReference;
	}

	public String getRolePlayerAnchor() {
		return rolePlayerAnchor;
	}

	public void setRolePlayerAnchor(String rolePlayerAnchor) {
		this.rolePlayerAnchor = rolePlayerAnchor;
	}

	public int getRolePlayerCompId() {
		return rolePlayerCompId;
	}

	public void setRolePlayerCompId(int rolePlayerCompId) {
		this.rolePlayerCompId = rolePlayerCompId;
	}

	public Long getRolePlayerTypeId() {
		return rolePlayerTypeId;
	}

	public void setRolePlayerTypeId(Long rolePlayerTypeId) {
		this.rolePlayerTypeId = rolePlayerTypeId;
	}
}
