/*
 * JPA entity for SRS.GUIREQUEST_REQUEST, owned by GuiRequestEntity through GUIREQUEST_ID, with its
 * own cascaded list of instance links.
 */
package za.co.garvevan.persistence.srs.entity;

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
 * One request of a GUI request: its kind, the oid of the request once raised and the stored
 * instances it was raised from.
 */
@Entity
@Table(name = "GUIREQUEST_REQUEST", schema = "SRS")
public class GuiRequestRequestEntity {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Plain int kind code.
	 */
	private int requestKind;
	/**
	 * Primitive, so it is 0 on a request until an oid is set.
	 */
	private long requestOid;
	/**
	 * Unidirectional: GUIREQUESTREQUEST_ID in the link table is written from this side. Cascade
	 * ALL stores and removes the links together with the request.
	 */
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "GUIREQUESTREQUEST_ID")
	private List<GuiRequestRequestInstanceLinkEntity> requestInstanceList = new ArrayList<>();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getRequestKind() {
		return requestKind;
	}

	public void setRequestKind(int requestKind) {
		this.requestKind = requestKind;
	}

	public long getRequestOid() {
		return requestOid;
	}

	public void setRequestOid(long requestOid) {
		this.requestOid = requestOid;
	}

	public List<GuiRequestRequestInstanceLinkEntity> getRequestInstanceList() {
		return requestInstanceList;
	}

	public void setRequestInstanceList(List<GuiRequestRequestInstanceLinkEntity> requestInstanceList) {
		this.requestInstanceList = requestInstanceList;
	}
}
