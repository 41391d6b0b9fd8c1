package com.lanladex.ta.aa.dao.builder;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * This interface is used to transform an inbound object from its source type
 * to the type of the bean element it is assigned to.
 */
public interface DataConverter
{
	/**
	 * This method converts an object for inbound assignments
	 * 
	 * @param sourceObject The data to transform
	 * @param sourceType The type of this object to transform
	 * @param objectType The type that the value will be assigned to, or was assigned to
	 * @return The object that was transformed
	 * @throws QueryException
	 */
	public Object convert(Object sourceObject, Class<?> sourceType, Class<?> objectType) throws QueryException;

	/**
	 * This method returns true or false if the transform is a match for the given bean object type, or source object type
	 * 
	 * @param sourceType The type of this object to transform
	 * @param objectType The type that the value will be assigned to, or was assigned to
	 * @return true if this method is a match for the given bean object type, or source object type.
	 */
	public Boolean compare(Class<?> sourceType, Class<?> objectType);
}
