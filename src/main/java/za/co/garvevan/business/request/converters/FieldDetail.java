/*
 * Plain holder that pairs a declared type with a value and a flag for skipping nulls; toString
 * leaves the flag out.
 */
package za.co.garvevan.business.request.converters;

class FieldDetail {
    Class definedType;
    Object value;
    /**
     * The constructor argument always replaces this initial value.
     */
    boolean ignoreNull = false;
    
    FieldDetail(Class type, Object value, boolean ignoreNull) {
        this.definedType = type;
        this.value = value;
        this.ignoreNull = ignoreNull;
    }
    
    public Class getType() {
        return definedType;
    }
    
    public Object getValue() {
        return value;
    }
    
    public boolean isIgnoreNull() {
    	return ignoreNull;
    }
    
    public String toString() {
        return "definedType=" + definedType + " ,value=" + value;
    }
}
