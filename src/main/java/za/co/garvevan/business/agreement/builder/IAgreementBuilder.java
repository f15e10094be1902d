package za.co.garvevan.business.agreement.builder;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;

/**
 * Contract for a builder of one part of an agreement. buildCoreRequirements runs first against the
 * core VO, then build works on the DTO alone, and copyAfterBuild can then carry its results to
 * another agreement.
 */
public interface IAgreementBuilder
{

    /**
     * Builds the core requirement for a builder. The builder knows which
     * particular structures have to be loaded so that the {@link #build(AgreementDTO)} methods can operate
     * on these.
     * 
     * @param agreementVO
     * @param agreementDTO
     * @throws DataNotFoundException
     */
    void buildCoreRequirements(
	    AgreementVO agreementVO, AgreementDTO agreementDTO)
	    throws DataNotFoundException;

    boolean isBuildRequired(AgreementDTO agreement);

    void setBuildComplete(AgreementDTO agreement);

    /**
     * Builds the particular agreement DTO.
     * 
     * @param agreementDTO
     * @throws DataNotFoundException
     */
    public void build(AgreementDTO agreementDTO)
	    throws DataNotFoundException;

    /**
     * Copies the details built by this builder from one agreement to another,
     * after {@link #build(AgreementDTO)} has been run.
     * 
     * @param template
     * @param agreementDTO
     */
    public void copyAfterBuild(AgreementDTO template,
	    AgreementDTO agreementDTO);

    /**
     * Fills the selectable values for this builder's part. The builders here write only when the
     * payroll values holder is non-null.
     */
    void buildValidValues(IValidAgreementValuesFactory factory,
	    AgreementDTO agreementDTO,
	    ValidAgreementValuesDTO validAgreementValues)
	    throws DataNotFoundException;

}
