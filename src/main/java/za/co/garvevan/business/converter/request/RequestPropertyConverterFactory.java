/*
 * Maps a PropertyKindType to a new request property converter: WorkflowNumber and Comment each get
 * their own converter, and every other kind gets null.
 */
package za.co.garvevan.business.converter.request;

import za.co.garvevan.business.converter.IPropertyConverter;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class RequestPropertyConverterFactory {

	public IPropertyConverter getPropertyConverterForPropertyKind(
			PropertyKindType kind) {
		switch(kind) {
		
		case WorkflowNumber:
			return new WorkflowPropertyConverter();
			
		case Comment:
			return new CommentPropertyConverter();

		default:
			return null;
		}
	}
	

}
