package com.lanladex.ta.aa.dao.exceptions;

/**
 * The <code>SecurityException</code> exception is thrown
 * when a security error occurs within the query execution processing.
 *
 */
public class SecurityException extends QueryException {

    /**
     * Enumeration that represents each specific security level thrown on the
     * security exception, as follows:
     * 
     * CONTRACT_LEVEL         1
     * SELECTOR_LEVEL         2
     * BUSINESS_LEVEL         4
     * SELECTOR_BUSINESS_LEVEL 8
     * 
     * The defaul security level is CONTRACT_LEVEL.
     *
     */
    public enum Level {
        /**
         * Each value is a distinct power of two.
         */
        CONTRACT_LEVEL(1, "Contract Level"),
        SELECTOR_LEVEL(2, "Selector Level"),
        BUSINESS_LEVEL(4, "Contract Business Use Level"),
        SELECTOR_BUSINESS_LEVEL(8, "Selector Business Use Level");
        
        private final int value;
        /**
         * This is the display text. Enum.name() still returns the constant's identifier, such as
         * "CONTRACT_LEVEL".
         */
        private final String name;
        
        /**
         * Level constructor setting the underlying value and name.
         * 
         * @param value The level value
         * @param name  The level name
         */
        Level(int value, String name) {
            this.value = value;
            this.name = name;
        }
        
        /**
         * Retrieve the level value.
         * 
         * @return The level value
         */
        public int getIntValue() {
            return value;
        }
        
        /**
         * Retrieve the level name.
         * 
         * @return The level name
         */
        public String getName() {
            return name;
        }
    };

    /**
     * The constructors overwrite this default with their argument, which may be null. getMessage
     * then leaves out the level prefix.
     */
    protected Level level = Level.CONTRACT_LEVEL;
    protected String contractName;
    protected String selectorName;
    /**
     * -1 means unset. getMessage adds the ID only when it is 0 or more, so 0 is a real ID.
     */
    protected int businessUseID = -1;
    
    /**
     * Constructor that takes the security level and error message.
     * 
     * @param message The error message
     * @param level   The security violation level
     */
    public SecurityException(String message, SecurityException.Level level) {
        // There is no two-cause constructor. Contract, selector and business use details are
        // attached afterwards through the public setters.
        super(message);
        setLevel(level);
    }
    
    /**
     * Constructor that takes the security level, erro message and
     * causing exception.
     * 
     * @param message The error message
     * @param level   The security violation level
     * @param cause   The causing exception
     */
    public SecurityException(String message, SecurityException.Level level, Throwable cause) {
        super(message, cause);
        setLevel(level);
    }
    
    /**
     * Retrieve the contract name associated to this security exception.
     * 
     * @return The contract name
     */
    public String getContractName() {
        return contractName;
    }
    
    /**
     * Set the contract name associated to this security exception.
     * 
     * @param contractName The contract name
     */
    public void setContractName(String contractName) {
        this.contractName = contractName;
    }
    
    /**
     * Retrieve the selector name associated to this security exception.
     * 
     * @return The selector name
     */
    public String getSelectorName() {
        return selectorName;
    }
    
    /**
     * Set the selector name associated to this security exception.
     * 
     * @param selectorName The selector name
     */
    public void setSelectorName(String selectorName) {
        this.selectorName = selectorName;
    }
    
    /**
     * Retrieve the business use ID  associated to this security exception.
     * 
     * @return The business use ID
     */
    public int getBusinessUseID() {
        return businessUseID;
    }
    
    /**
     * Set the business use ID associated to this security exception.
     * 
     * @param businessUseID The business use ID
     */
    public void setBusinessUseID(int businessUseID) {
        this.businessUseID = businessUseID;
    }
    
    /**
     * Retrieve he level associated with this exception.
     * 
     * @return The security level associated with this exception
     */
    public Level getLevel() {
        return level;
    }
    
    /**
     * Set the security level associated with this exception.
     *
     * @param level The security level associated with this exception
     */
    protected void setLevel(Level level) {
        this.level = level;
    }
    
    
    /**
     * Provide the exceptions message complete with all the initial error
     * value details.
     * 
     * <br><br>Overrides Throwable.getMessage()</br>
     */
    @Override
    public String getMessage() {
        // Example: SELECTOR_LEVEL, message "denied", selector "getStores" and business use ID 12
        // give "Selector Level denied, selector: getStores, business use ID: 12". Unset parts are
        // left out.
        StringBuilder buf = new StringBuilder();
        Level lev = getLevel();
        if (lev != null) {
            buf.append(lev.getName());
            buf.append(" ");
        }
        buf.append(super.getMessage());
        String prop = getContractName();
        if (prop != null) {
            buf.append(", contract: ");
            buf.append(prop);
        }
        prop = getSelectorName();
        if ( prop != null) {
            buf.append(", selector: ");
            buf.append(prop);
        }
        int bui = getBusinessUseID();
        if (bui >= 0) {
            buf.append(", business use ID: ");
            buf.append(bui);
        }
        return buf.toString();
    }

}
