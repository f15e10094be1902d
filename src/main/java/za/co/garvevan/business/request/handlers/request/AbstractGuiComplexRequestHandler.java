package za.co.garvevan.business.request.handlers.request;

/**
 *
 * A normal request handler works with a DTO of which the properties will be boxed into the request and presented to the users in the request wizard. Some requests must utilise a DTO but do not want to do it that way.
 * This abstract class defines the interface in the same way that it is done {@link za.co.garvevan.business.request.handlers.request.AbstractGuiDefaultRequestHandler}.
 *
 * Only change is that you can override getDtoWithProperties(Object currentDTO) so that you get the most correct DTO supplied to AgreementRequest 
 */
public abstract class AbstractGuiComplexRequestHandler extends AbstractGuiDefaultRequestHandler
{

    /**
     * normal return value: dto as passed in this is used as the source for the request properties. We might need to override this if the business service does not operate explicitly on one of the properties contained
     * by the DTO.
     *
     * @param currentDTO
     * @return
     */
	public Object getDtoWithProperties(Object currentDTO)
    {
        // By default the DTO passed in is itself the source of the request properties. Subclasses
        // return a different object, such as a nested item, when the properties live elsewhere.
        return currentDTO;
    }

}
