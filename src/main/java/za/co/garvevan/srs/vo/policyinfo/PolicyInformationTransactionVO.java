package za.co.garvevan.srs.vo.policyinfo;

import java.io.Serializable;

/**
 * A policy information transaction, as converted from its request XML.
 */
public class PolicyInformationTransactionVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
