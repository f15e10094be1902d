/*
 * Builds an annual commission disclosure for one policy. searchForContractNo turns the request DTO
 * into a contract enquiry and runs the year search through the injected enquiry bean. It drops the
 * whole answer when any matched agreement sits in the Head Office 029 segment, then walks the
 * remaining results. For agreements with an accepted status, franchise entries by executed date,
 * and other entries by each scheduled payment's due date, that fall within the last twelve months
 * are summed into four buckets held in one AccumulateCommissionKind. The request DTO itself is
 * then filled and returned, or null comes back when nothing matched.
 */
package za.co.garvevan.business.faisannualdisc;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.guicontrollers.contracting.IContractNoEnquiryManagement;
import za.co.garvevan.dto.contracting.ContractEnquiryDTO;
import za.co.garvevan.dto.contracting.ContractSearchResultDTO;
import za.co.garvevan.dto.contracting.MPEDTO;
import za.co.garvevan.dto.contracting.faisannualdisc.DPEFaisAnnualData;
import za.co.garvevan.dto.contracting.faisannualdisc.DPEFaisAnnualDiscDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.IAgreementDetailFLO;
import za.co.garvevan.interfaces.agreements.IPropertyFLO;
import za.co.garvevan.interfaces.agreements.ProductKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.reporting.ProductReferenceType;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.srs.util.BigDecimalFactory;
import za.co.garvevan.srs.util.BigDecimalUtil;
import za.co.garvevan.srs.util.agreement.CurrencyAmountFactory;

@Stateless
public class DPEFaisAnnualDisclosureManagement implements IDPEFaisAnnualDisclosureManagement
{

	/**
	 * Compared with the value of an agreement's FitPropSegment property; a match on any search
	 * result makes the whole search return null.
	 */
	private static final String HEAD_OFFICE_029 = "Head Office 029";
	/**
	 * Contract income indicators, matched ignoring case against getContIncInd() when a commission
	 * bucket is chosen.
	 */
	private static final String AD_HOC = "AdHoc";
	private static final String BASIC = "Basic";
	private static final String ACI = "ACI";
	/**
	 * Parsed with Short.valueOf to key tiedAgmtMap: "0" for rows from non-tied agreements, "1" for
	 * tied ones; only key 1 is read back.
	 */
	private static final String IS_IFA = "0";
	private static final String IS_TIED = "1";
	/**
	 * Container-injected; runs the year search whose results this bean filters and sums.
	 */
	@EJB
	private IContractNoEnquiryManagement contractNoEnquiryManagement;

	/**
	 * Supplies the FitPropSegment property and the status and kind for each result's agreement
	 * code.
	 */
	@EJB
	private IAgreementEntityManager agreementEntityManager;


	private static Logger logger = Logger.getLogger(DPEFaisAnnualDisclosureManagement.class);



	public DPEFaisAnnualDisclosureManagement()
	{
	}

	/**
	 * Needs a non-null company indicator. For LAC the contract number is cut to its first eight
	 * characters, so 123456789012 is searched as 12345678, while the full number still goes in as
	 * the master policy and the last flag is true. Returns null when the search is dropped for
	 * Head Office 029 or yields no rows.
	 */
	@Override
	public DPEFaisAnnualDiscDTO searchForContractNo(DPEFaisAnnualDiscDTO faisAnnualDiscDTO) throws ValidationException
	{
		DPEFaisAnnualDiscDTO resultFaisAnnualDTO = null;
		ContractEnquiryDTO contractEnquiryDTO = populateContractEnqDTOFromFAISDto(faisAnnualDiscDTO);
		ContractEnquiryDTO resultDTO = null;

		String masterPolicyNo = contractEnquiryDTO.getContractNo();
		if(faisAnnualDiscDTO.getCompanyIndicator().equalsIgnoreCase("LAC"))
		{
			StringBuffer buffer = new StringBuffer();
			// The contract number needs at least eight characters, or substring throws.
			buffer.append(contractEnquiryDTO.getContractNo().substring(0, 8));
			contractEnquiryDTO.setContractNo(buffer.toString());
			resultDTO = contractNoEnquiryManagement.searchForContractNoForYear(null,contractEnquiryDTO, masterPolicyNo,true);
		} else
		{
			resultDTO = contractNoEnquiryManagement.searchForContractNoForYear(null,contractEnquiryDTO, masterPolicyNo, false);
		}
		//Remove Head Office 029
		ArrayList<ContractSearchResultDTO> contractSrchResults = resultDTO.getContractSrchResults();
		// The list was read before the loop, so clearing resultDTO does not stop it; every row is
		// still checked, and one match is enough to discard the result.
		for(ContractSearchResultDTO contractSearchResultDTO : contractSrchResults)
		{
			IPropertyFLO agreementPropertyFLOOfKind = agreementEntityManager.getAgreementPropertyFLOOfKind(PropertyKindType.FitPropSegment, contractSearchResultDTO.getSrsAgmtCode());
			if(agreementPropertyFLOOfKind != null && agreementPropertyFLOOfKind.getValue().equals(HEAD_OFFICE_029))
			{
				resultDTO = null;
			}
		}
		resultFaisAnnualDTO = populateFaisDtoFromContractEnquiryDTO(resultDTO, faisAnnualDiscDTO);
		return resultFaisAnnualDTO;
	}

	/**
	 * Asks the looked-up agreement bean whether the kind is tied. The long is narrowed to int, and
	 * a failure reported as NumberFormatException or DataNotFoundException is logged and counted
	 * as not tied.
	 */
	private boolean validateForTied(long agreementKind)
	{
		boolean result = false ;
		IAgreementManagement agreementManagement = getAgreementManagement();
		try
		{
			result = agreementManagement.isTied((int)agreementKind);
		} catch (NumberFormatException e)
		{
			logger.info(e);
		} catch (DataNotFoundException e)
		{
			logger.info(e);
		}
		return result;
	}


	/**
	 * Maps the status code to its type and accepts exactly the active, closed-to-BN and retired
	 * statuses, each in its plain and broker form; any other result gives false.
	 */
	private boolean validateAgreementStatuses(long statuscode)
	{
		boolean value = false ;
		AgreementStatusType statusTypeForPSDId = AgreementStatusType.getRequestStatusTypeForSpecId(statuscode);
		if(statusTypeForPSDId == AgreementStatusType.ACTIVE || statusTypeForPSDId == AgreementStatusType.BROKER_ACTIVE)
		{
			value = true;
		}else if(statusTypeForPSDId == AgreementStatusType.CLOSED_TO_BN || statusTypeForPSDId == AgreementStatusType.BROKER_CLOSED_TO_BN)
		{
			value = true;
		}else if(statusTypeForPSDId == AgreementStatusType.RETIRED || statusTypeForPSDId == AgreementStatusType.BROKER_RETIRED)
		{
			value = true;
		}
		return value ;
	}

	/**
	 * True only when the kind number equals the franchise intermediary agreement kind.
	 */
	private boolean validateAgreementIsFranchise(long agreementKindType)
	{
		boolean value = false ;
		if(agreementKindType == ProductKindType.FRANCHISEINTERMEDIARYAGREEMENT.getKind())
			value = true;
		return value ;
	}

	/**
	 * Looks the bean up through ServiceLocator on every call; on a NamingException the trace is
	 * printed and null is returned.
	 */
	private IAgreementManagement getAgreementManagement()
	{
		IAgreementManagement agreementManagement = null;
		try
		{
			agreementManagement = (IAgreementManagement) ServiceLocator.lookupService(IAgreementManagement.class);
		}
		catch (NamingException e1)
		{
			e1.printStackTrace();
		}
		return agreementManagement;
	}



	/**
	 * Null input or no result rows give null. Otherwise each row with a non-zero agreement code
	 * and an accepted status is summed into accumulateCommissionKind, and the future-dated flag is
	 * set. The annual data list is filled only if some contributing row came from a tied
	 * agreement; untied requests get an empty list.
	 */
	private DPEFaisAnnualDiscDTO populateFaisDtoFromContractEnquiryDTO(ContractEnquiryDTO resultDTO, DPEFaisAnnualDiscDTO faisAnnualDiscDTO)
	{

		if(resultDTO == null)
			return null;

		List<ContractSearchResultDTO> list = resultDTO.getContractSrchResults() ;

			AccumulateCommissionKind accumulateCommissionKind = new AccumulateCommissionKind();

			if(list != null && list.size() != 0)
			{
				// Both calendars start from the current instant in the default time zone; vYearAgo
				// is moved back twelve months before being truncated.
				Calendar vYearAgo  = Calendar.getInstance();
				Calendar vToday  = Calendar.getInstance();

			    // HOUR_OF_DAY is the 24-hour field, so these sets give 00:00:00.000 whatever the
			    // time of the request. Both window bounds are
			    // compared inclusively.
			    vYearAgo.add(Calendar.MONTH, -12);
			    vYearAgo.set(Calendar.HOUR_OF_DAY,0);
			    vYearAgo.set(Calendar.MINUTE,0);
			    vYearAgo.set(Calendar.SECOND,0);
			    vYearAgo.set(Calendar.MILLISECOND,0);

			    vToday.set(Calendar.HOUR_OF_DAY,0);
			    vToday.set(Calendar.MINUTE,0);
			    vToday.set(Calendar.SECOND,0);
			    vToday.set(Calendar.MILLISECOND,0);

				// Sticky across all rows: once any payment is found future dated, it stays true.
				boolean isFutureDated = false;

				// Holds at most two entries, keyed 0 and 1, each being the first contributing row
				// of that kind; only the presence of key 1 is used.
				Map<Short, ContractSearchResultDTO> tiedAgmtMap = new HashMap<Short, ContractSearchResultDTO>();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			    for (ContractSearchResultDTO searchResultDTO: list)
				{
			    	ArrayList<MPEDTO> individualMPEDataList = searchResultDTO
							.getIndividualMPEDataList();
			    	// Rows whose agreement code is 0 are skipped entirely, so they neither add
			    	// amounts nor affect the future-dated flag.
			    	if(searchResultDTO.getSrsAgmtCode() != 0)
					{
						ArrayList<Long> agmtNumbers = new ArrayList<Long>(1);
						agmtNumbers.add(searchResultDTO.getSrsAgmtCode());
						List<IAgreementDetailFLO> agmtDetails = agreementEntityManager.findAgreementsSimpleDetail(agmtNumbers);

						long statuscode= 0L;
						long agmtKind = 0L;
						// With no detail found, status and kind stay 0 and are judged as such
						// below.
						if(agmtDetails != null && agmtDetails.size() > 0)
						{
							IAgreementDetailFLO agreementDetailFLO = agmtDetails.get(0);
							statuscode = agreementDetailFLO.getStatusCode();
							agmtKind = agreementDetailFLO.getKind();
						}
						boolean isFranchise = validateAgreementIsFranchise(agmtKind);
						boolean isStatusValid = validateAgreementStatuses(statuscode);
						// Looked up for every row, even rows that are later left out.
						boolean isTied = validateForTied(agmtKind);

						if(isStatusValid) // validate status
						{
							// For Contract type "Franchise Intermediary Agreement"
							// Searching for the Within last 12 months from 'Today' date
							if(isFranchise)
							{
								//first check if the commission is within the last 12 months
								if((searchResultDTO.getExecutedDt().getTime() >= vYearAgo.getTimeInMillis() && searchResultDTO.getExecutedDt().getTime() <= vToday.getTimeInMillis())
									&& (searchResultDTO.getAllocAmount() != null
									&& BigDecimalUtil.isGreaterThan(searchResultDTO.getAllocAmount(), BigDecimalUtil.ZERO)))
								{
									// Reached only when the executed date lies between the two
									// midnights inclusive and the allocated amount is above zero;
									// an entry executed at 14:00 today is later than vToday and is
									// left out.
									accumulateCommissionKind = agregateCommissionKinds(searchResultDTO, null, accumulateCommissionKind, true);
									validateTied(faisAnnualDiscDTO, tiedAgmtMap, searchResultDTO, isTied);
								}
							}

							// Also runs for franchise rows, but for them it adds nothing and the
							// future-dated check ignores them. Each non-franchise payment due
							// inside the window is summed on its own, so one row can contribute
							// several times.
							for(  MPEDTO mpedto : individualMPEDataList )
							{
								// For Contract type different to "Franchise Intermediary Agreement"
								// --> check if it is within the last 12 months
								if( ! isFranchise && mpedto.getIndivMpeDueDate().getTime() >= vYearAgo.getTimeInMillis() && mpedto.getIndivMpeDueDate().getTime() <= vToday.getTimeInMillis())
								{
									accumulateCommissionKind = agregateCommissionKinds(searchResultDTO, mpedto, accumulateCommissionKind, false);
									validateTied(faisAnnualDiscDTO, tiedAgmtMap, searchResultDTO, isTied);
								}
								// Performing future dated validation
								isFutureDated = validateNonFranchiseContractIfFutureDated(vToday,isFutureDated, isFranchise, mpedto);
							}
						}
					}
				}
				// Sets the flag only if no bucket received anything, so any totals take precedence
				// over the future-dated signal.
				setupFutureDatedOnFaisAnnualDiscDTO(faisAnnualDiscDTO,
						accumulateCommissionKind, isFutureDated);

				List<DPEFaisAnnualData> faisAnnualDataList = new ArrayList<DPEFaisAnnualData>();
				// Untied results leave the tied flag as it came in and the list empty.
				if(tiedAgmtMap.containsKey(Short.valueOf(IS_TIED)))
				{
					faisAnnualDiscDTO.setTied(true);
					populateFaisAnnualDataList(accumulateCommissionKind,
							faisAnnualDataList);
				}

				faisAnnualDiscDTO.setDpeFaisAnnualDatas(faisAnnualDataList);
				return faisAnnualDiscDTO;
			}
		return null;
	}

	/**
	 * Returns true when a non-franchise payment is due after midnight today and is not from the
	 * pool or future-earnings scheduler. Otherwise it hands back the incoming flag, which keeps an
	 * earlier true. A payment due at 09:00 today already counts as future dated.
	 */
	private boolean validateNonFranchiseContractIfFutureDated(Calendar vToday,
			boolean isFutureDated, boolean isFranchise, MPEDTO mpedto)
	{
		if((mpedto.getIndivMpeDueDate().getTime() > vToday.getTimeInMillis()) && ! isFranchise)
		{
			   if((mpedto.getMoneySchedulerType() != SRSType.POOLMONEYSCHEDULER)
					   && (mpedto.getMoneySchedulerType() != SRSType.FUTUREEARNINGSMONEYSCHEDULER))
					{
						isFutureDated = true;
					}
			}
		return isFutureDated;
	}

	/**
	 * Records the row under key 1 when its agreement is tied, else under key 0, keeping the first
	 * row stored for each key.
	 */
	private void validateTied(DPEFaisAnnualDiscDTO faisAnnualDiscDTO,
			Map<Short, ContractSearchResultDTO> tiedAgmtMap,
			ContractSearchResultDTO searchResultDTO, boolean isTied)
	{
		if(isTied)
		{
			if(!tiedAgmtMap.containsKey(Short.valueOf(IS_TIED)))
			{
				tiedAgmtMap.put(Short.valueOf(IS_TIED), searchResultDTO);
			}

		} else
		{
			if(!tiedAgmtMap.containsKey(Short.valueOf(IS_IFA)))
			{
				tiedAgmtMap.put(Short.valueOf(IS_IFA), searchResultDTO);
			}
		}
	}


	private void setupFutureDatedOnFaisAnnualDiscDTO(DPEFaisAnnualDiscDTO faisAnnualDiscDTO,
			AccumulateCommissionKind accumulateCommissionKind,boolean isFutureDated)
	{
		if(isFutureDated && (!accumulateCommissionKind.isRrcExists())
				&& (!accumulateCommissionKind.isOafExists())
				&& (!accumulateCommissionKind.isIafExists())
				&& (!accumulateCommissionKind.isAswExists()))
		{
			faisAnnualDiscDTO.setFutureDated(true);
		}
	}

	/**
	 * Appends one entry per bucket that was touched, in the fixed order RRC, OAF, ASW, IAF; a
	 * touched bucket is listed even when its sum is zero.
	 */
	private void populateFaisAnnualDataList(
			AccumulateCommissionKind accumulateCommissionKind,
			List<DPEFaisAnnualData> faisAnnualDataList)
	{

		if(accumulateCommissionKind.isRrcExists())
		{
			faisAnnualDataList.add(createDPEFAISAnnualData(
					ProductKindType.RENEWALCOMMISSION.getDescription(),
					accumulateCommissionKind.getRrcAmt(),
					ProductKindType.RENEWALCOMMISSION.getKind()));
		}

		if(accumulateCommissionKind.isOafExists())
		{
			faisAnnualDataList.add(createDPEFAISAnnualData(
					"Ongoing Advisory Fee",
					accumulateCommissionKind.getOafAmt(),
					ProductKindType.ONGOINGADVISORYFEEEXTENSIONSPRODUCT.getKind()));
		}

		if(accumulateCommissionKind.isAswExists())
		{
			faisAnnualDataList.add(createDPEFAISAnnualData(
					"As And When Commission",
					accumulateCommissionKind.getAswAmt(),
					ProductKindType.ASANDWHENCOMMISSIONPRODUCT.getKind()));
		}

		if(accumulateCommissionKind.isIafExists())
		{
			faisAnnualDataList.add(createDPEFAISAnnualData(
					"Initial Advisory Fee",
					accumulateCommissionKind.getIafAmt(),
					ProductKindType.INITIALADVISORYFEEPRODUCT.getKind()));
		}
	}



	/**
	 * Adds the chosen amount to each bucket whose rule the row matches. The rules are tested one
	 * after another without else, so each check is independent of the others. Returns the same
	 * accumulator it was given.
	 */
	private AccumulateCommissionKind agregateCommissionKinds(ContractSearchResultDTO searchResultDTO,
			MPEDTO mpedto,
			AccumulateCommissionKind accumulateCommissionKind, boolean isFranchise)
	{
		BigDecimal vAmount;
		Date vDate;

		//For Franchise Agreements exclude MPEDTO data
		if(isFranchise )
		{
			// The amount is taken from its decimal string form, so 0.1
			// stays 0.1.
			vAmount = new BigDecimal(searchResultDTO.getAllocAmount().toString());
			vDate = searchResultDTO.getExecutedDt();
		}else //For Non Franchise Agreements exclude SearchResultDTO data
		{
			// Non-franchise rows take each payment's own amount and due date, so mpedto must be
			// non-null here.
			vAmount = mpedto.getIndivMpeAmount();
			vDate = mpedto.getIndivMpeDueDate();
		}

		//add BASIC commission types for RRC, excluding Lifestyle Protector
		if((searchResultDTO.getProductRefType() != ProductReferenceType.LIFESTYLE_PROTECTOR.getProductRef())
				&& (searchResultDTO.retreiveCommKindValue().intValue() == ProductKindType.RENEWALCOMMISSION.getKind())
				&& (searchResultDTO.getContIncInd().equalsIgnoreCase(BASIC)))
		{
			// Renewal commission with Basic income adds to RRC for every product except Lifestyle
			// Protector.
			accumulateCommissionKind.setRrcAmt(accumulateCommissionKind.getRrcAmt().add(vAmount));
			accumulateCommissionKind.setRrcExists(true);
			logger.info("RRC BASIC date and amount " + vDate + " " + vAmount + " " + searchResultDTO.retreiveCommKindValue()  );
		}

		// First-year Basic commission counts as RRC for group-1 products and as ASW for group-2
		// products; break stops after the first matching type, so a row is added at most once per
		// group.
		ProductReferenceType[] e1000Grp1Products =  ProductReferenceType.getExcelsiorProdTypesGroup1();
		ProductReferenceType[] e1000Grp2Products =  ProductReferenceType.getExcelsiorProdTypesGroup2();

		for (ProductReferenceType types : e1000Grp1Products)
		{
		if((types.getProductRef() == searchResultDTO.getProductRefType())
				&& (searchResultDTO.retreiveCommKindValue().intValue() == ProductKindType.FIRSTYEARCOMMISSION.getKind())
				&& (searchResultDTO.getContIncInd().equalsIgnoreCase(BASIC)))
			{
				accumulateCommissionKind.setRrcAmt(accumulateCommissionKind.getRrcAmt().add(vAmount));
				accumulateCommissionKind.setRrcExists(true);
				logger.info("FYC BASIC(E1000 CommPaidPrem) date and amount " + vDate + " " + vAmount + " " + searchResultDTO.retreiveCommKindValue()  );
				break;
			}
		}

		for (ProductReferenceType types : e1000Grp2Products)
		{
			if((types.getProductRef() == searchResultDTO.getProductRefType())
			&& (searchResultDTO.retreiveCommKindValue().intValue() == ProductKindType.FIRSTYEARCOMMISSION.getKind())
			&& (searchResultDTO.getContIncInd().equalsIgnoreCase(BASIC)))
			{
				accumulateCommissionKind.setAswAmt(accumulateCommissionKind.getAswAmt().add(vAmount));
				accumulateCommissionKind.setAswExists(true);
				logger.info("FYC BASIC(E1000 Ongoing Comm) date and amount " + vDate + " " + vAmount + " " + searchResultDTO.retreiveCommKindValue()  );
				break;
			}
		}

		//RRC ACI
		if(searchResultDTO.retreiveCommKindValue().intValue() == ProductKindType.FIRSTYEARCOMMISSION.getKind())
		{
			if(searchResultDTO.getContIncInd().equalsIgnoreCase(ACI))
			{
				// First-year ACI commission adds to RRC whatever the product.
				accumulateCommissionKind.setRrcAmt(accumulateCommissionKind.getRrcAmt().add(vAmount));
				accumulateCommissionKind.setRrcExists(true);
				logger.info("FYC ACI date and amount " + vDate + " " + vAmount + " " + searchResultDTO.retreiveCommKindValue()  );
			}
		}

		//OAF date and commission amount for the last 12 months
		if(searchResultDTO.retreiveCommKindValue().intValue() == ProductKindType.ONGOINGADVISORYFEEEXTENSIONSPRODUCT.getKind()
				|| searchResultDTO.retreiveCommKindValue().intValue() == ProductKindType.ONGOINGADVISORYFEEPRODUCT.getKind()
				|| searchResultDTO.retreiveCommKindValue().intValue() == ProductKindType.ONGOINGCOMMISSIONPRODUCT.getKind())
		{
			// Any of the three ongoing kinds lands in OAF, whatever the income indicator.
			accumulateCommissionKind.setOafAmt(accumulateCommissionKind.getOafAmt().add(vAmount));
			accumulateCommissionKind.setOafExists(true);
			logger.info(" OAF  date and amount " + vDate + " " + vAmount + " " + searchResultDTO.retreiveCommKindValue()  );
		}

		//ASW date and commission amount for the last 12 months
		if(searchResultDTO.retreiveCommKindValue().intValue() == ProductKindType.ASANDWHENCOMMISSIONPRODUCT.getKind()
				|| searchResultDTO.retreiveCommKindValue().intValue() == ProductKindType.ASANDWHENCOMMISSIONEXTENSIONSPRODUCT.getKind())
		{
			// Both as-and-when kinds land in ASW.
			accumulateCommissionKind.setAswAmt(accumulateCommissionKind.getAswAmt().add(vAmount));
			accumulateCommissionKind.setAswExists(true);
			logger.info("AAW  date and amount " + vDate + " " + vAmount + " " + searchResultDTO.retreiveCommKindValue()  );
		}

		//IAF Date and commission amount for the last 12 months
		if((searchResultDTO.retreiveCommKindValue().intValue() == ProductKindType.INITIALADVISORYFEEEXTENSIONSPRODUCT.getKind())
				|| (searchResultDTO.retreiveCommKindValue().intValue() == ProductKindType.INITIALADVISORYFEEPRODUCT.getKind())
				||(searchResultDTO.retreiveCommKindValue().intValue() == ProductKindType.INITIALCOMMISSIONPRODUCT.getKind()))
		{
			// All three initial kinds land in IAF.
			accumulateCommissionKind.setIafAmt(accumulateCommissionKind.getIafAmt().add(vAmount));
			accumulateCommissionKind.setIafExists(true);
			logger.info("IAF  date and amount " + vDate + " " + vAmount + " " + searchResultDTO.retreiveCommKindValue()  );
		}

		//RRC ACI
		if((searchResultDTO.retreiveCommKindValue().intValue() == ProductKindType.RENEWALCOMMISSION.getKind())
				&& (searchResultDTO.getContIncInd().equalsIgnoreCase(ACI))
				||
				(searchResultDTO.retreiveCommKindValue().intValue() == ProductKindType.RENEWALCOMMISSION.getKind())
				&& (searchResultDTO.getContIncInd().equalsIgnoreCase(AD_HOC)))
		{
			// && binds tighter than ||, so this matches renewal commission with ACI or AdHoc
			// income; Basic renewals were handled above.
			accumulateCommissionKind.setRrcAmt(accumulateCommissionKind.getRrcAmt().add(vAmount));
			accumulateCommissionKind.setRrcExists(true);
			logger.info("RRC ACI date and amount " + vDate + " " + vAmount + " " + searchResultDTO.retreiveCommKindValue()  );
		}
		return accumulateCommissionKind;
	}

	/**
	 * Copies the policy number, requested dates, agreement number and commission kinds into a new
	 * enquiry with date type "2"; an agreement number of 0 and null kinds both become null.
	 */
	private ContractEnquiryDTO populateContractEnqDTOFromFAISDto(DPEFaisAnnualDiscDTO faisAnnualDiscDTO)
	{
		ContractEnquiryDTO contractDto = new ContractEnquiryDTO();
		contractDto.setContractNo(String.valueOf(faisAnnualDiscDTO.getPolicyNumber()));
		contractDto.setDateType("2");
		contractDto.setDateFrom(faisAnnualDiscDTO.getRequestedDateFrom());
		contractDto.setDateTo(faisAnnualDiscDTO.getRequestedDateTo());
		contractDto.setAgmtNumber(faisAnnualDiscDTO.getAgreementNumber()!=0? String.valueOf(faisAnnualDiscDTO.getAgreementNumber()):null);
		contractDto.setCommKindsSet(faisAnnualDiscDTO.getCommKinds()!=null?faisAnnualDiscDTO.getCommKinds().toString():null);
		return contractDto;
	}



	/**
	 * Passes the amount through BigDecimalFactory.adjustAmount before wrapping it as a currency
	 * amount.
	 */
	private DPEFaisAnnualData createDPEFAISAnnualData(String desc, BigDecimal amount, int commisionKind)
	{
		DPEFaisAnnualData faisAnnualData= new DPEFaisAnnualData(desc, CurrencyAmountFactory.create(BigDecimalFactory.getInstance().adjustAmount(amount)),commisionKind);
		return faisAnnualData;
	}


	/**
	 * Per-request running totals, one for each disclosure bucket, each starting at zero, with a
	 * flag set whenever a row is added to that bucket. A single instance is created per search and
	 * passed through every aggregation.
	 */
	class AccumulateCommissionKind
	{
		BigDecimal rrcAmt = BigDecimal.ZERO;
		BigDecimal oafAmt = BigDecimal.ZERO;
		BigDecimal aswAmt = BigDecimal.ZERO;
		BigDecimal iafAmt = BigDecimal.ZERO;
		boolean rrcExists = false;
		boolean oafExists = false;
		boolean aswExists = false;
		boolean iafExists = false;

		public BigDecimal getAswAmt()
		{
			return aswAmt;
		}

		public void setAswAmt(BigDecimal aswAmt)
		{
			this.aswAmt = aswAmt;
		}

		public boolean isAswExists()
		{
			return aswExists;
		}

		public void setAswExists(boolean aswExists)
		{
			this.aswExists = aswExists;
		}

		public BigDecimal getIafAmt()
		{
			return iafAmt;
		}

		public void setIafAmt(BigDecimal iafAmt)
		{
			this.iafAmt = iafAmt;
		}

		public boolean isIafExists()
		{
			return iafExists;
		}

		public void setIafExists(boolean iafExists)
		{
			this.iafExists = iafExists;
		}

		public BigDecimal getOafAmt()
		{
			return oafAmt;
		}
		public void setOafAmt(BigDecimal oafAmt)
		{
			this.oafAmt = oafAmt;
		}
		public boolean isOafExists()
		{
			return oafExists;
		}
		public void setOafExists(boolean oafExists)
		{
			this.oafExists = oafExists;
		}
		public BigDecimal getRrcAmt()
		{
			return rrcAmt;
		}
		public void setRrcAmt(BigDecimal rrcAmt)
		{
			this.rrcAmt = rrcAmt;
		}
		public boolean isRrcExists()
		{
			return rrcExists;
		}
		public void setRrcExists(boolean rrcExists)
		{
			this.rrcExists = rrcExists;
		}
	}


}
