/*
 * Declares a single party check that can reject a PartyDTO through ValidationException.
 */
package za.co.garvevan.business.guicontrollers.hierarchy;

import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.exceptions.data.ValidationException;

public interface MaintainPartyInterface {
	
public void tempcallbehaviourlogic(PartyDTO party) throws ValidationException ;

}
