/*
 * Checks the party XML converter without sending anything. Fit and proper data for one agreement
 * is turned into the BBP accreditation request. FSB licence categories from a delta are turned
 * into category DTOs. The helpers build the inputs with fixed supervision and advice dates, and
 * with the FSP as supervisor.
 */
package za.co.garvevan.business.broadcast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.broadcast.BroadcastWorld.*;

import java.sql.Date;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.agreement.ProductAccreditationDTO;
import za.co.garvevan.dto.party.fais.FAISLicenseCategoryDTO;
import za.co.garvevan.interfaces.agreements.SupervisionType;
import za.co.garvevan.srs.data.broadcast.FPBroadcastData;
import za.co.garvevan.xml.astute.reppublicationdelta.Category;
import za.co.garvevan.xml.bbp.fitprop.SetAccreditationReq;

public class PartyXmlConverterTest {

	@Test
	public void aBlueprintCategoryTakesItsSupervisionFromItsFirstProduct() throws Exception {
		IPartyXmlConverter converter = SRSTestContainer.bean("PartyXmlConverter", IPartyXmlConverter.class);
		FPBroadcastData data = new FPBroadcastData();
		data.setAgreementNumber(REP_AGREEMENT);
		data.setAgreementStatus("Active");
		// Category is an inner class, so it is created through the FPBroadcastData instance.
		FPBroadcastData.Category category = data.new Category();
		category.setNumber("1.1");
		// The first product is accredited under DIRECT supervision; the second is not accredited
		// and has NONE. The category's supervision checked below must come from the first product.
		category.setProducts(Arrays.asList(product("LIB_RISK", true, SupervisionType.DIRECT), product("LIB_INVEST", false, SupervisionType.NONE)));
		data.setCategories(Collections.singletonList(category));

		SetAccreditationReq.Request request = converter.createBBPFitAndProperXML(REP_OID, Collections.singletonList(data)).getRequest();

		assertEquals("SRS", request.getReqSystem());
		assertEquals(String.valueOf(REP_OID), request.getConsultantPartyID());
		SetAccreditationReq.Request.Agreement agreement = request.getAgreement().get(0);
		assertEquals(String.valueOf(REP_AGREEMENT), agreement.getAgreementNr());
		// No thirteen-digit code was set on the data, and it comes out as an empty string, not
		// null.
		assertEquals("", agreement.getThirteenDigitCode());
		SetAccreditationReq.Request.Agreement.Category sent = agreement.getCategory().get(0);
		assertEquals("DIRECT", sent.getSupervisiontype());
		assertEquals(String.valueOf(FSP_OID), sent.getSupervisorPartyID());
		// The start comes from the products' supervision start date. The end, which is never set,
		// is sent as the highest date.
		assertEquals("2021-03-01", sent.getStartDate().toXMLFormat());
		assertEquals("9999-12-31", sent.getEndDate().toXMLFormat());
		assertTrue(sent.getApprovedProducts().getProductRecord().get(0).isAccredited());
		assertFalse(sent.getApprovedProducts().getProductRecord().get(1).isAccredited());
	}

	@Test
	public void theFsbCategoriesOfADeltaFindTheirSubCategoryTypes() throws Exception {
		IPartyXmlConverter converter = SRSTestContainer.bean("PartyXmlConverter", IPartyXmlConverter.class);
		// Of the delta categories 1 sub 8 and 9 sub 9, only the first finds a sub-category type,
		// 2082, so the list has one entry.
		List<FAISLicenseCategoryDTO> categories = converter.convertJAXBCategoryToFAISCategoryDTO(Arrays.asList(category(1, 8), category(9, 9)), null);
		assertEquals(1, categories.size(), "a category without a type is left out");
		assertEquals(2082, categories.get(0).getTypeOid());
		// The delta category's advice-active date becomes the adviser start date of the DTO.
		assertEquals(Date.valueOf("2021-03-01").getTime(), categories.get(0).getAdvisor_StartDate().getTime());
	}

	/**
	 * Builds a delta category with its number, its sub-number and an advice-active date at
	 * midnight, the same date for every category.
	 */
	private static Category category(int number, int subNumber) throws Exception {
		Category category = new Category();
		category.setCategoryNo(number);
		category.setSubCategoryNo(subNumber);
		category.setAdviceDateActive(DatatypeFactory.newInstance().newXMLGregorianCalendar("2021-03-01T00:00:00"));
		return category;
	}

	/**
	 * Builds a product with the given accreditation and supervision. The supervisor is always the
	 * FSP, from the same start date, and the request then carries these as the category's
	 * supervisor and dates.
	 */
	private static ProductAccreditationDTO product(String id, boolean accredited, SupervisionType supervision) {
		ProductAccreditationDTO product = new ProductAccreditationDTO();
		product.setProductID(id);
		product.setAccredited(accredited);
		product.setCurrentSupervision(supervision);
		product.setSupervisorPartyOid(FSP_OID);
		product.setSupervisionStartDate(Date.valueOf("2021-03-01"));
		return product;
	}
}
