/*
 * Passes the ManualProductionClubStatus Integer temporal property between an AgreementDTO and the
 * converter's property form, unchanged in both directions. It must be built with an
 * IRatingEntityManager.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.persistence.rating.IRatingEntityManager;

public class ManualProductionClubStatusPropertyConverter extends AbstractAgreementPropertyConverter<Integer, TemporalPropertyDTO<Integer>> {
	
	private IRatingEntityManager ratingEntityManager = null;
	
	/**
	 * The only constructor, so an IRatingEntityManager must be supplied. The field is assigned
	 * once here with whatever is passed, null included.
	 */
	public ManualProductionClubStatusPropertyConverter(IRatingEntityManager ratingEntityManager) {
		this.ratingEntityManager = ratingEntityManager;
	}

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.converter.agreement.AbstractAgreementPropertyConverter#getPropertyFromTargetDTO(za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public TemporalPropertyDTO<Integer> getPropertyFromTargetDTO(
			AgreementDTO targetDTO) {
		// Requires a non-null targetDTO, since the getter is called on it directly.
		return targetDTO.getManualProductionClubStatus();
	}

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.converter.agreement.AbstractAgreementPropertyConverter#setPropertyOnTargetDTO(za.co.garvevan.dto.agreement.AgreementDTO, za.co.garvevan.dto.interfaces.IPropertyDTO)
	 */
	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO,
			TemporalPropertyDTO<Integer> property) {
		if (targetDTO == null) {
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
		}
		
		// A null property returns early, so the status already recorded is kept.
		if (property == null) {
			return;
		}
		
		// Stores the whole temporal property, its effective dates with the Integer, rather than
		// unwrapping it.
		targetDTO.setManualProductionClubStatus(property);
	}

}
