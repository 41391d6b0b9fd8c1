package com.lanladex.ta.aa.dao.exceptions;

/**
 * The <code>ValidationException</code> exception is thrown
 * when validation errors occur within the query execution processing.
 *
 */
public class ValidationException extends QueryException {

    /**
     * A separate field from PropertyNotFoundException, though the two message formats match.
     */
    protected String propertyName;
	
    /**
     * There is no two-cause constructor, so getMessage never carries an additional cause from
     * here.
     */
    public ValidationException(String message, String propertyName){
    	super(message);
    	setPropertyName(propertyName);
    }
    
	public ValidationException(String message, String propertyName,
			Throwable cause) {
		super(message, cause);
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
        // Example: "too long" with property "name" gives "too long for name: name".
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
