/*
 * Holds one money provision row as getter and setter pairs, with no logic of its own. The elements
 * are not part of the row as read and stay null until setElements is called.
 */
package za.co.garvevan.persistence.account.entity.fastlane;

import java.util.Date;
import java.util.List;

import za.co.garvevan.interfaces.account.IMoneyProvisionElementFLO;
import za.co.garvevan.interfaces.account.IParticularMoneyProvisionFLO;

/**
 * Read-only row: a money provision of a scheduler, with its type, next execution date and, once
 * attached, its elements.
 */
public class ParticularMoneyProvisionFLO implements IParticularMoneyProvisionFLO {
	private long oid;
	private Long typeId;
	/**
	 * This is boxed, unlike oid, so a provision whose scheduler id was never set reads null.
	 */
	private Long moneySchedulerId;
	private Date nextExecutionDate;
	/**
	 * The list is held as given, so a caller that changes it later also changes what getElements
	 * returns.
	 */
	private List<IMoneyProvisionElementFLO> elements;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public Long getTypeId() {
		return typeId;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public Long getMoneySchedulerId() {
		return moneySchedulerId;
	}

	public void setMoneySchedulerId(Long moneySchedulerId) {
		this.moneySchedulerId = moneySchedulerId;
	}

	public Date getNextExecutionDate() {
		return nextExecutionDate;
	}

	public void setNextExecutionDate(Date nextExecutionDate) {
		this.nextExecutionDate = nextExecutionDate;
	}

	public List<IMoneyProvisionElementFLO> getElements() {
		return elements;
	}

	public void setElements(List<IMoneyProvisionElementFLO> elements) {
		this.elements = elements;
	}
}
