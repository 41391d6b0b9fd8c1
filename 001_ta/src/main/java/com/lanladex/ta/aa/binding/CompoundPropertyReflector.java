package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.interfaces.PropertyBatchAccess;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
  * Provides extended property reflection functionality by supporting "dotted" or
  * "compound" property names, for example, "ActivationLog.LastActiveTime."
  * Reflection is restricted to a beaninfo superclass of Object.
  * @todo figure out how to deal with the situation where deep reflection returns writable objects (not primitive types)
  */
class CompoundPropertyReflector implements PropertyBatchAccess {
    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/binding/CompoundPropertyReflector.java_v   1.3   Nov 16 2000 16:09:10   XUSR9  $";
    public static final String RCS_REVISION = "$Revision:   1.3  $";

    private transient Vector mReadable = null;
    private transient Vector mWritable = null;
    private transient Hashtable mDescriptors = null;

// transient b/c cache!
    private transient Hashtable mPBACache = new Hashtable();

    private Object mTargetObject = null;

    /**
      * Constructor using target object
      * @param aTargetObject the target object
      */
    public CompoundPropertyReflector(Object aTargetObject) {
        assignTargetObject(aTargetObject);
    }

    /**
      * Constructor using CompoundPropertyReflector as target
      */
    public CompoundPropertyReflector() {
        // The reflector reflects itself, so a subclass exposes its own bean properties through
        // this interface.
        assignTargetObject(this);
    }

    /**
      * Method to re-assign target object to this reflector.
      * @param aObject object whose properties are to be read/written
      *
      */
    public void assignTargetObject(Object aObject) {
        // The descriptor and name caches belong to the previous target and must be dropped here.
        // The nested-reflector cache is kept.
        mTargetObject = aObject;
        mReadable = null;
        mWritable = null;

        
    mDescriptors = null;
    }

    /**
      * Returns the (current) object whose properties are set/read by this object
      *
      * @return Object object whose properties are set/read by this object
      */
    public Object targetObject() {
        return mTargetObject;
    }

    /**
      * Retrieves values for the named properties.
      *
      * @param aPropertyList param Vector<String> is list of target properties (not
      *  necessarily ALL of them), where String is the name of the property
      *
      * @returns Hashtable<String,Object> where String is the name of a Property and
      *  Object is the corresponding property's value
      * @throws Exception the exception thrown by a property's read method
      */
    public synchronized Hashtable fetchPropertyValues(Vector aPropertyList) throws Exception {
        Hashtable hash = new Hashtable();
        Enumeration enumeration = aPropertyList.elements();
try {
        while (enumeration.hasMoreElements()) {
            String property = (String) enumeration.nextElement();
            // Names without a dot are read directly from the target. Dotted names split at the
            // first dot, and the nested reader handles the rest, so "a.b.c" becomes root "a" and
            // remainder "b.c".
            if (property.indexOf(".") == -1) {
// simple process
                Object value = fetchObject(property);
                // Hashtable rejects null values, so properties that read as null are left out. The
                // result may therefore hold fewer keys than were requested.
                if (value != null)
                    hash.put(property, value);
            }
 else {
// messy deep reflection
                String root = property.substring(0, property.indexOf("."));
                Object rootProp = fetchObject(root);
                // A null intermediate object skips the whole path rather than failing.
                if (rootProp == null)
                    continue;
                String remainder = property.substring(property.indexOf(".") + 1);
                Vector v = new Vector();
                v.addElement(remainder);
                if (rootProp instanceof PropertyBatchAccess) {
                    rootProp = ((PropertyBatchAccess) rootProp).fetchPropertyValues(v).get(remainder);
                } else {
                    PropertyBatchAccess adapter = getPBA(rootProp);
                    rootProp = adapter.fetchPropertyValues(v).get(remainder);
                }
                if (rootProp != null)
                    hash.put(property, rootProp);
            }
        }
        return hash;
}

catch (InvocationTargetException iae ) {
System.out.println(iae);

// Unwraps the exception thrown by the getter or setter, so callers see the original exception
// instead of the reflection wrapper. Errors are rethrown as Errors.
Throwable t = iae.getTargetException();
if (t instanceof Error)
  throw (Error)t;
else
  throw (Exception)t;
}
    }

    /**
     * Internal method that fetches a value
     * for a property specified
     * @param property property name
     * @return Object a value of property
     * Note: when method can not return a value of
     * object it return null.
     */
    private Object fetchObject(String property)
      throws
        InvocationTargetException,
        IllegalAccessException
    {
// supports capitalized or decapitalized properties
        property = Introspector.decapitalize(property);
        PropertyDescriptor pd = (PropertyDescriptor) getPropertyDescriptors().get(property);
        String msg = new StringBuilder("Decapitalized public property ").append(property).append(" not found in object ").append(mTargetObject).toString();
        RTWatchDog.asserter( pd != null, msg );
        if( pd == null ) {
          System.out.println(msg);
          return null;
        }

        // A property without a getter reads as null, the same as a missing property.
        Method read = pd.getReadMethod();
        if (read == null)
            return null;

        return read.invoke(mTargetObject, null);
    }

    /**
     * Retrieves the appropriate PropertyBatchAccess object for a given object, based on
     * whether that object implements the interface directly or not.
     * @param aObject the Object whose property access is desired
     */
    private PropertyBatchAccess getPBA(Object aObject) {
        PropertyBatchAccess pba;
        if (aObject instanceof PropertyBatchAccess) {
            pba = (PropertyBatchAccess) aObject;
        } else {
            // Only the most recent nested reflector is cached, and it is reused only for the
            // same value instance.
            pba = (PropertyBatchAccess) mPBACache.get(aObject);
            if (pba == null || ((CompoundPropertyReflector) pba).targetObject() != aObject) {
                pba = new CompoundPropertyReflector(aObject);
                mPBACache.clear();
                mPBACache.put(aObject, pba);
            }
        }
        return pba;
    }

    /**
      * Updates values of properties in the given Hashtable.
      *
      * @param aRequest param Hashtable<String,Object> where String is the name of a
      *  property and Object is the corresponding property value
      * @exception Exception the exception thrown by a property's write method
      */
    public synchronized void updatePropertyValues(Hashtable aRequest) throws Exception {
        Enumeration enumeration = aRequest.keys();
        while (enumeration.hasMoreElements()) {
// An exception stops the loop, and properties already written stay written. Hashtable key order is
// unspecified, so which properties were written before a failure is not predictable.
try {
            String property = (String) enumeration.nextElement();
            Object newValue = aRequest.get(property);
            if (property.indexOf(".") == -1) {
// simple case
                setPropertyValue(property, newValue);
            }
 else {
// messy deep reflection
                String penultimateName = property.substring(0, property.lastIndexOf("."));
                String lastNamePiece = property.substring(property.lastIndexOf(".") + 1);
                Vector v = new Vector();
                v.addElement(penultimateName);
                Object penultimateObject = fetchPropertyValues(v).get(penultimateName);

                // Unlike a read, a write through a null intermediate object is an error.
                if (penultimateObject == null)
                    throw new NullPointerException(new StringBuilder("Property ").append(penultimateName).append(" is null, so ").append(lastNamePiece).append(" cannot be set.").toString());

                PropertyBatchAccess penultimatePBA = getPBA(penultimateObject);
                Hashtable hash = new Hashtable();
                hash.put(lastNamePiece, newValue);
                penultimatePBA.updatePropertyValues(hash);
            }
}
catch (InvocationTargetException iae ) {
System.out.println(iae);

Throwable t = iae.getTargetException();
if (t instanceof Error)
  throw (Error)t;
else
  throw (Exception)t;
}
        }
    }

    /**
      * Returns <code>true</code> if the named property is writable, <code>false</code> otherwise.
      *
      * @param property param String Name of property to be found
      * @throws Exception the exception thrown while reading an intermediate property
      */
    public boolean writable(String property) throws Exception {
        if (property.indexOf(".") == -1) {
// simple case
            return writableProperties().contains(Introspector.decapitalize(property));
        }
 else {
            String penultimateName = property.substring(0, property.lastIndexOf("."));
            String lastNamePiece = property.substring(property.lastIndexOf(".") + 1);
            Vector v = new Vector();
            v.addElement(penultimateName);
            // Reading the owner object can run getters, so this check may throw whatever they
            // throw.
            Object penultimateObject = fetchPropertyValues(v).get(penultimateName);
            if (penultimateObject == null)
                return false;

            PropertyBatchAccess penultimatePBA = getPBA(penultimateObject);
            return penultimatePBA.writable(lastNamePiece);
        }
    }

    /**
      * Returns <code>true</code> if the named property is readable, <code>false</code> otherwise.
      *
      * @param property param String Name of property to be found
      * @throws Exception the exception thrown while reading an intermediate property
      */
    public boolean readable(String property) throws Exception {
        if (property.indexOf(".") == -1) {
// simple case
            return readableProperties().contains(Introspector.decapitalize(property));
        }
 else {
            String penultimateName = property.substring(0, property.lastIndexOf("."));
            String lastNamePiece = property.substring(property.lastIndexOf(".") + 1);
            Vector v = new Vector();
            v.addElement(penultimateName);
            Object penultimateObject = fetchPropertyValues(v).get(penultimateName);
            if (penultimateObject == null)
                return false;

            PropertyBatchAccess penultimatePBA = getPBA(penultimateObject);
            return penultimatePBA.readable(lastNamePiece);
        }
    }

    /**
      * Updates the properties in the Hashtable, then sets the listed properties to null.
      *
      * @param aPropertyValueMap param Hashtable<String,Object> where String is the name of a
      *  property and Object is the corresponding property value
      * @param aNullPropertyList param Vector<String> collection of properties to be set to null
      * @exception Exception the exception thrown by a property's write method
      */
    public synchronized void updatePropertyValues(Hashtable aPropertyValueMap, Vector aNullPropertyList) throws Exception {
try {
        // Values are applied before nulls, so a property in both collections ends up null. The map
        // may be null, but the null list must not be.
        if (aPropertyValueMap != null) {
            updatePropertyValues(aPropertyValueMap);
        }
        Enumeration enumeration = aNullPropertyList.elements();
        while (enumeration.hasMoreElements()) {
            String property = (String) enumeration.nextElement();
            if (property.indexOf(".") == -1) {
// simple case
                setPropertyValue(property, null);
            }
 else {
// messy deep reflection
                String penultimateName = property.substring(0, property.lastIndexOf("."));
                String lastNamePiece = property.substring(property.lastIndexOf(".") + 1);
                Vector v = new Vector();
                v.addElement(penultimateName);
                Object penultimateObject = fetchPropertyValues(v).get(penultimateName);
                if (penultimateObject == null)
                    throw new NullPointerException(new StringBuilder("Property ").append(penultimateName).append(" is null, so its readable properties cannot be determined.").toString());

                PropertyBatchAccess penultimatePBA = getPBA(penultimateObject);
                Vector nullProp = new Vector();
                nullProp.addElement(lastNamePiece);
                // A null map is passed so the nested reflector only clears the property.
                penultimatePBA.updatePropertyValues(null, nullProp);
            }
        }
}
catch (InvocationTargetException iae ) {
System.out.println(iae);

Throwable t = iae.getTargetException();
if (t instanceof Error)
  throw (Error)t;
else
  throw (Exception)t;
}
    }

    /**
     * Internal method that sets new value for a property specified
     * @param aPropertyName property name
     * @param aValue new value of property
     * Note: when method can not change a value of property then
     * no exception is thrown
     */
    private void setPropertyValue(String aPropertyName, Object aValue) throws InvocationTargetException, IllegalAccessException {
// supports capitalized or decapitalized properties
        aPropertyName = Introspector.decapitalize(aPropertyName);
        PropertyDescriptor pd = (PropertyDescriptor) getPropertyDescriptors().get(aPropertyName);
        String msg = new StringBuilder("Decapitalized public property ").append(aPropertyName).append(" not found in object ").append(mTargetObject).toString();
        RTWatchDog.asserter( pd != null, msg );
        // A missing property or a missing setter only triggers the watchdog assertion and returns
        // without writing or throwing.
        if( pd == null ) {
          System.out.println(msg);
          return;
        }
        Method write = pd.getWriteMethod();
        msg = new StringBuilder("Property ").append(aPropertyName).append(" is read-only.").toString();
        RTWatchDog.asserter( write != null, msg );
        if( write == null )
          return;
        Object[] proposed = new Object[] { aValue };
        Object[] convertedArgs = convertToValidArgs(write, proposed);
        write.invoke(mTargetObject, convertedArgs);
    }

    public Vector readableProperties() {
        // Built once per target and returned as the same Vector on later calls until
        // assignTargetObject resets it.
        if( mReadable != null )
            return mReadable;
        Vector vec = new Vector();
        Enumeration enumeration = getPropertyDescriptors().elements();
        while( enumeration.hasMoreElements() ) {
            PropertyDescriptor pd = (PropertyDescriptor)enumeration.nextElement();
            Method read = pd.getReadMethod();
            if( read != null )
                vec.addElement(pd.getName());
        }
        mReadable = vec;
        return vec;
    }

    public Vector writableProperties() {
        if( mWritable != null )
            return mWritable;
        Vector vec = new Vector();
        Enumeration enumeration = getPropertyDescriptors().elements();
        while( enumeration.hasMoreElements() ) {
            PropertyDescriptor pd = (PropertyDescriptor)enumeration.nextElement();
            Method write = pd.getWriteMethod();
            if( write != null )
                vec.addElement(pd.getName());
        }
        mWritable = vec;
        return vec;
    }

    private Hashtable getPropertyDescriptors() {
        if( mDescriptors != null )
            return mDescriptors;

        Hashtable hash = new Hashtable();
        try {
            BeanInfo bi = null;
            // When the reflector is its own target, introspection stops at
            // CompoundPropertyReflector, so only a subclass's own bean properties are exposed.
            // Other targets stop at Object, which leaves out getClass().
            if( mTargetObject == this )
                bi = Introspector.getBeanInfo(getClass(), Class.forName("com.lanladex.ta.aa.binding.CompoundPropertyReflector"));
            else
                bi = Introspector.getBeanInfo(mTargetObject.getClass(), Class.forName("java.lang.Object"));
            PropertyDescriptor[] pd = bi.getPropertyDescriptors();
            if( pd == null )
                return hash;
            for( int i = 0; i < pd.length; i++ ) {
                hash.put(pd[i].getName(),pd[i]);
            }
        }
        catch( IntrospectionException ie ) {
            ie.printStackTrace();
        }
        catch( ClassNotFoundException cnfe ) {
            cnfe.printStackTrace();
        }
        // Cached even when introspection failed, so a failure leaves an empty table until
        // assignTargetObject clears it.
        mDescriptors = hash;
        return hash;
    }

    private static Object[] convertToValidArgs(Method aMethod, Object[] aProposedArgs) throws InvocationTargetException {
        Class[] expectedTypes = aMethod.getParameterTypes();
        if (expectedTypes.length != aProposedArgs.length)
            return null;
        Object[] convertedArgs = new Object[aProposedArgs.length];
        for (int i=0; i<expectedTypes.length; i++) {
            // Null arguments are passed through unconverted.
            if (aProposedArgs[i] == null) {
                convertedArgs[i] = aProposedArgs[i];
            }
 else {
                // Primitive parameter types are swapped for their wrappers because
                // int.class.isInstance(Integer) is false; without this, every boxed value would go
                // through convertType.
                if (expectedTypes[i].isPrimitive())
                    expectedTypes[i] = getEquivalentClass(expectedTypes[i]);
                // Array parameters always go through convertType, even when the value already
                // fits, so each element is converted to the component type.
                if (expectedTypes[i].isArray() || !expectedTypes[i].isInstance(aProposedArgs[i])) {
                    Object converted = convertType(aProposedArgs[i], expectedTypes[i]);
                    convertedArgs[i] = converted;
                }
 else {
                    convertedArgs[i] = aProposedArgs[i];
                }
            }
        }
        return convertedArgs;
    }

    /**
     * Matches by type name, e.g. "int" maps to java.lang.Integer. Any other class, including
     * non-primitives, is returned unchanged.
     */
    private static Class getEquivalentClass(Class aClass) {
        try {
            if (aClass.getName().equals(Float.TYPE.getName())) {
                return Class.forName("java.lang.Float");
            }
            if (aClass.getName().equals(Double.TYPE.getName())) {
                return Class.forName("java.lang.Double");
            }
            if (aClass.getName().equals(Byte.TYPE.getName())) {
                return Class.forName("java.lang.Byte");
            }
            if (aClass.getName().equals(Short.TYPE.getName())) {
                return Class.forName("java.lang.Short");
            }
            if (aClass.getName().equals(Integer.TYPE.getName())) {
                return Class.forName("java.lang.Integer");
            }
            if (aClass.getName().equals(Long.TYPE.getName())) {
                return Class.forName("java.lang.Long");
            }
            if (aClass.getName().equals(Character.TYPE.getName())) {
                return Class.forName("java.lang.Character");
            }
            if (aClass.getName().equals(Boolean.TYPE.getName())) {
                return Class.forName("java.lang.Boolean");
            }
            return aClass;
        }
 catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
            return aClass;
        }
    }

    /**
     * Tries conversions in a fixed order: arrays element by element, an exact class-name match,
     * unwrapping a reflector to its target, a constructor taking exactly the value's runtime
     * class, a static valueOf taking that class, Calendar to Date, and finally a retry with the
     * value's toString(). For example, Integer 5 to Long finds no Long(Integer) constructor and no
     * valueOf(Integer), so it retries with "5" and gets 5L from the Long(String) constructor.
     */
    private static Object convertType( Object aObject, Class aClass ) throws InvocationTargetException {
        // convert this object to an array of the correct component type
        if (aClass.isArray()) {
            final String msg = new StringBuilder("Property expects an array but did not receive one: ")
                .append(aClass.getName())
                .append(" expected, ")
                .append(aObject.toString())
                .append(" received.").toString();
            RTWatchDog.asserter(aObject.getClass().isArray(), msg);
            if (aObject.getClass().isArray()) {
                Vector vElements = new Vector();
                int elementCount = 0;
                try {
                    // The element count is not read up front; the loop ends when Array.get throws
                    // past the last index. For example, String[]{"1","2"} to Integer[] yields
                    // Integer[]{1,2}.
                    while (true) {
                        Object element = Array.get(aObject, elementCount);
                        if (element != null)
                            element = convertType(element, getEquivalentClass(aClass.getComponentType()));
                        vElements.addElement(element);
                        elementCount++;
                    }
                }
                catch (ArrayIndexOutOfBoundsException aioobe) {
                    // expected behaviour
                    Object ret = Array.newInstance(aClass.getComponentType(), elementCount);
                    for (int i = 0; i < elementCount; i++)
                        Array.set(ret, i, vElements.elementAt(i));
                    return ret;
                }
            }
            else {
                // this shouldn't happen!
                return null;
            }
        }
        // simple check for types that match
        if(aObject.getClass().getName().equals(aClass.getName()))
            return aObject;
        // check for target object relationship
        // ie setInt((int)myCompoundPropertyReflector)
        if(aObject instanceof CompoundPropertyReflector)
            return ((CompoundPropertyReflector)aObject).targetObject();

        Class[] proposedTypeArray = new Class[]{ aObject.getClass() };
        Object[] proposedValueArray = new Object[]{ aObject };

        // first look for a constructor with the exact object type as a parameter
        try {
            // getDeclaredConstructor matches the exact parameter class only, not supertypes or
            // interfaces; a missing or inaccessible constructor falls through to valueOf.
            Constructor create = aClass.getDeclaredConstructor(proposedTypeArray);
            return create.newInstance(proposedValueArray);
        }
 catch (Exception constructorFailure) {
            // then look for the method 'valueOf'
            try {
                Method meth = aClass.getDeclaredMethod("valueOf", proposedTypeArray);
                return meth.invoke(null, proposedValueArray);
            }
 catch (Exception valueOfFailure)
            {
                // then convert from Calendar to Date.
                try
                {
                    // Applies when the target type is Date or a subclass of it.
                    if (aObject instanceof Calendar && Date.class.isAssignableFrom(aClass))
                        return ((Calendar) aObject).getTime();
                }
                catch (Exception ignored)
                {
                }
                // if all else fails, try a String conversion.
                try
                {
                    // The retry passes a String, which skips this step on the next call, so the
                    // recursion is at most one level deep.
                    if (!(aObject instanceof String))
                        return convertType(aObject.toString(), aClass);
                }
                catch (Exception ignored)
                {
                }
                // Wrapped as InvocationTargetException so the public methods' unwrapping hands
                // callers the IllegalArgumentException itself.
                throw new InvocationTargetException(new IllegalArgumentException(new StringBuilder("Unable to convert ").append(aObject.getClass().getName()).append(" to ").append(aClass.getName()).toString()));
            }
        }
    }

}
