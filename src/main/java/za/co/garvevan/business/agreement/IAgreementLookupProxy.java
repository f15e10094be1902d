/*
 * Updates an agreement's codes from a value object and may throw DataUpdateException.
 */
package za.co.garvevan.business.agreement;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.exceptions.data.DataUpdateException;

public interface IAgreementLookupProxy {

	public void updateAllAgreementCodes(AgreementVO agreementVO) throws DataUpdateException;

}
