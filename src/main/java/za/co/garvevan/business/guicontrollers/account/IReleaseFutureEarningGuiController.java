/*
 * Local EJB contract for releasing future earnings: look up a role player's money provisions, pass
 * that result on to find the DPE-linked entries, then release the selected grid rows.
 */
package za.co.garvevan.business.guicontrollers.account;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.Local;

import za.co.garvevan.dto.account.DpeMpeDTO;
import za.co.garvevan.dto.account.DpeMpeGridDTO;
import za.co.garvevan.dto.account.ReleaseFutureEarningDTO;
import za.co.garvevan.exceptions.application.ValidationChainedException;
import za.co.garvevan.ftx.domain.exception.InvalidMPEStatusException;
import za.co.garvevan.ftx.domain.exception.MPENotFoundException;
import za.co.garvevan.ftx.domain.exception.PMPNotFoundException;

@Local
public interface IReleaseFutureEarningGuiController {
	public List<ReleaseFutureEarningDTO> allMoneyProvisionInclMoneyProvisionElementsList(Long srsId, long typeFinTXRole);
	public List<DpeMpeDTO> allDPELinkedFutureEarningsRelease(List<ReleaseFutureEarningDTO> mpDet);
 
	/**
	 * The implementation sets each element's end and due dates to the current time, returns at
	 * most one row per provision with an unexecuted element, and logs those rows under the
	 * username.
	 */
	public List<DpeMpeGridDTO> releaseAllFutureEarningsForPolicyList3(List<DpeMpeGridDTO> selectedPolList, String username)
    throws PMPNotFoundException, ValidationChainedException, CreateException, MPENotFoundException, InvalidMPEStatusException;
 }
