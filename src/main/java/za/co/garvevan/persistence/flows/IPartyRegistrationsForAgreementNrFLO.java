package za.co.garvevan.persistence.flows;

/**
 * A registration of the party of an agreement.
 */
public interface IPartyRegistrationsForAgreementNrFLO {
	String getAqc();
}
