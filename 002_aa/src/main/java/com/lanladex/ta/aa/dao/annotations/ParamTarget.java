package com.lanladex.ta.aa.dao.annotations;

/**
 * This enumeration defines the types of target lists for mapping a
 * {@link QueryParam} 1 to n.
 * 
 * @see InputQueryParams
 * @see OutputQueryParams
 * 
 */
public enum ParamTarget {

	/**
	 * ListDef defaults to INPUT and MapDef defaults to OUTPUT.
	 */
	INPUT, OUTPUT, QUALIFIER, TARGET
}
