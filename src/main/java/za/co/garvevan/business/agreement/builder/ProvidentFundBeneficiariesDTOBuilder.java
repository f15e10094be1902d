/*
 * Attaches a new, empty ProvidentFundBeneficiariesDTO to an AgreementDTO so that later steps find
 * a non-null beneficiaries object to fill. The two entry points differ only in whether an
 * AgreementVO is passed, and that value is never read. The remaining hooks do nothing, and the
 * associated request kind is null.
 */
package za.co.garvevan.business.agreement.builder;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiariesDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class ProvidentFundBeneficiariesDTOBuilder extends AbstractAgreementDTOBuilder {

    /**
     * The AgreementVO is ignored, so the result is the same as calling build with the same
     * agreement.
     */
    public void buildCoreRequirements(AgreementVO agreementVO, AgreementDTO agreementDTO)throws DataNotFoundException {
        ProvidentFundBeneficiariesDTO beneficiariesDTO = new ProvidentFundBeneficiariesDTO();
        // The setter is handed a new instance on every call, so repeated building gives the
        // agreement a fresh, empty object each time.
        agreementDTO.setProvidentFundBeneficiariesDTO(beneficiariesDTO);
    }

    public void build(AgreementDTO agreement)throws DataNotFoundException {

        ProvidentFundBeneficiariesDTO beneficiariesDTO = new ProvidentFundBeneficiariesDTO();
        agreement.setProvidentFundBeneficiariesDTO(beneficiariesDTO);

    }

    public void copyAfterBuild(AgreementDTO source, AgreementDTO target) {
    }

    public void buildValidValues(IValidAgreementValuesFactory validAgreementValuesFactory, AgreementDTO agreement, ValidAgreementValuesDTO validAgreementValues) throws DataNotFoundException {

    }

	@Override
	public RequestKindType getAssociatedRequestKind() {
		return null;
	}
}
