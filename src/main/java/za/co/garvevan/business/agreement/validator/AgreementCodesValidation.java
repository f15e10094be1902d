/*
 * Resolves external agreement codes to agreement references as a stateless local EJB.
 * isAgreementCodeExists checks the code and passes it to findAgreementCodesForCode. That method
 * picks the IAgreementCodesManagement finder that matches the code type and turns a missing record
 * into null. The found object id is then wrapped in an AgreementObjectReference.
 * findAgreementObjectReferenceForConsultantCodeProperty instead runs a named SQL query on the
 * agreement data source and builds the whole reference from one row. Communication and SQL
 * failures on both paths surface as unchecked exceptions.
 */
package za.co.garvevan.business.agreement.validator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.enums.PropertyKindEnumeration;
import za.co.garvevan.business.agreement.IAgreementCodesManagement;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.exceptions.ExceptionUtils;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.application.ObjectNotFoundChainedException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.AgreementCodeType;
import za.co.garvevan.xml.queries.Query;
import za.co.garvevan.xml.queries.QueryHelper;

/**
 * Implementation of IAgreementCodesValidation
 */
@Stateless(name = "AgreementCodesValidation")
public class AgreementCodesValidation implements IAgreementCodesValidation {

    /**
     * The finder is injected by the container and reached through the protected getter, so a
     * subclass can supply a different one.
     */
    @EJB
    protected IAgreementCodesManagement agreementCodesManagement;

    /**
     * Used only by the consultant-code query, which opens and closes its own connection on each
     * call.
     */
    @Resource(name = "AgreementDataSource")
    protected DataSource agreementDatasource;

    private transient Logger logger = Logger.getLogger(AgreementCodesValidation.class);

    public AgreementObjectReference isAgreementCodeExists(AgreementCodeType agreementCodeType, String agreementCode) throws ObjectNotFoundChainedException {
        if (agreementCode == null){
            throw new IllegalArgumentException("Agreement Code must not be null");
        }
        // All three constructor values start at -1 and only the object oid is set below, so the
        // remaining values stay -1 in what callers receive.
        AgreementObjectReference agreementObjectReference = new AgreementObjectReference(-1L,-1L,-1L);
        AgreementCodesDTO agreementCodes = findAgreementCodesForCode(agreementCodeType, agreementCode);
        // Null means the finder raised DataNotFoundException. It is reported here as
        // ObjectNotFoundChainedException with code 0.
        if (agreementCodes == null){
            throw new ObjectNotFoundChainedException("Agreement not found", 0, ExceptionUtils.ERROR);
        }
        agreementObjectReference.setObjectOid(agreementCodes.getObjectId());
        return agreementObjectReference;
    }

    /**
     * Returns null when the finder finds no record. Most types parse the code with Long.parseLong,
     * so "12345" becomes 12345L. The provident fund number, risk fund code and Stanlib offshore
     * unit trust code are passed on as text. A null type fails with NullPointerException at the
     * switch.
     */
    protected AgreementCodesDTO findAgreementCodesForCode(AgreementCodeType agreementCodeType, String agreementCode) {
        try {
            switch(agreementCodeType){
                case COMPASS:  return getAgreementCodesManagement().findAgreementCodesWithCompassCode(Long.parseLong(agreementCode));
                case LATEST_PROPER_AGREEMENT:  return getAgreementCodesManagement().findAgreementCodesWithProperAgreementCode(Long.parseLong(agreementCode));
                case LCB_QUANTUM:  return getAgreementCodesManagement().findAgreementCodesWithLCBQuantumCode(Long.parseLong(agreementCode));
                case LIBERTY_ACTIVE: return getAgreementCodesManagement().findAgreementCodesWithLibertyActiveCode(Long.parseLong(agreementCode));
                case MEDSCHEME: return getAgreementCodesManagement().findAgreementCodesWithMedschemeCode(Long.parseLong(agreementCode));
                case PROVIDENT_FUND_NO: return getAgreementCodesManagement().findAgreementCodesWithProvidentFundNumber(agreementCode);
                case STANLIB_LINKED_BUSINESS: return getAgreementCodesManagement().findAgreementCodesWithStanlibLinkedBusinessCode(Long.parseLong(agreementCode));
                case STANLIB_UNIT_TRUST: return getAgreementCodesManagement().findAgreementCodesWithStanlibUnitTrustCode(Long.parseLong(agreementCode));
                case THIRTEEN_DIGIT_CONSULTANT: return getAgreementCodesManagement().findAgreementCodesWithConsultantCode(Long.parseLong(agreementCode));
                case RISK_FUND_CODE: return getAgreementCodesManagement().findAgreementCodesWithRiskFundCode(agreementCode);
                case STANLIB_OFFSHORE_UNIT_TRUST_CODE: return getAgreementCodesManagement().findAgreementCodesWithStanlibOffshoreUnitTrustCode(agreementCode);
                // A type with no case here is rejected with an argument error rather than given a
                // null result.
                default:
                throw new IllegalArgumentException("AgreementCodeType does not have a corresponding find method: " + agreementCodeType);
            }
        }catch (CommunicationException e) {
            // This call always throws, so the null return below is reached only after
            // DataNotFoundException.
            throwSystemException(e);
        } catch (DataNotFoundException e) {
			//Okay!
        } catch (NumberFormatException e){
            // A numeric type given text such as "12A" is reported as an argument error. The
            // message names the type but not the code.
            throw new IllegalArgumentException("Code for AgreementCodeType id not in the correct format: " + agreementCodeType);
        }
        return null;
    }

    protected IAgreementCodesManagement getAgreementCodesManagement() {
        return agreementCodesManagement;
    }

    /**
     * Unlike isAgreementCodeExists, this fills all three ids from the database row and signals
     * absence with the checked DataNotFoundException.
     */
    public AgreementObjectReference findAgreementObjectReferenceForConsultantCodeProperty(Long code)  throws DataNotFoundException {
        if (code == null) throw new IllegalArgumentException("Cannot lookup null code");

        Query query = QueryHelper.getBusinessLayerQuery("Agreement", "SRS_findAgreementObjectReferenceByThirteenDigitConsultantCode");
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Connection connection = null;
        try {
            connection = agreementDatasource.getConnection();
            preparedStatement = connection.prepareStatement(query.getQuery());
            // Parameter 1 is the code. Parameter 2 restricts the match to the thirteen-digit
            // consultant code property kind.
            preparedStatement.setLong(1, code.longValue());
            preparedStatement.setInt(2, PropertyKindEnumeration.THIRTEENDIGITCONSCODE.getValue());
            resultSet = preparedStatement.executeQuery();

            // Only the first row is read; any further matching rows are ignored.
            if (resultSet.next()) {
            	return AgreementObjectReference.getInstance(resultSet.getLong("type_id"), resultSet.getLong("id"), resultSet.getLong("specification_id"));
            } else {
                // This is not an SQLException, so it passes the catch below and reaches the caller
                // unchanged.
                throw new DataNotFoundException("Property not found for " + code);
            }
        } catch (SQLException e){
        	 e.printStackTrace();
        	 // The SQLException is printed and rethrown wrapped in an unchecked
        	 // CommunicationException, which the throws clause does not list.
        	 throw new CommunicationException(e);
        } finally{
            // The result set, statement and connection are closed in that order. A close failure
            // is only logged as a warning, so cleanup never replaces the method's return value or
            // exception.
            try{
                if (resultSet != null) resultSet.close();
                if (preparedStatement != null) preparedStatement.close();
                if (connection != null) connection.close();
            }catch (Exception e){
                logger.warn("Unable to clean up connection", e);
            }
        }

    }

    /**
     * Always throws. The message carries the failing exception's class name, the error is logged,
     * and a SystemException with codes 0 and 0 is raised with the original as its cause.
     */
    private void throwSystemException(Throwable e) {
        String message = e.getClass().getName() + " when trying to lookup agreement codes";
        logger.error(message, e);
        SystemException sys = new SystemException(message,0, 0);
        sys.initCause(e);
        throw sys;
    }

}
