// Stand-in for the core system (outside this program): a product specification.
package za.co.garvevan.agreement.domain.spec;

/**
 * A product: a specification of agreements (or components), with its name and the request kinds it allows.
 */
public class ProductDO extends SpecificationDO {

	private String productName;
	private RequestSpecDO[] requestSpecs = new RequestSpecDO[0];

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public RequestSpecDO[] getRequestSpecs() {
		return requestSpecs;
	}

	public void setRequestSpecs(RequestSpecDO[] requestSpecs) {
		this.requestSpecs = requestSpecs;
	}
}
