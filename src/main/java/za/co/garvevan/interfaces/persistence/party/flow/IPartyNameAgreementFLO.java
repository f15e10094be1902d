package za.co.garvevan.interfaces.persistence.party.flow;

/**
 * The name and party of an agreement.
 */
public interface IPartyNameAgreementFLO {
	Long getAgreementNr();
	Long getPartyOid();
	String getName();
}
