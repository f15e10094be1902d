/*
 * Declares the local EJB view of agreement-code lookups. A typed code resolves to an object
 * reference or fails with ObjectNotFoundChainedException, and a thirteen-digit consultant code
 * resolves to a full reference or fails with DataNotFoundException.
 */
package za.co.garvevan.business.agreement.validator;

import javax.ejb.Local;

import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.exceptions.application.ObjectNotFoundChainedException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.agreements.AgreementCodeType;

@Local
public interface IAgreementCodesValidation {
    public AgreementObjectReference isAgreementCodeExists(AgreementCodeType agreementCodeType, String agreementCode) throws ObjectNotFoundChainedException;

    public AgreementObjectReference findAgreementObjectReferenceForConsultantCodeProperty(Long code)  throws DataNotFoundException ;
}
