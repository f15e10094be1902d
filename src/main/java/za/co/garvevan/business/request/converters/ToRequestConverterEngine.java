package za.co.garvevan.business.request.converters;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import za.co.garvevan.agreement.client.vo.PropertyVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.common.exceptions.ConformanceTypeViolationException;
import za.co.garvevan.helpers.converters.ConverterEngine;
import za.co.garvevan.helpers.exceptions.InvalidConfigurationException;
import za.co.garvevan.helpers.exceptions.converters.ConversionException;
import za.co.garvevan.helpers.exceptions.converters.ConversionRuntimeException;
import za.co.garvevan.interfaces.agreements.requests.OnlyActualFieldType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.converters.annotations.Request;
import za.co.garvevan.interfaces.converters.annotations.RequestProperty;
import za.co.garvevan.interfaces.converters.values.enums.IConvertableEnum;

/**
 * This class handles converting GUI dto's to Service level objects.
 */
public class ToRequestConverterEngine extends ConverterEngine {
	/** The map containing all PropertyKindTypes */
	private Map<Integer, FieldDetail> map;
	/** The map containing all ActualFieldTypes */
	private Map<OnlyActualFieldType, FieldDetail> fieldMap;

	public void populateRequestFromObject(Object source, RequestVO request) throws ConversionException, InvalidConfigurationException {
		if ((source != null) && (!source.getClass().isAnnotationPresent(Request.class))){
			logger.warn("Null or required annotation is not defined on this object");
			return;
		}
		
		// The maps are rebuilt on every call so values from an earlier source never carry over.
		// They must exist before processing starts, because processBasetypeField fills them and
		// the processObject override rejects calls while map is null.
		map =  new HashMap<> ();
		fieldMap = new HashMap<> ();
		super.processObject(source);
		
		logger.info("Populate request from object for request kind " + request.getKind());
		if (logger.isDebugEnabled()){
			logger.debug("Populating the request");
		}
		
		// Each property is matched to a field by its property kind. Properties with no matching
		// field are reset to the default value.
		for (PropertyVO property : request.getProperties()) {
			// Get the matching field detail
			FieldDetail fd = (FieldDetail) map.get(property.getKind());
			if (fd != null) {
				try {
					// if fd.value is null then there is no property of this type on the original object.
					if ((fd.getValue() == null) && (fd.isIgnoreNull())){
						if (logger.isDebugEnabled()){
							logger.debug("Ignoring null for property " + property.getKind() + " - " + property.getDescription());
						}
					} else {
						// For enum fields, any constant can act as the converter, so fromEnum is
						// called on the first one. An enum type with no constants leaves the
						// property unchanged.
						if (IConvertableEnum.class.isAssignableFrom(fd.getType())) {
							// Get the enums
							Object[] enums = fd.getType().getEnumConstants();
							
							if ((enums != null) && enums.length > 0) {
								// Get the first available enum
								IConvertableEnum value = (IConvertableEnum) enums[0];
								// Convert the field enum to the property value.
								Object enu = value.fromEnum((IConvertableEnum)fd.getValue());
								property.setValue(enu);															
							} 
						} else {
							// Convert to the valid property value.					
							property.setValue(convert(fd.getValue(), property.getConformanceType(), fd.getType()));
						}
					}
				} catch (ConformanceTypeViolationException e) {
					// Conformance failures are rethrown unchecked, with the property kind and both
					// types in the message.
					throw new ConversionRuntimeException
						("Unable to update property value for kind " + property.getKind()
							+ " - " + property.getDescription() + " Value "
							+ " prop type = " + property.getConformanceType()
							+ "  , field type =" + fd.getType() ,e );
				}
			} else {
				// The default from getDefaultPropertyValueForType is always null, so any value
				// from an earlier update is cleared.
				try {
					// This is required to reset the value for all fields not on the service level object
					// This is an update so we assume there may be a previous value. by setting it to null
					// we clear the value.
					property.setValue(getDefaultPropertyValueForType(property.getConformanceType()));
				} catch (ConformanceTypeViolationException e) {
					throw new ConversionRuntimeException
						("Unable to update property value to default", e );
				}
			}
			
			if (logger.isDebugEnabled()){
				logger.debug("  propertyKind=" + property.getKind() + " ,value=" + property.getValue());
			}
		}

		// Iterate all the enum actual fieldNames at service level object
		for (OnlyActualFieldType fieldName : fieldMap.keySet()) {
			
			// fieldDetail contains the field type, the field value and the ignore null flag.
			FieldDetail fieldDetail = fieldMap.get(fieldName);
			
			if (fieldDetail == null){
				continue;
			}
			
			if (logger.isDebugEnabled()){
				logger.debug("  fieldName=" + fieldName + " ,fieldValue=" + fieldDetail.getValue());
			}
			
			// A null value on a field marked ignoreNull keeps the request's current date.
			// Otherwise the value, even a null one, is passed to processDateField.
			if ((fieldDetail.getValue() == null) && (fieldDetail.isIgnoreNull())){
				if (logger.isDebugEnabled()){
					logger.debug("Ignoring null for field "	+ fieldDetail);
				}
			} else {
				// Only the three date fields are copied and OBJECTREFERENCE is skipped. Any other
				// OnlyActualFieldType throws, so a new field value needs its own case here.
				switch (fieldName) {
					case OBJECTREFERENCE: 
						if (logger.isDebugEnabled()){
							logger.debug("ObjectReference can not be copied to RequestVO - " + fieldDetail);
						}
						break;
					case REQUESTDATE:
						request.setRequestDate(processDateField(fieldDetail.getValue()));
						break;
					case REQUESTEDDATE:
						request.setRequestedDate(processDateField(fieldDetail.getValue()));
						break;
					case EXECUTEDDATE:
						request.setExecutedDate(processDateField(fieldDetail.getValue()));
						break;
					default:
						throw new ConversionRuntimeException("No converter defined for OnlyActualFieldType =" + fieldName);
				}
			}
		}			
	}

	@Override
	protected void processObject(Object dto) throws InvalidConfigurationException {
		// Rejects processing before populateRequestFromObject has created the maps.
		if (this.map == null){
			throw new IllegalStateException("This method should not be called directly");
		}
		super.processObject(dto);
	}

	private Object getDefaultPropertyValueForType(Class conformanceType) {
		return null;
	}

	@Override
	public boolean isProcessBaseObject(Object obj) throws InvalidConfigurationException {
		if ((obj != null)&&(obj.getClass().isAnnotationPresent(Request.class))){
			return true;
		}
		
		throw new InvalidConfigurationException("Null or required annotation is not defined on this object");
	}

	@Override
	protected boolean processComplexField(Field f, Object obj){
		if (logger.isDebugEnabled()){
			logger.debug(" #complex   field=" + f.getName() + "  ,annotation=" + f.isAnnotationPresent(Request.class) + "  ,type=" + f.getType() + "  ,classInstance=" + f.getDeclaringClass());
		}
		// A field is descended into only when its type carries @Request.
		return f.getType().isAnnotationPresent(Request.class);
	}

	@Override
	protected void processBasetypeField(Field f, Object obj) {
		// Only fields annotated with @RequestProperty feed the maps.
		if (!f.isAnnotationPresent(RequestProperty.class)){
			return;
		}
		
		RequestProperty prop = f.getAnnotation(RequestProperty.class);
		logger.info(String.format("Processing base type for #F=%1$-20s ,properties=%2$-50s", f, Arrays.toString(prop.value())));
		
		if ((prop.value() == null) && (prop.fieldValue() != OnlyActualFieldType.NONE)){
			throw new ConversionRuntimeException("Either value or fieldValue must be defined on the RequestProperty annotation. Field " + f.getName() + " " + obj.getClass());
		}
		try {
			f.setAccessible(true);
			
			// map is a mapping of propertyType, fielddetail
			for (PropertyKindType value : prop.value()) {
				// One field may feed several property kinds. If two fields name the same kind, the
				// field processed later wins.
				map.put(value.getPropertyKind(),
						new FieldDetail(f.getType(), f.get(obj), prop.ignoreNull()));
			}
			
			// fieldMap is mapping of actualfieldtype , fielddetail
			if (prop.fieldValue() != (OnlyActualFieldType.NONE)){
				// The same field may also feed one actual request field, alongside any property
				// kinds.
				fieldMap.put(prop.fieldValue(), 
						new FieldDetail(f.getType(), f.get(obj), prop.ignoreNull()));
			}
		} catch (IllegalAccessException e) {
			throw new ConversionRuntimeException("Unable to access field value");
		}
	}
}
