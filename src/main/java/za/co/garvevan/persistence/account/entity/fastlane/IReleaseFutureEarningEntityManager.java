package za.co.garvevan.persistence.account.entity.fastlane;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.account.DpeMpeDTO;
import za.co.garvevan.dto.account.DpeMpeGridDTO;
import za.co.garvevan.dto.account.ReleaseFutureEarningDTO;

/**
 * Reads the future earnings linked to DPEs and logs their release.
 */
@Local
public interface IReleaseFutureEarningEntityManager {
	List<DpeMpeDTO> allDPELinkedFutureEarningsRelease(List<ReleaseFutureEarningDTO> moneyProvisions);

	void writeToFutureEarningLog(List<DpeMpeGridDTO> released, String user);
}
