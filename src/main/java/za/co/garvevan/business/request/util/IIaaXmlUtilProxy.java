/*
 * Declares the local EJB contract that turns request XML strings into pre-transaction,
 * policy-information and earning-deduction value objects. Any of the three conversions can reject
 * its input by throwing a ValidationException.
 */
package za.co.garvevan.business.request.util;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.srs.vo.earningdeduction.EarningDeductionVO;
import za.co.garvevan.srs.vo.policyinfo.PolicyInformationTransactionVO;
import za.co.garvevan.srs.vo.pretransaction.PreTransactionVO;

/**
 * Local proxy for converting request XML into the matching value objects.
 */
@Local
public interface IIaaXmlUtilProxy {

	/**
	 * The caller passes the raw XML text and gets back a populated value object.
	 */
	public abstract PreTransactionVO convertXMLToPreTransaction(
			String preTrxnXML) throws ValidationException;

	public abstract PolicyInformationTransactionVO convertXMLToPolicyInfoTransaction(
			String policyInfoXML) throws ValidationException;
	
	public abstract EarningDeductionVO convertXMLToEarningDeduction(
			String preTrxnXML) throws ValidationException;
}
