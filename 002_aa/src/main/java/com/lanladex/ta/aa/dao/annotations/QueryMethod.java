package com.lanladex.ta.aa.dao.annotations;

/**
 * The enumeration that identifies the types of queries that can be performed.
 * 
 * @see QuerySelector
 * @see SelectorCaller
 * 
 */
public enum QueryMethod {

	/**
	 * Constants are lower camel case, and QuerySelector.operation refers to them by name.
	 */
	getResult, getObject, updateObject, insertObject, deleteObject, upsertObject

}
