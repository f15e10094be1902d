package za.co.garvevan.business.request.converters;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Transient;

import org.apache.log4j.Logger;

import za.co.garvevan.helpers.converters.ConverterEngine;
import za.co.garvevan.helpers.exceptions.InvalidConfigurationException;
import za.co.garvevan.helpers.exceptions.converters.ConversionRuntimeException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;
import za.co.garvevan.persistence.srs.entity.GuiRequestInstanceEntity;
import za.co.garvevan.persistence.srs.entity.GuiRequestValueEntity;
import za.co.garvevan.persistence.srs.entity.GuiRequestValueType;

/**
 * This converter is used to identify and flatten an object hierarchy based on annotations on objects and fields.
 */
public class ToGuiRequestConverterEngine extends ConverterEngine
{
	/**
	 * Use identity map for identifying if objects has been introspected.
	 */
	protected IdentityHashMap<Object, List<GuiRequestInstanceEntity>> processedObjectIdentityMap;

	/**
	 * Keeps track of request types that has been processed.   When all has been removed by "process request kind"
	 * instances then all have been processed.
	 */
	protected Set<RequestKindType> requiredRequestKindSet;

	/**
	 * All created instances, and for each required "RequestKind" the list of instances that have been flagged to be applicable.
	 */
	protected List<GuiRequestInstanceEntity> requestInstanceList;
	protected Map<RequestKindType, List<GuiRequestInstanceEntity>> instanceLinkMap;

	/**
	 * This is the path of entities from the base object down to the one being processed. Its tail
	 * is the parent of anything created next.
	 */
	protected LinkedList<GuiRequestInstanceEntity> requestInstanceQueue;


	/**
	 * Keeps track of currently processed kinds to allow for the use of the same type with different subkinds.
	 */
	protected Set<RequestKindType> currentlyProcessedRequestKindSet;

	/**
	 * Current indentation width of the debug trace. It goes up by 2 for each nested call and by 4
	 * for each printed tree level.
	 */
	private int nr = 0;

	protected Logger logger = Logger.getLogger(getClass());
	protected StringBuilder outputBuilder;


	/**
	 * @param baseObject the annotated object to convert
	 * @return the created instances and their links per request kind
	 * @throws InvalidConfigurationException
	 */
	public ToGuiRequestResultDTO createGuiRequest(Object baseObject, RequestKindType...requestKindTypes) throws InvalidConfigurationException
	{
		if (requestKindTypes == null || requestKindTypes.length == 0)
		{
			throw new InvalidConfigurationException("At least one request kind is required");
		}
		try
		{

			outputBuilder = new StringBuilder(1000);

			if (logger.isDebugEnabled())
			{
				outputBuilder.append("\nRequest kinds to be processed: [");
				for (RequestKindType tp : requestKindTypes)
				{
					outputBuilder.append("\"" + tp + "\" , ");
				}
				outputBuilder.append("]");
			}
			requiredRequestKindSet = new HashSet<RequestKindType>();
			// Duplicate kinds passed in collapse into one entry.
			for (RequestKindType requestKindType : requestKindTypes)
			{
				requiredRequestKindSet.add(requestKindType);
			}
			// All walk state is rebuilt on every call and held in fields. One engine instance
			// therefore supports only one conversion at a time.
			processedObjectIdentityMap = new IdentityHashMap<Object, List<GuiRequestInstanceEntity>>();
			requestInstanceQueue = new LinkedList<GuiRequestInstanceEntity>();
			currentlyProcessedRequestKindSet = new HashSet<RequestKindType>();
			requestInstanceList = new ArrayList<GuiRequestInstanceEntity>();
			instanceLinkMap = new HashMap<RequestKindType, List<GuiRequestInstanceEntity>>();

			nr = 0;
			processObject(baseObject);
			// Every requested kind must have been linked to some instance. Otherwise the whole
			// request is rejected.
			if (!requiredRequestKindSet.isEmpty())
			{
				throw new InvalidConfigurationException("Some of the required request kinds were not configured.  Kinds required were " + requiredRequestKindSet);
			}

			if (logger.isDebugEnabled())
			{
				outputBuilder.append("\n\n\nGuiRequest Output  size=" + requestInstanceList.size() + "\n");
				nr = 0;
				// Only roots are printed here. printObject then walks their children.
				for (GuiRequestInstanceEntity instance : requestInstanceList)
				{
					if (instance.getLevel() != 0)
					{
						continue;
					}
					printObject(instance);
				}

			}
			return new ToGuiRequestResultDTO(requestInstanceList, instanceLinkMap);
		}
		finally
		{
			// The finally block writes the collected debug trace even when the conversion throws.
			if (logger.isDebugEnabled() && outputBuilder != null)
			{
				logger.debug(outputBuilder.toString());
			}
		}
	}

	/**
	 * Appends the instance tree to the debug output.
	 * @param instance
	 */
	private void printObject(GuiRequestInstanceEntity instance)
	{
		outputBuilder.append("\n" + getNr() + "objName=" + instance.getObjectName()
				+ " - " + instance.getClassName() + "  -- " + instance.toString());
		for (GuiRequestValueEntity value : instance.getValueList())
		{
			outputBuilder.append("\n" + getNr() + "  -f=" + value.getFieldName() + " ,type=" + value.getValueType() + " ,val=" + value.getValue());
		}
		nr += 4;
		for (GuiRequestInstanceEntity childInstance : instance.getChildList())
		{
			printObject(childInstance);
		}
		nr -= 4;
	}



	public boolean isProcessBaseObject(Object obj) throws InvalidConfigurationException
	{
		if (obj == null || !obj.getClass().isAnnotationPresent(GuiRequest.class))
		{
			throw new InvalidConfigurationException("Base object is null or required annotation is not defined on this object");
		}
		GuiRequest guiRequest = obj.getClass().getAnnotation(GuiRequest.class);
		if ((guiRequest.value() != null && guiRequest.value().length != 0) || guiRequest.isWrapperObject())
		{
			// Base class has at least one relevant process type or is a wrapper object so continue
			if (!guiRequest.isWrapperObject())
			{
				// getRequestKindTypesForType returns a new set, so retainAll does not touch shared
				// state. This check relies on createGuiRequest having set requiredRequestKindSet
				// and outputBuilder first.
				Set<RequestKindType> configuredKindSet = getRequestKindTypesForType(obj.getClass());
				configuredKindSet.retainAll(requiredRequestKindSet);
				if (configuredKindSet.size() == 0)
				{
					throw new InvalidConfigurationException("Base object should be linked to at least one of the required request kinds or be a wrapper object.  Required request kinds " + requiredRequestKindSet);
				}
			}
			if (logger.isDebugEnabled())
			{
				outputBuilder.append("\nTypes linked to class=");
				for (RequestKindType type : guiRequest.value())
				{
					outputBuilder.append(type + ",");
				}
				outputBuilder.append("\n\nTypes linked to whole hierarchy of class=");
				for (RequestKindType type : getRequestKindTypesForType(obj.getClass()))
				{
					outputBuilder.append(type);
				}
			}
		}
		else
		{
			throw new InvalidConfigurationException("Base object has no request kinds linked to it and is also not a wrapper object.");
		}

		return true;
	}


	@Override
	protected void processRecursive(Field field, Object obj, Class<?> c)
	{
		boolean isNewInstance = !processedObjectIdentityMap.containsKey(obj);
		Set<RequestKindType> addedRequestKindTypes = new HashSet<RequestKindType>();
		if (logger.isDebugEnabled())
		{
			outputBuilder.append("\n" + getNr() + "|||| processRecursive=  newInst=" + isNewInstance
					+ " ,c=" + c.getSimpleName() + " - " + getObjectDepth() + " ,cname=" + c.getName()
					+ " ,f=" + field + "  ,obj=@" + Integer.toHexString(obj.hashCode()) + " ,processingDepth=" + requestInstanceQueue.size());
		}

		// Reaching an object that is already known but is not the one at the tail of the queue
		// means it is shared or reused elsewhere in the graph. If obj is the tail's own object and
		// c is not its runtime class, the same call chain is re-entering it for a superclass pass.
		// In that case no new entity is made and nothing is popped at the end.
		if (!isNewInstance && (requestInstanceQueue.getLast().getInstanceObject() != obj || c == obj.getClass()))
		{
			if (field != null && !isProcessField(field, true))
			{
				// field not configured for update
				return;
			}
			if (logger.isDebugEnabled())
			{
				logger.debug("@ Found a shared instance  - newInst=" + isNewInstance + "  ,obj=@" + Integer.toHexString(obj.hashCode()) + " ,c=" + c.getSimpleName() + " - " + getObjectDepth() + " ,cname=" + c.getName()
						+ " ,f=" + field + " ,processingDepth=" + requestInstanceQueue.size());
			}
			GuiRequestInstanceEntity parentInstance = requestInstanceQueue.getLast();
			if (logger.isDebugEnabled())
			{
				logger.debug(" @ parentInstance=@" + Integer.toHexString(parentInstance.hashCode()) + "  ,parentClass");
			}
			/**
			 * Detect A->B->C->A circular references
			 */
			for (int i = requestInstanceQueue.size() - 1; i >= 0; i--)
			{
				GuiRequestInstanceEntity qEntity = requestInstanceQueue.get(i);
				if (qEntity.getInstanceObject() == obj)
				{
					throw new ConversionRuntimeException("Circular object reference detected, same object has already been processed in the current instance queue. (" + getObjectDepth() + ")");
				}
			}
			// Shared instances outside the current queue are ok, entity instances are unique to the process queue.
			isNewInstance = true;
		}
		if (isNewInstance)
		{
			if (field != null && !isProcessField(field, true))
			{
				// field not configured for update
				return;
			}
			GuiRequestInstanceEntity instance = processNewObjectInstance(field, obj, c);
			requestInstanceList.add(instance);
			requestInstanceQueue.addLast(instance);
			boolean isWrapperOnly = false;
			// A queue size of 1 means this is the base object. A wrapper base whose hierarchy
			// declares none of the required kinds links no kinds. It only holds the tree of
			// objects that carry the real kinds.
			if (requestInstanceQueue.size() == 1 && isWrapperObject(obj.getClass()))
			{
				// Main parent is wrapper object and by definition process NO kind types.  It is only used to be generic wrapper for a whole sub object tree for a specific request.
				// Is object wrapper for ALL kinds
				Collection<RequestKindType> tmpCol = getRequestKindTypesForType(obj.getClass());
				tmpCol.retainAll(requiredRequestKindSet);
				if (tmpCol.size() == 0)
				{
					isWrapperOnly = true;
					if (logger.isDebugEnabled())
					{
						outputBuilder.append("\n" + getNr() + "  ## parent type is a wrapper Object  ,instance=" + instance);
					}
				}
			}
			if (!isWrapperOnly)
			{
				// Calculate request kinds to be processed.
				for (RequestKindType requestKindType : getRequestKindTypesForType(obj.getClass()))
				{
					// A kind is linked to only one instance. Line 316 removes it from
					// requiredRequestKindSet on first use, so every later instance fails this
					// check. A kind that is active higher up the current path is also skipped, so
					// nested objects of the same kind are not linked again.
					if (currentlyProcessedRequestKindSet.contains(requestKindType) || !requiredRequestKindSet.contains(requestKindType))
					{
						// Type already in queue or already processed
						continue;
					}
					// For a queue size above 1 the object is nested and was reached through a
					// field. That field passed isProcessField(field, true), which requires
					// GuiRequestProperty, so getAnnotation is non-null here. A kind declared on
					// the class is linked only if the field's requestKinds also lists it.
					if (requestInstanceQueue.size() != 1)
					{
						// check if defined at field level
						boolean isDefinedOnGuiAnnotation = false;
						for (RequestKindType guiPropKindType : field.getAnnotation(GuiRequestProperty.class).requestKinds())
						{
							if (guiPropKindType == requestKindType)
							{
								isDefinedOnGuiAnnotation = true;
								break;
							}
						}
						if (!isDefinedOnGuiAnnotation)
						{
							if (logger.isDebugEnabled())
							{
								outputBuilder.append("\n" + getNr() + "  --Reject kind for instance - Request kinds on class type not defined in @GuiRequestProperty. kind=" + requestKindType);
							}
							// not configured at field level so ignore
							continue;
						}
					}

					if (logger.isDebugEnabled())
					{
						outputBuilder.append("\n" + getNr() + "#Added Instance Object - type=" + requestKindType + " ,instance=" + instance);
					}
					addedRequestKindTypes.add(requestKindType);
					currentlyProcessedRequestKindSet.add(requestKindType);
					List<GuiRequestInstanceEntity> tempInstanceList = instanceLinkMap.get(requestKindType);
					if (tempInstanceList == null)
					{
						if (logger.isDebugEnabled())
						{
							outputBuilder.append("\n" + getNr() + "  ## type used for first time =" + requestKindType);
						}
						tempInstanceList = new ArrayList<GuiRequestInstanceEntity>();
						instanceLinkMap.put(requestKindType, tempInstanceList);
						// Removing the kind here is what lets createGuiRequest detect unlinked
						// kinds. Any kind still left in the set after the walk causes the
						// exception at line 107.
						requiredRequestKindSet.remove(requestKindType);
					}
					tempInstanceList.add(instance);
				}
			}
		}
		nr += 2;
		String fName = "";
		if (field!=null && field.isAnnotationPresent(GuiRequestProperty.class))
		{
			GuiRequestProperty prop = field.getAnnotation(GuiRequestProperty.class);
			fName = prop.name();
		}
		if (logger.isDebugEnabled())
		{
			outputBuilder.append("\n" + getNr() + "Start - c=" + c.getSimpleName() + " - " + getObjectDepth() + " ,cname=" + c.getName() + " ,fname=" + fName + " ,f=" + field);
		}

		if (obj instanceof Collection)
		{
			GuiRequestInstanceEntity parentInstance = requestInstanceQueue.getLast();
			int arrayLevel = -1;
			for (Object item : (Collection<?>)obj)
			{
				arrayLevel++;
				// The index is stored on the parent before each item is recursed into. This lets
				// processNewObjectInstance name the child, for example "items[0]", "items[1]".
				// arrayLevel keeps counting for null and enum items too, so names stay aligned
				// with positions.
				parentInstance.setArrayLevel(arrayLevel);
				if (logger.isDebugEnabled())
				{
					outputBuilder.append("\n" + getNr() + " - item=" + item);
				}
				if (item == null)
				{
					// Null items need the field's GuiRequestProperty to allow them. An allowed
					// null becomes a child entity flagged as null, named by its index, such as
					// "items[3]".
					if (!field.getAnnotation(GuiRequestProperty.class).isAllowNullArrayValues())
					{
						throw new ConversionRuntimeException("Null values are not allowed in collections unless explicitly configured with isAllowNullArrayValues in annotation.  Only allow null collection values for PSD properties.");
					}
					// If no value then create an array entity for nil content
					GuiRequestInstanceEntity instanceEntity = createEntityInstanceForNull(parentInstance.getObjectName() + "[" + arrayLevel + "]");
					requestInstanceQueue.getLast().getChildList().add(instanceEntity);
					instanceEntity.setParentRequestInstance(parentInstance);
					instanceEntity.setLevel(requestInstanceQueue.size());
					requestInstanceList.add(instanceEntity);
				}
				else if (isEnumType(item.getClass()))
				{
					Enum e = (Enum)item;
					// If it is an enumeration then just store unique enum value for simple type use
					GuiRequestInstanceEntity instanceEntity = createEntityInstance(e, parentInstance.getObjectName() + "[" + arrayLevel + "]");
					requestInstanceQueue.getLast().getChildList().add(instanceEntity);
					instanceEntity.setParentRequestInstance(parentInstance);
					instanceEntity.setLevel(requestInstanceQueue.size());
					requestInstanceList.add(instanceEntity);
				}
				else
				{
					processRecursive(field, item, item.getClass());
				}
			}
		}
		else if (obj.getClass().isArray())
		{
			GuiRequestInstanceEntity parentInstance = requestInstanceQueue.getLast();
			Class<?> componentType = obj.getClass().getComponentType();
			// isBaseType was fixed on the array's entity from its component type in
			// processNewObjectInstance. Base-type arrays therefore become plain values on that
			// entity instead of child entities.
			boolean isBaseType = parentInstance.isBaseType();
			boolean isEnumType = parentInstance.isEnum();
			if (logger.isDebugEnabled())
			{
				outputBuilder.append("\n" + getNr() + " -- isArray  " + (isBaseType ? " - isBaseType  " : "") + "  - componentType=" + componentType.getName());
			}
			if (isBaseType)
			{
				processPrimitiveFieldArray(field, obj);
			}
			else
			{
				int arrayLevel = -1;
				int arrLength = Array.getLength(obj);
				for (int i=0; i<arrLength; i++)
				{
					Object item = Array.get(obj, i);
					arrayLevel++;
					parentInstance.setArrayLevel(arrayLevel);
					if (logger.isDebugEnabled())
					{
						outputBuilder.append("\n" + getNr() + " - item=" + item);
					}
					if (item == null)
					{
						if (!field.getAnnotation(GuiRequestProperty.class).isAllowNullArrayValues())
						{
							throw new ConversionRuntimeException("Null values are not allowed in arrays unless explicitly configured with isAllowNullArrayValues in annotation.  Only allow null array values for PSD properties.");
						}
						// If no value then create an array entity for nil content
						GuiRequestInstanceEntity instanceEntity = createEntityInstanceForNull(parentInstance.getObjectName() + "[" + arrayLevel + "]");
						requestInstanceQueue.getLast().getChildList().add(instanceEntity);
						instanceEntity.setParentRequestInstance(parentInstance);
						instanceEntity.setLevel(requestInstanceQueue.size());
						requestInstanceList.add(instanceEntity);
					}
					else if (isEnumType || isEnumType(item.getClass()))
					{
						Enum e = (Enum)item;
						// If it is an enumeration then just store unique enum value for simple type use
						GuiRequestInstanceEntity instanceEntity = createEntityInstance(e, parentInstance.getObjectName() + "[" + arrayLevel + "]");
						requestInstanceQueue.getLast().getChildList().add(instanceEntity);
						instanceEntity.setParentRequestInstance(parentInstance);
						instanceEntity.setLevel(requestInstanceQueue.size());
						requestInstanceList.add(instanceEntity);
					}
					else
					{
						processRecursive(field, item, item.getClass());
					}
				}
			}
		}
		else if (isBaseType(c))
		{
			GuiRequestInstanceEntity currentInstance = requestInstanceQueue.getLast();
			GuiRequestInstanceEntity parentInstance = requestInstanceQueue.get(requestInstanceQueue.size()-2);

			// A base type whose grandparent is not a container would be a simple value treated as
			// a complex object. It is rejected instead of being given an entity of its own.
			if (!parentInstance.isArray() && !parentInstance.isCollection())
			{
				throw new ConversionRuntimeException("A primitive or base type is being processed as a complex object. Object name is '" + parentInstance.getObjectName() + "'");
			}

			GuiRequestValueEntity requestValue = new GuiRequestValueEntity();
			requestValue.setFieldName(currentInstance.getObjectName());
			GuiRequestValueType requestType = GuiRequestValueType.getRequestValueForType(c);
			requestValue.setValueType(requestType);
			requestValue.setValue(requestType.convertToString(obj));
			currentInstance.getValueList().add(requestValue);

		}
		else
		{
			// Process normal super classes and of field properties in class
			super.processRecursive(field, obj, c);
		}


		if (logger.isDebugEnabled())
		{
			outputBuilder.append("\n" + getNr() + "End   - c=" + c.getSimpleName() + " - " + getObjectDepth());
		}
		// Only a call that pushed an entity may pop it. Removing just the kinds this instance
		// added means sibling objects do not inherit them, while kinds added by ancestors stay
		// active.
		if (isNewInstance)
		{
			requestInstanceQueue.removeLast();

			// if new instance is created then kind types must also be removed from queue
			currentlyProcessedRequestKindSet.removeAll(addedRequestKindTypes);
		}
		nr -= 2;
	}

	/**
	 * Create a new object instance and add it to the required parent link lists and queues.
	 * @param field
	 * @param obj
	 * @param c
	 * @return the created instance
	 */
	private GuiRequestInstanceEntity processNewObjectInstance(Field field, Object obj, Class<?> c)
	{
		GuiRequestInstanceEntity instance = new GuiRequestInstanceEntity();
		List<GuiRequestInstanceEntity> instanceList = processedObjectIdentityMap.get(obj);
		if (instanceList == null)
		{
			// object first being processed so create instance list for multiple usage
			instanceList = new ArrayList<GuiRequestInstanceEntity>();
		}
		instanceList.add(instance);
		processedObjectIdentityMap.put(obj, instanceList);
		GuiRequestInstanceEntity parentInstance = (requestInstanceQueue.isEmpty()) ? null : requestInstanceQueue.getLast();

		String fieldName = getFieldName(field, obj);
		if (parentInstance != null && (parentInstance.isArray() || parentInstance.isCollection()))
		{
			// The name gets the parent's current index, set by the loop in processRecursive, for
			// example "addresses[1]".
			fieldName += "[" + parentInstance.getArrayLevel() + "]";
		}
		instance.setObjectName(fieldName);

		if (obj instanceof Collection)
		{
			instance.setCollection(true);
			instance.setClassName(obj.getClass().getName());
			// Determine if it is a collection of base objects or simple types
			boolean isBaseType = true;
			for (Object colObj : (Collection<?>)obj)
			{
				if (logger.isDebugEnabled())
				{
					outputBuilder.append("\n" + getNr() + " --colObj=" + colObj);
				}
				if (colObj == null || !isBaseType(colObj.getClass()))
				{
					isBaseType = false;
					break;
				}
			}
			instance.setBaseType(isBaseType);
		}
		else if (obj.getClass().isArray())
		{
			instance.setArray(true);
			instance.setBaseType(isBaseType(obj.getClass().getComponentType()));
			instance.setClassName(obj.getClass().getComponentType().getName());
		}
		else
		{
			instance.setClassName(obj.getClass().getName());
		}

		if (requestInstanceQueue.size() > 0)
		{
			// The level is the depth on the path. A direct child of the base object gets 1, since
			// the queue holds only the base at that point. The base object itself is never given a
			// level here.
			instance.setLevel(requestInstanceQueue.size());
			parentInstance.getChildList().add(instance);
			instance.setParentRequestInstance(parentInstance);
			if (logger.isDebugEnabled())
			{
				outputBuilder.append("\n" + getNr() + "--Adding instance to parent  level=" + requestInstanceList.size());
			}
		}
		instance.setInstanceObject(obj);
		return instance;
	}



	private String getFieldName(Field field, Object obj)
	{
		String fieldName = "";
		if (field != null)
		{
			if (field.isAnnotationPresent(GuiRequestProperty.class))
			{
				GuiRequestProperty prop = field.getAnnotation(GuiRequestProperty.class);
				fieldName = prop.name();
			}
			// An empty annotation name falls back to the Java field name. With no field, which is
			// the base object's case, the simple class name is used.
			if (fieldName.length() == 0)
			{
				fieldName = field.getName();
			}

		}
		else
		{
			fieldName = obj.getClass().getSimpleName();
		}
		return fieldName;
	}

	@Override
	protected void processSuperclass(Field field, Object obj, Class<?> c)
	{
		Class<?> s = c.getSuperclass();
		// The chain stops before Object, so only user superclasses are walked.
		if (s != null && s != Object.class)
		{
			nr += 2;
			if (logger.isDebugEnabled())
			{
				outputBuilder.append("\n" + getNr() + "#-- \\/\\/ c=" + c.getName());
			}
			super.processSuperclass(field, obj, c);
			if (logger.isDebugEnabled())
			{
				outputBuilder.append("\n" + getNr() + "#-- //\\/\\ c=" + c.getName());
			}
			nr -= 2;
		}
	}

	private String getObjectDepth()
	{
		StringBuilder build = new StringBuilder();
		for (GuiRequestInstanceEntity obj : requestInstanceQueue)
		{
			if (build.length() > 0)
			{
				build.append(".");
			}
			build.append(obj.getObjectName());
		}

		return build.toString();
	}

	private String getNr()
	{
		String s = "";
		for (int i = 0; i < nr; i++)
		{
			s += " ";
		}
		return s;
	}


	protected boolean isProcessField(Field field, boolean isComplex)
	{
		// A JPA Transient annotation excludes the field, as do the transient, native, final and
		// static modifiers below, whatever GuiRequestProperty says.
		if (field.isAnnotationPresent(Transient.class))
		{
			// explicitly ignore field annotated with Transient
			return false;
		}
		int modifiers = field.getModifiers();
		if (Modifier.isTransient(modifiers) || Modifier.isNative(modifiers) || Modifier.isFinal(modifiers) || Modifier.isStatic(modifiers))
		{
			return false;
		}

		// Does field have a kind that is annotated
		GuiRequestProperty prop = field.getAnnotation(GuiRequestProperty.class);

		// Simple fields are included by default. Complex fields must opt in with
		// GuiRequestProperty, and their requestKinds must match one of the rules below.
		if (!isComplex && prop == null)
		{
			// Non complex fields without annotation are always processed
			return true;
		}
		else if (prop == null)
		{
			// Mandatory to have prop on complex types
			return false;
		}

		for (RequestKindType type : prop.requestKinds())
		{
			// Does field and type has a kind that matches our kind to process
			if (currentlyProcessedRequestKindSet.contains(type))
			{
				// currently being processed so allow
				return true;
			}

			// A kind not active on the path still opens the field if it is still required and the
			// field's declared type, not its runtime type, declares it through GuiRequest in its
			// class hierarchy.
			if (requiredRequestKindSet.size() > 0 && requiredRequestKindSet.contains(type) && getRequestKindTypesForType(field.getType()).contains(type))
			{
				if (logger.isDebugEnabled())
				{
					outputBuilder.append("\n" + getNr() + "  isProcessField  field has new process kind " + type);
				}
				return true;
			}

		}
		if (logger.isDebugEnabled())
		{
			outputBuilder.append("\n##########-field annotation does not specify relevant type(s) - Field=" + field);
		}
		return false;
	}

	protected boolean processComplexField(Field field, Object parentObj)
	{
		if (!isProcessField(field, true))
		{
			return false;
		}

		try
		{
			field.setAccessible(true);
			Object obj = field.get(parentObj);
			if (logger.isDebugEnabled())
			{
				outputBuilder.append("\n" + getNr() + "####processComplexField=" + field.getName() + " - parentObj=" + parentObj + " - object=" + obj);
			}
			// A null complex field produces no entity and no value.
			if (obj == null)
			{
				// if null skip
				return false;
			}
			return field.isAnnotationPresent(GuiRequestProperty.class);
		}
		catch (IllegalArgumentException e1)
		{
			throw new ConversionRuntimeException("Unable to process complex field.  Field name '" + field.getName() + "'", e1);
		}
		catch (IllegalAccessException e2)
		{
			throw new ConversionRuntimeException("Unable to process complex field.  Field name '" + field.getName() + "'", e2);
		}
	}

	protected void processBasetypeField(Field f, Object obj)
	{
		try
		{
			if (!isProcessField(f, false))
			{
				return;
			}
			f.setAccessible(true);
			String fieldName = getFieldName(f, obj);
			Object fieldValue = f.get(obj);
			if (logger.isDebugEnabled())
			{
				outputBuilder.append("\n" + getNr() + "  --f=" + f.getName() + " ,obj=" + fieldValue + " ,fType=" + f.getType() + " ,instanceType=" + (fieldValue == null ? null : fieldValue.getClass()) + " ,fieldName=" + fieldName);
			}

			if (fieldValue == null)
			{
				return;
			}
			// A runtime subclass of the declared base type is rejected, not converted as its
			// parent type.
			if (!isBaseType(fieldValue.getClass()))
			{
				throw new ConversionRuntimeException("Unable to process extended base type field.  Field name '" + f.getName() + "' extended class type is '" + fieldValue.getClass().getName() + "'");
			}

			GuiRequestInstanceEntity requestInstance = requestInstanceQueue.getLast();
			GuiRequestValueEntity requestValue = new GuiRequestValueEntity();
			requestValue.setFieldName(fieldName);
			GuiRequestValueType valueType = GuiRequestValueType.getRequestValueForType(fieldValue.getClass());
			// A base type without a matching GuiRequestValueType fails here instead of being
			// stored without a type.
			if (valueType == null)
			{
				throw new ConversionRuntimeException("Conversion of the specified base type is not supported. Field name is ('" + f.getName() + "'), type is ('" + fieldValue.getClass().getName() + "')");
			}
			requestValue.setValue(valueType.convertToString(f.get(obj)));
			requestValue.setValueType(valueType);
			requestInstance.getValueList().add(requestValue);


		}
		catch (IllegalArgumentException e1)
		{
			throw new ConversionRuntimeException("Unable to process base field.  Field name '" + f.getName() + "'", e1);
		}
		catch (IllegalAccessException e2)
		{
			throw new ConversionRuntimeException("Unable to process base field.  Field name '" + f.getName() + "'", e2);
		}
	}

	protected void processEnumField(Field f, Object obj)
	{
		try
		{
			if (!isProcessField(f, false))
			{
				return;
			}
			f.setAccessible(true);
			String fieldName = getFieldName(f, obj);
			Object fieldValue = f.get(obj);
			if (logger.isDebugEnabled())
			{
				outputBuilder.append("\n" + getNr() + "  --e=" + f.getName() + " ,obj=" + fieldValue + " ,fType=" + f.getType() + " ,instanceType=" + (fieldValue == null ? null : fieldValue.getClass()) + " ,fieldName=" + fieldName);
			}

			if (fieldValue == null)
			{
				return;
			}

			Enum e = (Enum)fieldValue;
			GuiRequestInstanceEntity instanceEntity = createEntityInstance(e, fieldName);
			requestInstanceQueue.getLast().getChildList().add(instanceEntity);
			instanceEntity.setParentRequestInstance(requestInstanceQueue.getLast());
			instanceEntity.setLevel(requestInstanceQueue.size());
			requestInstanceList.add(instanceEntity);


		}
		catch (IllegalArgumentException e1)
		{
			throw new ConversionRuntimeException("Unable to process enum field.  Field name '" + f.getName() + "'", e1);
		}
		catch (IllegalAccessException e2)
		{
			throw new ConversionRuntimeException("Unable to process enum field.  Field name '" + f.getName() + "'", e2);
		}
	}

	/**
	 * Create an enum instance
	 * @param e
	 * @param fieldName
	 * @return the instance holding the enum value
	 */
	protected GuiRequestInstanceEntity createEntityInstance(Enum e, String fieldName)
	{
		GuiRequestValueEntity requestValue = createEntityValue(e, fieldName);
		GuiRequestInstanceEntity instanceEntity = new GuiRequestInstanceEntity();
		instanceEntity.setEnum(true);
		instanceEntity.setClassName(e.getClass().getName());
		instanceEntity.setObjectName(fieldName);
		instanceEntity.getValueList().add(requestValue);
		return instanceEntity;
	}

	/**
	 * Create an enum value
	 * @param e
	 * @param fieldName
	 * @return the value holding the enum name
	 */
	protected GuiRequestValueEntity createEntityValue(Enum e, String fieldName)
	{
		GuiRequestValueEntity requestValue = new GuiRequestValueEntity();
		requestValue.setFieldName(fieldName);
		GuiRequestValueType valueType = GuiRequestValueType.getRequestValueForType(String.class);
		// The enum is stored by name() as a String value, so an overridden toString() does not
		// affect it.
		requestValue.setValue(e.name());
		requestValue.setValueType(valueType);
		return requestValue;
	}

	/**
	 * Create an instance for a collection that has a null value
	 * @param fieldName
	 * @return the instance flagged as null
	 */
	protected GuiRequestInstanceEntity createEntityInstanceForNull(String fieldName)
	{
		GuiRequestValueEntity requestValue = new GuiRequestValueEntity();
		requestValue.setFieldName(fieldName);
		GuiRequestInstanceEntity instanceEntity = new GuiRequestInstanceEntity();
		instanceEntity.setClassName("null");
		instanceEntity.setObjectName(fieldName);
		instanceEntity.setNull(true);
		return instanceEntity;
	}

	protected void processPrimitiveFieldArray(Field f, Object obj)
	{
		try
		{
			Class<?> componentType = obj.getClass().getComponentType();
			if (logger.isDebugEnabled())
			{
				outputBuilder.append("\n" + getNr() + "  --f Array=" + f.getName() + " ,obj=" + obj + " ,fType=" + componentType.getName());
			}

			GuiRequestInstanceEntity requestInstance = requestInstanceQueue.getLast();
			int arrLength = Array.getLength(obj);
			for (int i=0; i<arrLength; i++)
			{
				Object arrayObj = Array.get(obj, i);
				GuiRequestValueEntity requestValue = new GuiRequestValueEntity();
				// Each element becomes a value named by its index, "0", "1" and so on, on the
				// array's own entity. The value is the element's toString(), none for a null element.
				requestValue.setFieldName("" + i);
				requestValue.setValue(arrayObj == null ? null : arrayObj.toString());
				requestValue.setValueType(GuiRequestValueType.getRequestValueForType(componentType));
				requestInstance.getValueList().add(requestValue);
			}
		}
		catch (IllegalArgumentException e1)
		{
			throw new ConversionRuntimeException("Unable to retrieve item from array.  Field name '" + f.getName() + "'", e1);
		}
	}


	/**
	 * @param type
	 * @return the request kinds linked through GuiRequest on the specified class type and its superclasses
	 */
	protected Set<RequestKindType> getRequestKindTypesForType(Class<?> type)
	{
		Set<RequestKindType> requestTypes = new HashSet<RequestKindType>();
		recursiveRequestKindTypesForType(type, requestTypes);
		return requestTypes;
	}

	protected void recursiveRequestKindTypesForType(Class<?> type, Set<RequestKindType> requestTypes)
	{
		GuiRequest anno = type.getAnnotation(GuiRequest.class);
		if (anno != null)
		{
			// The kinds are unioned up the superclass chain, stopping before Object. Interfaces
			// are not searched.
			for (RequestKindType reqType : anno.value())

			{
				requestTypes.add(reqType);
			}
		}
		Class<?> superC = type.getSuperclass();
		if (superC != null && superC != Object.class)
		{
			recursiveRequestKindTypesForType(superC, requestTypes);
		}
	}

	/**
	 * @param type
	 * @return whether the specified class or the nearest of its superclasses that has a GuiRequest annotation
	 * defines it is a wrapper. If no annotation is found then it is assumed to not be a wrapper.
	 */
	protected boolean isWrapperObject(Class<? extends Object> type)
	{
		// The nearest annotated class decides. A subclass annotated with isWrapperObject false
		// overrides a wrapper superclass.
		do
		{
			GuiRequest anno = type.getAnnotation(GuiRequest.class);
			if (anno != null)
			{
				return anno.isWrapperObject();
			}
			type = type.getSuperclass();
		} while (type != null && type != Object.class);
		return false;
	}

}
