/*
 * Checks that the template converter maps distribution kind group rate entities to DTOs, both
 * wrapped in a franchise template and as a plain list.
 */
package za.co.garvevan.business.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.gui.templates.DistributionKindGroupRatesDTO;
import za.co.garvevan.persistence.rating.entity.DistributionKindGroupRatesEntity;

public class TemplateConverterTest {

	@Test
	public void convertsTheRatesOfAFranchiseTemplate() throws Exception {
		ITemplateConverter bean = SRSTestContainer.bean("TemplateConverter", ITemplateConverter.class);
		DistributionKindGroupRatesEntity rate = new DistributionKindGroupRatesEntity();
		rate.setTemplateId(3220);
		rate.setDistributionKindGroup(1);
		rate.setDistributionKindGroupReference(2);
		// The factor is a BigDecimal of 0.25 on the entity but is compared as the float 0.25f on
		// the DTO; 0.25 is exactly representable in binary, so the equality holds.
		rate.setDistributionFactor(new BigDecimal("0.25"));
		rate.setDistributionSchedule(1);
		List<DistributionKindGroupRatesDTO> rates = bean.convertDistributionkindGroupRatesEntityToFranchiseTemplateDTO(Arrays.asList(rate))
				.getDistributionKindGroupRatesDTOs();
		assertEquals(1, rates.size());
		assertEquals(0.25f, rates.get(0).getDistributionFactor());
		assertEquals(3220, rates.get(0).getTemplateID());
		// Passing the same entity twice yields two DTOs, so the converter keeps duplicates and
		// does not merge them.
		assertEquals(2, bean.convertDistributionkindGroupRatesEntityToDistributionkindGroupRatesDTOs(Arrays.asList(rate, rate)).size());
	}
}
