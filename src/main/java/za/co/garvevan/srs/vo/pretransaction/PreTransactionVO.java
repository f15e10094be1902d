package za.co.garvevan.srs.vo.pretransaction;

import java.io.Serializable;

/**
 * A pre-transaction, as converted from its request XML.
 */
public class PreTransactionVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
