/*
 * Maintains differential pricing factor records for the GUI by converting between
 * DifferentialPricingFactorDTO and DifferentialFactorEntity with a fresh
 * DifferentialPricingFactorConverter per call, reading and writing through the injected factor and
 * segment entity managers. The list reads copy each entity's segment name id and text onto the
 * returned DTOs. An add stamps today as start date and 9999-12-31 as end date. An update end-dates
 * the stored record today and, unless the factor is only being closed, inserts the submitted
 * values as a new record. Each write calls broadcastFactorTable only after its persistence calls
 * have returned.
 */
package za.co.garvevan.business.guicontrollers.userprofiles;

import java.io.Serializable;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.business.broadcast.aqc.IFactorTableBroadcastController;
import za.co.garvevan.business.converter.DifferentialPricingFactorConverter;
import za.co.garvevan.dto.rating.DifferentialPricingFactorDTO;
import za.co.garvevan.dto.rating.SegmentNameDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.rating.difffactor.AQCApplicableType;
import za.co.garvevan.persistence.rating.IDifferentialFactorEntityManager;
import za.co.garvevan.persistence.rating.ISegmentEntityManager;
import za.co.garvevan.persistence.rating.entity.DifferentialFactorEntity;
import za.co.garvevan.persistence.rating.entity.SegmentNameEntity;

@Stateless
public class DifferentialPricingFactorManagement implements Serializable, IDifferentialPricingFactorManagement {

    /**
     * Resolves the segment name id carried by a DTO into the entity that each write attaches to
     * the factor.
     */
    @EJB
    private ISegmentEntityManager segmentEntityManager;

    @EJB
    private IDifferentialFactorEntityManager diffFactorEntityManager;

    /**
     * Called at the end of both addDiffFactor and updDiffFactor.
     */
    @EJB
    private IFactorTableBroadcastController broadcastController;

    public final static String DATE_FORMAT_NOW = "yyyy-MM-dd";

    private static final Logger logger = Logger.getLogger(DifferentialPricingFactorManagement.class);

    private static final long serialVersionUID = 1L;


    /**
     * A missing id surfaces as DataNotFoundException from the entity manager; unlike the list
     * methods, no segment name object is set here.
     */
    @Override
    public DifferentialPricingFactorDTO findDiffFactorForIndex(int id) throws DataNotFoundException {
        DifferentialFactorEntity tempEntity = diffFactorEntityManager.findDiffFactorForIndex(id);
        DifferentialPricingFactorConverter dpfcConv = new DifferentialPricingFactorConverter();
        DifferentialPricingFactorDTO convDto = dpfcConv.toDTO(tempEntity);
        return convDto;
    }

    /**
     * Only the segment name's id is used for the lookup, so segmentName must be non-null with its
     * id set, and every returned entity must have a segment name entity. Each DTO also gets the
     * entity's product as its AQC product code; no matches give an empty list.
     */
    @Override
    public List<DifferentialPricingFactorDTO> findDiffFactorForSegment(SegmentNameDTO segmentName) {
        List<DifferentialFactorEntity> tempEntity = diffFactorEntityManager.findDiffFactorForSegmentName(segmentName.getId());
        List<DifferentialPricingFactorDTO> tempDtoList = new ArrayList<DifferentialPricingFactorDTO>();
        DifferentialPricingFactorConverter diffFactorConverter = new DifferentialPricingFactorConverter();
        for (DifferentialFactorEntity entity : tempEntity) {
            DifferentialPricingFactorDTO tempInstDto = new DifferentialPricingFactorDTO();
            tempInstDto = diffFactorConverter.toDTO(entity);
            tempInstDto.setSegmentNameObject(new SegmentNameDTO(entity.getSegmentNameEntity().getId(), entity.getSegmentNameEntity().getSegmentName()));
            tempInstDto.setAqcProductCode(entity.getProductEntity());
            tempDtoList.add(tempInstDto);
        }
        return tempDtoList;
    }

    /**
     * Same lookup as by segment but further filtered by AQC applicable type, and the AQC product
     * code is not copied onto the DTOs.
     */
    @Override
    public List<DifferentialPricingFactorDTO> findDiffFactorForSegmentAndAqcAppType(SegmentNameDTO segmentName, AQCApplicableType applicableType) {
        List<DifferentialFactorEntity> tempEntity = diffFactorEntityManager.findDiffFactorForSegmentAndAqcAppType(segmentName.getId(), applicableType);
        List<DifferentialPricingFactorDTO> tempDtoList = new ArrayList<DifferentialPricingFactorDTO>();
        DifferentialPricingFactorConverter dpfcConv = new DifferentialPricingFactorConverter();
        for (DifferentialFactorEntity entity : tempEntity) {
            DifferentialPricingFactorDTO tempInstDto = new DifferentialPricingFactorDTO();
            tempInstDto = dpfcConv.toDTO(entity);
            tempDtoList.add(tempInstDto);
            // Setting the segment after the add still affects the listed DTO because the list
            // holds the same reference.
            tempInstDto.setSegmentNameObject(new SegmentNameDTO(entity.getSegmentNameEntity().getId(), entity.getSegmentNameEntity().getSegmentName()));
        }
        return tempDtoList;
    }

    /**
     * Returns every stored factor, each with its segment name id and text; every entity must have
     * a segment name entity.
     */
    @Override
    public List<DifferentialPricingFactorDTO> findAllFromDiffFactor() {
        List<DifferentialFactorEntity> tempEntity = diffFactorEntityManager.findAllFromDiffFactor();
        List<DifferentialPricingFactorDTO> tempDtoList = new ArrayList<DifferentialPricingFactorDTO>();
        DifferentialPricingFactorConverter dpfcConv = new DifferentialPricingFactorConverter();
        for (DifferentialFactorEntity entity : tempEntity) {
            DifferentialPricingFactorDTO tempInstDto = dpfcConv.toDTO(entity);
            tempInstDto.setSegmentNameObject(new SegmentNameDTO(entity.getSegmentNameEntity().getId(), entity.getSegmentNameEntity().getSegmentName()));
            tempDtoList.add(tempInstDto);
        }
        return tempDtoList;
    }

    /**
     * Builds today's java.sql.Date from the current system time in milliseconds.
     */
    private Date getCurrentDate() {
        SimpleDateFormat now = new SimpleDateFormat(DATE_FORMAT_NOW);
        now.format(new java.util.Date());
        java.sql.Date sqlToday = new java.sql.Date(new java.util.Date().getTime());
        return sqlToday;
    }

    /**
     * @return End Date as stored in the database
     * @throws ParseException
     */

    private Date getEndDateFormat() throws ParseException {
        // Parses the fixed date 9999-12-31 through DateUtil's shared instance; a ParseException is
        // left to the caller, and addDiffFactor then stores a null end date.
        DateUtil dateUtil = DateUtil.getInstance();
        Date maxEndDate = new java.sql.Date(dateUtil.getDateFromString("9999-12-31").getTime());

        return maxEndDate;
    }

    /**
     * Fails with IllegalStateException before anything is written when the DTO's segment name id
     * has no entity. The id read back from the saved entity is copied onto the incoming DTO, which
     * is returned itself rather than a new copy.
     */
    @Override
    public DifferentialPricingFactorDTO addDiffFactor(DifferentialPricingFactorDTO addFactor) {
        DifferentialFactorEntity diffEntity = new DifferentialFactorEntity();
        DifferentialPricingFactorConverter conv = new DifferentialPricingFactorConverter();
        diffEntity = conv.toEntity(addFactor);

        SegmentNameEntity segmentNameEntity = null;
        try {
            segmentNameEntity = segmentEntityManager.findSegmentName(addFactor.getSegmentNameObject().getId());
        } catch (DataNotFoundException e) {
            throw new IllegalStateException("Unable to find the segment name entity for the id :" + addFactor.getSegmentNameObject().getId());
        }
        diffEntity.setSegmentNameEntity(segmentNameEntity);

        // Start date is set to today, replacing whatever start date the conversion carried over
        // from the DTO.
        diffEntity.setStartDate(this.getCurrentDate());

        try {
            diffEntity.setEndDate(this.getEndDateFormat());
        } catch (ParseException e) {
            logger.error("Diff factor entity end date could not be parsed:" + e.getMessage());
            diffEntity.setEndDate(null);
        }

        diffFactorEntityManager.addDiffFactor(diffEntity);
        addFactor.setId(diffEntity.getId());

        // Reached only when the insert returned without throwing.
        broadcastController.broadcastFactorTable();

        return addFactor;
    }

    /**
     * Requires updFactor's id to name a stored factor and its segment name id to resolve; either
     * lookup failing becomes an IllegalStateException before any write. Example: with
     * endDateActive "TRUE" the stored record ends today and the returned DTO is built from the
     * submitted values with no new record; with "false" the stored record ends today and a new
     * record starting today holds the submitted values.
     */
    @Override
    public DifferentialPricingFactorDTO updDiffFactor(DifferentialPricingFactorDTO updFactor) {
        DifferentialFactorEntity entity = new DifferentialFactorEntity();
        DifferentialPricingFactorConverter conv = new DifferentialPricingFactorConverter();
        entity = conv.toEntity(updFactor);
        DifferentialFactorEntity origEntity = null;
        SegmentNameEntity segmentNameEntity = null;

        try {
            segmentNameEntity = segmentEntityManager.findSegmentName(updFactor.getSegmentNameObject().getId());
            origEntity = diffFactorEntityManager.findDiffFactorForIndex(updFactor.getId());
        } catch (DataNotFoundException e) {
            throw new IllegalStateException("Unable to find the segment name entity for the id " + updFactor.getSegmentNameObject().getId());
        }
        entity.setSegmentNameEntity(segmentNameEntity);
        // The closed record is also given the submitted segment before it is saved.
        origEntity.setSegmentNameEntity(segmentNameEntity);

        // End-date the existing record
        origEntity.setEndDate(this.getCurrentDate());
        diffFactorEntityManager.updateDiffFactor(origEntity);

        // Unless the factor is only being end-dated, store the changes as a new record
        DifferentialFactorEntity diffEntity = null;
        // getEndDateActive must be non-null; any value other than "true", in any letter case,
        // counts as a real change.
        if (!updFactor.getEndDateActive().equalsIgnoreCase("true")) {
            diffEntity = conv.toEntity(updFactor);
            diffEntity.setSegmentNameEntity(segmentNameEntity);
            // Clearing id and modification time keeps the inserted record from carrying the closed
            // record's identity or timestamp.
            diffEntity.setId(null);
            diffEntity.setModificationTime(null);
            // The new record starts on the same day the old one ends.
            diffEntity.setStartDate(this.getCurrentDate());
            diffFactorEntityManager.addDiffFactor(diffEntity);

        } else {
            // This entity was built from the submitted DTO and is never saved; it only shapes the
            // returned DTO.
            diffEntity = entity;
        }

        DifferentialPricingFactorDTO returnDto = conv.toDTO(diffEntity);

        broadcastController.broadcastFactorTable();

        return returnDto;
    }
}
