/*
 * Maps SRS.REPORTING_STATUS: a statement for one agreement with its kind, the time it was made,
 * and its replies, which are saved and removed together with it.
 */
package za.co.garvevan.persistence.srs.entity;

import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A statement produced for an agreement, with the replies of the systems it was sent to.
 */
@Entity
@Table(name = "REPORTING_STATUS", schema = "SRS")
public class ReportingStatusEntity {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Primitive columns, so a new object holds 0 until set.
	 */
	private long agreementNumber;
	private int statementKind;
	/**
	 * Keeps the date and the time of day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date systemDate;
	/**
	 * Inverse side: the reply's reportingStatus field owns the foreign key, so each added reply
	 * must also point back here; the list is null on a new object until set.
	 */
	@OneToMany(mappedBy = "reportingStatus", cascade = CascadeType.ALL)
	private List<ReportingReplyEntity> replyList;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public int getStatementKind() {
		return statementKind;
	}

	public void setStatementKind(int statementKind) {
		this.statementKind = statementKind;
	}

	public Date getSystemDate() {
		return systemDate;
	}

	public void setSystemDate(Date systemDate) {
		this.systemDate = systemDate;
	}

	public List<ReportingReplyEntity> getReplyList() {
		return replyList;
	}

	public void setReplyList(List<ReportingReplyEntity> replyList) {
		this.replyList = replyList;
	}
}
