/*
 * JPA entity for AGREEMENT.REQUEST_KIND: a request kind's required number of authorisers and its
 * conversion time. The kinds are read in id order by RequestEnumEntityManager.
 */
package za.co.garvevan.persistence.agreement.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A request kind: how many authorisers it needs and when it moved to the new screens.
 */
@Entity
@Table(name = "REQUEST_KIND", schema = "AGREEMENT")
public class RequestKindEntity {
	/**
	 * Has no generated value; the ids come from the stored rows.
	 */
	@Id
	private Integer id;
	private int requiredAuthorisers;
	/**
	 * TIMESTAMP keeps both the date and the time of day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date conversionTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getRequiredAuthorisers() {
		return requiredAuthorisers;
	}

	public void setRequiredAuthorisers(int requiredAuthorisers) {
		this.requiredAuthorisers = requiredAuthorisers;
	}

	public Date getConversionTime() {
		return conversionTime;
	}

	public void setConversionTime(Date conversionTime) {
		this.conversionTime = conversionTime;
	}
}
