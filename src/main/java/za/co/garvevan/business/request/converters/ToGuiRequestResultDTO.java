/*
 * Serializable result that carries a list of GUI request instance entities together with a map
 * that groups instance lists by request kind.
 */
package za.co.garvevan.business.request.converters;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.persistence.srs.entity.GuiRequestInstanceEntity;

public class ToGuiRequestResultDTO implements Serializable {

    /**
     * Fixed so that serialized copies keep matching this class across rebuilds.
     */
    private static final long serialVersionUID = 3672210512647266237L;
    private List<GuiRequestInstanceEntity> instanceList;
    private Map<RequestKindType, List<GuiRequestInstanceEntity>> instanceLinkMap;

    /**
     * Keeps the given list and map references as passed, so later changes by the caller show
     * through the getters.
     */
    public ToGuiRequestResultDTO(
            List<GuiRequestInstanceEntity> instanceList,
            Map<RequestKindType, List<GuiRequestInstanceEntity>> instanceLinkMap) {
        this.instanceLinkMap = instanceLinkMap;
        this.instanceList = instanceList;
    }

    public List<GuiRequestInstanceEntity> getInstanceList() {
        return instanceList;
    }

    public Map<RequestKindType, List<GuiRequestInstanceEntity>> getInstanceLinkMap() {
        return instanceLinkMap;
    }

}
