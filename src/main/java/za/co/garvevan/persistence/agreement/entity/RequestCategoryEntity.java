/*
 * JPA entity for AGREEMENT.REQUEST_CATEGORY: a named category that owns a list of request-kind
 * rows. RequestEnumEntityManager stamps the creator and the times, and links each kind back to
 * this category before persisting or merging it.
 */
package za.co.garvevan.persistence.agreement.entity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A named category of request kinds, as teams are given them.
 */
@Entity
@Table(name = "REQUEST_CATEGORY", schema = "AGREEMENT")
public class RequestCategoryEntity {
	/**
	 * Assigned by the database on insert and null until then.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String name;
	private String createdBy;
	private Timestamp creationTime;
	private Timestamp modificationTime;
	/**
	 * The kind rows own the link (mappedBy), so each one's requestCategoryEntity must point here
	 * or its row gets no category. CascadeType.ALL carries persist, merge and remove of the
	 * category on to its kinds.
	 */
	@OneToMany(mappedBy = "requestCategoryEntity", cascade = CascadeType.ALL)
	private List<RequestCategoryKindsEntity> requestCategoryKindsList = new ArrayList<>();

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

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Timestamp getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Timestamp creationTime) {
		this.creationTime = creationTime;
	}

	public Timestamp getModificationTime() {
		return modificationTime;
	}

	public void setModificationTime(Timestamp modificationTime) {
		this.modificationTime = modificationTime;
	}

	public List<RequestCategoryKindsEntity> getRequestCategoryKindsList() {
		return requestCategoryKindsList;
	}

	public void setRequestCategoryKindsList(List<RequestCategoryKindsEntity> requestCategoryKindsList) {
		this.requestCategoryKindsList = requestCategoryKindsList;
	}
}
