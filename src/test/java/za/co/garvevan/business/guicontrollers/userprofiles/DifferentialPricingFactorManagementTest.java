/*
 * Adds a differential pricing factor for a new segment name and the LLP product, finds it by id,
 * by segment and by applicable type, then replaces it and checks that the old factor is end-dated.
 * Each add or replace is broadcast as a text message on FactorTableBroadcastQ. Finally a factor
 * naming a segment that is not stored is refused.
 */
package za.co.garvevan.business.guicontrollers.userprofiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.jms.TextMessage;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.rating.DifferentialPricingFactorDTO;
import za.co.garvevan.dto.rating.SegmentNameDTO;
import za.co.garvevan.interfaces.rating.difffactor.AQCApplicableType;
import za.co.garvevan.persistence.rating.entity.AQCProductEntity;

public class DifferentialPricingFactorManagementTest {

	/** The product LLP of the reference data (section broadcasts), rated on the risk code. */
	private static final int LLP_PRODUCT_ID = 40001;

	@Test
	public void aFactorIsAddedFoundReplacedAndBroadcast() throws Exception {
		IDifferentialPricingFactorManagement factors = SRSTestContainer.bean("DifferentialPricingFactorManagement",
				IDifferentialPricingFactorManagement.class);
		// The segment name is stored first through its own management bean, and the returned
		// object carries the id that the factor refers to.
		SegmentNameDTO name = SRSTestContainer.bean("SegmentNameManagement", ISegmentNameManagement.class).addSegmentName(new SegmentNameDTO(null, "Factor 29"));
		AQCProductEntity product = new AQCProductEntity();
		// Only the product id is set; its name "LLP" is filled in when the factor is read back.
		product.setId(LLP_PRODUCT_ID);
		DifferentialPricingFactorDTO factor = new DifferentialPricingFactorDTO();
		factor.setSegmentNameObject(name);
		factor.setAqcProductCode(product);
		factor.setAqcValue("A");
		factor.setMaxCommTermYrs(5);

		int id = factors.addDiffFactor(factor).getId();
		assertEquals(5, factors.findDiffFactorForIndex(id).getMaxCommTermYrs());
		assertTrue(((TextMessage) SRSTestContainer.receive("FactorTableBroadcastQ", 5000)).getText().contains("Factor 29"));
		// The product is rated on the risk code, so the factor is found under RISK and not under
		// INVEST.
		assertEquals(1, factors.findDiffFactorForSegmentAndAqcAppType(name, AQCApplicableType.RISK).size());
		assertTrue(factors.findDiffFactorForSegmentAndAqcAppType(name, AQCApplicableType.INVEST).isEmpty());

		factor.setMaxCommTermYrs(7);
		factor.setEndDateActive("false");
		// Updating with the end-date flag "false" stores a replacement under a new id and
		// end-dates the factor with the old id, as the next assertions check.
		DifferentialPricingFactorDTO replaced = factors.updDiffFactor(factor);
		List<DifferentialPricingFactorDTO> active = factors.findDiffFactorForSegment(name);
		assertEquals(1, active.size());
		assertEquals(replaced.getId(), active.get(0).getId());
		assertEquals(7, active.get(0).getMaxCommTermYrs());
		assertEquals("LLP", active.get(0).getAqcProductCode().getName());
		assertTrue(factors.findAllFromDiffFactor().stream().anyMatch(f -> f.getId() == id && f.getEndDate() != null));
		// The second broadcast is taken off the queue unchecked, so it is not left for a later
		// receive.
		SRSTestContainer.receive("FactorTableBroadcastQ", 5000);

		factor.setSegmentNameObject(new SegmentNameDTO(55999, "None"));
		// Segment name id 55999 is not stored, and any exception from the add passes.
		assertThrows(Exception.class, () -> factors.addDiffFactor(factor));
	}
}
