package za.co.garvevan.helpers.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import za.co.garvevan.interfaces.common.IDifferentObjectComparator;

/**
 * Compares values and matches a current list against an updated one.
 */
public class CompareUtil {

	private static final CompareUtil instance = new CompareUtil();

	private CompareUtil() {
	}

	public static CompareUtil getInstance() {
		return instance;
	}

	/**
	 * @return whether both values are null, or equal
	 */
	public boolean isEqual(Object first, Object second) {
		return first == null ? second == null : first.equals(second);
	}

	/**
	 * Matches each updated object with the first current object that the comparator finds equal
	 * to it and that is not matched yet. Updated objects without a match are added ones; current
	 * objects left without a match are removed ones. A null list counts as empty.
	 * 
	 * @param currentType
	 *            the type of the current objects
	 * @param updatedType
	 *            the type of the updated objects
	 */
	public <C, U> MatchListResultObject<C, U> matchDiffLists(Collection<C> currentList, Collection<U> updatedList,
			IDifferentObjectComparator<C, U> comparator, Class<C> currentType, Class<U> updatedType) {
		MatchListResultObject<C, U> result = new MatchListResultObject<C, U>();
		List<C> unmatched = currentList == null ? new LinkedList<C>() : new LinkedList<C>(currentList);
		if (updatedList != null) {
			for (U updated : updatedList) {
				C match = null;
				for (Iterator<C> current = unmatched.iterator(); current.hasNext();) {
					C candidate = current.next();
					if (comparator.isEqual(candidate, updated)) {
						match = candidate;
						current.remove();
						break;
					}
				}
				if (match != null) {
					result.matchedObjectCollection.add(new MatchedObject<C, U>(match));
				} else {
					result.addedCollection.add(updated);
				}
			}
		}
		result.removeCollection.addAll(unmatched);
		return result;
	}

	/**
	 * The outcome of matching a current list against an updated one.
	 */
	public static class MatchListResultObject<C, U> {

		private final Collection<MatchedObject<C, U>> matchedObjectCollection = new ArrayList<MatchedObject<C, U>>();
		private final Collection<U> addedCollection = new ArrayList<U>();
		private final Collection<C> removeCollection = new ArrayList<C>();

		/**
		 * @return the current objects that have an equal updated object
		 */
		public Collection<MatchedObject<C, U>> getMatchedObjectCollection() {
			return matchedObjectCollection;
		}

		/**
		 * @return the updated objects that have no equal current object
		 */
		public Collection<U> getAddedCollection() {
			return addedCollection;
		}

		/**
		 * @return the current objects that have no equal updated object
		 */
		public Collection<C> getRemoveCollection() {
			return removeCollection;
		}
	}

	/**
	 * A current object that is matched by an updated one.
	 */
	public static class MatchedObject<C, U> {

		private final C currentObject;

		MatchedObject(C currentObject) {
			this.currentObject = currentObject;
		}

		public C getCurrentObject() {
			return currentObject;
		}
	}
}
