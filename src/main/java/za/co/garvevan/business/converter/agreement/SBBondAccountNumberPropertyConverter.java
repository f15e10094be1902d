/*
 * Moves the five bond account number slots of an AgreementCodesDTO as one List property of kind
 * StandardBankBondAccountNumber, so all slots travel together. Reading packs slots 1 to 5 into a
 * list in that order, nulls included. Writing walks the given list and assigns its elements to the
 * slots by position. The shared order of the list and the slots is what lets a value read here be
 * written back to the same slots.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

/**
 * To persist the SB account numbers correctly we need to pass in all the numbers not just one!!!
 *
 */
@SuppressWarnings("rawtypes")
public class SBBondAccountNumberPropertyConverter extends
		AbstractAgreementCodesPropertyConverter<List, PropertyDTO<List>> {

	@Override
	public PropertyDTO<List> getPropertyFromTargetDTO(AgreementCodesDTO targetDTO) {
		// The list stays null when there is no target. Otherwise it always has five entries, and
		// an empty slot adds a null element so that later positions keep their place.
		List<Long> value = null;
		if(targetDTO !=null){
			value = new ArrayList<Long>();
			value.add(targetDTO.getStandardBankBondAccountNumber1());
			value.add(targetDTO.getStandardBankBondAccountNumber2());
			value.add(targetDTO.getStandardBankBondAccountNumber3());
			value.add(targetDTO.getStandardBankBondAccountNumber4());
			value.add(targetDTO.getStandardBankBondAccountNumber5());
		}
				
		return createPropertyDTO(PropertyKindType.StandardBankBondAccountNumber, List.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementCodesDTO targetDTO, PropertyDTO<List> property){
		if(targetDTO == null){
			throw new IllegalArgumentException("AgreementCodesDTO parameter must be set");
		} else if(property == null){
			return;
		} else {
			if(property.getValue() != null){
				// Each element is cast to Long as the loop reads it, so a list holding anything
				// other than Long values fails with ClassCastException part way through. Slots
				// assigned before that point keep their new values.
				List<Long> checkedList = Collections.checkedList(property.getValue(), Long.class);
				if(checkedList != null){
					// The index gives the element's position: element 0 goes to slot 1 and element
					// 4 to slot 5. Elements past the fifth match no case and are ignored. A
					// shorter list leaves the remaining slots unchanged; for example, [a, b] sets
					// only slots 1 and 2. A null element sets its slot to null.
					int index = 0;
					for (Long bondNumber : checkedList) {
						switch(index){
							case 0:
								targetDTO.setStandardBankBondAccountNumber1(bondNumber);
								break;
							case 1:
								targetDTO.setStandardBankBondAccountNumber2(bondNumber);
								break;
							case 2:
								targetDTO.setStandardBankBondAccountNumber3(bondNumber);
								break;
							case 3:
								targetDTO.setStandardBankBondAccountNumber4(bondNumber);
								break;
							case 4:
								targetDTO.setStandardBankBondAccountNumber5(bondNumber);
								break;
						}
						index++;
					}
				}
			}
		}
	}
}
