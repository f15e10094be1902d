package za.co.garvevan.interfaces.gui.request;

/**
 * The data a request is raised from: the object that carries the values and the agreement,
 * party or actual the request is for.
 */
public interface IRequestDTO {

	Object getDtoObject();

	Long getTargetAgreementNr();

	Long getTargetPartyOid();

	Long getTargetActualId();
}
