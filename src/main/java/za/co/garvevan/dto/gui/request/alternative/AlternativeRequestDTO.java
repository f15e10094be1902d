/*
 * Holds a request's oid and kind with a map of its property values keyed by an Integer property
 * kind, and marks itself as an IAlternativeRequestDTO.
 */
package za.co.garvevan.dto.gui.request.alternative;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * A request shown on its alternative screen (VAT, PAYE): its oid, kind and property values by
 * property kind.
 */
public class AlternativeRequestDTO implements IAlternativeRequestDTO, Serializable {

	private static final long serialVersionUID = 1L;

	private long requestOid;
	private RequestKindType requestKind;
	/**
	 * A LinkedHashMap keeps properties in the order they were put. Starting non-null lets callers
	 * add through getProperties() at once, while setProperties stores whatever map it is given,
	 * null included.
	 */
	private Map<Integer, Object> properties = new LinkedHashMap<Integer, Object>();

	public long getRequestOid() {
		return requestOid;
	}

	public void setRequestOid(long requestOid) {
		this.requestOid = requestOid;
	}

	public RequestKindType getRequestKind() {
		return requestKind;
	}

	public void setRequestKind(RequestKindType requestKind) {
		this.requestKind = requestKind;
	}

	public Map<Integer, Object> getProperties() {
		return properties;
	}

	public void setProperties(Map<Integer, Object> properties) {
		this.properties = properties;
	}
}
