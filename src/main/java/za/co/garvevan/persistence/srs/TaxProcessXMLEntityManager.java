package za.co.garvevan.persistence.srs;

import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.taxxml.TaxLogDTO;
import za.co.garvevan.persistence.srs.entity.TaxProcessXMLEntity;

/**
 * Store of the runs of the tax XML process.
 */
@Stateless
public class TaxProcessXMLEntityManager implements ITaxProcessXMLEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Resource(name = "SRSDatasource")
	private DataSource dataSource;

	/**
	 * Commits the new run in its own transaction, so that the job started for it, which runs on
	 * another thread, finds the run by its id.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public TaxProcessXMLEntity insertNewRun(TaxLogDTO log) {
		TaxProcessXMLEntity run = new TaxProcessXMLEntity();
		run.setGeneratestartdate(log.getGeneratestartdate());
		run.setGenerateenddate(log.getGenerateenddate());
		run.setStatus(log.getStatus());
		entityManager.persist(run);
		entityManager.flush();
		return run;
	}

	@Override
	public TaxProcessXMLEntity findEntityById(long id) {
		return entityManager.find(TaxProcessXMLEntity.class, id);
	}

	@Override
	public void updateCurrentRun(TaxProcessXMLEntity run) {
		entityManager.merge(run);
	}

	/**
	 * Every run, the latest started first.
	 */
	@Override
	public List<TaxLogDTO> retrieveTaxLog() {
		return FastLaneQuery.list(dataSource, TaxLogDTO.class,
				"select generatestartdate, generateenddate, status from SRS.TAX_PROCESS_XML order by generatestartdate desc, id desc");
	}
}
