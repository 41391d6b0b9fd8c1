package com.lanladex.ta.aa.binding.interfaces;

import java.util.Hashtable;
import java.util.Vector;

/**
 *    Interface for property based access to AA model objects.
 *
 */
public interface PropertyBatchAccess {
    /**
     * Property values travel in a Hashtable keyed by property name. Hashtable rejects null keys
     * and values, so a null property value cannot be carried in these maps.
     */
    String RCS_HEADER="$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/interfaces/PropertyBatchAccess.java_v   1.0   10 Sep 1998 14:35:26   usr02  $";
    /**
     * A non-null properties vector limits the update to the names it lists. For example, values
     * {a, b} with properties [a] writes only a.
     */
    String RCS_REVISION="$Revision:   1.0  $";
/**
 * Sets the specified property values onto this AA model object.
 * 
 * @param values a Hashtable containing the new property values
 * @exception Exception a general exception that wraps all other exceptions
 */
    void updatePropertyValues(Hashtable values) throws Exception;
/**
 * Set the specified property values onto this AA model object.
 * If properties is not null, update only the properties listed 
 * in specified properties vector.
 * 
 * @param values a Hashtable containing the new property values
 * @param properties a Vector containing the properties which require updating
 * @exception Exception a general exception that wraps all other exceptions
 */
    void updatePropertyValues(Hashtable values, Vector properties) 
        throws Exception;
/**
 * Retrieves the specified property values from the AA model object.
 * 
 * @param properties a Vector containing the properties which will have 
 *                   values retrieved
 * @returns Hashtable containing the property name/value pairs
 * @exception Exception a general exception that wraps all other exceptions
 */
    Hashtable fetchPropertyValues(Vector properties) throws Exception;
/**
 * Returns the vector containing the list of readable properties for this
 * business object
 *
 * @returns Vector containing the readable property names
 */
    Vector readableProperties() throws Exception;
/**
 * Returns the vector containing the list of writable properties for this
 * business object
 *
 * @returns Vector containing the writable property names
 */
    Vector writableProperties() throws Exception;
/**
 * Returns a boolean indiciating whether the specified property is readable.
 * 
 * @param propertyName the name of the property being checked for readable
 * @returns true if the property is readable
 */
    boolean readable(String propertyName) throws Exception;
/**
 * Returns a boolean indiciating whether the specified property is writable.
 * 
 * @param propertyName the name of the property being checked for writable
 * @returns true if the property is writable
 */
    boolean writable(String propertyName) throws Exception;
/**
 * Retrieves a reference to the target object represented by this binding
 * model.
 * <p>
 * @return a reference to the target object.
 * @exception Exception a general exception that wraps all other exceptions
 */
    public Object targetObject()
        throws Exception;
}
