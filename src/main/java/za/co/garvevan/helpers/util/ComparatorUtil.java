package za.co.garvevan.helpers.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds the fields in which two object graphs differ. Objects are walked field by field, their
 * superclasses included; lists and arrays are compared element by element and maps key by key.
 * Each difference names the field, the path to it and the two values.
 */
public class ComparatorUtil {

	private ComparatorUtil() {
	}

	/**
	 * Compares two object graphs; null and empty values differ.
	 * 
	 * @return the differences, empty when the graphs are equal
	 */
	public static <T> List<T> compareObjects(Object first, Object second) {
		return compareObjects(first, second, false);
	}

	/**
	 * Compares two object graphs.
	 * 
	 * @param nullEqualsEmpty
	 *            whether null is equal to an empty string, collection, map or array
	 * @return the differences ({@link ObjectComparisonDifferences}), empty when the graphs are equal
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> compareObjects(Object first, Object second, boolean nullEqualsEmpty) {
		List<ObjectComparisonDifferences> differences = new ArrayList<ObjectComparisonDifferences>();
		Object root = first != null ? first : second;
		String rootName = root == null ? "" : root.getClass().getSimpleName();
		new Comparison(nullEqualsEmpty, differences).compare(rootName, rootName, first, second);
		return (List<T>) differences;
	}

	/**
	 * One field in which the compared graphs differ.
	 */
	public static class ObjectComparisonDifferences {

		private final String fieldName;
		private final String traceString;
		private final String fieldOneValue;
		private final String fieldTwoValue;

		ObjectComparisonDifferences(String fieldName, String traceString, Object fieldOneValue, Object fieldTwoValue) {
			this.fieldName = fieldName;
			this.traceString = traceString;
			this.fieldOneValue = fieldOneValue == null ? null : String.valueOf(fieldOneValue);
			this.fieldTwoValue = fieldTwoValue == null ? null : String.valueOf(fieldTwoValue);
		}

		/**
		 * @return the name of the field that differs
		 */
		public String getFieldName() {
			return fieldName;
		}

		/**
		 * @return the path to the field, for example AgreementDTO.homeRoles[0].consultantCode
		 */
		public String getTraceString() {
			return traceString;
		}

		/**
		 * @return the value in the first graph, as text
		 */
		public String getFieldOneValue() {
			return fieldOneValue;
		}

		/**
		 * @return the value in the second graph, as text
		 */
		public String getFieldTwoValue() {
			return fieldTwoValue;
		}

		@Override
		public String toString() {
			return traceString + ": " + fieldOneValue + " -> " + fieldTwoValue;
		}
	}

	/** One comparison run, with the pairs already visited to stop at cycles. */
	private static class Comparison {

		private final boolean nullEqualsEmpty;
		private final List<ObjectComparisonDifferences> differences;
		private final Map<Object, Set<Object>> visited = new IdentityHashMap<Object, Set<Object>>();

		Comparison(boolean nullEqualsEmpty, List<ObjectComparisonDifferences> differences) {
			this.nullEqualsEmpty = nullEqualsEmpty;
			this.differences = differences;
		}

		void compare(String fieldName, String trace, Object first, Object second) {
			if (first == second) {
				return;
			}
			if (first == null || second == null) {
				if (!(nullEqualsEmpty && isEmpty(first == null ? second : first))) {
					differences.add(new ObjectComparisonDifferences(fieldName, trace, first, second));
				}
				return;
			}
			if (first instanceof List && second instanceof List) {
				compareSequences(fieldName, trace, ((List<?>) first).toArray(), ((List<?>) second).toArray());
				return;
			}
			if (first.getClass().isArray() && second.getClass().isArray()) {
				compareSequences(fieldName, trace, toArray(first), toArray(second));
				return;
			}
			if (first instanceof Collection && second instanceof Collection) {
				if (!new LinkedHashSet<Object>((Collection<?>) first).equals(new LinkedHashSet<Object>((Collection<?>) second))) {
					compareSequences(fieldName, trace, ((Collection<?>) first).toArray(), ((Collection<?>) second).toArray());
				}
				return;
			}
			if (first instanceof Map && second instanceof Map) {
				compareMaps(fieldName, trace, (Map<?, ?>) first, (Map<?, ?>) second);
				return;
			}
			if (isSimple(first) || isSimple(second)) {
				if (!simpleEquals(first, second)) {
					differences.add(new ObjectComparisonDifferences(fieldName, trace, first, second));
				}
				return;
			}
			if (first.getClass() != second.getClass()) {
				differences.add(new ObjectComparisonDifferences(fieldName, trace, first, second));
				return;
			}
			if (!markVisited(first, second)) {
				return;
			}
			for (Class<?> type = first.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
				for (Field field : type.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
						continue;
					}
					try {
						field.setAccessible(true);
						compare(field.getName(), trace + "." + field.getName(), field.get(first), field.get(second));
					} catch (IllegalAccessException | RuntimeException e) {
						// a field that can not be read (a closed module) is not compared
					}
				}
			}
		}

		private void compareSequences(String fieldName, String trace, Object[] first, Object[] second) {
			int length = Math.max(first.length, second.length);
			for (int i = 0; i < length; i++) {
				compare(fieldName, trace + "[" + i + "]", i < first.length ? first[i] : null, i < second.length ? second[i] : null);
			}
		}

		private void compareMaps(String fieldName, String trace, Map<?, ?> first, Map<?, ?> second) {
			Set<Object> keys = new LinkedHashSet<Object>(first.keySet());
			keys.addAll(second.keySet());
			for (Object key : keys) {
				compare(fieldName, trace + "[" + key + "]", first.get(key), second.get(key));
			}
		}

		private boolean markVisited(Object first, Object second) {
			Set<Object> seconds = visited.get(first);
			if (seconds == null) {
				seconds = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
				visited.put(first, seconds);
			}
			return seconds.add(second);
		}

		private static Object[] toArray(Object array) {
			Object[] result = new Object[Array.getLength(array)];
			for (int i = 0; i < result.length; i++) {
				result[i] = Array.get(array, i);
			}
			return result;
		}

		private static boolean isEmpty(Object value) {
			if (value instanceof CharSequence) {
				return ((CharSequence) value).length() == 0;
			}
			if (value instanceof Collection) {
				return ((Collection<?>) value).isEmpty();
			}
			if (value instanceof Map) {
				return ((Map<?, ?>) value).isEmpty();
			}
			return value.getClass().isArray() && Array.getLength(value) == 0;
		}

		private static boolean isSimple(Object value) {
			return value instanceof CharSequence || value instanceof Number || value instanceof Boolean || value instanceof Character
					|| value instanceof Date || value instanceof Enum || value instanceof Class || value.getClass().getName().startsWith("java.");
		}

		private static boolean simpleEquals(Object first, Object second) {
			if (first instanceof BigDecimal && second instanceof BigDecimal) {
				return ((BigDecimal) first).compareTo((BigDecimal) second) == 0;
			}
			if (first instanceof Date && second instanceof Date) {
				return ((Date) first).getTime() == ((Date) second).getTime();
			}
			if (first instanceof CharSequence && second instanceof CharSequence) {
				return first.toString().equals(second.toString());
			}
			return first.equals(second);
		}
	}
}
