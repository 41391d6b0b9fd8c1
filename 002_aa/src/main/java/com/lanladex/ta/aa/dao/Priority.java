package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * The Priority Intereface designates a class as handling interpreting a priority level and name 
 * the Contract DAO system is designed to choose between select queries if multiple queries are valid for a certain input.
 */
public interface Priority {
	
	/**
	 * Name paired with the level below; either may throw QueryException.
	 */
	String getPriorityName()
	throws QueryException;

	/**
	 * Level used to choose between select queries when several are valid for one input.
	 */
	int getPriorityLevel ()
	throws QueryException;
}
