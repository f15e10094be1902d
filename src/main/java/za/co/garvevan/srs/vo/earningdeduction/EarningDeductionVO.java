package za.co.garvevan.srs.vo.earningdeduction;

import java.io.Serializable;

/**
 * An earning or deduction transaction, as converted from its request XML.
 */
public class EarningDeductionVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
