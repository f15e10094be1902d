package za.co.garvevan.persistence.agreement;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.persistence.party.flow.PanelDetailFLO;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.IAgreementAccountFLO;
import za.co.garvevan.interfaces.agreements.IAgreementDetailFLO;
import za.co.garvevan.interfaces.agreements.IAgreementDetailWithMyBankNumFLO;
import za.co.garvevan.interfaces.agreements.IPropertyFLO;
import za.co.garvevan.interfaces.agreements.IncentiveDetailFLO;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementStatusAndStatusReasonFLO;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementStatusFLO;
import za.co.garvevan.persistence.agreement.entity.fastlane.TemporalPropertyFLO;

/**
 * Fast-lane reads of agreements: details, statuses, roles, properties and histories.
 */
@Local
public interface IAgreementEntityManager {
	List<IAgreementDetailFLO> findAgreementsSimpleDetail(List<Long> agreementNumbers);

	/**
	 * Builds one row of the given class for each agreement asked for.
	 */
	<T> List<T> findAgreementsExtendedDetail(List<Long> agreementNumbers, Class<T> rowClass);

	List<AgreementStatusFLO> findAgreementsStatus(List<Long> agreementNumbers);

	List<AgreementStatusFLO> findAllAgmtsThatBelongToAgmt(long agreementNumber);

	List<AgreementStatusAndStatusReasonFLO> findAgreementStatusAndReason(long agreementNumber, long statusReasonPropertyKind);

	List<AgreementStatusAndStatusReasonFLO> findAgreementEndDate(List<Long> agreementNumbers);

	/**
	 * The non-tied agreements, with the agreement each belongs to, whose status is not one of the given statuses.
	 */
	<T> List<T> findAllNonTiedAgmtsWithBelongsTOAndStatus(List<AgreementStatusType> exclusionStatuses, Class<T> rowClass);

	List<IAgreementDetailWithMyBankNumFLO> findAgreementsForMyBankingNumbers(List<Long> myBankingNumbers);

	List<IAgreementDetailWithMyBankNumFLO> findMyBankingNumbersForAgreements(List<Long> agreementNumbers);

	List<IAgreementAccountFLO> findAgreementAccountByBooleanProperty(PropertyKindType propertyKind, boolean value);

	String findAgreementPropperAgreementCode(long agreementNumber);

	/**
	 * The agreement the given agreement belongs to.
	 */
	long findBelongsToRoleForAgreement(long agreementNumber);

	boolean isTiedAgreement(int agreementKind);

	/**
	 * Builds one row of the given class for each role of the kind on the agreements.
	 */
	<T> List<T> findAgreementRolesOfTypeForAgreements(List<Long> agreementNumbers, RoleKindType roleKind, Class<? extends T> rowClass, boolean activeOnly);

	<T> List<T> findAgreementRolesOfTypeForRolePlayers(List<Long> rolePlayerIds, RoleKindType roleKind, Class<? extends T> rowClass);

	<T> List<T> findAgreementRolesOfKindAndTypeForAgreements(List<Long> agreementNumbers, RoleKindType roleKind, long roleType, Class<? extends T> rowClass);

	/**
	 * The agreement's current property of the kind (a temporal one where the kind is temporal), or null; its value type depends on the kind.
	 */
	IPropertyFLO getAgreementPropertyFLOOfKind(PropertyKindType propertyKind, long agreementNumber);

	IPropertyFLO getAgreementPropertyFLOOfKind(PropertyKindType propertyKind, long agreementNumber, Date effectiveDate);

	/**
	 * The value of the agreement's current property of the kind, or null when it has none.
	 */
	Object getAgreementPropertyOfKind(PropertyKindType propertyKind, long agreementNumber);

	/**
	 * The versions of the temporal property of the kind that are active between the two dates.
	 */
	List<TemporalPropertyFLO> getAgreementPropertyFLOListOfKind(PropertyKindType propertyKind, long agreementNumber, Date toDate, Date fromDate);

	List<TemporalPropertyFLO> getAgreementPropertyFLOListOfKind(PropertyKindType propertyKind, long agreementNumber, Date fromDate, Date toDate, boolean includeReplaced);

	List<TemporalPropertyFLO> getFutureAgreementPropertyFLOListOfKind(PropertyKindType propertyKind, long agreementNumber, Date fromDate, Date toDate, boolean includeReplaced);

	BigDecimal getCurrencyAmountPropertyValueForAKind(long objectId, long propertyKind);

	List<IncentiveDetailFLO> findIncentivesForAgreement(long agreementNumber, int componentKind);

	List<IRequestAccountFLO> findRequestsByAgmtNoAndExecutedDates(long agreementNumber, Date fromDate, Date toDate);

	<T> List<T> findTemplateHistoryForAgmtCode(long agreementNumber, Class<T> rowClass);

	<T> List<T> findBankingDetailsVerificationHistory(long agreementNumber, Class<T> rowClass);

	List<PanelDetailFLO> getThirteenDigitCodeForAgreement(List<Long> agreementNumbers);
}
