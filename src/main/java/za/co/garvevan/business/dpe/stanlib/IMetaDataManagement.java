/*
 * Local EJB contract for processing one incoming batch header.
 */
package za.co.garvevan.business.dpe.stanlib;

import javax.ejb.Local;

import za.co.garvevan.stanlib.dpes.header.Header;

@Local
public interface IMetaDataManagement {

    public void processMessageHeader(Header header);

}
