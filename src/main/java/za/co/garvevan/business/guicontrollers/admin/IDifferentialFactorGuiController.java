/*
 * Local EJB contract for the differential pricing factor GUI controller, pairing factor queries,
 * adds and updates with the segment-name, segment and product lists that factors are chosen
 * against.
 */
package za.co.garvevan.business.guicontrollers.admin;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.rating.DifferentialPricingFactorDTO;
import za.co.garvevan.dto.rating.ProductDTO;
import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.dto.rating.SegmentNameDTO;
import za.co.garvevan.interfaces.rating.difffactor.AQCApplicableType;

@Local
public interface IDifferentialFactorGuiController
{
	public DifferentialPricingFactorDTO findDiffFactorForIndex(int index);	
	public List<DifferentialPricingFactorDTO> findDiffFactorForSegment(SegmentNameDTO segNameInd);
	/**
	 * Narrows the segment-name lookup further by an AQCApplicableType value.
	 */
	public List<DifferentialPricingFactorDTO> findDiffFactorForSegmentAndAqcAppType(SegmentNameDTO segNameInd, AQCApplicableType compInt);
	public List<DifferentialPricingFactorDTO> findAllFromDiffFactor();
	public List<SegmentNameDTO> filterAllSegmentName();
	public List<SegmentDTO> allAvailableSegmentName();
	public List<ProductDTO> allAvailableProducts();
	public DifferentialPricingFactorDTO addDiffFactor(DifferentialPricingFactorDTO addDiffFactor);
	public DifferentialPricingFactorDTO updDiffFactor(DifferentialPricingFactorDTO updateDiffFactor);
	public List<SegmentNameDTO> findAllSegmentNamesList();
	/**
	 * Takes and returns nothing, so its whole effect happens inside the implementation.
	 */
	public void doFactorBroadcast();
}
