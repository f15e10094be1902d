/*
 * JPA entity mapped to RATING.STANLIB_DPE_BATCH_REPLY. Each row copies the header fields of a
 * batch (batch code, file id, record count, source company and timestamp). Next to them it keeps
 * the time of the reply and the counts that the reply reports. It is a plain holder with getters
 * and setters, and the database fills the Long id from its identity column on insert. Nothing here
 * checks that the counts agree with the header record count or with each other.
 */
package za.co.garvevan.persistence.rating.entity;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The reply sent for a Stanlib DPE batch: the header it answers and the counts of the batch.
 */
@Entity
@Table(name = "STANLIB_DPE_BATCH_REPLY", schema = "RATING")
public class StanlibDPEBatchReplyEntity {
	/**
	 * Null until the row is inserted and flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String headerBatchcode;
	private String headerFileid;
	/**
	 * The count fields are primitive ints, so any count that is never set defaults to 0 rather
	 * than null.
	 */
	private int headerRecordcount;
	private String headerSourcecompany;
	/**
	 * Two timestamps are kept: the one carried in the batch header and, on the next field, the
	 * time of the reply itself.
	 */
	private Timestamp headerTimestamp;
	private Timestamp replyTimestamp;
	private int dpesuccessfullcount;
	private int dpetxnrejectcount;
	private int codCount;
	private int totalsrsrecordscount;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getHeaderBatchcode() {
		return headerBatchcode;
	}

	public void setHeaderBatchcode(String headerBatchcode) {
		this.headerBatchcode = headerBatchcode;
	}

	public String getHeaderFileid() {
		return headerFileid;
	}

	public void setHeaderFileid(String headerFileid) {
		this.headerFileid = headerFileid;
	}

	public int getHeaderRecordcount() {
		return headerRecordcount;
	}

	public void setHeaderRecordcount(int headerRecordcount) {
		this.headerRecordcount = headerRecordcount;
	}

	public String getHeaderSourcecompany() {
		return headerSourcecompany;
	}

	public void setHeaderSourcecompany(String headerSourcecompany) {
		this.headerSourcecompany = headerSourcecompany;
	}

	public Timestamp getHeaderTimestamp() {
		return headerTimestamp;
	}

	public void setHeaderTimestamp(Timestamp headerTimestamp) {
		this.headerTimestamp = headerTimestamp;
	}

	public Timestamp getReplyTimestamp() {
		return replyTimestamp;
	}

	public void setReplyTimestamp(Timestamp replyTimestamp) {
		this.replyTimestamp = replyTimestamp;
	}

	public int getDpesuccessfullcount() {
		return dpesuccessfullcount;
	}

	public void setDpesuccessfullcount(int dpesuccessfullcount) {
		this.dpesuccessfullcount = dpesuccessfullcount;
	}

	public int getDpetxnrejectcount() {
		return dpetxnrejectcount;
	}

	public void setDpetxnrejectcount(int dpetxnrejectcount) {
		this.dpetxnrejectcount = dpetxnrejectcount;
	}

	public int getCodCount() {
		return codCount;
	}

	public void setCodCount(int codCount) {
		this.codCount = codCount;
	}

	public int getTotalsrsrecordscount() {
		return totalsrsrecordscount;
	}

	public void setTotalsrsrecordscount(int totalsrsrecordscount) {
		this.totalsrsrecordscount = totalsrsrecordscount;
	}
}
