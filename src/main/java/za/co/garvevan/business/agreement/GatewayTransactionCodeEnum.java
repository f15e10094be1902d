/*
 * Four product and transaction code pairs held as Integers, each described by its constant name;
 * lookup is by constant only. The setters change the constant's fields for every user of that
 * constant.
 */
package za.co.garvevan.business.agreement;

public enum GatewayTransactionCodeEnum {
	
	TRCODE_2080(206,2080,"TRCODE_2080"),
	TRCODE_2201(206,2201,"TRCODE_2201"),
	TRCODE_2203(206,2203,"TRCODE_2203"),
	TRCODE_2204(206,2204,"TRCODE_2204"); ;
	
	
	private Integer productReference;
	private Integer trcode;
	private String description;
	
	GatewayTransactionCodeEnum(Integer productReference,Integer trcode, String description) {
		this.productReference = productReference;
		this.trcode = trcode;
		this.description = description;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getProductReference() {
		return productReference;
	}

	public void setProductReference(Integer productReference) {
		this.productReference = productReference;
	}
	
	public Integer getTrcode() {
		return trcode;
	}

	public void setTrcode(Integer trcode) {
		this.trcode = trcode;
	}
	
}
