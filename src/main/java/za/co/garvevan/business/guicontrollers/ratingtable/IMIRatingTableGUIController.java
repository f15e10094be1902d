/*
 * Declares the local EJB contract behind a rating table screen. It loads rows as IGuiRatingRow
 * lists and supplies selection values such as agreement kinds, role kinds, divisions, branch types
 * and organisation types. It also raises or records requests for edited rows. The address methods
 * each take a list of the same type that getAllClassificationLists returns and give back strings
 * drawn from it.
 */
package za.co.garvevan.business.guicontrollers.ratingtable;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.databaseenum.OrganisationExternalTypeEnumDTO;
import za.co.garvevan.dto.rating.BranchTypeDTO;
import za.co.garvevan.dto.rating.DescriptionDTO;
import za.co.garvevan.dto.rating.HierarchyAddressClassificationDTO;
import za.co.garvevan.dto.rating.HierarchyNodeCharacteristicsDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.rating.IGuiRatingRow;
import za.co.garvevan.interfaces.salesCategory.SalesCategoryType;

@Local
public interface IMIRatingTableGUIController {

	/**
	 * Rows come back as a wildcard list of IGuiRatingRow, so callers can read them but cannot add
	 * rows to the list without a cast.
	 */
	public List<? extends IGuiRatingRow> getTableData(String productCoreAgreementCode);

	public List<AgreementKindType> getAgreementKinds();

	public List<RoleKindType> getRoleKinds(); 

	public List<SalesCategoryType> getSalesCatgories();
	
	public List<String> getLowerLevels(String nodeName,boolean nameOrOid);
	
	public List<String> getLevels();
	
	/**
	 * Returns the same wildcard row type as getTableData, whereas getAllLists returns concrete
	 * HierarchyNodeCharacteristicsDTO values.
	 */
	public List<? extends IGuiRatingRow> getHierarchNodeCharacteristics();
	
	public List<HierarchyNodeCharacteristicsDTO> getAllLists();
	
	public List<DescriptionDTO> getMIDivisions();
	
	public List<DescriptionDTO> getChannelGroups();
	
	public List<DescriptionDTO> getSuperDivisions();
	
	public List<HierarchyAddressClassificationDTO> getAllClassificationLists();	
	
	public List<String> getTowns(List<HierarchyAddressClassificationDTO> list);
	
	public List<String> getMainTowns(List<HierarchyAddressClassificationDTO> list);
	
	public List<String> getProvinces(List<HierarchyAddressClassificationDTO> list);
	
	public List<String> getProvinceCodes(List<HierarchyAddressClassificationDTO> list);
	
	public List<String> getLibertyAreas(List<HierarchyAddressClassificationDTO> list);
	
	/**
	 * Takes both the edited row and the selected row, plus the user profile and request kinds. The
	 * outcome reaches the caller either as the boolean result or as a ValidationException.
	 */
	public boolean raiseMIRatingRequest(
			IGuiRatingRow row, 
			IGuiRatingRow selectedRow, 
			ISessionUserProfile userProfile,
			RequestKindType [] requestKinds) throws ValidationException;
	
	/**
	 * The specialReqType is a plain String here, unlike the RequestKindType array that
	 * raiseMIRatingRequest takes.
	 */
	public IGuiRatingRow insertOrUpdateRatingRequest(IGuiRatingRow row, String specialReqType);
	
	public List<OrganisationExternalTypeEnumDTO> getOrganisationTypes();
	
	public List<BranchTypeDTO> geBranchTypes();
	
	/**
	 * Failure is reported through ValidationException. The sections parameter is declared as an
	 * ArrayList, so a caller must pass that concrete type rather than any List.
	 */
	public void validateNewHierarchyNodeAddress(IGuiRatingRow row, ArrayList <String> sections)throws ValidationException;
}
