package za.co.garvevan.business.request.handlers.request;

import java.util.List;

import za.co.garvevan.dto.agreement.SalesBCLinking.ServicingPanelDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class MaintainCrossRegionServicingRelationshipsRequestHandler extends AbstractGuiComplexRequestHandler
{

    public RequestKindType getRequestKindType()
    {
        return RequestKindType.MaintainCrossRegionServicingRelationships;
    }

    public boolean isCopyRequestProperties()
    {
        return true;
    }

    /**
     *
     * we need to hand back the proper DTO this means that we must set the copyRequestProperties = true
     *
     * @param currentDTO
     * @return
     */
    @Override
    public Object getDtoWithProperties(Object currentDTO)
    {
        // Any DTO other than a ServicingPanelDTO causes a ClassCastException here.
        ServicingPanelDTO servPanelDTO = (ServicingPanelDTO) currentDTO;
        // a single linked adviser is used as the source of the request properties
        List linkedAdvisers = servPanelDTO.getLinkedAdvisersList();
        // Exactly one non-null linked adviser becomes the property source. A null or empty list,
        // several advisers, or a null entry all keep the panel DTO.
        if ((linkedAdvisers != null) && linkedAdvisers.size() == 1)
        {
            Object property = linkedAdvisers.get(0);

            if (property != null)
            {
                return property;
            }
            else
            {
                return currentDTO;
            }
        }
        return currentDTO;
    }


}
