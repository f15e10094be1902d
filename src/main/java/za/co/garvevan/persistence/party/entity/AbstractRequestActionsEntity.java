/*
 * JPA entity for rows of PARTY.REQUEST_ACTIONS. Each row holds one request kind, four allow flags
 * and the usual dating and audit columns. Because the inheritance strategy is SINGLE_TABLE, any
 * entity that extends this class stores its rows in this same table, and JPA tells them apart by a
 * discriminator column, DTYPE by default since none is declared here. No relation is mapped in
 * this class, so nothing is loaded or cascaded with a row.
 */
package za.co.garvevan.persistence.party.entity;

import java.sql.Timestamp;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The request actions (raise, authorise, decline, view) allowed for a request kind, as the owner
 * that links them (such as a party profile) holds them.
 */
@Entity
@Table(name = "REQUEST_ACTIONS", schema = "PARTY")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
public class AbstractRequestActionsEntity {
	/**
	 * The database assigns the oid on insert through an identity column. Because the field is a
	 * primitive long, it reads 0 until then, not null.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long oid;
	private int requestKind;
	/**
	 * The four allow flags are primitives, so on a new instance each is false until set. An action
	 * that was never set therefore reads as not allowed.
	 */
	private boolean allowRaise;
	private boolean allowAuthorise;
	private boolean allowDecline;
	private boolean allowView;
	private int version;
	private String createdBy;
	/**
	 * TemporalType.DATE keeps only the calendar day, so any time of day set on effectiveFrom or
	 * effectiveTo is dropped when stored.
	 */
	@Temporal(TemporalType.DATE)
	private Date effectiveFrom;
	@Temporal(TemporalType.DATE)
	private Date effectiveTo;
	private Timestamp modificationTime;
	/**
	 * Under the condition that PartyLanguagesEntityManager.current builds, a dated row counts as
	 * current only while this is null and effectiveTo is null or after today.
	 */
	private Timestamp replacementTime;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public int getRequestKind() {
		return requestKind;
	}

	public void setRequestKind(int requestKind) {
		this.requestKind = requestKind;
	}

	public boolean isAllowRaise() {
		return allowRaise;
	}

	public void setAllowRaise(boolean allowRaise) {
		this.allowRaise = allowRaise;
	}

	public boolean isAllowAuthorise() {
		return allowAuthorise;
	}

	public void setAllowAuthorise(boolean allowAuthorise) {
		this.allowAuthorise = allowAuthorise;
	}

	public boolean isAllowDecline() {
		return allowDecline;
	}

	public void setAllowDecline(boolean allowDecline) {
		this.allowDecline = allowDecline;
	}

	public boolean isAllowView() {
		return allowView;
	}

	public void setAllowView(boolean allowView) {
		this.allowView = allowView;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Date getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(Date effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	public Date getEffectiveTo() {
		return effectiveTo;
	}

	public void setEffectiveTo(Date effectiveTo) {
		this.effectiveTo = effectiveTo;
	}

	public Timestamp getModificationTime() {
		return modificationTime;
	}

	public void setModificationTime(Timestamp modificationTime) {
		this.modificationTime = modificationTime;
	}

	public Timestamp getReplacementTime() {
		return replacementTime;
	}

	public void setReplacementTime(Timestamp replacementTime) {
		this.replacementTime = replacementTime;
	}
}
