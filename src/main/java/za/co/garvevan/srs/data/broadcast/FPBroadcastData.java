/*
 * Holds, per agreement, its identifiers, status, a user flag and the accreditation categories to
 * broadcast. It is a plain serializable bean: setters store the given references and getters hand
 * them back unchanged, so a list passed in stays shared with the caller.
 */
package za.co.garvevan.srs.data.broadcast;

import java.io.Serializable;
import java.util.List;

import za.co.garvevan.dto.agreement.ProductAccreditationDTO;

/**
 * The fit and proper data of one agreement that is broadcast to Blueprint professional: the
 * agreement, and its accreditation categories with their products.
 */
public class FPBroadcastData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The agreement number and thirteen digit code are boxed Long, so they may be null until set,
	 * while bbpUser is a primitive and reads false until set.
	 */
	private Long agreementNumber;
	private Long thirteenDigitCode;
	private String agreementStatus;
	private boolean bbpUser;
	private List<Category> categories;

	public Long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(Long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public Long getThirteenDigitCode() {
		return thirteenDigitCode;
	}

	public void setThirteenDigitCode(Long thirteenDigitCode) {
		this.thirteenDigitCode = thirteenDigitCode;
	}

	public String getAgreementStatus() {
		return agreementStatus;
	}

	public void setAgreementStatus(String agreementStatus) {
		this.agreementStatus = agreementStatus;
	}

	public boolean isBbpUser() {
		return bbpUser;
	}

	public void setBbpUser(boolean bbpUser) {
		this.bbpUser = bbpUser;
	}

	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	/**
	 * One accreditation category and the products accredited in it.
	 */
	public class Category implements Serializable {

		/**
		 * Category is an inner, not static, class. It can only be created through an outer
		 * instance, as in data.new Category(), and serializing it also writes that enclosing
		 * FPBroadcastData.
		 */
		private static final long serialVersionUID = 1L;

		private String number;
		private List<ProductAccreditationDTO> products;

		public String getNumber() {
			return number;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public List<ProductAccreditationDTO> getProducts() {
			return products;
		}

		public void setProducts(List<ProductAccreditationDTO> products) {
			this.products = products;
		}
	}
}
