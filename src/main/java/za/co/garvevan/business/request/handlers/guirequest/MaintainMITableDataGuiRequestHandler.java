/*
 * Describes an MI table data GUI request whose only allowable kind and only mandatory kind are
 * both MaintainMITableData. Both images are stored. The constructor builds both cached sets in
 * turn, so each field is non-null once construction finishes. hasRequiredRequestKinds compares
 * against the kind directly instead of reading requiredRequestKindSet, so the two lists must be
 * kept in step by hand.
 */
package za.co.garvevan.business.request.handlers.guirequest;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import za.co.garvevan.business.request.handlers.IGuiRequestHandler;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;

public class MaintainMITableDataGuiRequestHandler implements IGuiRequestHandler {
	private Set<RequestKindType> allowableRequestKindSet;
	/**
	 * Unmodifiable and built lazily from initialiseRequiredRequestKinds; exposed through
	 * getRequiredRequestKinds.
	 */
	private Set<RequestKindType> requiredRequestKindSet;

	public MaintainMITableDataGuiRequestHandler() {
		getOrderedListOfAllowableRequestKinds();
		getRequiredRequestKinds();
	}

	@Override
	public boolean isStoreCurrentImage() {
		return true;
	}

	@Override
	public boolean isStoreBeforeImage() {
		return true;
	}

	@Override
	public Set<RequestKindType> getOrderedListOfAllowableRequestKinds() {
		if (allowableRequestKindSet == null) {
			Set<RequestKindType> tmpSet = new LinkedHashSet<RequestKindType>();
			for (RequestKindType type : initialiseAllowableRequestKinds()) {
				tmpSet.add(type);
			}
			allowableRequestKindSet = Collections.unmodifiableSet(tmpSet);
		}
		return allowableRequestKindSet;
	}

	/**
	 * Method to retrieve the required request kinds for this request.
	 */
	public Set<RequestKindType> getRequiredRequestKinds() {
		if (requiredRequestKindSet == null) {
			// LinkedHashSet keeps the order of initialiseRequiredRequestKinds and drops duplicates
			// before the set is frozen.
			Set<RequestKindType> tmpSet = new LinkedHashSet<RequestKindType>();
			for (RequestKindType type : initialiseRequiredRequestKinds()) {
				tmpSet.add(type);
			}
			requiredRequestKindSet = Collections.unmodifiableSet(tmpSet);
		}
		return requiredRequestKindSet;
	}

	@Override
	public GuiRequestKindType getGuiRequestKindType() {
		return GuiRequestKindType.MaintainMITableData;
	}

	/**
	 * Initialise the allowable list of request types.
	 */
	public RequestKindType[] initialiseAllowableRequestKinds() {
		return new RequestKindType[] { RequestKindType.MaintainMITableData };
	}

	/**
	 * Initialise the mandatory request types.
	 */
	public RequestKindType[] initialiseRequiredRequestKinds() {
		return new RequestKindType[] { RequestKindType.MaintainMITableData };
	}

	@Override
	public boolean hasRequiredRequestKinds(RequestKindType[] requestKinds) {
// Null or empty input has nothing to match and fails straight away.
if(requestKinds == null || requestKinds.length == 0){
   return false;
}else {
   for(RequestKindType type: requestKinds){
       // The same single kind listed in initialiseRequiredRequestKinds; changing one list without
       // the other makes the two disagree.
       if(type == RequestKindType.MaintainMITableData
              ){
           return true;
       }
   }
}
return false;
	}

	@Override
	public boolean isAllowableRequestKinds(RequestKindType[] requestKinds) {
// requestKinds must not be null. An empty array returns true, because no element is checked.
for(RequestKindType type: requestKinds){
   if(!allowableRequestKindSet.contains(type)){
       return false;
   }
}
return true;
	}

	

}
