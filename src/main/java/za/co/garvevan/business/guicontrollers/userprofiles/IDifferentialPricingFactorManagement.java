/*
 * Declares the local EJB contract for listing, finding, adding and updating differential pricing
 * factors. DifferentialPricingFactorManagement implements it, where segment lookups go by the
 * SegmentNameDTO's id.
 */
package za.co.garvevan.business.guicontrollers.userprofiles;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.rating.DifferentialPricingFactorDTO;
import za.co.garvevan.dto.rating.SegmentNameDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.rating.difffactor.AQCApplicableType;

@Local
public interface IDifferentialPricingFactorManagement {

    public List<DifferentialPricingFactorDTO> findAllFromDiffFactor();

    public DifferentialPricingFactorDTO findDiffFactorForIndex(int id) throws DataNotFoundException;

    public List<DifferentialPricingFactorDTO> findDiffFactorForSegment(SegmentNameDTO segmentName);

    public List<DifferentialPricingFactorDTO> findDiffFactorForSegmentAndAqcAppType(SegmentNameDTO segmentName, AQCApplicableType applicableType);

    public DifferentialPricingFactorDTO addDiffFactor(DifferentialPricingFactorDTO addFactor);

    /**
     * In the implementation shown, an update closes the current record and may open a new one
     * instead of editing it.
     */
    public DifferentialPricingFactorDTO updDiffFactor(DifferentialPricingFactorDTO updFactor);
}
