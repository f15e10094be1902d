/*
 * JPA entity for SRS.GUIREQUEST at the root of a stored screen request. It owns its instance-type
 * rows and request rows through one-to-many links that cascade every operation, so persisting or
 * merging it stores the whole graph beneath it.
 */
package za.co.garvevan.persistence.srs.entity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A request raised from the screens: its target party and agreement, the stored images of the
 * screen objects and the requests raised for it.
 */
@Entity
@Table(name = "GUIREQUEST", schema = "SRS")
public class GuiRequestEntity {
	/**
	 * Identity value from the database, null until inserted. Child rows receive it in
	 * GUIREQUEST_ID on the same flush.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Plain int kind code with no enum mapping.
	 */
	private int guiRequestKind;
	private Long agreementNr;
	private Long partyOid;
	/**
	 * Primitive, so it is always stored, 0 if unset, whereas the agreement number and party oid
	 * above may be null.
	 */
	private long createdByOid;
	private Timestamp requestDate;
	private Timestamp requestedDate;
	/**
	 * Unidirectional: this side writes GUIREQUEST_ID into the child table, so the children need no
	 * back reference. The list starts empty, so callers can add to it without a null check.
	 */
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "GUIREQUEST_ID")
	private List<GuiRequestTypeEntity> instanceTypeList = new ArrayList<>();
	/**
	 * Uses the same GUIREQUEST_ID column name as the list above, but this column is in
	 * GuiRequestRequestEntity's GUIREQUEST_REQUEST table.
	 */
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "GUIREQUEST_ID")
	private List<GuiRequestRequestEntity> requestList = new ArrayList<>();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getGuiRequestKind() {
		return guiRequestKind;
	}

	public void setGuiRequestKind(int guiRequestKind) {
		this.guiRequestKind = guiRequestKind;
	}

	public Long getAgreementNr() {
		return agreementNr;
	}

	public void setAgreementNr(Long agreementNr) {
		this.agreementNr = agreementNr;
	}

	public Long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(Long partyOid) {
		this.partyOid = partyOid;
	}

	public long getCreatedByOid() {
		return createdByOid;
	}

	public void setCreatedByOid(long createdByOid) {
		this.createdByOid = createdByOid;
	}

	public Timestamp getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Timestamp requestDate) {
		this.requestDate = requestDate;
	}

	public Timestamp getRequestedDate() {
		return requestedDate;
	}

	public void setRequestedDate(Timestamp requestedDate) {
		this.requestedDate = requestedDate;
	}

	public List<GuiRequestTypeEntity> getInstanceTypeList() {
		return instanceTypeList;
	}

	public void setInstanceTypeList(List<GuiRequestTypeEntity> instanceTypeList) {
		this.instanceTypeList = instanceTypeList;
	}

	public List<GuiRequestRequestEntity> getRequestList() {
		return requestList;
	}

	public void setRequestList(List<GuiRequestRequestEntity> requestList) {
		this.requestList = requestList;
	}
}
