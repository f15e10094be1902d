/*
 * Rebuilds an object graph from stored GUI request entities, each of which names a class and holds
 * string values and child entities. The root class is created, and the inherited processObject
 * walk then lets the field callbacks below sort its fields into a plain-value map and a complex
 * map, both keyed by stored field name. Each stored value is converted and set, and each child
 * becomes a collection, an array, an enum or a nested object; nested objects come from another
 * processRecursively call. Both maps are instance state that is replaced at every level, so one
 * engine handles one conversion at a time.
 */
package za.co.garvevan.business.request.converters;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.TypeVariable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Transient;

import org.apache.log4j.Logger;

import za.co.garvevan.helpers.converters.ConverterEngine;
import za.co.garvevan.helpers.exceptions.InvalidConfigurationException;
import za.co.garvevan.helpers.exceptions.converters.ConversionException;
import za.co.garvevan.helpers.exceptions.converters.ConversionRuntimeException;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;
import za.co.garvevan.persistence.srs.entity.GuiRequestInstanceEntity;
import za.co.garvevan.persistence.srs.entity.GuiRequestValueEntity;

public class FromGuiRequestConverterEngine extends ConverterEngine {
	Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Fields that take a single stored string value.
	 */
	private Map<String, Field> currentFieldMap;
	/**
	 * Complex and enum fields; child entities are matched here by their object name.
	 */
	private Map<String, Field> complexFieldMap;

	/**
	 * Returns an instance of the class named in the root entity, with all of its stored values and
	 * children applied.
	 */
	public Object retrieveObjectFromGuiRequest(GuiRequestInstanceEntity requestInstance) throws ConversionException,
			InvalidConfigurationException {
		return processRecursively(requestInstance);
	}

	@SuppressWarnings("unchecked")
	private Object processRecursively(GuiRequestInstanceEntity requestInstance) throws ConversionException, InvalidConfigurationException {

		long startTime = System.currentTimeMillis();

		// Fresh maps for this level; each nested processRecursively call below replaces these
		// fields again.
		currentFieldMap = new HashMap<String, Field>();
		complexFieldMap = new HashMap<String, Field>();

		// These local references keep this level's maps after recursion into a child has swapped
		// the fields for the child's own maps.
		Map<String, Field> copyCurrentFieldMap = this.currentFieldMap;
		Map<String, Field> copyComplexFieldMap = this.complexFieldMap;

		// The stored class needs an accessible no-arg constructor; otherwise getObjectInstance
		// throws ConversionRuntimeException.
		Object instanceObject = getObjectInstance(getClassForName(requestInstance
				.getClassName()));

		// get the fields for this object
		processObject(instanceObject);

		// Each stored value is converted from its string by its own value type and set on the
		// matching field.
		for (GuiRequestValueEntity value : requestInstance.getValueList()) {
			String fieldName = value.getFieldName();
			Field field = copyCurrentFieldMap.get(fieldName);
			if (logger.isDebugEnabled()) {
				logger.debug("  --Field " + " name=" + fieldName + "  ,field="
						+ field);
			}
			// A field declared as a type parameter, such as T in a generic class, sits in the
			// complex map but is stored as a plain value, so it is accepted from there; any other
			// miss is a conversion error.
			if (field == null) {
				field = copyComplexFieldMap.get(fieldName);
				if (field == null || !(field.getGenericType() instanceof TypeVariable)) {
					throw new ConversionException(
							"A field that was stored could not be found on the object. Field name is '"
									+ fieldName + "'");
				} else {
					if (logger.isDebugEnabled()) {
						logger.debug("    --Field is Generic Type " + " name=" + fieldName + "  ,field="
							+ field);
					}
				}
			}

			field.setAccessible(true);

			// Reflection failures are rethrown unchecked and name the stored field name, not the
			// Java one.
			try {
				field.set(instanceObject, value.getValueType()
						.convertFromString(value.getValue()));
			} catch (IllegalArgumentException ex) {
				throw new ConversionRuntimeException(
						"Unable to set the value of a field. Field name is '"
								+ fieldName + "'");
			} catch (IllegalAccessException ex) {
				throw new ConversionRuntimeException(
						"Unable to set the value of a field. Field name is '"
								+ fieldName + "'");
			}

		}

		// Each child entity fills the complex field whose stored name equals the child's object
		// name.
		for (GuiRequestInstanceEntity complexInstance : requestInstance
				.getChildList()) {
			Field field = copyComplexFieldMap.get(complexInstance.getObjectName());
			if (logger.isDebugEnabled()) {
				logger.debug("  --Complex " + " name=" + complexInstance.getObjectName() + "  ,field="
					+ field + "     ==" + complexInstance);
			}
			
			if (field == null) {
				throw new ConversionException(
						"A field that was stored could not be found on the object. Field name is '"
								+ complexInstance.getObjectName() + "'");
			}

			field.setAccessible(true);

			// The flags are checked in this order and the first true one wins; an entity that is
			// none of these is built as a nested object.
			if (complexInstance.isCollection()) {
				if (logger.isDebugEnabled()) {
					logger.debug("     -- isCollection" );
				}
				processCollection(complexInstance, field, instanceObject);
				continue;
			} else if (complexInstance.isArray()) {
				if (logger.isDebugEnabled()) {
					logger.debug("     -- isArray" );
				}
				processArray(complexInstance, field, instanceObject);
				continue;
			} else if (complexInstance.isEnum()) {
				if (logger.isDebugEnabled()) {
					logger.debug("     -- isEnum" );
				}
				processEnum(complexInstance, field, instanceObject);
				continue;
			} else {
				// This recursion replaces the field maps, which is why the loops use the local
				// copies.
				Object complexObject = processRecursively(complexInstance);
				try {
					field.set(instanceObject, complexObject);
				} catch (IllegalArgumentException ex) {
					throw new ConversionRuntimeException(
							"Unable to set the value of a field. Field name is '"
									+ complexInstance.getObjectName() + "'");
				} catch (IllegalAccessException ex) {
					throw new ConversionRuntimeException(
							"Unable to set the value of a field. Field name is '"
									+ complexInstance.getObjectName() + "'");
				}

			}
		}

		// The elapsed time covers this object and its whole subtree, because the nested calls run
		// inside it.
		if (logger.isDebugEnabled()) {
			logger.debug("From Gui Request Converter took "
					+ ((System.currentTimeMillis()) - startTime)
					+ " to process an object of class "
					+ instanceObject.getClass().getName());

		}
		
		return instanceObject;
	}

	/**
	 * Resolves the enum class from the child's class name and the constant from its first stored
	 * value, so the value list must not be empty and the name must match a constant exactly.
	 */
	private void processEnum(
			GuiRequestInstanceEntity complexInstance, Field field, Object instanceObject) {
		field.setAccessible(true);
		try {
			Class classType = getClassForName(complexInstance.getClassName());
			@SuppressWarnings("unchecked")
			Enum e = getEnumInstance(classType, complexInstance.getValueList().get(0).getValue());
			field.set(instanceObject, e);
		} catch (IllegalArgumentException ex) {
			throw new ConversionRuntimeException(
					"Unable to set the value of an enum field. Field name is '"
							+ field.getName() + "'");
		} catch (IllegalAccessException ex) {
			throw new ConversionRuntimeException(
					"Unable to set the value of an enum field. Field name is '"
							+ field.getName() + "'");
		}
	}

	/**
	 * Builds an array whose component type is the stored class name, then assigns it to the field
	 * in one step.
	 */
	private void processArray(
			GuiRequestInstanceEntity complexInstance, Field field, Object instanceObject) throws ConversionException, InvalidConfigurationException {

		boolean isBaseType = complexInstance.isBaseType();
		Class arrayType = this.getClassForName(complexInstance.getClassName());

		// Base-type arrays keep their elements as values and other arrays keep them as child
		// entities, so the length comes from whichever list holds them; for example, three values
		// give length 3.
		int arraySize = (isBaseType) ? complexInstance.getValueList().size()
				: complexInstance.getChildList().size();

		Object arrayObject = Array.newInstance(arrayType, arraySize);
		int i = 0;
		if (isBaseType) {
			for (GuiRequestValueEntity value : complexInstance.getValueList()) {
				Array.set(arrayObject, i++, value.getValueType().convertFromString(
						value.getValue()));

			}
		} else {
			for (GuiRequestInstanceEntity collectionInstance : complexInstance
					.getChildList()) {
				// A null child still uses up its slot, so positions are kept: children A, null, B
				// give [a, null, b].
				if (collectionInstance.isNull()) {
					i++;
					continue;
				}
				if (logger.isDebugEnabled()) {
					logger.debug("      -- Array item "
							+ " - Start "
							+ " - " + collectionInstance.getClassName());
				}
				Class itemType = getClassForName(collectionInstance
						.getClassName());
				Object itemObject = null;
				// Each item is handled by its own class: base types and enums read their first
				// stored value, and anything else is rebuilt recursively.
				if (isBaseType(itemType)) {
					GuiRequestValueEntity value = collectionInstance
							.getValueList().get(0);
					itemObject = value.getValueType().convertFromString(value.getValue());
				} else if (collectionInstance.isEnum()) {
					itemObject = getEnumInstance(itemType, collectionInstance
							.getValueList().get(0).getValue());
				} else {
					itemObject = processRecursively(collectionInstance);
				}
				Array.set(arrayObject, i++, itemObject);
			}

		}
		
		try {
			field.set(instanceObject, arrayObject);
		} catch (IllegalArgumentException ex) {
			throw new ConversionRuntimeException(
					"Unable to set the value of an array field. Field name is '"
							+ complexInstance.getObjectName() + "'");
		} catch (IllegalAccessException ex) {
			throw new ConversionRuntimeException(
					"Unable to set the value of an array field. Field name is '"
							+ complexInstance.getObjectName() + "'");
		}
	}

	@SuppressWarnings("unchecked")
	private void processCollection(
			GuiRequestInstanceEntity complexInstance, Field field, Object instanceObject) throws ConversionException, InvalidConfigurationException {
		// The collection class itself is created from the stored class name through a no-arg
		// constructor, so it must be a concrete type.
		Collection collection = (Collection) getObjectInstance(getClassForName(complexInstance.getClassName()));
		for (GuiRequestInstanceEntity collectionInstance : complexInstance
				.getChildList()) {

			Object complexObject = null;
			// Null children are added as null, which keeps the item count and, in ordered
			// collections, the positions.
			if (!collectionInstance.isNull()) {
				if (collectionInstance.isEnum()) {
					complexObject = getEnumInstance((Class<Enum>)getClassForName(collectionInstance.getClassName()), collectionInstance
							.getValueList().get(0).getValue());
				} else if (isBaseType(getClassForName(collectionInstance
						.getClassName()))) {
					GuiRequestValueEntity value = collectionInstance
							.getValueList().get(0);
					complexObject = value.getValueType().convertFromString(value.getValue());
				} else {
					complexObject = processRecursively(collectionInstance);
				}
			}
			if (logger.isDebugEnabled()) {
				logger.debug("      -- Coll item "
						+ " - Start "
						+ " - " + collectionInstance.getClassName());
			}

			collection.add(complexObject);
		}
		try {
			field.set(instanceObject, collection);
		} catch (IllegalArgumentException ex) {
			throw new ConversionRuntimeException(
					"Unable to set the value of a collection field. Field name is '"
							+ complexInstance.getObjectName() + "'");
		} catch (IllegalAccessException ex) {
			throw new ConversionRuntimeException(
					"Unable to set the value of a collection field. Field name is '"
							+ complexInstance.getObjectName() + "'");
		}
	}

	/**
	 * Wraps ClassNotFoundException so callers only deal with the unchecked
	 * ConversionRuntimeException.
	 */
	protected Class<?> getClassForName(String className) {
		try {
			Class<?> clazz = Class.forName(className);
			return clazz;
		} catch (ClassNotFoundException ex) {
			throw new ConversionRuntimeException(
					"Unable to get a Class reference to the specified type '"
							+ className + "'", ex);
		}
	}

	/**
	 * Needs an accessible no-arg constructor; abstract classes and interfaces fail with
	 * ConversionRuntimeException.
	 */
	protected Object getObjectInstance(Class<?> classType) {
		try {
			return classType.newInstance();
		} catch (IllegalAccessException e) {
			throw new ConversionRuntimeException(
					"Unable to instantiate the specified type '"
							+ classType.getName() + "'", e);
		} catch (InstantiationException e) {
			throw new ConversionRuntimeException(
					"Unable to instantiate the specified type '"
							+ classType.getName() + "'", e);
		}
	}

	/**
	 * Enum.valueOf needs the exact constant name; an unknown name becomes a
	 * ConversionRuntimeException.
	 */
	@SuppressWarnings("unchecked")
	protected Enum getEnumInstance(Class<? extends Enum> classType,
			String enumValue) {
		try {
			return Enum.valueOf(classType, enumValue);
		} catch (IllegalArgumentException e) {
			throw new ConversionRuntimeException(
					"Unable to instantiate the specified enum type '"
							+ classType.getName() + "'", e);
		}
	}

	/**
	 * Accepts any root object, with no annotation check.
	 */
	@SuppressWarnings("unused")
	public boolean isProcessBaseObject(Object obj)
			throws IllegalArgumentException {
		return true;
	}

	/**
	 * Uses the GuiRequestProperty name when it is present and non-empty, otherwise the Java field
	 * name; for example, name "amt" on field amount is stored as amt.
	 */
	protected String getFieldName(Field field) {
		String fieldName = "";
		if (field.isAnnotationPresent(GuiRequestProperty.class)) {
			GuiRequestProperty prop = field
					.getAnnotation(GuiRequestProperty.class);
			fieldName = prop.name();
		}

		if (fieldName.length() == 0) {
			fieldName = field.getName();
		}

		return fieldName;
	}

	/**
	 * Only records the field by name for matching against child entities later, and returns false
	 * in every case.
	 */
	protected boolean processComplexField(Field field, Object obj) {
		String fieldName = getFieldName(field);
		complexFieldMap.put(fieldName, field);
		return false;
	}

	protected void processBasetypeField(Field field, Object obj) {

		// Transient fields are never registered, so a stored value naming one is rejected as not
		// found.
		if (field.isAnnotationPresent(Transient.class)) {
			return;
		}

		currentFieldMap.put(getFieldName(field), field);

	}

	protected void processEnumField(Field field, Object obj) {
		// enum fields are registered together with the complex fields
		String fieldName = getFieldName(field);
		complexFieldMap.put(fieldName, field);
	}

}
