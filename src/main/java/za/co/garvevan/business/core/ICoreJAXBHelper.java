package za.co.garvevan.business.core;

import za.co.garvevan.agreement.domain.actual.RequestDO;
import za.co.garvevan.dto.agreement.core.CoreTransferDto;
import za.co.garvevan.persistence.core.entity.CoreTransferRequest;

/**
 * Interface for the Link to JAXB
 *
 */
public interface ICoreJAXBHelper {
    /**
     * This method is used to create jaxb message from the dto and add to the db
     * @param coreTransferRequest the dto to be converted
     * @param coreTransferDto the domain object
     *
     */
    public void addBranchMessage(CoreTransferRequest coreTransferRequest, CoreTransferDto coreTransferDto);
    /**
     * This method is used to create jaxb message from the dto and add to the db
     * @param coreTransferDto the dto to be converted
     * @param request the domain object
     *
     */
    public void addSegmentMessage(CoreTransferDto coreTransferDto,RequestDO request);
    /**
     * This method is used to create jaxb message from the dto and add to the db
     * @param coreTransferDto the dto to be converted
     * @param  request the domain object
     *
     */
    public void addContractMessage(CoreTransferDto coreTransferDto, RequestDO request);
    /**
     * This method is used to create jaxb message from the dto and add to the db
     * @param coreTransferDto the dto to be converted
     * @param request the domain object
     *
     */
    public void addBookMessage(CoreTransferDto coreTransferDto,RequestDO request);


}
