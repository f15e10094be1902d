/*
 * Declares the local EJB contract for segments: listing all of them or those under one segment
 * name id, finding one by int id, and adding or updating one. Both writes may throw
 * ValidationException and return the resulting SegmentDTO.
 */
package za.co.garvevan.business.guicontrollers.userprofiles;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.exceptions.data.ValidationException;

@Local
public interface ISegmentManagement {

    /**
     * @return ListSegmentDTO
     */
    public List<SegmentDTO> findAllSegments();

    public List<SegmentDTO> findAllSegmentsPerSegmentNameList(int segmentNameId);

    public SegmentDTO findSegmentPerID(int segment);

    /**
     * @param updSegment
     * @return SegmentDTO
     */
    public SegmentDTO updateSegment(SegmentDTO updSegment) throws ValidationException;

    public SegmentDTO addSegment(SegmentDTO segment) throws ValidationException;
}
