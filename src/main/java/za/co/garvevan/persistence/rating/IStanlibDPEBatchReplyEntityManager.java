package za.co.garvevan.persistence.rating;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.StanlibDPEBatchReplyEntity;

/**
 * Store of the replies sent for Stanlib DPE batches.
 */
@Local
public interface IStanlibDPEBatchReplyEntityManager {
	void persist(StanlibDPEBatchReplyEntity reply);
}
