/*
 * Loads an agreement's agency pool account details through IAgreementManagement and keeps them on
 * the AgreementDTO. buildCoreRequirements loads them by the VO's top-level agreement id and build
 * reloads them by the DTO's own id. copyAfterBuild deep-copies them onto another DTO, and valid
 * values are left as they are.
 */
package za.co.garvevan.business.agreement.builder;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.SerializationUtils;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.dto.agreement.AgencyPoolAccountDetailDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class AgencyPoolAccountBuilder extends AbstractAgreementDTOBuilder {

	protected IAgreementManagement agreementManagement;

	public AgencyPoolAccountBuilder(IAgreementManagement agreementManagement) {
		this.agreementManagement = agreementManagement;
	}

	/**
	 * The base class tracks deferred loading with SetOverrideIntoPoolRate alone, even though
	 * getAgencyPoolRequestKind lists four kinds.
	 */
	@Override
	public RequestKindType getAssociatedRequestKind() {
		return RequestKindType.SetOverrideIntoPoolRate;
	}

	/**
	 * Builds a new set of the four agency pool request kinds on each call, so changing the
	 * returned set affects no other caller.
	 */
	public Set<RequestKindType> getAgencyPoolRequestKind() {
		Set<RequestKindType> ret = new HashSet<RequestKindType>();
		ret.add(RequestKindType.SetOverrideIntoPoolRate);
		ret.add(RequestKindType.StopAgencyPoolTransfer);
		ret.add(RequestKindType.AdhocAgencyPoolDraw);
		ret.add(RequestKindType.CloseAgencyPool);
		return ret;
	}

	/**
	 * A null agreement or an id of 0 returns without loading. Otherwise the loaded detail replaces
	 * the agreement's detail, and the agreement itself is also passed into the load call.
	 */
	@Override
	public void build(AgreementDTO agreement) throws DataNotFoundException {
		// check inputs
		if ((agreement == null) || (agreement.getId() == 0))
			return;

		// load the pool account detail
		AgencyPoolAccountDetailDTO agencyPoolAccDetailDTO = this.agreementManagement
				.getAgencyPoolAccountDetailDTOForAgreement(
						agreement.getId(), agreement);

		// set the Agency Pool details on the AgreementDTO
		agreement.setAgencyPoolAccountDetailDTO(agencyPoolAccDetailDTO);
	}

	@Override
	public void buildCoreRequirements(AgreementVO agreementVO, AgreementDTO agreementDTO) throws DataNotFoundException {
		AgencyPoolAccountDetailDTO agencyPoolAccDetailDTO = this.agreementManagement
				.getAgencyPoolAccountDetailDTOForAgreement(
						agreementVO.getTopLevelAgreementId(), agreementDTO);
		agreementDTO.setAgencyPoolAccountDetailDTO(agencyPoolAccDetailDTO);
	}

	/**
	 * Agency pool details supply no valid-value lists, so nothing here changes
	 * validAgreementValues.
	 */
	@Override
	public void buildValidValues(IValidAgreementValuesFactory factory,
			AgreementDTO agreementDTO,
			ValidAgreementValuesDTO validAgreementValues)
			throws DataNotFoundException {
	}


	@Override
	public void copyAfterBuild(AgreementDTO source, AgreementDTO target) {

		// clear the target if the source has none
		if (source.getAgencyPoolAccountDetailDTO() == null) {
			target.setAgencyPoolAccountDetailDTO(null);
			return;
		}

		// clone
		AgencyPoolAccountDetailDTO clonedAgencyPoolDTO = (AgencyPoolAccountDetailDTO) SerializationUtils
				.clone(source.getAgencyPoolAccountDetailDTO());
		target.setAgencyPoolAccountDetailDTO(clonedAgencyPoolDTO);
	}
}
