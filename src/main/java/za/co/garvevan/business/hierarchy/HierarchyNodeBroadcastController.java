/*
 * Builds hierarchy XML for nodes and hands it to the broadcast helper for sending. Each broadcast
 * wraps at most one node in a HierarchyBroadcastRequest, turns it into XML through the transformer
 * from IntegrationObjectTransformerFactory, and sends it under the node id. broadcastNode does
 * this once as a PARTIAL broadcast. broadcastFullHierarchy repeats it as FULL for every party ID
 * of five hierarchy types, logging per-node failures and carrying on.
 */
package za.co.garvevan.business.hierarchy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.business.hierarchy.integration.IIntegrationObjectTransformer;
import za.co.garvevan.business.hierarchy.integration.IntegrationObjectTransformerFactory;
import za.co.garvevan.business.hierarchy.vo.HierarchyNodeVO;
import za.co.garvevan.business.hierarchy.vo.IHierarchyNodeVOHelper;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.security.bpo.SecurityContextBPOHome;
import za.co.garvevan.srs.type.SRSType;

@Stateless(name = "HierarchyNodeBroadcastController")
public class HierarchyNodeBroadcastController implements IHierarchyNodeBroadcastController
{
    @EJB
    IHierarchyNodeVOHelper nodeHelper;
    
    @EJB
    IHierarchyBroadcastHelper broadcastHelper;
    
    @EJB
    IPartyManagement partyManagement;
    
    @EJB
    SecurityContextBPOHome securityContextBeanHome;
    
    public static boolean debug = false;
    
    private static Logger logger = Logger.getLogger(HierarchyNodeBroadcastController.class.getName());
    
    public void broadcastNode(ApplicationContext appContext,long nodeId) throws DataNotFoundException,CommunicationException
    {
    	// The public entry point always marks the request PARTIAL.
    	broadcastNode(appContext, nodeId, false);
    }
    
    private void broadcastNode(ApplicationContext appContext,long nodeId, boolean isFullBroadcast) throws DataNotFoundException,CommunicationException
    {
    	try{
	        HierarchyBroadcastRequest request = new HierarchyBroadcastRequest(isFullBroadcast?BroadcastType.FULL:BroadcastType.PARTIAL);
	        HierarchyNodeVO node = getHeirarchyNodeForID(appContext,nodeId);
	        // A null node is left out, so the XML is then built from a request with an empty node
	        // collection.
	        if(node!=null){
	        	request.addHierarchyNode(node);
	        }
	        IIntegrationObjectTransformer objectTransformer = IntegrationObjectTransformerFactory.getIntegrationObjectTransformerInstance(1);
	        String xml = objectTransformer.createNodeBroadcast(request);
	        logger.log(Level.INFO,"Hierarchy Broadcast XML: "+xml);
	        // The returned message ID is ignored, and when JMS sending is disabled the helper
	        // returns without sending and no error is raised here.
	        broadcastHelper.sendBroadcastMessage(nodeId, xml);
    	}catch(CommunicationException e){
    		// Each failure is emailed with the node id and message, then rethrown. If the email
    		// fails, its own CommunicationException surfaces instead.
    		broadcastHelper.sendErrorEmail("Communication exception while trying to Broadcast Hierarchy Node", "Communication exception while trying to broadcast hierarchy node for nodeId [ "+nodeId+" ]\n\nError Message : "+e.getMessage());
    		throw e;
    	}catch(DataNotFoundException e){
    		broadcastHelper.sendErrorEmail("DataNotFound exception while trying to Broadcast Hierarchy Node", "DataNotFound exception while trying to broadcast hierarchy node for nodeId [ "+nodeId+" ]\n\nError Message : "+e.getMessage());
    		throw e;
    	}
    }
    
    public void broadcastFullHierarchy(ApplicationContext appContext) throws DataNotFoundException,CommunicationException{
    	// Types are walked in this order, and IDs within a type in the order findPartyIDsByType
    	// returns them.
    	long[] types = {SRSType.DIVISION,SRSType.REGION,SRSType.SUBREGION,SRSType.BRANCH,SRSType.UNIT};
    	for(long type : types){
	    	// Exceptions from this lookup fall outside the per-node try, so they end the whole
	    	// run.
	    	Collection<Long> partyIds = partyManagement.findPartyIDsByType(type);
	    	for(long partyId : partyIds){
	    		try{
	    			broadcastNode(appContext, partyId, true);
	    		}catch(DataNotFoundException e){
	    			logger.log(Level.SEVERE,"Node ID ("+partyId+") : "+e.getMessage(),e);
	    		}catch(CommunicationException e){
	    			logger.log(Level.SEVERE,"Node ID ("+partyId+") : "+e.getMessage(),e);
	    		}
	    	}
    	}
    }
    
    private void logXMLToFile(String xml){
    	RandomAccessFile raf = null;
    	try{            
            File file = new File("FullBroadcast.xml");
            raf = new RandomAccessFile(file, "rw");
            raf.write(xml.getBytes());
            logger.info("Full Broadcast XML Saved To: "+file.getAbsolutePath());
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
        	try {                
                if(raf!=null){
                    raf.close();
                }
            } catch (IOException e1) {
                logger.log(Level.SEVERE,e1.getMessage(),e1);
            }
        }
    }
    
    private HierarchyNodeVO getHeirarchyNodeForID(ApplicationContext appContext, long nodeId) throws DataNotFoundException,CommunicationException
    {
        HierarchyNodeVO ret = null;
        ret = nodeHelper.getHeirarchyNode(appContext, nodeId);
        return ret;
    }
}
