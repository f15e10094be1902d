package za.co.garvevan.business.hierarchy.integration;

import za.co.garvevan.business.hierarchy.HierarchyBroadcastRequest;

/**
 * 
 * Transforms a HierarchyBroadcastRequest into its integration representation.
 *
 */
public interface IIntegrationObjectTransformer {

    /**
     * 
     * This method converts the HierarchyBroadcastRequest passed 
     * to an xml string using the JAXB library
     * @param hierarchyBroadcast The HierarchyBroadcastRequest to be converted
     * @return  The XML string represent this object
     */
    public String createNodeBroadcast(HierarchyBroadcastRequest hierarchyBroadcast);
}
