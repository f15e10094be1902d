// Stand-in for the core system (outside this program): its rules manager, with the limit rules of COMMON.RULELIMIT.
package za.co.garvevan.rules.bpo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.ejb.RemoteHome;
import javax.ejb.Stateless;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.client.vo.OnlyActualVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.agreement.process.ActualStore;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.exceptions.ExceptionUtils;
import za.co.garvevan.rules.RuleResult;
import za.co.garvevan.rules.RuleResultCollection;
import za.co.garvevan.rules.exceptions.RuleException;
import za.co.garvevan.security.UserSecurityProfile;
import za.co.garvevan.srs.util.gui.RequestValuesVO;
import za.co.garvevan.stubs.core.Db;

/**
 * Evaluates the limit rules of a process action: each rule's request value (from the
 * RequestValuesVO, else from the request being authorised) may not exceed the limit property of the
 * context actual, which is the top-level agreement when "onlyActualContext" is 1 and else the actual
 * itself. An actual without the limit passes; with a limit, a missing request value fails the
 * rule's arguments (RuleException).
 */
@Stateless
@RemoteHome(RulesManagerBPOHome.class)
public class RulesManagerBPOBean {

	@SuppressWarnings("rawtypes")
	public RuleResultCollection evaluate(UserSecurityProfile profile, Map ruleData) throws RuleException {
		List<Object[]> rules = Db.list("SELECT PROPERTYKIND_ID, LIMITPROPERTYKIND_ID, MESSAGE FROM COMMON.RULELIMIT WHERE PROCESSNAME = ? AND ACTIONNAME = ? "
				+ "ORDER BY PROPERTYKIND_ID", rs -> new Object[] { rs.getInt(1), rs.getInt(2), rs.getString(3) }, ruleData.get("processName"),
				ruleData.get("actionName"));
		RequestValuesVO values = (RequestValuesVO) ruleData.get(RequestValuesVO.class.getName());
		RequestVO request = (RequestVO) ruleData.get(RequestVO.class.getName());
		OnlyActualVO actual = context((OnlyActualVO) ruleData.get(OnlyActualVO.class.getName()), Integer.valueOf(1).equals(ruleData.get("onlyActualContext")));
		RuleResultCollection ret = new RuleResultCollection();
		for (Object[] rule : rules) {
			BigDecimal limit;
			try {
				limit = actual == null ? null : number(actual.getValueOfPropertyOfKind((Integer) rule[1]));
			} catch (KindNotFoundException e) {
				limit = null;
			}
			BigDecimal value = number(values == null ? null : values.getProperty((Integer) rule[0]));
			if (value == null && request != null) {
				try {
					value = number(request.getValueOfPropertyOfKind((Integer) rule[0]));
				} catch (KindNotFoundException e) {
					value = null;
				}
			}
			if (limit != null && value == null) {
				throw new RuleException("No value of property kind " + rule[0] + " to evaluate the rule on", 0, ExceptionUtils.ERROR);
			}
			RuleResult result = new RuleResult();
			result.setSuccess(limit == null || value.compareTo(limit) <= 0);
			result.setMessage(result.isSuccess() ? null : rule[2] + " (" + value.toPlainString() + " > " + limit.toPlainString() + ")");
			ret.getResultMap().put("PropertyLimit" + rule[0], result);
		}
		return ret;
	}

	/**
	 * The actual, or its top-level agreement when that is asked for and the actual is a component.
	 */
	private static OnlyActualVO context(OnlyActualVO actual, boolean topLevel) {
		if (topLevel && actual instanceof AgreementVO && ((AgreementVO) actual).getComposite() != null) {
			try {
				return ActualStore.agreement(((AgreementVO) actual).getTopLevelAgreementId(), false);
			} catch (OnlyActualNotFoundException e) {
				return null;
			}
		}
		return actual;
	}

	private static BigDecimal number(Object value) {
		if (value instanceof CurrencyAmount) {
			return ((CurrencyAmount) value).getValue();
		}
		if (value instanceof Percentage) {
			return ((Percentage) value).getValue();
		}
		return value instanceof Number ? new BigDecimal(value.toString()) : null;
	}
}
