/*
 * JPA entity for AGREEMENT.REQUEST_CATEGORY_KINDS: one request kind held by one request category.
 * It is written through the category's cascade, and RequestEnumEntityManager removes rows the
 * category no longer lists.
 */
package za.co.garvevan.persistence.agreement.entity;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * A request kind that belongs to a request category.
 */
@Entity
@Table(name = "REQUEST_CATEGORY_KINDS", schema = "AGREEMENT")
public class RequestCategoryKindsEntity {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * The owning side of the category link: the REQUESTCATEGORY_ID column is written from this
	 * field, not from the category's list.
	 */
	@ManyToOne
	@JoinColumn(name = "REQUESTCATEGORY_ID")
	private RequestCategoryEntity requestCategoryEntity;
	/**
	 * Stored as the enum constant's name, so renaming a RequestKindType constant leaves old rows
	 * unreadable.
	 */
	@Enumerated(EnumType.STRING)
	private RequestKindType requestKind;
	/**
	 * Filled by RequestEnumEntityManager only while null, so it keeps whoever first saved the
	 * kind.
	 */
	private String createdBy;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public RequestCategoryEntity getRequestCategoryEntity() {
		return requestCategoryEntity;
	}

	public void setRequestCategoryEntity(RequestCategoryEntity requestCategoryEntity) {
		this.requestCategoryEntity = requestCategoryEntity;
	}

	public RequestKindType getRequestKind() {
		return requestKind;
	}

	public void setRequestKind(RequestKindType requestKind) {
		this.requestKind = requestKind;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
}
