/*
 * Maps gateway transaction codes to their product reference and description. Every constant shares
 * product reference "206". getGatewayProductTransCodesEnum looks up a code in a map that is built
 * on the first call. For example, "2201" gives Category_1, and an unknown code gives null.
 */
package za.co.garvevan.business.agreement;

import java.util.HashMap;
import java.util.Map;

public enum GatewayProductTransCodesEnum {
	
	Hybrid("206","2080","Hybrid"),
	Category_1("206","2201","Category 1"),
	Non_Generating("206","2202","Non-Generating"),
	LISP_Platform("206","2203","LISP Platform"),
	Category_2("206","2204","Category 2"),
	IAF("206","2129","Initial Advisory Fee"),
	OAF("206","2143","Ongoing Advisory Fee");
	
	private String productRef;
	private String transCode;
	private String description;
	/**
	 * Volatile, so a thread that sees a non-null map also sees it fully filled.
	 */
	private static volatile Map<String,GatewayProductTransCodesEnum > map;
	
	GatewayProductTransCodesEnum(String productRef,String transCode, String description) {
		this.productRef = productRef;
		this.transCode = transCode;
		this.description = description;
	}
	
	public static GatewayProductTransCodesEnum getGatewayProductTransCodesEnum(String transCode) {

		// Fast path with no locking once the map exists.
		if (map==null) {
			initialiseMap();
		}
		return (GatewayProductTransCodesEnum) map.get(transCode);
	}

	/**
	 * Synchronised and re-checked, so threads that race on the first call build the map only once;
	 * it is assigned only after every constant is added.
	 */
	private synchronized static void initialiseMap() {
		if (map != null) {
			return;
		}
		Map<String,GatewayProductTransCodesEnum> newMap = new HashMap<String,GatewayProductTransCodesEnum>();
		for (GatewayProductTransCodesEnum valueType : values()) {
			newMap.put(valueType.getTransCode(), valueType);
		}
		map = newMap;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProductRef() {
		return productRef;
	}

	public void setProductRef(String productRef) {
		this.productRef = productRef;
	}
	
	public String getTransCode() {
		return transCode;
	}

	public void setTransCode(String transCode) {
		this.transCode = transCode;
	}
	
}
