/*
 * Converts between booleans and Y/N flag strings: compare reports whether a source/destination
 * class pair needs conversion, and convert carries it out on a value. Identical classes and
 * Boolean/boolean pairings pass through unchanged. Any other pair is rejected.
 */
package com.lanladex.ta.aa.dao.builder;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * 
 * class to wrap the data conversion of a string to the native data types
 * normalizing to a string and a boolean
 * 
 *
 */
public class BooleanStringFlagProcessor implements DataConverter
{
  
  public BooleanStringFlagProcessor()
  {
    
  }
  
  @Override
  public Boolean compare(Class<?> srcClass, Class<?> destinationClass)
  {
    // null means no conversion is needed, true means this processor converts the pair, and false
    // means the pair is unsupported.
    Boolean fn = null;
    if (srcClass == null)
    {
      throw new IllegalArgumentException("The source class cannot be null");
    }
    if (destinationClass == null)
    {
      throw new IllegalArgumentException("The destination class cannot be null");
    }
    if  (srcClass.equals(destinationClass) ||
        (srcClass.equals(Boolean.class) && destinationClass.equals(boolean.class)) || 
        (srcClass.equals(boolean.class) && destinationClass.equals(Boolean.class))
        )
    {
      //no conversion
      fn = null;
    }
    else if ((srcClass.equals(Boolean.class) || srcClass.equals(boolean.class)) && 
            (destinationClass.equals(String.class))) 
    {
      fn = true;
    }
    else if ((destinationClass.equals(Boolean.class) ||  destinationClass.equals(boolean.class)) && 
            srcClass.equals(String.class))
    {
      fn = true;
    }
    else
    {
      fn = false;
    }   
   
    
    return fn;
    
  }
  @Override
  public Object convert(Object value, Class<?> srcClass, Class<?> destinationClass) throws QueryException
  {
    Object returnValue = null;
    
    if (srcClass == null)
    {
      throw new IllegalArgumentException("The source class cannot be null");
    }
    if (destinationClass == null)
    {
      throw new IllegalArgumentException("The destination class cannot be null");
    }
    // A null value returns null whatever the classes, once the class null checks have passed.
    if (value != null)
    {
      // The value's runtime class is checked as well as srcClass; a boxed boolean reports
      // Boolean.class, so a value declared as Boolean but passed as a String is rejected.
      Class<?> cls = value.getClass();
  
      // match conversions
      if  (srcClass.equals(destinationClass) ||
          (srcClass.equals(Boolean.class) && destinationClass.equals(boolean.class)) || 
          (srcClass.equals(boolean.class) && destinationClass.equals(Boolean.class))
          )
      {
        returnValue = value;
      }
      else if ((cls.equals(Boolean.class) || cls.equals(boolean.class)) && 
              (srcClass.equals(Boolean.class) || srcClass.equals(boolean.class)) && 
              (destinationClass.equals(String.class)))
      {
        Boolean bValue = (Boolean)value;
        // true becomes "Y" and false becomes "N".
        returnValue = bValue ? "Y" : "N";
      }
      // string as flag
      else if (cls.equals(String.class) && 
              (destinationClass.equals(Boolean.class) || destinationClass.equals(boolean.class)) &&
              (srcClass.equals(String.class)))
      {
        String sValue = (String)value;
        // Only "Y" in either case yields true: "y" gives true, while "yes" or "N" give false.
        returnValue = "Y".equalsIgnoreCase(sValue);
      }
      else
      {
        // Raised for any unsupported pair, including a value whose runtime class differs from the
        // declared source class.
        throw new QueryException("Conversion not supported");
      }   
    }
    
    return returnValue;
  }
  
}
