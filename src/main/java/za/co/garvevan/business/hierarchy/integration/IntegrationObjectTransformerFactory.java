package za.co.garvevan.business.hierarchy.integration;

/**
 * 
 * This class is a factory that creates IIntegrationObjectTransformer 
 * instances based on the passes transformer type.
 *
 */
public class IntegrationObjectTransformerFactory {

	/**
	 * Callers pass these raw numbers, so changing a value changes which transformer existing
	 * callers receive.
	 */
	public static final int TRANSFORMER_TYPE_JAXB = 1;
	public static final int TRANSFORMER_TYPE_JAXB_BRANCH_REQUEST = 2;

	/* 
	 * 
	 * Hide the Default Constructor.
	 */
	private IntegrationObjectTransformerFactory() {
	}

	/**
	 * 
	 * This is a factory method that returns a {@link IIntegrationObjectTransformer}
	 * based on the passed in type.
	 * <p>
	 * <ol>
	 * <li><b>1.</b> For JAXB Transformer - {@link IntegrationObjectTransformerFactory#TRANSFORMER_TYPE_JAXB}</li>
	 * <li><b>2.</b> For JAXB Branch Request Transformer - {@link IntegrationObjectTransformerFactory#TRANSFORMER_TYPE_JAXB_BRANCH_REQUEST}</li>
	 * </ol>
	 * @param type 
	 * @return an IIntegrationObjectTransformer instance or null if the type was not found.
	 */
	public static IIntegrationObjectTransformer getIntegrationObjectTransformerInstance(int type) {

		// Stays null for any type other than 1 or 2, so callers must check the result.
		IIntegrationObjectTransformer ret = null;
		switch (type) {
		case TRANSFORMER_TYPE_JAXB: /* 1 */
			// A new transformer is built on every call; nothing is cached.
			ret = new JAXBIntegrationObjectTransformer();
			break;

		case TRANSFORMER_TYPE_JAXB_BRANCH_REQUEST:/* 2 */
			ret = new JAXBBranchRequestTransformer();
			break;
		}
		return ret;
	}
}
