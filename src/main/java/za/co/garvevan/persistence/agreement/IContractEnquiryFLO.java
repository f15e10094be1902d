package za.co.garvevan.persistence.agreement;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A transaction found by the contract number enquiry: the policy and product, the agreement it
 * was paid to, the amounts and the money provision it came from.
 */
public interface IContractEnquiryFLO {
	String getPolicyRef();
	Integer getProductRef();
	Integer getBenefitType();
	Integer getCommKind();
	Integer getContIncInd();
	long getSrsAgmtCode();
	BigDecimal getAllocAmount();
	BigDecimal getDpeAmt();
	String getMovementCode();
	Date getExecutedDate();
	Long getMpId();
}
