/*
 * Checks the factor table broadcast. broadcastFactorTable sends the differential factors as XML to
 * FactorTableBroadcastQ and returns the message ID. The test uses that ID to take exactly this
 * message and unmarshal it into FactorsVO. convertEntityToVO is also called directly on built
 * entities, to show how consecutive factors form segment and AQC groups and how product types are
 * mapped.
 */
package za.co.garvevan.business.broadcast.aqc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.Arrays;

import javax.jms.TextMessage;
import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.broadcast.BroadcastWorld;
import za.co.garvevan.helpers.exceptions.converters.ConversionRuntimeException;
import za.co.garvevan.persistence.rating.entity.AQCProductEntity;
import za.co.garvevan.persistence.rating.entity.DifferentialFactorEntity;
import za.co.garvevan.persistence.rating.entity.SegmentNameEntity;
import za.co.garvevan.srs.integration.broadcast.aqc.factor.xmlmapping.FactorsVO;
import za.co.garvevan.srs.integration.broadcast.aqc.factor.xmlmapping.ProductType;

public class FactorTableBroadcastControllerTest {

	@Test
	public void theFactorTableReachesItsQueueGroupedBySegmentAndAQC() throws Exception {
		IFactorTableBroadcastController controller = SRSTestContainer.bean("FactorTableBroadcastController", IFactorTableBroadcastController.class);

		String messageId = controller.broadcastFactorTable();

		// The JMS selector on the message ID takes only the message this call sent, even if other
		// messages are waiting on the queue.
		TextMessage message = (TextMessage) SRSTestContainer.receive("FactorTableBroadcastQ", "JMSMessageID = '" + messageId + "'", 5000);
		FactorsVO factors = (FactorsVO) JAXBContext.newInstance(FactorsVO.class).createUnmarshaller().unmarshal(new StringReader(message.getText()));
		// Only the segment coded SEGMENT_NAME is checked, and get throws if it is absent.
		FactorsVO.Segment segment = factors.getSegment().stream().filter(s -> BroadcastWorld.SEGMENT_NAME.equals(s.getCode())).findFirst().get();
		assertEquals(Arrays.asList("A", "B"), Arrays.asList(segment.getAQC().get(0).getCode(), segment.getAQC().get(1).getCode()));
		FactorsVO.Segment.AQC.Product risk = segment.getAQC().get(0).getProduct().get(0);
		assertEquals(40001, risk.getIndex());
		assertEquals(ProductType.RISK, risk.getCodeType());
		// compareTo is used because BigDecimal equals also compares scale, so 12.5 and 12.50 would
		// not be equal.
		assertEquals(0, new BigDecimal("12.5").compareTo(risk.getDeferredComm()));
		assertEquals(25, risk.getMaxCommYears());
		assertTrue(risk.isHasCompetitorDiscount());
		assertEquals(ProductType.INVEST, segment.getAQC().get(0).getProduct().get(1).getCodeType());
		assertEquals(1, segment.getAQC().get(1).getProduct().size());
	}

	@Test
	public void aNewSegmentOrAQCValueOpensANewGroupAndAnUnknownProductTypeIsRefused() {
		FactorTableBroadcastController controller = new FactorTableBroadcastController();

		// The factors come in this order: segment 1 with AQC A, then a, then B, and segment 2 with
		// B. The first AQC group of segment 1 ends with two products, so the lower-case a joined
		// A's group. The change of segment then opens a second segment.
		FactorsVO factors = controller.convertEntityToVO(Arrays.asList(factor(1, "A", "RISK"), factor(1, "a", "INVESTMENT"), factor(1, "B", "RISK"),
				factor(2, "B", "ELM_RISK")));

		assertEquals(2, factors.getSegment().size());
		assertEquals(2, factors.getSegment().get(0).getAQC().get(0).getProduct().size());
		assertEquals("B", factors.getSegment().get(1).getAQC().get(0).getCode());
		assertEquals(ProductType.ELM_RISK, factors.getSegment().get(1).getAQC().get(0).getProduct().get(0).getCodeType());
		// SHORT_TERM has no ProductType mapping, so the conversion throws
		// ConversionRuntimeException.
		assertThrows(ConversionRuntimeException.class, () -> controller.convertEntityToVO(Arrays.asList(factor(1, "A", "SHORT_TERM"))));
	}

	/**
	 * Builds a factor whose own ID and segment name ID are both the given number. The segment is
	 * named "S" plus that number, and the product is LLP with the given type.
	 */
	private static DifferentialFactorEntity factor(int segmentNameId, String aqc, String productType) {
		SegmentNameEntity name = new SegmentNameEntity();
		name.setId(segmentNameId);
		name.setSegmentName("S" + segmentNameId);
		AQCProductEntity product = new AQCProductEntity();
		product.setName("LLP");
		product.setProductType(productType);
		DifferentialFactorEntity factor = new DifferentialFactorEntity();
		factor.setId(segmentNameId);
		factor.setSegmentNameEntity(name);
		factor.setProductEntity(product);
		factor.setAqcValue(aqc);
		return factor;
	}
}
