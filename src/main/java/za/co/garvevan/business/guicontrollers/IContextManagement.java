/*
 * Local interface for building the screens' party and agreement context and for finding one
 * agreement by its SRS agreement number; both methods declare DataNotFoundException.
 */
package za.co.garvevan.business.guicontrollers;

import javax.ejb.Local;

import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.userprofiles.ContextDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;

/**
 * The party and agreement context that the screens work in.
 */
@Local
public interface IContextManagement {

	public ContextDTO getContext(ResultPartyDTO party, ResultAgreementDTO agreement) throws DataNotFoundException;

	public ResultAgreementDTO findAgreementWithSRSAgreementNr(long srsAgreementNr) throws DataNotFoundException;
}
