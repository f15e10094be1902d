package za.co.garvevan.persistence.party;

import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.persistence.party.entity.fastlane.PartyRegistrationFLO;
import za.co.garvevan.srs.type.SRSType;

/**
 * Finder of the FAIS licences of parties (PARTY.PARTY_REGISTRATION of type FAIS_LICENSE, held for
 * an agreement), with the holder's name and UACF id.
 */
@Stateless
public class PartyRegistrationEntityManager implements IPartyRegistrationEntityManager {

	@Resource(name = "PartyDatasource")
	private DataSource dataSource;

	/**
	 * The FAIS licences in force today in the status, updated by an external system (any number
	 * but 0) or by none (0), by agreement.
	 */
	@Override
	public List<PartyRegistrationFLO> findAllActiveFAISDetailsWithStatusAndUpdatedByExternalSystem(long statusCode, int externalSystem) {
		return FastLaneQuery.list(dataSource, PartyRegistrationFLO.class, "SELECT f.AGREEMENT_NUMBER AS AGREEMENT_NO, n.INITIALS, "
				+ PartyEntityManager.name("n") + " AS FULL_NAME, p.EXTERNAL_REFERENCE AS UACF_ID, f.EXTERNAL_REFERENCE AS EXTERNAL_REF"
				+ " FROM PARTY.PARTY_REGISTRATION f JOIN PARTY.PARTY p ON p.OID = f.PARTY_ANCHOR AND " + PartyEntityManager.current("p")
				+ PartyEntityManager.names("n", "p.OID") + " WHERE f.TYPE_OID = " + SRSType.FAIS_LICENSE + " AND " + PartyEntityManager.current("f")
				+ " AND f.STATUS_CODE = ? AND f.UPDATED_BY_EXTERNAL_SYSTEM = ? ORDER BY f.AGREEMENT_NUMBER, f.OID", statusCode, externalSystem != 0);
	}
}
