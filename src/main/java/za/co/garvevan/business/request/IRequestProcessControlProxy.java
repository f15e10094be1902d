/*
 * Local EJB contract for driving requests through process control: raising, authorising and
 * declining them, and looking up process metadata by name. Each request operation may throw the
 * platform's own SecurityException rather than java.lang.SecurityException, alongside
 * RequestException.
 */
package za.co.garvevan.business.request;

import javax.ejb.Local;

import za.co.garvevan.agreement.client.vo.OnlyActualVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.common.enums.RequestKindEnumeration;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.exceptions.ServiceNotFoundException;
import za.co.garvevan.common.process.metadata.ProcessMetadata;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.security.UserSecurityProfile;
import za.co.garvevan.srs.util.gui.RequestValuesVO;

@Local
public interface IRequestProcessControlProxy {

	/**
	 * Authorise and decline both take the request as a RequestVO and return a RequestVO.
	 */
	RequestVO authoriseRequest(ApplicationContext applicationContext, ISessionUserProfile sessionUserProfile, RequestVO vo) throws za.co.garvevan.security.exceptions.SecurityException, RequestException;
	
	RequestVO declineRequest(ApplicationContext applicationContext, ISessionUserProfile sessionUserProfile, RequestVO vo) throws za.co.garvevan.security.exceptions.SecurityException, RequestException;
	
	/**
	 * Raising takes a UserSecurityProfile instead of the session profile, plus an untyped data
	 * object.
	 */
	RequestVO raiseRequest(ApplicationContext applicationContext, UserSecurityProfile userSecurityProfile, RequestKindEnumeration requestKind, OnlyActualVO onlyActualVO, RequestValuesVO requestValuesVO, final Object data) throws za.co.garvevan.security.exceptions.SecurityException,
	RequestException ;

	ProcessMetadata getProcessMetadata(String processName) throws ServiceNotFoundException;
	
}
