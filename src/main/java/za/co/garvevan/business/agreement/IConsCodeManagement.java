package za.co.garvevan.business.agreement;

import javax.ejb.Local;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.ConsCodeGenerationDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.party.PartyType;

/**
 * Generacio dels consultant codes (mid-six i last-four).
 */
@Local
public interface IConsCodeManagement {

	/**
	 * Obte el mid-six per la polissa
	 * @param agreement
	 * @param partyType
	 * @return
	 */
	ConsCodeGenerationDTO getMidSix(AgreementDTO agreement,
									PartyType partyType)
									throws DataNotFoundException;

	/**
	 * Obte el last-four pel mid-six donat
	 *  
	 * @param agreement
	 * @param partyType
	 * @param consCodeGenerationDTO
	 * @return
	 */
	ConsCodeGenerationDTO getLastFour(	AgreementDTO agreement,
										PartyType partyType,
										ConsCodeGenerationDTO consCodeGenerationDTO)
										throws DataNotFoundException;

	/**
	 * Guarda el last-four per un nou mid-six
	 * 
	 * @param lastFourToSave
	 * @param midSixToSave
	 */
	void saveLastFourForNewMidSix(	ConsCodeGenerationDTO lastFourToSave,
									ConsCodeGenerationDTO midSixToSave);

	/**
	 * Commit del last-four
	 * @param agreement
	 * @throws DataNotFoundException
	 */
	void commitLastFour(AgreementDTO agreement)
	throws DataNotFoundException;
	
	

	/**
	 * Commit del mid-six
	 * @param agreement
	 * @throws DataNotFoundException
	 */
	void commitMiddleSix(AgreementDTO agreement) throws DataNotFoundException;
	/**
	 * Allibera el last-four
	 * @param agreement
	 * @throws DataNotFoundException
	 */
	void releaseLastFour(AgreementDTO agreement) throws DataNotFoundException;
	
	/**
	 * Allibera el mid-six
	 * @param agreement
	 * @throws DataNotFoundException
	 */
	void releaseMiddleSix(AgreementDTO agreement) throws DataNotFoundException;
}
