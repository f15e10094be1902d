/*
 * Moves annual pensionable earnings between a ProvidentFundDetailDTO and a temporal property. On
 * the way out the stored BigDecimal is wrapped as a ZAR currency amount, and on the way back only
 * the amount is kept.
 */
package za.co.garvevan.business.converter.agreement;

import java.math.BigDecimal;
import java.util.Date;

import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.enums.CurrencyEnum;
import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class AnnualPensionableEarningsPropertyConverter extends
		AbstractProvidentFundDetailsPropertyConverter<CurrencyAmount, TemporalPropertyDTO<CurrencyAmount>> {

	@Override
	public TemporalPropertyDTO<CurrencyAmount> getPropertyFromTargetDTO(ProvidentFundDetailDTO targetDTO) {
		BigDecimal value = null;
		// Each call stamps effective-from with the current time, so two reads of the same DTO
		// differ in that date; effective-to is left null.
		Date effectiveFrom = new Date(); // now
		Date effectiveTo = null;
		if (targetDTO != null) {
			value = targetDTO.getAnnualPensionableEarnings();
		}
		// A null target or null earnings gives a property with a null value; for example, earnings
		// of 250000 become CurrencyAmount(250000, ZAR).
		return createTemporalPropertyDTO(PropertyKindType.AnnualPensionableEarnings, CurrencyAmount.class, value != null ? new CurrencyAmount(value, CurrencyEnum.ZAR) : null, effectiveFrom, effectiveTo);
	}

	@Override
	public void setPropertyOnTargetDTO(ProvidentFundDetailDTO targetDTO, TemporalPropertyDTO<CurrencyAmount> property) {
		// Unlike the getter, which accepts a null target, setting requires one and rejects null
		// with IllegalArgumentException.
		if (targetDTO == null) {
			throw new IllegalArgumentException("ProvidentFundDetailDTO parameter must be set");
		}

		// A null property or value leaves the earnings unchanged, so this cannot clear them; the
		// currency of a non-null amount is not checked.
		if (property == null || property.getValue() == null) {
			//nothing to set
			return;
		}

		//set value
		targetDTO.setAnnualPensionableEarnings(property.getValue().getValue());
	}

}
