package com.lanladex.ta.aa.dao.annotations;

/**
 * A simple class for identifying which class invokes which method.
 * 
 */
public class SelectorCaller {

    /** The name of the selector */
    protected String selectorName;
    /** The QueryMethod associated with the selector */
    protected QueryMethod operation;

    /**
     * Constructor that takes the selector name and the operation
     * 
     * @param selectorName the name of the Selector.
     * @param operation    the QueryMethod the selector is associated with.
     * 
     */
    public SelectorCaller(String selectorName, QueryMethod operation) {
        this.setSelectorName(selectorName);
        this.setOperation(operation);
    }

    /**
     * Gets the selector name of this caller.
     * 
     * @return the selector name.
     */
    public String getSelectorName() {
        // Instances serve as map keys. Changing either field through the protected setters after
        // insertion would leave the entry unreachable.
        return selectorName;
    }

    /**
     * Sets the selector name of this caller.
     * 
     * @param selectorName the selector name.
     * @throws IllegalArgumentException if selectorName is null.
     */
    protected void setSelectorName(String selectorName) throws IllegalArgumentException {
        if (selectorName == null) {
            throw new IllegalArgumentException("SelectorName cannot be null");
        }
        this.selectorName = selectorName;
    }

    /**
     * Gets this callers operation type.
     * 
     * @return the caller operation type.
     */
    public QueryMethod getOperation() {
        return operation;
    }

    /**
     * Sets this caller's operation type.
     * 
     * @param operation the caller operation type.
     * @throws IllegalArgumentException if the selector name has not been set.
     */
    protected void setOperation(QueryMethod operation) throws IllegalArgumentException {
        if (this.selectorName == null) {
            throw new IllegalArgumentException("Operation cannot be null");
        }
        this.operation = operation;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal keys hash alike.
        return getSelectorName().hashCode() + getOperation().hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof SelectorCaller) {
            SelectorCaller sc = (SelectorCaller) other;
            // Operations are compared by identity, which holds for the enum constants read from
            // annotations. Names are compared by content.
            if (operation == sc.operation && selectorName.equals(sc.selectorName)) {
                return true;
            }
        }
        return false;
    }
}
