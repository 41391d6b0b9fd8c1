package com.lanladex.ta.aa.dao.exceptions;

/**
 * The <code>PropertyNotFoundException</code> exception is thrown
 * when a property is not found within the query execution processing.
 *
 */
public class PropertyNotFoundException extends QueryException {

    /**
     * May be null, in which case getMessage adds no property suffix.
     */
    protected String propertyName;

    /**
     * Constructor that takes both the query error and property name.
     * 
     * @param message The query error message
     * @param propertyName The property name associated with the query error
     */
    public PropertyNotFoundException(String message, String propertyName) {
        super(message);
        setPropertyName(propertyName);
    }
    
    /**
     * Constructor that takes the query error, property name and causing
     * exception.
     * 
     * @param message The query error message
     * @param propertyName The property name associated with the query error
     * @param cause   The exeception that caused this exception
     */
    public PropertyNotFoundException(String message, String propertyName, 
                             Throwable cause) {
        super(message, cause);
        setPropertyName(propertyName);
    }
    
    /**
     * Constructor that takes the query error, property name and two causing
     * exceptions.
     * 
     * @param message The query error message
     * @param propertyName The property name associated with the query error
     * @param cause   The exception that caused this exception
     * @param cause2  The second exception that caused this exception
     */
    public PropertyNotFoundException(String message, String propertyName, 
                             Throwable cause, Throwable cause2) {
        // The second cause is stored by QueryException and shows up in super.getMessage().
        super(message, cause, cause2);
        setPropertyName(propertyName);
    }
    
    /**
     * Retrieve the property name.
     * 
     * @return The property name
     */
    public String getPropertyName() {
        return propertyName;
    }
    
    /**
     * Set the property to name
     * 
     * @param propertyName The property name
     */
    protected void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
    
    /**
     * Provide the exceptions message complete with all the initial error
     * value details.
     * 
     * <br><br>Overrides Throwable.getMessage()</br>
     */
    @Override
    public String getMessage() {
        // Example: message "no value" with property "storeId" gives "no value for name: storeId".
        // When a second cause is set, its text comes before the suffix.
        StringBuilder buf = new StringBuilder();
        buf.append(super.getMessage());
        String prop = getPropertyName();
        if (prop != null) {
            buf.append(" for name: ");
            buf.append(getPropertyName());
        }
        return buf.toString();
    }
    

}
