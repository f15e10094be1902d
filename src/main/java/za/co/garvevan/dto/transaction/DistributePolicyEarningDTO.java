/*
 * Carries the fields of one policy earning distribution as a serializable bean that request
 * conversion works with through the Request and RequestProperty annotations. Only two fields are
 * annotated: the request id, tied to the OBJECTREFERENCE field value, and the DPE amount, tied to
 * the Amount property kind. The other fields carry no annotation. The codes are boxed Integer and
 * Long, so null can mean not supplied, while the primitive request id reads 0 until set.
 */
package za.co.garvevan.dto.transaction;

import java.io.Serializable;
import java.math.BigDecimal;
import za.co.garvevan.interfaces.agreements.requests.OnlyActualFieldType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.converters.annotations.Request;
import za.co.garvevan.interfaces.converters.annotations.RequestProperty;

/**
 * The object a DistributePolicyEarning request maps to: the policy earning distributed by the
 * request (its oid), the policy, product, benefit and commission kind, the DPE and allocated
 * amounts, the money provision it was allocated to and the file it came in.
 */
@Request
public class DistributePolicyEarningDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Tied to a field value rather than to a property kind like the amount below; as a primitive
	 * long it is 0 until set.
	 */
	@RequestProperty(fieldValue = OnlyActualFieldType.OBJECTREFERENCE)
	private long requestId;
	private String policyRef;
	private Integer productRef;
	private Integer benefitType;
	private Integer commKind;
	private Integer contIncInd;
	private String movementCode;
	private Integer premiumFrequency;
	/**
	 * Bound to the Amount property kind; allocAmount below carries no such annotation.
	 */
	@RequestProperty(PropertyKindType.Amount)
	private BigDecimal dpeAmt;
	private BigDecimal allocAmount;
	/**
	 * Boxed Long, so it stays null until a money provision is set.
	 */
	private Long mpId;
	private String fileId;

	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public String getPolicyRef() {
		return policyRef;
	}

	public void setPolicyRef(String policyRef) {
		this.policyRef = policyRef;
	}

	public Integer getProductRef() {
		return productRef;
	}

	public void setProductRef(Integer productRef) {
		this.productRef = productRef;
	}

	public Integer getBenefitType() {
		return benefitType;
	}

	public void setBenefitType(Integer benefitType) {
		this.benefitType = benefitType;
	}

	public Integer getCommKind() {
		return commKind;
	}

	public void setCommKind(Integer commKind) {
		this.commKind = commKind;
	}

	public Integer getContIncInd() {
		return contIncInd;
	}

	public void setContIncInd(Integer contIncInd) {
		this.contIncInd = contIncInd;
	}

	public String getMovementCode() {
		return movementCode;
	}

	public void setMovementCode(String movementCode) {
		this.movementCode = movementCode;
	}

	public Integer getPremiumFrequency() {
		return premiumFrequency;
	}

	public void setPremiumFrequency(Integer premiumFrequency) {
		this.premiumFrequency = premiumFrequency;
	}

	public BigDecimal getDpeAmt() {
		return dpeAmt;
	}

	public void setDpeAmt(BigDecimal dpeAmt) {
		this.dpeAmt = dpeAmt;
	}

	public BigDecimal getAllocAmount() {
		return allocAmount;
	}

	public void setAllocAmount(BigDecimal allocAmount) {
		this.allocAmount = allocAmount;
	}

	public Long getMpId() {
		return mpId;
	}

	public void setMpId(Long mpId) {
		this.mpId = mpId;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
}
