/*
 * Records where one request property lands: the field, the object that owns it, the property kind,
 * and whether a null value leaves the field untouched.
 */
package za.co.garvevan.business.request.converters;

import java.lang.reflect.Field;

import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

class FromFieldDetail {

    /**
     * Null for entries registered through an OnlyActualFieldType rather than a property kind.
     */
    PropertyKindType kind;
    Field field;
    Object object;
    boolean ignoreNull;

    FromFieldDetail(PropertyKindType kind, Field field, Object object, boolean ignoreNull) {
        this.kind = kind;
        this.field = field;
        this.object = object;
        this.ignoreNull = ignoreNull;
    }

    public Field getField() {
        return field;
    }


    public PropertyKindType getKind() {
        return kind;
    }


    public Object getObject() {
        return object;
    }

    public boolean isIgnoreNull(){
        return ignoreNull;
    }
}
