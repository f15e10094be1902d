package za.co.garvevan.business.baureports;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.constants.ISRSConstants;
import za.co.garvevan.dto.baureports.DPEExtractDTO;
import za.co.garvevan.dto.baureports.VEDExtractDTO;
import za.co.garvevan.dto.rating.SRSDescriptionDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;

@Local
public interface IBAUReportsManagement extends ISRSConstants{

	/**
	 * This method is used to generate DPE Extract
	 * @param extractDTO
	 * @throws DataNotFoundException
	 */
	public void generateDPEExtract(DPEExtractDTO extractDTO) throws DataNotFoundException;

	/**
	 * 
	 * @return list of descriptions from rating
	 */
	public List<SRSDescriptionDTO> loadDescriptionFromRating();
	
	/**
	 * This method is used to generate VED Extract
	 * @param extractDTO
	 * @throws DataNotFoundException
	 */
	public void generateVEDExtract(VEDExtractDTO extractDTO) throws DataNotFoundException;
}
