/*
 * Local business contract for franchise template maintenance. It covers building template DTOs,
 * reading distribution kind group rates by template id or by kind, listing Description entities,
 * validating a template's kind groups and persisting an edited template.
 */
package za.co.garvevan.business.template;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.dto.gui.templates.DistributionKindGroupRatesDTO;
import za.co.garvevan.dto.gui.templates.FranchiseTemplateDTO;
import za.co.garvevan.dto.gui.templates.MaintainFranchiseTemplateDTO;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.persistence.rating.entity.Description;

/**
 * Business Interface for VAE Franchise Template maintenance.
 *
 */

@Local
public interface IFranshiseTemplateManagement {
	
	public abstract FranchiseTemplateDTO createTemplateObjects(FranchiseTemplateDTO interfaceDTO);
	
	public abstract List<DistributionKindGroupRatesDTO> getDistributionKindGroupRatesByTemplateId(int templateId);
	
	/*
	 * //fetch the stored template OID for the rates already stored on the records
	 */
	public abstract List<Description> getExistingTemplatesStoredOnDKGRates();
	
	public abstract List<DistributionKindGroupRatesDTO> createDistributionKindGroupDTOsFromDKGDefaultValues(int distributionKindGroupId);
	
	public abstract List<DistributionKindGroupRatesDTO> getDistributionKindGroupRatesByDKGKind(int distributionKindGroupRatesId);
	
	public abstract List<Description> getValidDistributionKindGroupRatesByDKGKind(int distributionKindGroupRatesId);
	
	// persist the changes
	public abstract void persistFranchiseTemplateDTO(MaintainFranchiseTemplateDTO templateDTO) throws LogicExecutionException;
	
	/**
	 * Reports a failed check by throwing ValidationException rather than returning a value, so
	 * callers get no result to inspect.
	 */
	public void validateTemplateKindGroups(FranchiseTemplateDTO templateMaintainanceDTO) throws ValidationException;
	
	/**
	 * Takes a plain int kind code and returns persistence Description entities, the same type the
	 * rate description lookups above return.
	 */
	public abstract List<Description> getDescriptionByKind(int kindData);
		
}
