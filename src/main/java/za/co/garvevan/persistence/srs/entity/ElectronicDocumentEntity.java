package za.co.garvevan.persistence.srs.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An electronic document held for the reporting screens, found by its own oid or by the oid of
 * its content.
 */
@Entity
@Table(name = "ELECTRONIC_DOCUMENT", schema = "SRS")
public class ElectronicDocumentEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	private long oid;
	private long contentOid;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public long getContentOid() {
		return contentOid;
	}

	public void setContentOid(long contentOid) {
		this.contentOid = contentOid;
	}
}
