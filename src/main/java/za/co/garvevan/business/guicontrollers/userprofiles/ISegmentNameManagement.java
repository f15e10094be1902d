/*
 * Declares the local EJB contract for segment names: listing them, finding one by int id, and
 * adding or updating one, where each write returns a SegmentNameDTO.
 */
package za.co.garvevan.business.guicontrollers.userprofiles;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.rating.SegmentNameDTO;

@Local
public interface ISegmentNameManagement {

    /**
     * @return ListSegmentNameDTO
     */
    public List<SegmentNameDTO> findAllSegmentNames();

    public SegmentNameDTO findSegmentNamePerID(int segmentNameId);

    public SegmentNameDTO addSegmentName(SegmentNameDTO segmentName);

    public SegmentNameDTO updateSegmentName(SegmentNameDTO updSegmentName);
}
