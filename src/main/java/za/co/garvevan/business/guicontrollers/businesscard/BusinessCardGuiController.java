/*
 * Serves the business card screen as a stateless EJB. It assembles a party's card from its roles,
 * two role flags, spoken languages and sorted service locations, and fills a Find an FA model with
 * the opt-in state and lookup lists. It also validates edits and saves them against a before
 * image. On save, changes to a fixed set of fields go out through the agreement business proxy.
 * Other changes, including added or removed service locations, are narrowed to request kinds and
 * raised as a GUI request, with the transaction marked rollback-only when the request fails.
 * Spoken language lookups are cached in static fields shared by every bean instance.
 */
package za.co.garvevan.business.guicontrollers.businesscard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBContext;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.business.agreement.IAgreementBusinessProxy;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.party.IPartyServiceLocationManagement;
import za.co.garvevan.business.party.validator.IPartyValidator;
import za.co.garvevan.business.request.IGuiRequestManagement;
import za.co.garvevan.business.request.IRequestRatingTableManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.database.enums.DatabaseEnumHelper;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreementprivileges.AgreementPrivilegesDataDTO;
import za.co.garvevan.dto.businesscard.BusinessCardDetailsDTO;
import za.co.garvevan.dto.businesscard.IFindAnFAModel;
import za.co.garvevan.dto.businesscard.PostalServiceLocationsDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.databaseenum.LanguagePreferenceDBEnumDTO;
import za.co.garvevan.dto.databaseenum.rating.PostalProvinceDBEnumDTO;
import za.co.garvevan.dto.databaseenum.rating.PostalRegionDBEnumDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.dto.party.PersonDTO;
import za.co.garvevan.dto.party.contactdetail.CommunicationPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.ContactDetailDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.type.ContactDetailType;
import za.co.garvevan.dto.party.contactdetail.type.UsageType;
import za.co.garvevan.dto.rating.DescriptionDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.util.ComparatorUtil;
import za.co.garvevan.helpers.util.CompareUtil;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.rating.description.DescriptionKindType;
import za.co.garvevan.persistence.rating.IPostalEntityManager;
import za.co.garvevan.persistence.rating.IRatingEntityManager;
import za.co.garvevan.persistence.rating.entity.Description;
import za.co.garvevan.persistence.rating.entity.fastlane.FindAnFAConfigFLO;
import za.co.garvevan.persistence.rating.entity.fastlane.PostalAreaFLO;
import za.co.garvevan.persistence.rating.entity.fastlane.PostalPostalCodeFLO;

/**
 * Apart from the static caches, the fields hold only injected services, so any state for a call
 * lives in its arguments.
 */
@Stateless
public class BusinessCardGuiController implements IBusinessCardGuiController
{
	private static final long serialVersionUID = 1L;

	@EJB
	protected IPartyManagement partyManagement;
	@EJB
	protected IPartyValidator partyValidator;

	/**
	 * Used only to mark the container transaction rollback-only when raising a GUI request fails.
	 */
	@Resource
	protected EJBContext ejbContext;

	@EJB
	protected IGuiRequestManagement guiRequestManager;

	@EJB
	protected IAgreementBusinessProxy agreementBusinessProxy;

	@EJB
	protected IAgreementManagement agreementManagement;

	@EJB
	protected IRequestRatingTableManagement requestRatingManager;

	@EJB
	protected IPartyServiceLocationManagement partyServiceLocationManagement;

	@EJB
	protected IPostalEntityManager postalEntityManager;
	
	@EJB
	protected IRatingEntityManager ratingEntityManager;
	
	/**
	 * Filled on first use by getSpokenLanguagesList and kept for the life of the class, so every
	 * instance hands out the same unmodifiable list.
	 */
	private static List<LanguagePreferenceDBEnumDTO> SPOKEN_LANGUAGE_LIST;
	/**
	 * Index from language key to language, built from the cached list on the first call to
	 * getSpokenLanguagesMap.
	 */
	private static Map<Integer, LanguagePreferenceDBEnumDTO> SPOKEN_LANGUAGE_MAP;
	/**
	 * Single-role filters for getPartyRolesVOsForPartyOID; a non-empty result turns on the
	 * matching flag of the card.
	 */
	private static List<PartyRoleType> HAS_QUALIFICATIONS = Arrays.asList(new PartyRoleType[]{PartyRoleType.FIND_AN_FA_QUALIFICATION});
	private static List<PartyRoleType> HAS_OPTED_IN = Arrays.asList(new PartyRoleType[]{PartyRoleType.CONTACTABLE_ADVISOR});

	private Logger logger = Logger.getLogger(BusinessCardGuiController.class);

	/**
	 * Builds the card from the party, its assisted-by roles, the agreement's partner roles, the
	 * qualification and contactable flags and the spoken languages, then attaches a sorted copy of
	 * the service locations. CommunicationException and DataNotFoundException from the lookups
	 * pass straight to the caller.
	 */
	@Override
	public BusinessCardDetailsDTO getBusinessCardDetailsDTO(long partyOID, long agreementNumber) throws CommunicationException, DataNotFoundException
	{
		PartyDTO party = this.partyManagement.getPartyDTOWithObjectOid(partyOID);
		BusinessCardDetailsDTO businessCard = new BusinessCardDetailsDTO();

		businessCard.setPaRoles(getPARolesForParty(partyOID));
		businessCard.setPartnerRoles(getPartnerRolesForParty(agreementNumber));
		businessCard.setParty(party);
		// Only the size of the role list matters here; the role objects themselves are discarded.
		businessCard.setFindAnFaQualification(this.partyManagement
		        .getPartyRolesVOsForPartyOID(partyOID, HAS_QUALIFICATIONS).size() > 0);
		businessCard.setContactableAdvisor(this.partyManagement
		        .getPartyRolesVOsForPartyOID(partyOID, HAS_OPTED_IN).size() > 0);
		
		List<LanguagePreferenceDBEnumDTO> spokenLanguageList = this.partyManagement.getLanguagePreferencesForPartyOid(partyOID);
		businessCard.setSpokenLanguages(spokenLanguageList);

		// This list is sorted in place below, before it is copied onto the card.
		List<PostalServiceLocationsDTO> serviceLocationList = this.partyServiceLocationManagement
		        .getServiceLocationsForPartyOid(partyOID);

		//Make sure services locations are sorted
		Collections.sort(serviceLocationList, new Comparator<PostalServiceLocationsDTO>()
		{

			@Override
			public int compare(PostalServiceLocationsDTO o1, PostalServiceLocationsDTO o2)
			{
				// Order is role context type, then region description, then postal area, then
				// postal code. The first two keys are compared directly, so both must be non-null
				// or compareTo throws.
				int comp = o1.getPartyRoleContextType().compareTo(o2.getPartyRoleContextType());
				if (comp != 0)
				{
					return comp;
				}
				comp = o1.getRegionDescription().compareTo(o2.getRegionDescription());
				if (comp != 0)
				{
					return comp;
				}
				comp = compareWithNull(o1.getPostalAreaDescription(), o2.getPostalAreaDescription());
				if (comp != 0)
				{
					return comp;
				}
				else
				{
					comp = compareWithNull(o1.getPostalCodeDescription(), o2.getPostalCodeDescription());
				}
				return comp;
			}

			// Null sorts after any string, so a location without a postal area lists after those
			// that have one; e.g. (null, "A") gives 1 and ("A", null) gives -1. The identity test
			// also returns 0 when both are null.
			public int compareWithNull(String s1, String s2)
			{
				if (s1 == s2)
				{
					return 0;
				}
				if (s1 == null)
				{
					return 1;
				}
				if (s2 == null)
				{
					return -1;
				}
				return s1.compareTo(s2);
			}
		});

		if (this.logger.isDebugEnabled())
		{
			this.logger.debug("Service Locations found " + serviceLocationList.size());
		}
		// A new ArrayList holds the sorted entries, so the card owns its own list object separate
		// from the one the lookup returned.
		businessCard.setSelectedPostalLocations(new ArrayList<PostalServiceLocationsDTO>(serviceLocationList));
		return businessCard;
	}

	/**
	 * Uses the config row for the agreement's kind and parent agreement number to decide whether
	 * the Find an FA panel shows and whether opt-in is allowed, then loads the language, province
	 * and region lists into the model. The dto must already carry the qualification flag, as set
	 * by getBusinessCardDetailsDTO.
	 */
	@Override
	public void initialiseFindAnFAModel(IFindAnFAModel model, long partyOID, long agreementNumber, BusinessCardDetailsDTO dto) throws CommunicationException, DataNotFoundException
    {
		ResultAgreementDTO agreement = this.agreementManagement.findAgreementWithSRSAgreementNr(agreementNumber);
		AgreementKindType agreementKind = AgreementKindType.getAgreementKindType(agreement.getAgreementDivision().getKind());
		FindAnFAConfigFLO configFlo = this.ratingEntityManager.getFindAnFAConfigsWithAgreementKindAndNr(agreementKind.getKind(), agreement.getBelongsToAgreementNr());
		
		String msg = "Find an FA is only available to advisers that have a Certified Financial Planning Diploma or alternatively an NQF-level 6 or higher qualification. At this stage, this also only applies to Agency and Entrepreneur advisers (traditionally held).";

		// Three outcomes. No config, or opt-in off, hides the panel and disables opt-in with the
		// standard message. Config present but a status description that differs, compared
		// ignoring case, sets only a status warning and leaves the panel flags as the model had
		// them. A matching status shows the panel.
		if(configFlo != null && configFlo.isAllowOptin()){
			if(configFlo.getAgreementStatus().equalsIgnoreCase(agreement.getAgreementStatusType().getDescription()))
			{
				model.setShowFindAnFAPanel(true);
				// Opt-in is enabled unless a qualification is required and the party lacks it;
				// e.g. requireQualification true with no qualification gives false and the warning
				// below.
				model.setFindAnFAOptinEnabled(!configFlo.isRequireQualification() || (configFlo.isRequireQualification() && dto.isFindAnFaQualification()));
				if(configFlo.isRequireQualification() && !dto.isFindAnFaQualification())
				{
					model.setFindAnFAWarningMessage(msg);
				}
			}
			else
			{
				model.setFindAnFAWarningMessage("The selected agreement does not have the correct status ("+configFlo.getAgreementStatus()+") - \n" + msg);
			}
		}
		else
		{
			model.setShowFindAnFAPanel(false);
			model.setFindAnFAOptinEnabled(false);
			model.setFindAnFAWarningMessage(msg);
		}
		
		// The lookup lists are loaded whichever branch ran above.
		model.setAllSpokenLanguages(getSpokenLanguagesList());
		List<PostalProvinceDBEnumDTO> provinceList = DatabaseEnumHelper.getDatabaseDTO(PostalProvinceDBEnumDTO.class);
		model.setAllProvinces(provinceList);
		List<PostalRegionDBEnumDTO> regionList = DatabaseEnumHelper.getDatabaseDTO(PostalRegionDBEnumDTO.class);
		model.setAllRegions(regionList);
    }	

	@Override
	public List<LanguagePreferenceDBEnumDTO> getAllSpokenLanguagesList()
	{
		return getSpokenLanguagesList();
	}

	/**
	 * A null province returns every region. Otherwise only regions whose province id equals the
	 * province key are kept, in the helper's order, and a province with no regions gives an empty
	 * list.
	 */
	@Override
	public List<PostalRegionDBEnumDTO> getAllPostalRegionsForProvince(PostalProvinceDBEnumDTO provinceDto)
	{
		List<PostalRegionDBEnumDTO> list = new ArrayList<PostalRegionDBEnumDTO>();
		List<PostalRegionDBEnumDTO> allPostal = DatabaseEnumHelper.getDatabaseDTO(PostalRegionDBEnumDTO.class);
		if(provinceDto == null)
		{
			return allPostal;
		}
		
		for(PostalRegionDBEnumDTO d : allPostal)
		{
			if(d.getProvinceId() == provinceDto.getKeyInt())
			{
				list.add(d);
			}
		}
		return list;
	}

	@Override
	public List<PostalAreaFLO> getAllPostalAreasForRegion(PostalRegionDBEnumDTO selectedRegion)
	{
		return this.postalEntityManager.findPostalAreaWithRegion(selectedRegion);
	}

	@Override
	public List<PostalPostalCodeFLO> getAllPostalPostalCodesForArea(PostalAreaFLO area)
	{
		// The area must be non-null, since its id is read before the lookup.
		return this.postalEntityManager.findPostalPostalCodeWithArea(area.getId());
	}
	
	/**
	 * Loads once with the flags shown. The result is wrapped unmodifiable because the same list is
	 * handed to every caller and model.
	 */
	private List<LanguagePreferenceDBEnumDTO> getSpokenLanguagesList()
	{
		if (SPOKEN_LANGUAGE_LIST == null)
		{
			List<LanguagePreferenceDBEnumDTO> languageList = DatabaseEnumHelper.getDatabaseDTO(
			        LanguagePreferenceDBEnumDTO.class, true, true, false, false);
			SPOKEN_LANGUAGE_LIST = Collections.unmodifiableList(languageList);
		}
		return SPOKEN_LANGUAGE_LIST;
	}

	/**
	 * Built from the cached list. If two languages share a key, the later one wins, because put
	 * overwrites.
	 */
	private Map<Integer, LanguagePreferenceDBEnumDTO> getSpokenLanguagesMap()
	{
		if (SPOKEN_LANGUAGE_MAP == null)
		{
			List<LanguagePreferenceDBEnumDTO> languageList = getSpokenLanguagesList();
			Map<Integer, LanguagePreferenceDBEnumDTO> tmpMap = new HashMap<Integer, LanguagePreferenceDBEnumDTO>();
			for (LanguagePreferenceDBEnumDTO d : languageList)
			{
				tmpMap.put(d.getKeyInt(), d);
			}
			SPOKEN_LANGUAGE_MAP = Collections.unmodifiableMap(tmpMap);
		}
		return SPOKEN_LANGUAGE_MAP;

	}

	/**
	 * Saves an edited card in stages. It checks both cards for null, then diffs their fields and
	 * splits the changes into external data and our own. Next it diffs the service locations,
	 * broadcasts any external changes, and raises a GUI request for our own changes, using the
	 * request kinds left by doRequestKindCheckonData. Throws ValidationException when nothing
	 * changed, including when narrowing leaves no kind.
	 */
	@Override
	public void raiseBusinessCardRequest(BusinessCardDetailsDTO storeData, BusinessCardDetailsDTO beforeImage,
	        ISessionUserProfile sessionUserProfile, Long targetAgreementNumber, Long targetPartyOID)
	        throws ValidationException
	{
		// Both kinds start as candidates; doRequestKindCheckonData removes those whose data did
		// not change.
		RequestKindType[] requestKinds = new RequestKindType[]
		{ RequestKindType.MaintainBusinessCardDetails, RequestKindType.MaintainSecureContactDetails };

		boolean externalDataChanged = false;
		boolean ourDataChanged = false;

		if (beforeImage == null)
		{
			throw new ValidationException("The before image of the business card request can never be null");
		}

		if (storeData == null)
		{
			throw new ValidationException("Business card detail sent through can not be null");
		}

		// ----------------------------------------------
		// 1. Validate that anything was actually changed
		List<ComparatorUtil.ObjectComparisonDifferences> diffs = ComparatorUtil.compareObjects(storeData, beforeImage);
		// Differences in any of the seven listed field names, matched ignoring case, count as
		// external data; a difference in any other field counts as our data.
		if (diffs.size() != 0)
		{
			for (ComparatorUtil.ObjectComparisonDifferences diff : diffs)
			{
				if (diff.getFieldName().equalsIgnoreCase("wTDID")
				        || diff.getFieldName().equalsIgnoreCase("presentedByName")
				        || diff.getFieldName().equalsIgnoreCase("presentedByInitials")
				        || diff.getFieldName().equalsIgnoreCase("presentedBySurname")
				        || diff.getFieldName().equalsIgnoreCase("promotionalDetails")
				        || diff.getFieldName().equalsIgnoreCase("consultantUACFID")
				        || diff.getFieldName().equalsIgnoreCase("referenceNo"))
				{
					externalDataChanged = true;
				}
				else
				{
					ourDataChanged = true;
				}
			}
		}

		if (!(externalDataChanged || ourDataChanged))
		{
			throw new ValidationException("Please only click save if you have changed something otherwise click cancel");
		}

		// 2. Now compare the service locations
		CompareUtil.MatchListResultObject<PostalServiceLocationsDTO, PostalServiceLocationsDTO> serviceLocationDiff = CompareUtil.getInstance()
		        .matchDiffLists(
		                beforeImage.getSelectedPostalLocations(),
		                storeData.getSelectedPostalLocations(),
		                this.partyServiceLocationManagement.getObjectComparatorForPostalServiceLocations(),
		                PostalServiceLocationsDTO.class, PostalServiceLocationsDTO.class);

		boolean serviceLocationChanged = serviceLocationDiff.getAddedCollection().size() > 0
		        || serviceLocationDiff.getRemoveCollection().size() > 0;

		// Location changes count as our data, so they lead to a request rather than to a
		// broadcast.
		if (!ourDataChanged && serviceLocationChanged)
		{
			ourDataChanged = true;
		}

		if (!(externalDataChanged || ourDataChanged))
		{
			throw new ValidationException("Please only click save if you have changed something otherwise click cancel");
		}

		// ----------------------------
		// 2. Send to blueprint if any changes were done to the external data
		if (externalDataChanged)
		{
			// A CreateException becomes a CommunicationException, and any other failure becomes a
			// ValidationException with a general message; either one exits before the request step
			// below.
			try
			{
				this.agreementBusinessProxy.broadcastExternalBusinessCardDetails(storeData);
			}
			catch (CreateException e)
			{
				throw new CommunicationException(e);
			}
			catch (Exception e)
			{
				throw new ValidationException("An error occured while sending the updated data back to blueprintlonline");
			}
		}

		// -----------------------------
		// 3. Now check if we must raise a request
		if (ourDataChanged)
		{
			// Stamps the session user's party oid on the card and on its party before the request
			// kinds are worked out and the request is raised.
			storeData.setCreatedByPartyOID(sessionUserProfile.getPartyOid());
			storeData.getParty().setCreatedByPartyID(sessionUserProfile.getPartyOid());

			// Passing serviceLocationChanged lets a change to locations alone keep the business
			// card kind even when the contact details are the same.
			requestKinds = doRequestKindCheckonData(requestKinds, storeData, beforeImage, serviceLocationChanged);
			if (requestKinds.length == 0)
			{
				throw new ValidationException(
				        "Please only click save if you have changed something otherwise click cancel. (Possible configuration issue)");
			}

			// 4. Fill the createdBy Part Id onto party role vo object
			for (PartyRoleDTO partyRole : storeData.getPaRoles())
			{
				partyRole.setCreatedByPartyID(sessionUserProfile.getPartyOid());
			}

			try
			{
				this.guiRequestManager.raiseGuiRequest(new ApplicationContext(),
				        sessionUserProfile, targetAgreementNumber, targetPartyOID,
				        GuiRequestKindType.MaintainBusinessCard, requestKinds, storeData, beforeImage);
			}
			catch (RequestConfigurationException e)
			{
				// Rollback-only is set before the failure is converted, so nothing written in this
				// transaction is committed.
				this.ejbContext.setRollbackOnly();
				throw new ValidationException(Arrays.asList(e.getMessage()));
			}
			catch (RequestException e)
			{
				this.ejbContext.setRollbackOnly();
				throw new ValidationException(Arrays.asList(e.getMessage()));
			}
		}
	}

	/**
	 * Keeps the business card kind when the non-secure contact details differ in any field other
	 * than createdByPartyID, when service locations changed, or when spoken languages differ. A
	 * difference in the secure contact details adds the secure kind followed by the business card
	 * kind. If nothing was kept, a change in the person's known-as name or in the
	 * contactable-advisor flag still gives the business card kind; e.g. a change to the known-as
	 * name alone gives [MaintainBusinessCardDetails].
	 */
	private RequestKindType[] doRequestKindCheckonData(RequestKindType[] requestKinds, BusinessCardDetailsDTO party,
	        BusinessCardDetailsDTO origParty, boolean serviceLocationChanged)
	{
		int newArrayLength = requestKinds.length;
		ArrayList<RequestKindType> ret = new ArrayList<RequestKindType>();
		for (int i = 0; i < requestKinds.length; i++)
		{
			RequestKindType type = requestKinds[i];
			if (type == RequestKindType.MaintainBusinessCardDetails)
			{
				if (party != null)
				{
					// -----------------------------
					// 1. Compare Non-secure details
					List<ContactPreferenceDTO> nonSecure = party.getParty().getNonSecureContactDetails();
					List<ContactPreferenceDTO> origNonSecure = null;
					if (origParty != null)
					{
						origNonSecure = origParty.getParty().getNonSecureContactDetails();
					}
					else
					{
						origNonSecure = new ArrayList<ContactPreferenceDTO>(0);
					}
					List<ComparatorUtil.ObjectComparisonDifferences> secDiffs = ComparatorUtil.compareObjects(
					        nonSecure, origNonSecure, true);
					// Starts true and turns false at the first differing field that is not
					// createdByPartyID, so differences in that field alone leave the non-secure
					// details counted as unchanged.
					boolean remove = true;
					for (ComparatorUtil.ObjectComparisonDifferences diff : secDiffs)
					{
						if (!diff.getFieldName().equalsIgnoreCase("createdByPartyID"))
						{
							remove = false;
							break;
						}
					}

					// ----------------------------------------------
					// 2. End compare Non-secure details.
					if (!remove || serviceLocationChanged)
					{
						ret.add(RequestKindType.MaintainBusinessCardDetails);
						// continue skips the spoken language comparison once the kind has been
						// kept.
						continue;
					}
					if (ComparatorUtil.compareObjects(origParty.getSpokenLanguages(), party.getSpokenLanguages(), true).size() > 0)
					{
						ret.add(RequestKindType.MaintainBusinessCardDetails);
					}
				}
			}
			else if (type == RequestKindType.MaintainSecureContactDetails)
			{
				if (party != null)
				{
					// --------------------------------
					// 1. Compare the secure details
					List<ContactPreferenceDTO> secure = party.getParty().getSecureContactDetails();
					List<ContactPreferenceDTO> origSecure = null;
					if (origParty != null)
					{
						origSecure = origParty.getParty().getSecureContactDetails();
					}
					else
					{
						origSecure = new ArrayList<ContactPreferenceDTO>(0);
					}
					List<ComparatorUtil.ObjectComparisonDifferences> secDiffs = ComparatorUtil.compareObjects(secure,
					        origSecure, true);
					// Unlike the non-secure check, every difference counts here, createdByPartyID
					// included.
					boolean remove = secDiffs.size() == 0;

					// -----------------------------
					// 2. End compare secure details.
					if (!remove)
					{
						ret.add(RequestKindType.MaintainSecureContactDetails);
						ret.add(RequestKindType.MaintainBusinessCardDetails);
						// break ends the loop at this point, so no later candidate in requestKinds
						// is examined.
						break;
					}
				}
			}
		}

		// ------------------------------------
		// Also compare the consultant known as
		if (ret.size() == 0)
		{
			// The cast requires the card's party to be a PersonDTO; any other party type throws
			// ClassCastException.
			String newKnownName = ((PersonDTO) party.getParty()).getKnowAsName();
			String oldKnownName = ((PersonDTO) origParty.getParty()).getKnowAsName();
			if (!CompareUtil.getInstance().isEqual(newKnownName, oldKnownName))
			{
				ret.add(RequestKindType.MaintainBusinessCardDetails);
			}
			else if (party.isContactableAdvisor() != origParty.isContactableAdvisor())
			{
				ret.add(RequestKindType.MaintainBusinessCardDetails);
			}
		}

		// An empty array means no request is needed; the caller turns that into a
		// ValidationException.
		return ret.toArray(new RequestKindType[0]);
	}

	/**
	 * Opt-in needs, across all contact preferences, a business-usage physical address, a business
	 * telephone or cellphone number, and a business email. Each missing kind adds its own message,
	 * and all messages are thrown together in one ValidationException. Contact details with any
	 * other usage are ignored.
	 */
	@Override
	public void validateOptinRequirements(BusinessCardDetailsDTO businessCardDetails) throws ValidationException
	{
		boolean hasTel = false;
		boolean hasAddress = false;
		boolean hasEmail = false;

		for (ContactPreferenceDTO prefDto : businessCardDetails.getParty().getContactPreferences()
		        .getContactPreferences())
		{
			for (ContactDetailDTO contactDto : prefDto.getContactDetails())
			{
				if (contactDto.getUsage() == UsageType.BUSINESS)
				{
					if (contactDto.getType() == ContactDetailType.PHYSICAL_ADDRESS)
					{
						hasAddress = true;
					}
					else if (contactDto.getType() == ContactDetailType.TELEPHONE_NUMBER
					        || contactDto.getType() == ContactDetailType.CELLPHONE_NUMBER)
					{
						hasTel = true;
					}
					else if (contactDto.getType() == ContactDetailType.EMAIL_ADDRESS)
					{
						hasEmail = true;
					}
				}
			}
		}

		List<String> errors = new ArrayList<String>();
		if (hasTel == false)
			errors.add("Business telephone nr or cell nr required to opt-in");
		if (hasAddress == false)
			errors.add("Business address required to opt-in");
		if (hasEmail == false)
			errors.add("Business email nr required to opt-in");

		if (errors.size() > 0)
		{
			throw new ValidationException(errors);
		}
	}

	/**
	 * A null card passes. A party that is both qualified and opted in as a contactable advisor
	 * must have at least one spoken language and one service location; e.g. a qualified party that
	 * has not opted in gets no errors.
	 */
	@Override
	public void validateBusinessCardDetails(BusinessCardDetailsDTO businessCardDetails) throws ValidationException
	{
		if(businessCardDetails == null){
			return;
		}
		
		List<String> errors = new ArrayList<String>();

		if (businessCardDetails.isFindAnFaQualification() && businessCardDetails.isContactableAdvisor())
		{
			if (businessCardDetails.getSpokenLanguages().size() == 0)
			{
				errors.add("Add least one spoken language must be selected when opted-in for Find an FA");
			}
			if (businessCardDetails.getSelectedPostalLocations().size() == 0)
			{
				errors.add("Add least one service location must be selected when opted-in for Find an FA");
			}
		}

		if (errors.size() > 0)
		{
			throw new ValidationException(errors);
		}
	}

	/**
	 * Null or a single preference passes. Otherwise each non-null business process type's process
	 * name may appear only once. A name seen three times gives two messages, one for each repeat,
	 * and preferences with no process type are skipped.
	 */
	@Override
	public void validateCommunicationPreferences(List<CommunicationPreferenceDTO> comPrefs)
	        throws ValidationException
	{
		if (comPrefs == null || comPrefs.size() <= 1)
		{
			return;
		}
		
		List<String> businessProcTypes = new ArrayList<String>();
		
		List<String> errors = new ArrayList<String>();

		if (comPrefs != null && comPrefs.size() > 1)
		{
			for(CommunicationPreferenceDTO comPrefDTO : comPrefs)
			{
				if(comPrefDTO.getBusinessProcessType() != null)
				{
					businessProcTypes.add(comPrefDTO.getBusinessProcessType().getProcess());
				}
			}
			
			// set.add returns false for a name already seen, which is how repeats are detected in
			// one pass.
			Set<String> set = new HashSet<String>();
			   for(String type : businessProcTypes){
			     if(!set.add(type)){
			    	 errors.add("Please select only one business process type-"+type);
			     }
			   }			
			if(errors.size() > 0)
			{
				throw new ValidationException(errors);
			}
		}
	}

	/**
	 * Asks party management for the party's roles, filtered to the assisted-by role type.
	 */
	@Override
	public List<PartyRoleDTO> getPARolesForParty(long partyOID)
	{
		return this.partyManagement.getPartyRolesForPartyOID(partyOID, true,
		        Arrays.asList(PartyRoleType.ISASSISTEDBY));
	}

	/**
	 * The raw cast lets the result from agreement management be returned as a list of
	 * AgreementRoleDTO; the element types are not checked here.
	 */
	@Override
	public List<AgreementRoleDTO> getPartnerRolesForParty(long agreementNumber) throws DataNotFoundException
	{
		return (List) this.agreementManagement.getAgreementRoleDTOForAgreement(agreementNumber,
		        RoleKindType.INASSOCIATIONWITH);
	}

	@Override
	public ResultPartyDTO findPartyWithAgreementNumber(long agreementNumber) throws CommunicationException,
	        DataNotFoundException
	{
		return this.partyManagement.findPartyIntermediaryWithAgreementNr(agreementNumber);
	}

	@Override
	public ResultPartyDTO findParty(long partyOID) throws CommunicationException, DataNotFoundException
	{
		return this.partyManagement.findPartyWithObjectOid(partyOID);
	}

	/**
	 * A null or empty code returns null without a lookup. A non-numeric code such as "12a" throws
	 * NumberFormatException from Long.parseLong.
	 */
	@Override
	public ResultAgreementDTO findAgreementWithConsCode(String consCode) throws CommunicationException,
	        NumberFormatException, DataNotFoundException
	{
		if (consCode == null || consCode.equals(""))
		{
			return null;
		}
		return this.agreementManagement.findAgreementWithConsultantCode(Long.parseLong(consCode));
	}

	/**
	 * A null partyOID throws NullPointerException when it is unboxed.
	 */
	@Override
	public ResultAgreementDTO findBestAgreementForParty(Long partyOID) throws CommunicationException,
	        DataNotFoundException
	{
		return this.agreementManagement.findBestAgreementForParty(partyOID.longValue());
	}

	/**
	 * Loads the descriptions of the explicit party relation kind and converts them to DTOs for the
	 * screen.
	 */
	@Override
	public List<DescriptionDTO> getExplicitPartyRelationsType()
	{
		List<Description> entityResultList = this.requestRatingManager.getDescriptionByKind(DescriptionKindType.EXPLICIT_PARTY_RELATION_KIND.getKind());
		List<DescriptionDTO> descriptions = setDescriptionsData(entityResultList);
		return descriptions;
	}

	/**
	 * Copies description, kind, name and unique id field by field, keeping the input order; an
	 * empty input gives an empty list.
	 */
	private List<DescriptionDTO> setDescriptionsData(List<Description> entityResultList)
	{
		List<DescriptionDTO> descriptionDTOs = new ArrayList<DescriptionDTO>();
		for (Description description : entityResultList)
		{
			DescriptionDTO descriptionDTO = new DescriptionDTO();
			descriptionDTO.setDescription(description.getDescription());
			descriptionDTO.setDescriptionKind(description.getDescriptionKind());
			descriptionDTO.setName(description.getName());
			descriptionDTO.setUniqId(description.getUniqId());
			descriptionDTOs.add(descriptionDTO);
		}
		return descriptionDTOs;
	}

	/**
	 * Overload for agreement privileges. It raises a request with only the caller's kinds that
	 * getRequestToRaise keeps, and handles request failures the same way as the card save, by
	 * marking rollback and converting to ValidationException. Both cards must be non-null, since
	 * their privilege lists are read directly.
	 */
	@Override
	public void raiseBusinessCardRequest(BusinessCardDetailsDTO businessCardDetails,
	        BusinessCardDetailsDTO beforeImage, ISessionUserProfile userProfile, Long agreementNumber, Long partyID,
	        RequestKindType[] requestkinds) throws ValidationException
	{
		RequestKindType[] requestKinds = getRequestToRaise(businessCardDetails.getAgreementPriviledges(), beforeImage.getAgreementPriviledges(),
		        requestkinds);
		if (requestKinds == null || requestKinds.length == 0)
		{
			throw new ValidationException(
			        "Please only click save if you have changed something otherwise click cancel");
		}
		try
		{
			this.guiRequestManager.raiseGuiRequest(new ApplicationContext(),
			        userProfile, agreementNumber, partyID, GuiRequestKindType.MaintainBusinessCard, requestKinds,
			        businessCardDetails, beforeImage);
		}
		catch (RequestConfigurationException e)
		{
			this.ejbContext.setRollbackOnly();
			throw new ValidationException(Arrays.asList(e.getMessage()));
		}
		catch (RequestException e)
		{
			this.ejbContext.setRollbackOnly();
			throw new ValidationException(Arrays.asList(e.getMessage()));
		}
	}

	/**
	 * Only MaintainExplicitAgreementPrivileges can remain, and only when the two privilege lists
	 * differ; every other kind is dropped. E.g. [MaintainBusinessCardDetails,
	 * MaintainExplicitAgreementPrivileges] with changed privileges gives
	 * [MaintainExplicitAgreementPrivileges].
	 */
	private RequestKindType[] getRequestToRaise(List<AgreementPrivilegesDataDTO> agreementPriviledges, List<AgreementPrivilegesDataDTO> beforeImage, RequestKindType[] requestkinds)
    {
	    ArrayList<RequestKindType> ret = new ArrayList<RequestKindType>();
	    for(RequestKindType kindType : requestkinds)
	    {
	    	if(kindType == RequestKindType.MaintainExplicitAgreementPrivileges)
	    	{
	    		List<ComparatorUtil.ObjectComparisonDifferences> secDiffs = ComparatorUtil.compareObjects(agreementPriviledges, beforeImage, true);
	    		if (secDiffs.size() != 0)
	    		{
	    			ret.add(kindType);
	    		}
	    	}
	    }
	    return ret.toArray(new RequestKindType[0]);
    }
	
}
