/*
 * Declares registering one agreement, given its oid, with FSB.
 */
package za.co.garvevan.business.broadcast;

import za.co.garvevan.exceptions.data.DataNotFoundException;

public interface IAstuteHelper
{

    public void registerWithFSB(Long agreementOid) throws DataNotFoundException;


}
