package com.lanladex.ta.aa.dao.annotations;

/**
 * This class is used to call custom methods for a reader or notifier.
 * 
 * 
 * @param <C> The class type
 * 
 * @see SelectorCaller
 */
public class MethodCaller<C> {
    /** The method name */
    protected String methodName;
    /** The list of sqls */
    protected String[] sqls;
    /** The sub-handler class where the method is invoked */
    protected C subHandler;

    /**
     * Create a MethodCaller with the provided fields.
     * 
     * @param methodName the method name as it appears in the sub handler class.
     * @param sqls       a list of sqls that would trigger this call.
     * @param subHandler the class with the defined methods.
     * @throws IllegalArgumentException if methodName or sqls is null.
     */
    public MethodCaller(String methodName, String[] sqls, C subHandler) throws IllegalArgumentException {
        // The null checks run in the setters, so a constructed caller always has a method name and
        // a sqls array. Only subHandler may be null.
        setMethodName(methodName);
        setSqls(sqls);
        setSubHandler(subHandler);
    }

    /**
     * Gets the method name of this caller.
     * 
     * @return the method name.
     */
    public String getMethodName() {
        return methodName;
    }

    /**
     * Sets the method name of this caller.
     * 
     * @param methodName the method name.
     * @throws IllegalArgumentException if methodName is null.
     */
    protected void setMethodName(String methodName) throws IllegalArgumentException {
        if (methodName == null) {
            throw new IllegalArgumentException("MethodName cannot be null");
        }
        this.methodName = methodName;
    }

    /**
     * Gets the list of sqls for this caller.
     * 
     * @return the list of sqls.
     */
    public String[] getSqls() {
        // The array is returned as stored, with no copy, so changes made through it are seen by
        // this caller.
        return sqls;
    }

    /**
     * Sets the list of sqls for this caller.
     * 
     * @param sqls the list of sqls.
     * @throws IllegalArgumentException if sqls is null.
     */
    protected void setSqls(String[] sqls) throws IllegalArgumentException {
        if (sqls == null) {
            throw new IllegalArgumentException("Sqls cannot be null");
        }
        // The array is kept as given, with no copy.
        this.sqls = sqls;
    }

    /**
     * Gets the sub-handler class for this caller.
     * 
     * @return the sub-handler.
     */
    public C getSubHandler() {
        // Null means the reader or notifier that holds this entry handles the call itself.
        return subHandler;
    }

    /**
     * Sets the sub-handler class for this caller.
     * 
     * @param subHandler the sub-handler.
     */
    protected void setSubHandler(C subHandler) {
        this.subHandler = subHandler;
    }
}
