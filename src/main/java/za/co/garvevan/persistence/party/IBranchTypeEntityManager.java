/*
 * Local EJB view; BranchTypeEntityManager implements it and returns every branch type ordered by
 * id.
 */
package za.co.garvevan.persistence.party;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.party.entity.BranchTypeEntity;

/**
 * Finder of the branch types.
 */
@Local
public interface IBranchTypeEntityManager {
	List<BranchTypeEntity> getBranchType();
}
