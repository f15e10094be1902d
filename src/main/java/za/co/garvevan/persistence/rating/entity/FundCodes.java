/*
 * Maps one row of RATING.FUND_CODES: a fund code string with its description, batch and a numeric
 * product code, keyed by a separate caller-assigned long id.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A fund code with its description, batch and the product it belongs to.
 */
@Entity
@Table(name = "FUND_CODES", schema = "RATING")
public class FundCodes {
	@Id
	private long id;
	/**
	 * The code is a separate column from the primary key, so nothing here makes it unique.
	 */
	private String fundCode;
	private String fundDescription;
	private String batch;
	/**
	 * A bare Integer, not a relation. ProductCodes uses a long id, so comparing the two needs
	 * widening, and this value may be null.
	 */
	private Integer productCode;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getFundCode() {
		return fundCode;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public String getFundDescription() {
		return fundDescription;
	}

	public void setFundDescription(String fundDescription) {
		this.fundDescription = fundDescription;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public Integer getProductCode() {
		return productCode;
	}

	public void setProductCode(Integer productCode) {
		this.productCode = productCode;
	}
}
