/*
 * Holds one fund code row as a mutable bean with no equals or hashCode of its own, so two
 * instances with the same values still compare by identity.
 */
package za.co.garvevan.dto.gui.request;

import java.io.Serializable;

/**
 * A fund code: its id, code, description, batch and product code.
 */
public class FundCodeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String fundCode;
	private String fundDescription;
	private String batch;
	/**
	 * Integer rather than int, so a fund without a product code can hold null; unboxing it while
	 * null throws NullPointerException.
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
