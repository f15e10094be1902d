package za.co.garvevan.srs.integration.broadcast.vo;

import java.io.IOException;

import javax.naming.NamingException;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.business.agreement.IAgreementLookupProxy;
import za.co.garvevan.business.converter.IAgreementConverter;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.exceptions.data.ConformanceTypeException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.DataUpdateException;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.stubs.outbox.Outbox;

/**
 * Puts the codes of an agreement (consultant, Compass, Medscheme, Stanlib, provident fund, bond
 * accounts and the like) on the agreement-code lookup outside SRS, in place of those it held for the
 * agreement. AgreementCodesManagement loads this class by name.
 */
public class AgreementLookupProxy implements IAgreementLookupProxy {

	/** The receiving system in the outbox stand-in; the codes of agreement n are its record agreement-n. */
	public static final String LOOKUP = "agreementlookup";

	@Override
	public void updateAllAgreementCodes(AgreementVO agreementVO) throws DataUpdateException {
		long agreementNumber = agreementVO.getAgreementObjectReference().getObjectOid();
		try {
			IAgreementConverter converter = (IAgreementConverter) ServiceLocator.lookupService(IAgreementConverter.class);
			AgreementCodesDTO codes = converter.convertAgreementVOToAgreementDTO(agreementVO).getAssociatedCodes();
			codes.setObjectId(agreementNumber);
			Outbox.write(LOOKUP, "agreement-" + agreementNumber, codes);
		} catch (NamingException | ConformanceTypeException | DataNotFoundException | IOException e) {
			throw new DataUpdateException("Could not update the codes of agreement " + agreementNumber + " on the agreement lookup", e);
		}
	}
}
