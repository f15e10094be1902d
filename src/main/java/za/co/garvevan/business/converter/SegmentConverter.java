/*
 * Copies rating segment fields between SegmentEntity and SegmentDTO in both directions, and
 * SegmentName values between their entity and DTO forms. toEntity and toDTO each build a fresh
 * object and delegate to the matching merge method, so the field lists live only in the merge
 * methods. Toward the DTO, anchor data (context id, segment type, anchor id and segment name) is
 * flattened into the DTO. Toward the entity, only the segment's own dates, acquisition values and
 * modification time are copied, so anchor and name data are never written back.
 */
package za.co.garvevan.business.converter;

import java.io.Serializable;

import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.dto.rating.SegmentNameDTO;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.persistence.rating.entity.SegmentAnchorEntity;
import za.co.garvevan.persistence.rating.entity.SegmentEntity;
import za.co.garvevan.persistence.rating.entity.SegmentNameEntity;

public class SegmentConverter implements Serializable, IConverter<SegmentEntity, SegmentDTO> {
    
    private static final long serialVersionUID = 0L;

    /**
     * The id is set only here, since mergeToEntity skips it; merging onto an existing entity
     * therefore keeps that entity's id.
     */
    public SegmentEntity toEntity(SegmentDTO segDto) {
        SegmentEntity segEntity = new SegmentEntity();
        segEntity.setId(segDto.getId());
        mergeToEntity(segDto, segEntity);
        return segEntity;
    }

    public SegmentDTO toDTO(SegmentEntity entity) {
        SegmentDTO segDTO = new SegmentDTO();
        mergeToDTO(entity, segDTO);
        return segDTO;
    }

    public void mergeToDTO(SegmentEntity entity, SegmentDTO dto) {

        dto.setElmInvAqc(entity.getElmInvAqc());
        dto.setElmRiskAqc(entity.getElmRiskAqc());
        dto.setShortTermAqc(entity.getShortTermAqc());
        dto.setEndDate(entity.getEndDate());
        dto.setId(entity.getId());
        dto.setInvAqc(entity.getInvAqc());
        dto.setModificationTime(entity.getModificationTime());
        dto.setRiskAqc(entity.getRiskAqc());
        dto.setStartDate(entity.getStartDate());
        // The anchor must be non-null, and so must its segment name entity, because both are
        // dereferenced without a check and a null throws NullPointerException.
        SegmentAnchorEntity conf = entity.getAnchorEntity();
        dto.setSegmentContextId(conf.getSegmentContext_Id());
        dto.setSegmentType(conf.getSegmentType());
        dto.setSegmentAnchorId(conf.getId());
        SegmentNameDTO snDto = new SegmentNameDTO();
        dto.setSegmentNameId(segmentNameToDTO(snDto, conf.getSegmentNameId()));
    }

    public void mergeToEntity(SegmentDTO dto, SegmentEntity entity) {
        entity.setShortTermAqc(dto.getShortTermAqc());
        entity.setElmInvAqc(dto.getElmInvAqc());
        entity.setElmRiskAqc(dto.getElmRiskAqc());
        entity.setEndDate(dto.getEndDate());
        entity.setInvAqc(dto.getInvAqc());
        entity.setRiskAqc(dto.getRiskAqc());
        entity.setStartDate(dto.getStartDate());
        entity.setModificationTime(dto.getModificationTime());
    }

    /**
     * A null dto returns the given entity unchanged rather than clearing its fields.
     */
    public SegmentNameEntity segmentNameToEntity(SegmentNameDTO dto, SegmentNameEntity segNameEntity) {
        if (dto != null) {
            segNameEntity.setId(dto.getId());
            segNameEntity.setSegmentName(dto.getSegmentName());
        }

        return segNameEntity;
    }

    public SegmentNameDTO segmentNameToDTO(SegmentNameDTO dto, SegmentNameEntity segNameEntity) {
        dto.setId(segNameEntity.getId());
        dto.setSegmentName(segNameEntity.getSegmentName());
        return dto;
    }
}
