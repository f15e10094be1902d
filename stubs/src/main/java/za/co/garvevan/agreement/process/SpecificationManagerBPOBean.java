// Stand-in for the core system (outside this program): its specification manager BPO, on the AGREEMENT tables.
package za.co.garvevan.agreement.process;

import javax.ejb.RemoteHome;
import javax.ejb.Stateless;

import za.co.garvevan.agreement.client.vo.spec.SpecificationVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.exceptions.SpecNotFoundException;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.exceptions.ExceptionUtils;
import za.co.garvevan.stubs.core.Db;

/**
 * Reads the specification an actual was made from.
 */
@Stateless
@RemoteHome(SpecificationManagerBPOHome.class)
public class SpecificationManagerBPOBean {

	/**
	 * The specification of the actual, described by its name; its element specifications are not
	 * part of the value object.
	 */
	public SpecificationVO getSpecificationForObjectReference(ApplicationContext context, AgreementObjectReference actual,
			boolean loadPropertySpecs, boolean loadRoleSpecs) throws SpecNotFoundException {
		SpecificationVO ret = Db.first("SELECT s.NAME FROM AGREEMENT.STRUCTUREDACT a JOIN AGREEMENT.SPECIFICATION s ON s.ID = a.SPECIFICATION_ID "
				+ "WHERE a.OID = ?", rs -> {
					SpecificationVO specification = new SpecificationVO();
					specification.setDescription(rs.getString(1));
					return specification;
				}, actual.getObjectOid());
		if (ret == null) {
			throw new SpecNotFoundException("No specification for actual " + actual.getObjectOid(), 0, ExceptionUtils.ERROR);
		}
		return ret;
	}
}
