package za.co.garvevan.business.request.handlers.guirequest;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import za.co.garvevan.business.request.handlers.IGuiRequestHandler;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;

/**
 * An implementation of IGuiRequestHandler for CoreTransfer requests.
 */
public class CoreTransferGuiRequestHandler implements IGuiRequestHandler {
	/** The set of allowable request kinds */
	private Set<RequestKindType> allowableRequestKindSet;
	/** The set of required request kinds */
	private Set<RequestKindType> requiredRequestKindSet;

	/**
	 * Both sets are filled here because isAllowableRequestKinds reads allowableRequestKindSet
	 * directly, without the lazy getter.
	 */
	public CoreTransferGuiRequestHandler(){
		// Initialise the allowable and required request kind sets
		getOrderedListOfAllowableRequestKinds();
		getRequiredRequestKinds();
	}
	
	/** Indicate rebuild current image to be stored for this type. */
	@Override
	public boolean isStoreCurrentImage(){
		return true;
	}
	
	/** Indicate before image creation not to be stored for this type. */
	@Override
	public boolean isStoreBeforeImage(){
		return false;
	}
	
	/** @inheritDoc */
	@Override
	public Set<RequestKindType> getOrderedListOfAllowableRequestKinds(){
		 // The kinds are copied into a LinkedHashSet to keep the array order, then wrapped
		 // unmodifiable.
		 if (allowableRequestKindSet == null){
			  Set<RequestKindType> tmpSet = new LinkedHashSet<> ();
		      for (RequestKindType type : initialiseAllowableRequestKinds()) {
		    	  tmpSet.add(type);
		      }
		      // Make it unmodifiable so that it cannot be amended.
		      allowableRequestKindSet = Collections.unmodifiableSet(tmpSet);
		 }
		 
		 return allowableRequestKindSet;
	}
	
	/** Provides the required request kinds */
	public Set<RequestKindType> getRequiredRequestKinds() {
		if (requiredRequestKindSet == null){
			Set<RequestKindType> tmpSet = new LinkedHashSet<> ();
		    for (RequestKindType type : initialiseRequiredRequestKinds()) {
		    	  tmpSet.add(type);
		    }
		    // Make it unmodifiable so that it cannot be amended.
		    requiredRequestKindSet = Collections.unmodifiableSet(tmpSet);
		}
		return requiredRequestKindSet;
	}
	
	/** @inheritDoc */
	@Override
	public GuiRequestKindType getGuiRequestKindType() {
		return GuiRequestKindType.CoreTransfer;
	}
	
	/** Allowable request kinds for the CoreTransfer GuiRequest */
	public RequestKindType[] initialiseAllowableRequestKinds() {
		return new RequestKindType[] {
				RequestKindType.ProcessContractTransfer,
				RequestKindType.ProcessBookLevelTransfer,
				RequestKindType.ProcessSegmentedContractTransfer};
	}
	
	/** Required request kinds for the CoreTransfer GuiRequest */
	public RequestKindType[] initialiseRequiredRequestKinds() {
		return new RequestKindType[] {RequestKindType.MaintainPartyDetails};
	}
	
	/** @inheritDoc */
	@Override
	public boolean hasRequiredRequestKinds(RequestKindType[] requestKinds) {
		// True as soon as one of the three transfer kinds appears. A null or empty array gives
		// false.
		if (requestKinds == null || requestKinds.length == 0){
			return false; 
		} 
		// Test if one or more requests on the request kinds list has a allowable request kind
		for (RequestKindType kindType : requestKinds) {
			if (kindType == RequestKindType.ProcessContractTransfer
					|| kindType == RequestKindType.ProcessBookLevelTransfer
					|| kindType == RequestKindType.ProcessSegmentedContractTransfer)
				return true;
		}
		
		return false;
	}
	
	/** @inheritDoc */
	@Override
	public boolean isAllowableRequestKinds(RequestKindType [] requestKinds){
		// Test if the supplied list of request kinds is allowed on the GuiRequest attached to this request hander
		for (RequestKindType kindType : requestKinds) {
			// Every supplied kind must be one of the three transfer kinds. An empty array gives
			// true.
			if (!allowableRequestKindSet.contains(kindType)) {
				return false;
			}	
		}
		return true;
	}
}
