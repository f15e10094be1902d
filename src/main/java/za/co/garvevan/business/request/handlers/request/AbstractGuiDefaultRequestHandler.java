package za.co.garvevan.business.request.handlers.request;

import java.util.Objects;

import javax.naming.NamingException;

import za.co.garvevan.business.request.IRequestManagement;
import za.co.garvevan.business.request.handlers.IRequestHandler;
import za.co.garvevan.dto.gui.request.IAuthorisable;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.interfaces.gui.request.IGuiRequestDTO;

/**
 * This abstract class supplies the 'default' behaviour for most requests.
 * 
 * IRequestHandler defines behaviour in a 'declarative' way - therefore the implementing child classes need only define those aspects which are different from the default which is
 * defined in this class.
 */
public abstract class AbstractGuiDefaultRequestHandler implements IRequestHandler
{
    /**
     * -1 means the count has not been looked up yet. The base count for the request kind is
     * fetched once per handler instance and then cached.
     */
    int numberOfAuthorisers = -1;

    /**
     * Whether the request properties are copied for this request. Defaults to false.
     */
    public boolean isCopyRequestProperties()
    {
        return false;
    }

    /**
     * Will look up the number of authorisers required for this request kind (cached after the first lookup) and adds
     * one when the DTO requires a second authoriser.
     */
    public int getNumberOfAuthorisers(ISessionUserProfile sessionUserProfile, IGuiRequestDTO guiRequestDTO)
    {
        // Only the first call goes to the request management service. Later calls reuse the cached
        // base count.
        if (numberOfAuthorisers == -1)
        {
            try
            {
                IRequestManagement requestManagement = (IRequestManagement) ServiceLocator.lookupService(IRequestManagement.class);
                numberOfAuthorisers = requestManagement.getNumberOfAuthorisersForRequestKind(this.getRequestKindType());
            }
            catch (NamingException e)
            {
                throw new CommunicationException("Unable to retrieve number of authorisers", e);
            }
        }

        // A null DTO adds no extra authoriser. For example, a base count of 1 and a DTO that
        // requires a second authoriser gives 2.
        return numberOfAuthorisers + (Objects.nonNull(guiRequestDTO) ? this.getNumberOfAdditionalAuthorisersRequired(guiRequestDTO.getDtoObject()) : 0);
    }

    /**
     * Returns 1 only when the DTO is IAuthorisable and its second-authoriser flag is non-null and
     * true. A null flag counts as false.
     */
    private int getNumberOfAdditionalAuthorisersRequired(Object dtoObject) {
        int num = 0;
        if(dtoObject instanceof IAuthorisable){
            if (Objects.nonNull(((IAuthorisable) dtoObject).getSecondAuthoriserRequired()) && ((IAuthorisable) dtoObject).getSecondAuthoriserRequired()
                ) {
                num = 1;
            }
        }
        return num;
    }

	/**
	 * The logic for using business rules to control a business logic service method is based on a 'context'. The 'context' (ResultRuleContext) defines values like the current top level agreement, the current agreement etc..
	 *
	 * Return false if you do not want to include this logic - rather leave it to the business service itself if there is appropriate
	 *
	 */
	public boolean isRequiresLogicContext()
	{
		return true;
	}

    /**
     * Always returns the default value.
     */
	public boolean isRequiresGuiRequest()
	{
		return true;
	}

    @Override
    public boolean isAddingAgreement()
    {
        return false;
    }

    @Override
    public boolean isAddingParty()
    {
        return false;
    }

    /**
     * Defaults: no agreement or party is added, and a standalone party is not allowed. Subclasses
     * override only what differs.
     */
    public boolean isAllowStandaloneParty()
    {
        return false;
    }

}
