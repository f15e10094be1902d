/*
 * Serializable carrier of a request category: its key, its name, the request kinds chosen for it,
 * its creator and its timestamps. It holds no logic, and the list of kinds is kept by reference.
 */
package za.co.garvevan.dto.userprofiles;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * A request category and the request kinds in it.
 */
public class RequestCategoryDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so a category that has not been stored can carry a null id, unlike the primitive
	 * long keys of RuleDTO or ProfileRoleDTO.
	 */
	private Long id;
	private String name;
	/**
	 * Null until set; getter and setter share the list by reference, so a caller must tell an
	 * empty list apart from a null one.
	 */
	private List<RequestKindType> selectedRequestKindsList;
	private String createdBy;
	/**
	 * java.sql.Timestamp rather than Date, so these times keep the nanosecond field that JDBC
	 * timestamps carry.
	 */
	private Timestamp createdTime;
	private Timestamp modifiedTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<RequestKindType> getSelectedRequestKindsList() {
		return selectedRequestKindsList;
	}

	public void setSelectedRequestKindsList(List<RequestKindType> selectedRequestKindsList) {
		this.selectedRequestKindsList = selectedRequestKindsList;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Timestamp getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Timestamp createdTime) {
		this.createdTime = createdTime;
	}

	public Timestamp getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(Timestamp modifiedTime) {
		this.modifiedTime = modifiedTime;
	}
}
