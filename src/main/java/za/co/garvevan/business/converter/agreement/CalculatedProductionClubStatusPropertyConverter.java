/*
 * Converts the agreement's calculated production club status, held as an IDValueDTO, to and from a
 * temporal property carrying the status oid as an Integer. Writing resolves the oid against the
 * production club status list from the rating entity manager supplied at construction.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;
import java.util.List;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.persistence.rating.IRatingEntityManager;

public class CalculatedProductionClubStatusPropertyConverter extends AbstractAgreementPropertyConverter<Integer, TemporalPropertyDTO<Integer>>
{

	private IRatingEntityManager ratingEntityManager;
	
	public CalculatedProductionClubStatusPropertyConverter(IRatingEntityManager ratingEntityManager)
	{
		this.ratingEntityManager = ratingEntityManager;
	}
	
	@Override
	public TemporalPropertyDTO<Integer> getPropertyFromTargetDTO(AgreementDTO targetDTO)
	{
		Integer value = null;
		Date effectiveFrom = null;
		Date effectiveTo = null;
		
		// When a status is present, the property starts now and has no end date. Otherwise the
		// value and both dates stay null.
		if (targetDTO != null && targetDTO.getCalculatedProductionClubStatus() != null)
		{
			value = (int) targetDTO.getCalculatedProductionClubStatus().getOid();
			effectiveFrom = new Date();
		}
		
		return createTemporalPropertyDTO(PropertyKindType.CalculatedProductionClubStatus, Integer.class, value, effectiveFrom, effectiveTo);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, TemporalPropertyDTO<Integer> property) 
	{
		if (targetDTO == null)
			throw new IllegalArgumentException("AgreementDTO parameter must be set");

		// A null property or value, or an oid that matches no listed status, leaves the
		// agreement's current status unchanged.
		if (property != null && property.getValue() != null)
		{
			List<IDValueDTO> statuses = ratingEntityManager.getAllProductionClubStatus();
			
			for (IDValueDTO status : statuses)
			{
				// The oid is narrowed to int before comparing, so a value of 4 selects the first
				// listed status whose oid is 4.
				if ((int) status.getOid() == property.getValue().intValue())
				{
					targetDTO.setCalculatedProductionClubStatus(status);
					break;
				}
			}
		}
	}

}
