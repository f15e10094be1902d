/*
 * Gives JAXB a registry with one no-argument create method per bound class of the package, each
 * returning a fresh instance. A JAXBContext built from the package name finds the bound types
 * through this registry and through the classes those types refer to. A new class that no listed
 * type reaches needs its own create method here before such a context knows it.
 */
package za.co.garvevan.xml.bankingdetails.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory for the JAXB classes of this package; JAXBContext finds the package through it.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Each factory method only calls the constructor, so an object made here and one made with new
	 * are the same.
	 */
	public MessageJXBO createMessageJXBO() {
		return new MessageJXBO();
	}

	public COMMANDJXBO createCOMMANDJXBO() {
		return new COMMANDJXBO();
	}

	public MaintainPaymentDetailsRequestJXBO createMaintainPaymentDetailsRequestJXBO() {
		return new MaintainPaymentDetailsRequestJXBO();
	}

	public PaymenDetailsRequestJXBO createPaymenDetailsRequestJXBO() {
		return new PaymenDetailsRequestJXBO();
	}

	public PaymentDetailsRequestJXBO createPaymentDetailsRequestJXBO() {
		return new PaymentDetailsRequestJXBO();
	}

	public MaintainPaymentDetailsResponseJXBO createMaintainPaymentDetailsResponseJXBO() {
		return new MaintainPaymentDetailsResponseJXBO();
	}

	public ReturnedPaymentDetailsResponseJXBO createReturnedPaymentDetailsResponseJXBO() {
		return new ReturnedPaymentDetailsResponseJXBO();
	}

	public PaymentDetailsResponseJXBO createPaymentDetailsResponseJXBO() {
		return new PaymentDetailsResponseJXBO();
	}

	public AccountHolderInitialsJXBO createAccountHolderInitialsJXBO() {
		return new AccountHolderInitialsJXBO();
	}

	public AccountHolderSurnameJXBO createAccountHolderSurnameJXBO() {
		return new AccountHolderSurnameJXBO();
	}

	public AccountNumberJXBO createAccountNumberJXBO() {
		return new AccountNumberJXBO();
	}

	public AccountTypeJXBO createAccountTypeJXBO() {
		return new AccountTypeJXBO();
	}

	public ActionTypeJXBO createActionTypeJXBO() {
		return new ActionTypeJXBO();
	}

	public BranchCodeJXBO createBranchCodeJXBO() {
		return new BranchCodeJXBO();
	}

	public BratlinkJXBO createBratlinkJXBO() {
		return new BratlinkJXBO();
	}

	public ErrorMessageJXBO createErrorMessageJXBO() {
		return new ErrorMessageJXBO();
	}
}
