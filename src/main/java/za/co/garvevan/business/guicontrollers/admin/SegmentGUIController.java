/*
 * Holds no state beyond two container-injected references and adds no logic of its own, so each
 * result, DataNotFoundException and ValidationException comes unchanged from the segment name
 * manager or the segment manager.
 */
package za.co.garvevan.business.guicontrollers.admin;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.business.guicontrollers.userprofiles.ISegmentManagement;
import za.co.garvevan.business.guicontrollers.userprofiles.ISegmentNameManagement;
import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.dto.rating.SegmentNameDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;

/**
 * Delegates segment name and segment operations to the segment management beans.
 */
@Stateless()
public class SegmentGUIController implements ISegmentNameGUIController
{
    /**
     * Protected rather than private, so a subclass can reach it; the container injects both
     * managers before any business method runs.
     */
    @EJB protected ISegmentNameManagement segmentNameManager;
    @EJB protected ISegmentManagement segmentManager;
    
    public List<SegmentNameDTO> findAllSegmentNamesList()
    {
        return segmentNameManager.findAllSegmentNames();
    }

    /**
     * Segments are listed per parent segment name, given by its integer id, and go through the
     * segment manager rather than the name manager.
     */
    public List<SegmentDTO> findAllSegmentsForSegmentNameList(int segNameId)
    {
        return segmentManager.findAllSegmentsPerSegmentNameList(segNameId);
    }

    /**
     * Declares DataNotFoundException, passed on from the name manager.
     */
    public SegmentNameDTO findSegmentNamePerID(int segmnetNameId) throws DataNotFoundException
    {
        return segmentNameManager.findSegmentNamePerID(segmnetNameId);
    }

    public SegmentNameDTO addSegmentName(SegmentNameDTO addSegmentName)
    {
        return segmentNameManager.addSegmentName(addSegmentName);
    }

    public SegmentNameDTO updateSegmentName(SegmentNameDTO updtSegmentName)
    {
        return segmentNameManager.updateSegmentName(updtSegmentName);
    }

    public SegmentDTO findSegmentPerID(int segmentId) throws DataNotFoundException
    {
        return segmentManager.findSegmentPerID(segmentId);
    }

    /**
     * Segment add and update declare ValidationException from the segment manager, while the
     * segment name add and update declare none.
     */
    public SegmentDTO addSegment(SegmentDTO  addSegmentDTO) throws ValidationException
    {
        return segmentManager.addSegment(addSegmentDTO);
    }

    public SegmentDTO updateSegment(SegmentDTO updateSegmentDTO) throws ValidationException
    {
        return segmentManager.updateSegment(updateSegmentDTO);
    }
}
