/*
 * Populates an object annotated with Request from a RequestVO. Each call builds two fresh
 * registries, then walks the object with the inherited processObject. Its callbacks record every
 * RequestProperty field by property kind and by header field type, and they create nested
 * Request-typed objects through instance mappers or no-arg constructors. Property values are then
 * copied into the fields registered for their kinds, and the header fields are filled from the
 * request's object reference and three dates. The registries are instance fields, so calls must
 * not overlap on one engine.
 */
package za.co.garvevan.business.request.converters;

import java.lang.reflect.Field;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.garvevan.agreement.client.vo.PropertyVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.helpers.converters.ConverterEngine;
import za.co.garvevan.helpers.converters.IInstanceMapper;
import za.co.garvevan.helpers.exceptions.InvalidConfigurationException;
import za.co.garvevan.helpers.exceptions.converters.ConversionException;
import za.co.garvevan.helpers.exceptions.converters.ConversionRuntimeException;
import za.co.garvevan.interfaces.agreements.requests.OnlyActualFieldType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.converters.annotations.Request;
import za.co.garvevan.interfaces.converters.annotations.RequestProperty;
import za.co.garvevan.interfaces.converters.values.enums.IConvertableEnum;

public class FromRequestConverterEngine extends ConverterEngine {

	/**
	 * Maps a property-kind number to the field that receives it; a later field with the same kind
	 * replaces an earlier one.
	 */
	private Map<Integer, FromFieldDetail> map;
	/**
	 * Maps a header field type to the field that is filled from the request itself rather than
	 * from a property.
	 */
	private Map<OnlyActualFieldType, FromFieldDetail> fieldMap;
	/**
	 * Searched in order; the first mapper whose defined class fits a field's type is used.
	 */
	private List<IInstanceMapper> instanceMapperList;

	/**
	 * With no mappers, nested Request fields are built through their own no-arg constructors, and
	 * interface-typed ones fail.
	 */
	public FromRequestConverterEngine() {
		this(Collections.<IInstanceMapper> emptyList());
	}

	public FromRequestConverterEngine(List<IInstanceMapper> instanceMappers) {
		this.instanceMapperList = instanceMappers;
	}

	/**
	 * Copies the array's elements into a new list, so later changes to the array do not reach this
	 * engine.
	 */
	public FromRequestConverterEngine(IInstanceMapper[] instanceMappers) {
		this.instanceMapperList = new ArrayList<IInstanceMapper>();
		Collections.addAll(this.instanceMapperList, instanceMappers);
	}

	public void populateObjectFromRequest(RequestVO requestVO, Object obj)
			throws ConversionException, InvalidConfigurationException {
		// Fresh registries for each call; the processObject override refuses to run until these
		// exist.
		map = new HashMap<Integer, FromFieldDetail>();
		fieldMap = new HashMap<OnlyActualFieldType, FromFieldDetail>();

		// Calls the base walk directly, so the callbacks fill map and fieldMap and create nested
		// objects before any value is copied.
		super.processObject(obj);

		logger.info("Populate object from request for request kind "
				+ requestVO.getKind());
		if (logger.isDebugEnabled()) {
			logger.debug("Populating the object");
		}

		for (PropertyVO property : requestVO.getProperties()) {

			FromFieldDetail fieldDetail = map.get(property.getKind());
			if (fieldDetail != null) {
				try {
					// With ignoreNull set, a null value leaves the field's current value
					// unchanged.
					if (property.getValue() == null && fieldDetail.isIgnoreNull()) {
						if (logger.isDebugEnabled()) {
							logger.debug("Ignoring null for property "
									+ property.getKind() + " - "
									+ property.getDescription());
						}
						continue;
					}

				    // Enums that implement IConvertableEnum are converted by calling toEnum on
				    // their first constant; a type with no enum constants is skipped and the field
				    // keeps its value.
				    if (IConvertableEnum.class.isAssignableFrom(fieldDetail.getField().getType())) {
				        if (fieldDetail.getField().getType().getEnumConstants() != null && fieldDetail.getField().getType().getEnumConstants().length > 0) {
				            IConvertableEnum convertableEnum = (IConvertableEnum) fieldDetail.getField().getType().getEnumConstants()[0];
				            convertableEnum = convertableEnum.toEnum(property.getValue());
                            fieldDetail.getField().set(fieldDetail.getObject(), convertableEnum);
                        }
                        continue;
                    }
                    // Sets the field on the object that owns it, which may be a nested object
                    // created during the walk rather than the root.
                    fieldDetail.getField().set(
                            fieldDetail.getObject(),
                            convert(property.getValue(), fieldDetail.getField()
                                    .getType(), property.getConformanceType()));

				} catch (IllegalAccessException ex) {
					throw new ConversionRuntimeException(
							"Unable to update field value", ex);
				} catch (IllegalArgumentException ex) {
					throw new ConversionRuntimeException(
							"Unable to set field value with reflection due to type",
							ex);
				}
			} else {
				// Unknown kinds only log a warning, so extra properties in a request are
				// tolerated.
				logger.warn("Property kind "
						+ property.getKind()
						+ " has no corresponding field configured.");
			}

		}

		// Header fields are filled after all properties, so they overwrite a field that is
		// registered both ways.
		for (OnlyActualFieldType field : fieldMap.keySet()) {
			FromFieldDetail fieldDetail = fieldMap.get(field);
			if (fieldDetail == null) {
				continue;
			} else if (logger.isDebugEnabled()) {
				logger.debug("  fieldName=" + field + " ,fieldValue="
						+ fieldDetail.getObject());
			}

			// isRequestValueNull reads the same request value that the switch below reads for this
			// field type.
			if (fieldDetail.isIgnoreNull() && isRequestValueNull(requestVO, field)) {
				if (logger.isDebugEnabled()) {
					logger.debug("Ignoring null for field " + fieldDetail);
				}
				continue;
			}
			
			try {
				switch (field) {
				// The object reference contributes only its object id, converted with Long as the
				// conformance type.
				case OBJECTREFERENCE:
					fieldDetail.getField().set(
							fieldDetail.getObject(),
							convert(requestVO.getObjectReference()
									.getObjectOid(), fieldDetail.getField()
									.getType(), Long.class));
					break;

				case REQUESTDATE:
					fieldDetail.getField().set(
							fieldDetail.getObject(),
							convert(requestVO.getRequestDate(), fieldDetail
									.getField().getType(), Date.class));
					break;
				case REQUESTEDDATE:
					fieldDetail.getField().set(
							fieldDetail.getObject(),
							convert(requestVO.getRequestedDate(), fieldDetail
									.getField().getType(), Date.class));
					break;
				case EXECUTEDDATE:
					fieldDetail.getField().set(
							fieldDetail.getObject(),
							convert(requestVO.getExecutedDate(), fieldDetail
									.getField().getType(), Date.class));
					break;
				// Any field type without a case ends here; NONE is never registered by
				// processBasetypeField, so it does not reach this point.
				default:
					throw new ConversionRuntimeException(
							"No converter defined for OnlyActualFieldType ="
									+ field);
				}
			} catch (IllegalAccessException ex) {
				throw new ConversionRuntimeException(
						"Unable to update field value", ex);
			} catch (IllegalArgumentException ex) {
				throw new ConversionRuntimeException(
						"Unable to set field value with reflection due to type",
						ex);
			}

		}
	}

	/**
	 * Unlisted field types count as non-null, so they are never skipped and reach the switch's
	 * error.
	 */
	private boolean isRequestValueNull(RequestVO requestVO, OnlyActualFieldType field) {
		switch (field) {
		case OBJECTREFERENCE:
			return requestVO.getObjectReference() == null;
		case REQUESTDATE:
			return requestVO.getRequestDate() == null;
		case REQUESTEDDATE:
			return requestVO.getRequestedDate() == null;
		case EXECUTEDDATE:
			return requestVO.getExecutedDate() == null;
		default:
			return false;
		}
	}

	/**
	 * Before any populateObjectFromRequest call, map is null and this throws.
	 */
	protected void processObject(Object obj)
			throws InvalidConfigurationException {
		if (this.map == null) {
			throw new IllegalStateException(
					"This method should not be called directly");
		}
		// the map is only a class global variable - could look at a better way
		// here, passing the map as an argument in the processObject call-back
		super.processObject(obj);
	}

	/**
	 * Throws, rather than returning false, when the root object is null or lacks the Request
	 * annotation.
	 */
	public boolean isProcessBaseObject(Object obj)
			throws IllegalArgumentException {
		if (obj != null && obj.getClass().isAnnotationPresent(Request.class)) {
			return true;
		} else {
			throw new IllegalArgumentException(
					"Base object is null or required annotation is not defined on this object");
		}
	}

	/**
	 * Returns false and leaves the field alone when its type lacks Request; otherwise sets the
	 * field to a new object and returns true.
	 */
	protected boolean processComplexField(Field f, Object obj) {

		if (logger.isDebugEnabled()) {
			logger.debug(" #complex "
					+ "  field="
					+ f.getName()
					+ "  ,annotation="
					+ f.isAnnotationPresent(Request.class)
					+ "  ,type="
					+ f.getType()
					+ "  ,classInstance="
					+ f.getDeclaringClass());
		}

		if (!f.getType().isAnnotationPresent(Request.class)) {
			return false;
		}

		for (IInstanceMapper mapper : instanceMapperList) {

			// Matches when the mapper's defined class is the field type or a subtype; for example,
			// a field of interface type Payment is matched by a mapper defined for CardPayment,
			// which implements it.
			if (f.getType().isAssignableFrom(mapper.getDefinedClass())) {

				if (logger.isDebugEnabled()) {
					logger.debug("Found instance mapper for type "
							+ f.getType() + " ,mapper="
							+ mapper.getDefinedClass());
				}

				try {
					f.setAccessible(true);

					Object objectValue = null;
					// DefaultRequestInstanceMapper is called through its two-argument form with a
					// null request.
					if (mapper instanceof DefaultRequestInstanceMapper) {
						objectValue = ((DefaultRequestInstanceMapper) mapper)
								.getObjectInstance(f, null);
					} else {
						objectValue = mapper.getObjectInstance(f);
					}

					f.set(obj, objectValue);

					return true;

				} catch (IllegalArgumentException ex) {
					throw new ConversionRuntimeException(
							"Unable to instantiate object with mapping \""
									+ mapper.getDefinedClass().getName()
									+ "\" for field type "
									+ f.getType().getName(), ex);

				} catch (IllegalAccessException ex) {
					throw new ConversionRuntimeException(
							"Unable to instantiate object with mapping \""
									+ mapper.getDefinedClass().getName()
									+ "\" for field type "
									+ f.getType().getName(), ex);

				} catch (InstantiationException ex) {
					throw new ConversionRuntimeException(
							"Unable to instantiate object with mapping \""
									+ mapper.getDefinedClass().getName()
									+ "\" for field type "
									+ f.getType().getName(), ex);

				}
			}
		}

		// Without a mapper an interface cannot be constructed, so this fails with a message naming
		// the type.
		if (f.getType().isInterface()) {
			throw new ConversionRuntimeException(
					"Unable to instantiate an interface of type "
							+ f.getType().getName());
		}

		// attempt default objectinstance if no mapping was found
		try {
			f.setAccessible(true);
			f.set(obj, f.getType().newInstance());
			return true;
		} catch (IllegalArgumentException ex) {
			throw new ConversionRuntimeException(
					"Unable to instantiate object for default field type "
							+ f.getType().getName(), ex);
		} catch (IllegalAccessException ex) {
			throw new ConversionRuntimeException(
					"Unable to instantiate object for default field type "
							+ f.getType().getName(), ex);
		} catch (InstantiationException ex) {
			throw new ConversionRuntimeException(
					"Unable to instantiate object for default field type "
							+ f.getType().getName(), ex);
		}
	}

	@SuppressWarnings("unused")
	protected void processBasetypeField(Field f, Object obj) {
		if (!f.isAnnotationPresent(RequestProperty.class))
			return;

		RequestProperty prop = f.getAnnotation(RequestProperty.class);

		if (prop.value() == null
				&& prop.fieldValue() != OnlyActualFieldType.NONE) {
			throw new ConversionRuntimeException(
					"Either value or fieldValue must be defined on the RequestProperty "
							+ "annotation. Field " + f.getName() + " "
							+ obj.getClass());
		}

		// Made accessible once here so that later set calls on private fields succeed.
		f.setAccessible(true);

		// One field may serve several property kinds; each kind gets its own entry pointing at the
		// same field.
		for (PropertyKindType propType : prop.value()) {
			map.put(propType.getPropertyKind(), new FromFieldDetail(
					propType, f, obj, prop.ignoreNull()));
		}

		if (prop.fieldValue() != OnlyActualFieldType.NONE) {
			// The kind is left null because header entries are looked up by field type, not by
			// kind.
			fieldMap.put(prop.fieldValue(), new FromFieldDetail(
					null, f, obj, prop.ignoreNull()));
		}

	}
}
