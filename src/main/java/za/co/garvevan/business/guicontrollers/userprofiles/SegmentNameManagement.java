/*
 * Stateless bean that serves segment names as DTOs, reading and writing through an injected
 * segment entity manager. Each method copies the id and name field by field between SegmentNameDTO
 * and SegmentNameEntity and leaves persistence to the entity manager.
 */
package za.co.garvevan.business.guicontrollers.userprofiles;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.dto.rating.SegmentNameDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.rating.ISegmentEntityManager;
import za.co.garvevan.persistence.rating.entity.SegmentNameEntity;

@Stateless
public class SegmentNameManagement implements ISegmentNameManagement {

    @EJB
    ISegmentEntityManager segmentEntityManager;

    public List<SegmentNameDTO> findAllSegmentNames() {
        List<SegmentNameDTO> segmentNames = new ArrayList<SegmentNameDTO>();
        // Entities are mapped in the order the entity manager returns them, and an empty result
        // gives an empty list rather than null.
        List<SegmentNameEntity> segmentNameEntityList = segmentEntityManager.findAllSegmentNames();
        for (SegmentNameEntity ent : segmentNameEntityList) {
            SegmentNameDTO newSegName = new SegmentNameDTO();
            newSegName.setId(ent.getId());
            newSegName.setSegmentName(ent.getSegmentName());
            segmentNames.add(newSegName);
        }
        return segmentNames;
    }

    public SegmentNameDTO findSegmentNamePerID(int id) {
        SegmentNameEntity segmentNameEntity = null;
        try {
            segmentNameEntity = segmentEntityManager.findSegmentName(id);
            SegmentNameDTO segmentNameDTO = new SegmentNameDTO();
            segmentNameDTO.setId(segmentNameEntity.getId());
            segmentNameDTO.setSegmentName(segmentNameEntity.getSegmentName());
            return segmentNameDTO;
        } catch (DataNotFoundException e) {
            // The checked not-found case becomes an unchecked exception that carries the requested
            // id, so callers never see DataNotFoundException.
            throw new IllegalStateException("Unable to find the segment name entity for the id "+ id);
        }
    }

    public SegmentNameDTO addSegmentName(SegmentNameDTO addSegmentName) {
        SegmentNameEntity segEnt = new SegmentNameEntity();
        segEnt.setSegmentName(addSegmentName.getSegmentName());
        segmentEntityManager.addSegmentName(segEnt);
        // The id is read from the entity after the add call, so the DTO gets an id only if the
        // entity manager assigns it to this same entity instance.
        addSegmentName.setId(segEnt.getId());
        return addSegmentName;
    }

    public SegmentNameDTO updateSegmentName(SegmentNameDTO updtSegmentName) {
        SegmentNameEntity segEnt = new SegmentNameEntity();
        // Builds a new entity from only the DTO's id and name, and the same DTO object is returned
        // unchanged.
        segEnt.setId(updtSegmentName.getId());
        segEnt.setSegmentName(updtSegmentName.getSegmentName());
        segmentEntityManager.updateSegmentName(segEnt);
        return updtSegmentName;
    }

}
