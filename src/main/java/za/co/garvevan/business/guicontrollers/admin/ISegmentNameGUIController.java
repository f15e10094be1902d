/*
 * Local interface for reading, adding and updating segment names and the segments under them. The
 * two lookups by id declare DataNotFoundException and the two segment writes declare
 * ValidationException, while the list lookups and the segment name writes declare no checked
 * exception; each add and update returns a DTO.
 */
package za.co.garvevan.business.guicontrollers.admin;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.dto.rating.SegmentNameDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;

/**
 * Segment names and segments for the admin screens.
 */
@Local
public interface ISegmentNameGUIController {

	public List<SegmentNameDTO> findAllSegmentNamesList();

	public List<SegmentDTO> findAllSegmentsForSegmentNameList(int segNameId);

	public SegmentNameDTO findSegmentNamePerID(int segmnetNameId) throws DataNotFoundException;

	public SegmentNameDTO addSegmentName(SegmentNameDTO addSegmentName);

	public SegmentNameDTO updateSegmentName(SegmentNameDTO updtSegmentName);

	public SegmentDTO findSegmentPerID(int segmentId) throws DataNotFoundException;

	public SegmentDTO addSegment(SegmentDTO addSegmentDTO) throws ValidationException;

	public SegmentDTO updateSegment(SegmentDTO updateSegmentDTO) throws ValidationException;
}
