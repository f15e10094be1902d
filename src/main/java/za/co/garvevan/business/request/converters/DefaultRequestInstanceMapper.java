/*
 * Answers for one defined type by creating a fresh object of a fixed instance class through its
 * no-arg constructor, whatever field or request is passed in.
 */
package za.co.garvevan.business.request.converters;

import java.lang.reflect.Field;

import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.helpers.converters.IInstanceMapper;

/**
 * Maps a defined class to the class that is instantiated for it.
 *
 */
public class DefaultRequestInstanceMapper implements IInstanceMapper {

    private Class definedClass;
    private Class instanceClass;

    /**
     * The defined type comes first, then the class that is actually created.
     */
    public DefaultRequestInstanceMapper(Class definedClass, Class instanceClass) {
        this.instanceClass = instanceClass;
        this.definedClass = definedClass;
    }

    /**
     * The request engine uses this mapper when a field's type is this class or a supertype of it.
     */
    public Class getDefinedClass() {
        return definedClass;
    }

    @SuppressWarnings("unused")
    public Object getObjectInstance(Field f, RequestVO requestVO)
            throws IllegalAccessException, InstantiationException {
        return instanceClass.newInstance();
    }

    public Object getObjectInstance(Field f) throws IllegalAccessException,
            InstantiationException {
        return instanceClass.newInstance();
    }

}
