/*
 * Assembles an AgreementDTO by delegating each AgreementDTOBuildProfile to a matching
 * IAgreementBuilder, which getAgreementBuilder creates fresh on every request. buildAgreementCore
 * runs the core step of every profile that has a builder. buildAgreementDTO walks the profile's
 * dependency list and builds each builder that reports it is required, optionally copying the
 * result into a before image. It then computes valid values for those same builders in a second
 * pass. buildValidAgreementValuesOnly skips building and only fills valid values, with an option
 * to ignore isBuildRequired.
 */
package za.co.garvevan.business.agreement.builder;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.process.AgreementManagerBPOHome;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.business.converter.IAgreementConverter;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.common.type.TypeManagerInterfaceBPOHome;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.ftx.domain.bpo.FtxManagerBPOHome;
import za.co.garvevan.party.process.partyregistration.PartyRegistrationBPOLocalHome;
import za.co.garvevan.party.process.roleplayer.RolePlayerManagerHome;

/**
 * Stateless bean
 */
@Stateless
public class AgreementDTOBuilder implements IAgreementDTOBuilder
{

	private static Logger logger = Logger
			.getLogger(AgreementDTOBuilder.class);

	/**
	 * Container-injected collaborators; getAgreementBuilder hands them, or sessions created from
	 * the homes, to each new builder instance.
	 */
	@EJB
	protected PartyRegistrationBPOLocalHome partyRegistrationBPOLocalHome;
	@EJB
	protected IPartyManagement partyManagement;
	@EJB
	protected IValidAgreementValuesFactory validAgreementValuesFactory;
	@EJB
	FtxManagerBPOHome ftxManagerBPOHome;
	@EJB
	TypeManagerInterfaceBPOHome typeManagerHome;
	@EJB
	IAgreementConverter agreementConverter;
	@EJB
	RolePlayerManagerHome rolePlayerManager;
	@EJB
	IAgreementManagement agreementManagement;
	@EJB
	AgreementManagerBPOHome agreementManagerBPOHome;


	/**
	 * 
	 * @param agreementVO
	 * @throws DataNotFoundException
	 */
	@Override
	public void buildAgreementCore(AgreementVO agreementVO, AgreementDTO agreement)
			throws DataNotFoundException {

		// Walks every profile constant rather than a chosen one, so every builder's core
		// requirements are prepared; profiles with no builder are skipped by the null check.
		AgreementDTOBuildProfile[] profiles = AgreementDTOBuildProfile.values();
		long timeStart;
		for (AgreementDTOBuildProfile profile : profiles) {
			timeStart = System.currentTimeMillis();

			if(logger.isDebugEnabled())
				logger.debug("Building Agrement DTO Core for profile: "+profile);

			// A new builder is created for each profile on each call, so no builder state carries
			// over between calls.
			IAgreementBuilder builder = getAgreementBuilder(profile);
			if (builder != null) builder.buildCoreRequirements(agreementVO, agreement);

			if(logger.isDebugEnabled())
				logger.debug("Total Time To Build Core for "+profile+" : " + (System.currentTimeMillis() - timeStart ) + "ms");
		}

	}

	/**
	 * 
	 * @param agreementDTO
	 * @param beforeImage
	 * @param validAgreementValues
	 * @param buildProfile
	 * @throws DataNotFoundException
	 */
	@Override
	public void buildAgreementDTO(AgreementDTO agreementDTO, AgreementDTO beforeImage, ValidAgreementValuesDTO validAgreementValues,
			AgreementDTOBuildProfile buildProfile) throws DataNotFoundException {
		long timeStart = System.currentTimeMillis();

		if(logger.isDebugEnabled())
			logger.debug("Building Agreement DTO and Valid Values for profile: "+buildProfile);

		// Records only the builders that actually ran, in run order, so valid values are later
		// computed for exactly those.
		List<IAgreementBuilder>processedBuilders = new ArrayList<>();

		if (buildProfile != null) {
			// Builders run in the order of the list the profile returns; a null profile builds
			// nothing and only the timing is logged.
			for (AgreementDTOBuildProfile profile : buildProfile.getBuildListWithDependancies()) {

				IAgreementBuilder builder = getAgreementBuilder(profile);
				// A builder whose isBuildRequired returns false is neither built nor marked
				// complete, and gets no valid values in the pass below.
				if ((builder != null)&&(builder.isBuildRequired(agreementDTO))) {
					processedBuilders.add(builder);
					builder.build(agreementDTO);
					// The before image is filled only when the caller supplies one, right after
					// the build and before the builder is marked complete.
					if(beforeImage != null) {
						builder.copyAfterBuild(agreementDTO, beforeImage);
					}
					builder.setBuildComplete(agreementDTO);
				}
			}
		}
		
		// Valid values are built in a second pass, after all builds, so each builder sees the DTO
		// as filled by every builder in the list.
		for(IAgreementBuilder agreementBuilder:processedBuilders)
		{
			agreementBuilder.buildValidValues(validAgreementValuesFactory, agreementDTO, validAgreementValues);
		}
		
		if(logger.isDebugEnabled())
			logger.debug("Total Time To Build " + buildProfile + " : " + (System.currentTimeMillis() - timeStart ) + "ms");
	}


	/**
	 * 
	 * @param buildProfile
	 * @return
	 */
	private IAgreementBuilder getAgreementBuilder(AgreementDTOBuildProfile buildProfile) {

		try {
			// Every hierarchy profile maps to AgreementHierarchyBuilder; the instances differ only
			// in the request kind taken from the profile constant.
			switch (buildProfile) {

			case MAINTAIN_FAIS:{
				return new FAISLicenseBuilder(agreementManagement);
			}
			case MAINTAIN_PAYSTO:{
				return new PaysToBuilder();
			}
			// The create() calls on the home interfaces can throw RemoteException or
			// CreateException, which are caught below.
			case MAINTAIN_FIXED_EARNINGS: return new FixedEarningsBuilder(ftxManagerBPOHome.create(),typeManagerHome.create());
			case MAINTAIN_FIXED_DEDUCTIONS: return new FixedDeductionsBuilder(ftxManagerBPOHome.create(),typeManagerHome.create());
			case MAINTAIN_POOL_ACCOUNT: return new PoolAccountBuilder(ftxManagerBPOHome,agreementConverter);
			case MAINTAIN_DISTRIBUTION: return new DistributionDetailsBuilder();
			case MAINTAIN_AGREEMENT_HIERARCHY_SERVICING_RELATIONSHIPS: return new AgreementHierarchyBuilder(rolePlayerManager.create(),agreementManagement,partyManagement,AgreementDTOBuildProfile.MAINTAIN_AGREEMENT_HIERARCHY_SERVICING_RELATIONSHIPS.requestKind);
			case MAINTAIN_AGREEMENT_HIERARCHY_OTHER: return new AgreementHierarchyBuilder(rolePlayerManager.create(),agreementManagement,partyManagement,AgreementDTOBuildProfile.MAINTAIN_AGREEMENT_HIERARCHY_OTHER.requestKind);
			case MAINTAIN_AGREEMENT_HIERARCHY_HOME: return new AgreementHierarchyBuilder(rolePlayerManager.create(),agreementManagement,partyManagement,AgreementDTOBuildProfile.MAINTAIN_AGREEMENT_HIERARCHY_HOME.requestKind);
			case MAINTAIN_AGREEMENT_HIERARCHY_SUPERVISION_RELATIONSHIPS: return new AgreementHierarchyBuilder(rolePlayerManager.create(),agreementManagement,partyManagement,AgreementDTOBuildProfile.MAINTAIN_AGREEMENT_HIERARCHY_SUPERVISION_RELATIONSHIPS.requestKind);
			case MAINTAIN_AGREEMENT_HIERARCHY_BRANCH_TRANSFER: return new AgreementHierarchyBuilder(rolePlayerManager.create(),agreementManagement,partyManagement,AgreementDTOBuildProfile.MAINTAIN_AGREEMENT_HIERARCHY_BRANCH_TRANSFER.requestKind);
			case MAINTAIN_PAYMENT_SCHEDULER: return new PaymentSchedulerBuilder(agreementConverter, ftxManagerBPOHome, agreementManagement );
			case MAINTAIN_ASSOCIATED_AGREEMENTS: return new AssociatedAgreementsBuilder(agreementConverter, agreementManagerBPOHome);
			case MAINTAIN_AQC: return new AdvisorQualityCodeBuilder(agreementManagement);
			case MAINTAIN_AGREEMENT_INCENTIVES: return new AgreementIncentivesBuilder(buildProfile.getRequestKind());
			case MAINTAIN_AGENCY_INTOPOOL_OVERRIDE: return new AgencyPoolAccountBuilder(agreementManagement);
			// Profiles without a case fall through to return null, and every caller skips a null
			// builder.
			default:
				break;
			}
		} catch (RemoteException e) {
			// Both checked creation failures are rethrown as CommunicationException naming the
			// profile, so callers only declare DataNotFoundException.
			throw new CommunicationException("Could not create builder: " + buildProfile,	e);
		} catch (CreateException e) {
			throw new CommunicationException("Could not create builder: " + buildProfile,	e);
		}
		return null;
	}


	/*
	 * (non-Javadoc)
	 * @see za.co.garvevan.business.agreement.builder.AgreementDTOBuilder#buildValidAgreementValuesOnly(za.co.garvevan.dto.agreement.AgreementDTO, za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO, za.co.garvevan.business.agreement.builder.AgreementDTOBuildProfile)
	 */
	@Override
	public void buildValidAgreementValuesOnly(AgreementDTO agreementDTO, ValidAgreementValuesDTO validAgreementValues,
			final AgreementDTOBuildProfile buildProfile) throws DataNotFoundException {


		// Delegates with forceBuild false, so valid values are built only where isBuildRequired is
		// true.
		buildValidAgreementValuesOnly(agreementDTO, validAgreementValues, buildProfile, false);
	}


	/*
	 *  (non-Javadoc)
	 * @see za.co.garvevan.business.agreement.builder.AgreementDTOBuilder#buildValidAgreementValuesOnly(za.co.garvevan.dto.agreement.AgreementDTO, za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO, za.co.garvevan.business.agreement.builder.AgreementDTOBuildProfile, boolean)
	 */
	@Override
	public void buildValidAgreementValuesOnly(AgreementDTO agreementDTO, ValidAgreementValuesDTO validAgreementValues,
			final AgreementDTOBuildProfile buildProfile, boolean forceBuild) throws DataNotFoundException {

		long timeStart = System.currentTimeMillis();

		if(logger.isDebugEnabled())
			logger.debug("Building Valid Values for for profile: "+buildProfile);


		if (buildProfile != null) {
			for (AgreementDTOBuildProfile profile : buildProfile.getBuildListWithDependancies()) {
				IAgreementBuilder builder =   getAgreementBuilder(profile);
				// Never calls build, so the DTO must already hold the data; forceBuild true fills
				// valid values even for builders reporting no build is needed, and each is still
				// marked complete.
				if(builder != null && (forceBuild || builder.isBuildRequired(agreementDTO))) {
					builder.buildValidValues(validAgreementValuesFactory, agreementDTO, validAgreementValues);
					builder.setBuildComplete(agreementDTO);
				}
			}
		}

		if(logger.isDebugEnabled())
			logger.debug("Total Time To Build " + buildProfile + " : " + (System.currentTimeMillis() - timeStart ) + "ms");

	}

}
