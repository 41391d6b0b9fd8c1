package com.lanladex.ta.aa.util;

import java.util.Properties;

/**
 * Properties with typed getters. Enum keys are looked up by toString(), normally the constant
 * name.
 */
public class ApplicationSettings extends Properties {

    private static final long serialVersionUID = 1L;
    
    /**
     * Wrapper for Enums.
     */
    public String getProperty(Enum<?> key) {
        // Null enum keys are rejected before lookup in every enum overload.
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null!");
        }
        return getProperty(key.toString());
    }
    
    /**
     * Wrapper for Enums. Returns default if the Enum is not found.
     */
    public String getProperty(Enum<?> key, String defaultValue) {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null!");
        }
        return getProperty(key.toString(), defaultValue);
    }
    
    /**
     * Wrapper for Enums. Parses String to Int.
     */
    public int getIntProperty(Enum<?> key) {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null!");
        }
        return getIntProperty(key.toString());
    }
    
    public int getIntProperty(String key) {
        // A missing key gives null, and parseInt(null) throws NumberFormatException. Malformed
        // text throws too.
        return Integer.parseInt(getProperty(key));
    }
    
    /**
     * Wrapper for Enums. Returns default if the Enum is not found. Parses String to Int.
     */
    public int getIntProperty(Enum<?> key, int defaultValue) {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null!");
        }
        return getIntProperty(key.toString(), defaultValue);
    }
    
    public int getIntProperty(String key, int defaultValue) {
        String property = getProperty(key);
        int value;
        try {
            // Any failure, missing key or text such as "12x", yields the default.
            value = Integer.parseInt(property);
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }
    
    /**
     * Wrapper for Enums. Parses String to Long.
     */
    public long getLongProperty(Enum<?> key) {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null!");
        }
        return getLongProperty(key.toString());
    }
    
    public long getLongProperty(String key) {
        // Throws NumberFormatException on a missing or malformed value.
        return Long.parseLong(getProperty(key));
    }
    
    /**
     * Wrapper for Enums. Returns default if the Enum is not found. Parses String to Long.
     */
    public long getLongProperty(Enum<?> key, long defaultValue) {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null!");
        }
        return getLongProperty(key.toString(), defaultValue);
    }
    
    public long getLongProperty(String key, long defaultValue) {
        String property = getProperty(key);
        long value;
        try {
            // Missing or malformed values yield the default.
            value = Long.parseLong(property);
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }
    
    /**
     * Wrapper for Enums. Parses String to Double.
     */
    public double getDoubleProperty(Enum<?> key) {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null!");
        }
        return getDoubleProperty(key.toString());
    }
    
    public double getDoubleProperty(String key) {
        // Double.parseDouble(null) throws NullPointerException, not NumberFormatException, for a
        // missing key.
        return Double.parseDouble(getProperty(key));
    }
    
    /**
     * Wrapper for Enums. Returns default if the Enum is not found. Parses String to Double.
     */
    public double getDoubleProperty(Enum<?> key, int defaultValue) {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null!");
        }
        // The int default is widened, e.g. 3 becomes 3.0. The String overload takes a double
        // instead.
        return getDoubleProperty(key.toString(), defaultValue);
    }
    
    public double getDoubleProperty(String key, double defaultValue) {
        String property = getProperty(key);
        double value;
        try {
            value = Double.parseDouble(property);
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }
}
