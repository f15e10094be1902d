/*
 * Describes one generated cons code: its type, the code text, and an optional anchor that is
 * another record of the same class. A record can be built empty and filled by setters, or built in
 * one step through the three-argument constructor.
 */
package za.co.garvevan.dto.agreement;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.ConsCodeType;

/**
 * Cons code generation data, as the business tier passes it between screens, converters and
 * managers.
 */
public class ConsCodeGenerationDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private ConsCodeType codeType;
	/**
	 * Links to a further record, so records form a chain that ends at a null anchor. equals and
	 * hashCode follow the whole chain, so their work grows with its length.
	 */
	private ConsCodeGenerationDTO anchor;

	public ConsCodeGenerationDTO() {
	}

	public ConsCodeGenerationDTO(ConsCodeType codeType, String code, ConsCodeGenerationDTO anchor) {
		this.codeType = codeType;
		this.code = code;
		this.anchor = anchor;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ConsCodeType getCodeType() {
		return codeType;
	}

	public void setCodeType(ConsCodeType codeType) {
		this.codeType = codeType;
	}

	public ConsCodeGenerationDTO getAnchor() {
		return anchor;
	}

	public void setAnchor(ConsCodeGenerationDTO anchor) {
		this.anchor = anchor;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ConsCodeGenerationDTO other = (ConsCodeGenerationDTO) obj;
		return Objects.equals(code, other.code) && Objects.equals(codeType, other.codeType) && Objects.equals(anchor, other.anchor);
	}

	@Override
	public int hashCode() {
		return Objects.hash(code, codeType, anchor);
	}
}
