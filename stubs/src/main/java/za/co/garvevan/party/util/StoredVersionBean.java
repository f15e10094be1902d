// Stand-in for the core system (outside this program): the base of its bean-managed entity beans on the PARTY tables.
package za.co.garvevan.party.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.BiFunction;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.NoSuchEntityException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import za.co.garvevan.party.vo.TemporalVO;

/**
 * A bean-managed entity bean whose identity is one stored version (a {@link VersionKey}) of an
 * object of the PARTY tables, read through {@link PartyStore} when the container loads it. The
 * versions are written by the party component's process objects, never through these beans.
 */
public abstract class StoredVersionBean<V> implements EntityBean {

	private static final long serialVersionUID = 1L;

	private EntityContext context;
	private V version;

	/**
	 * @return the stored version of the key, or null when there is none
	 */
	protected abstract V load(VersionKey key);

	protected V version() {
		return version;
	}

	protected VersionKey key() {
		return (VersionKey) context.getPrimaryKey();
	}

	/**
	 * The keys of the versions of the oid stored in the table (PartyStore#versions).
	 */
	protected static <K extends VersionKey> Collection<K> keys(String table, long oid, BiFunction<Long, Integer, K> key) {
		Collection<K> keys = new ArrayList<K>();
		for (Long version : PartyStore.versions(table, oid)) {
			keys.add(key.apply(oid, version.intValue()));
		}
		return keys;
	}

	/**
	 * The keys of the versions read.
	 */
	protected static Collection<VersionKey> keysOf(Collection<? extends TemporalVO> versions) {
		Collection<VersionKey> keys = new ArrayList<VersionKey>();
		for (TemporalVO version : versions) {
			keys.add(new VersionKey(version.getObjectOid(), version.getVersion()));
		}
		return keys;
	}

	/**
	 * @return the key, when the table stores its version
	 * @throws ObjectNotFoundException
	 *             when it does not
	 */
	protected static <K extends VersionKey> K existing(String table, K key) throws ObjectNotFoundException {
		if (!PartyStore.versions(table, key.getObjectOid()).contains(Long.valueOf(key.getVersion()))) {
			throw new ObjectNotFoundException("PARTY." + table + " stores no " + key);
		}
		return key;
	}

	@Override
	public void ejbLoad() {
		version = load(key());
		if (version == null) {
			throw new NoSuchEntityException("The party component stores no " + key());
		}
	}

	@Override
	public void ejbStore() {
		// the beans change nothing: there is nothing to write back
	}

	@Override
	public void ejbRemove() throws RemoveException {
		throw new RemoveException("The stored versions of the party component are replaced, never removed: " + key());
	}

	@Override
	public void setEntityContext(EntityContext context) {
		this.context = context;
	}

	@Override
	public void unsetEntityContext() {
		context = null;
	}

	@Override
	public void ejbActivate() {
		version = null;
	}

	@Override
	public void ejbPassivate() {
		version = null;
	}
}
