/*
 * Maps SRS.REPORTING_REPLY: one reply per receiving system for a statement, holding the document
 * type made there and that system's id for it.
 */
package za.co.garvevan.persistence.srs.entity;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import za.co.garvevan.interfaces.services.SBIDocumentType;

/**
 * Reply to a statement: the kind of document the receiving system made and its id there.
 */
@Entity
@Table(name = "REPORTING_REPLY", schema = "SRS")
public class ReportingReplyEntity {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Owning side of the statement link: REPORTINGSTATUS_ID is filled from this field, not from
	 * the statement's replyList, so it must be set for the reply to belong to a statement.
	 */
	@ManyToOne
	@JoinColumn(name = "REPORTINGSTATUS_ID")
	private ReportingStatusEntity reportingStatus;
	/**
	 * Stored by constant name.
	 */
	@Enumerated(EnumType.STRING)
	private SBIDocumentType documentType;
	/**
	 * Key given by the receiving system, kept as text.
	 */
	private String externalId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ReportingStatusEntity getReportingStatus() {
		return reportingStatus;
	}

	public void setReportingStatus(ReportingStatusEntity reportingStatus) {
		this.reportingStatus = reportingStatus;
	}

	public SBIDocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(SBIDocumentType documentType) {
		this.documentType = documentType;
	}

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}
}
